package su.obvaza.online.card.config.routing;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletRequestWrapper;

import lombok.Setter;

/**
 * Answers the context path and servlet path that WrapRequestFilter sets; unset ones come from the
 * wrapped request.
 */
@Setter
public class ServletContextFacadeRequestWrapper extends HttpServletRequestWrapper {

    private String contextPath;

    private String servletPath;

    public ServletContextFacadeRequestWrapper(final HttpServletRequest request) {
        super(request);
    }

    @Override
    public String getContextPath() {
        return contextPath != null ? contextPath : super.getContextPath();
    }

    @Override
    public String getServletPath() {
        return servletPath != null ? servletPath : super.getServletPath();
    }
}
