/*
 * Runs the embedded server at the root context and registers a filter that moves a configured
 * prefix from the servlet path into the context path. Because the customizer clears the server's
 * context path, the prefix reaches the filter as part of the servlet path. The filter bean gets
 * the prefix from configuration, and the registration bean names the filter and places it early in
 * the chain.
 */
package su.obvaza.online.card.config.routing;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.server.WebServerFactoryCustomizer;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.boot.web.servlet.server.ConfigurableServletWebServerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Конфигурация прокси для корректной работы при установке контекста.
 */
@Configuration
public class RoutingConfiguration {
    /**
     * Lower orders run first, so this value places the filter ahead of filters with higher orders.
     */
    public static final int ROUTING_FILTER_ORDER = -1000001;

    @Bean
    public WebServerFactoryCustomizer<ConfigurableServletWebServerFactory> embeddedServletContainerCustomizer() {
        return factory -> factory.setContextPath("");
    }

    @Bean
    public WrapRequestFilter wrapRequestFilter(@Value("${server.contextPath:/online/card/info}") final String springContextPath) {
        return new WrapRequestFilter(springContextPath);
    }

    @Bean
    public FilterRegistrationBean<OncePerRequestFilter> wrapRequestFilterRegistrationBean(final WrapRequestFilter filter) {
        final FilterRegistrationBean<OncePerRequestFilter> registrationBean = new FilterRegistrationBean<>();

        registrationBean.setFilter(filter);
        registrationBean.setName("wrapRequestFilter");
        registrationBean.setOrder(ROUTING_FILTER_ORDER);
        return registrationBean;
    }
}
