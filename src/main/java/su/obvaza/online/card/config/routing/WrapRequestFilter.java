/*
 * Reports a configured path prefix as part of the context path instead of the servlet path, so
 * later handlers see paths relative to that prefix. Each request goes down the chain wrapped, with
 * the same response.
 */
package su.obvaza.online.card.config.routing;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import lombok.RequiredArgsConstructor;

import org.springframework.web.filter.OncePerRequestFilter;

@RequiredArgsConstructor
public class WrapRequestFilter extends OncePerRequestFilter {

    private final String context;

    @Override
    protected void doFilterInternal(
            final HttpServletRequest request,
            final HttpServletResponse response,
            final FilterChain filterChain) throws ServletException, IOException {
        // Every request is passed on wrapped, but paths are set only when the servlet path starts
        // with the prefix as whole segments.
        ServletContextFacadeRequestWrapper wrapper = new ServletContextFacadeRequestWrapper(request);

        // Appending a slash to both sides makes the prefix /online/card/info match
        // /online/card/info and /online/card/info/x, but not /online/card/infox.
        if ((request.getServletPath() + "/").startsWith(context + "/")) {

            wrapper.setContextPath(request.getContextPath() + context);
            String newPath = request.getServletPath().substring(context.length());
            // A servlet path equal to the prefix leaves an empty remainder, which becomes the root
            // path.
            if (newPath.isEmpty()) {
                newPath = "/";
            }
            wrapper.setServletPath(newPath);
        }
        filterChain.doFilter(wrapper, response);
    }
}
