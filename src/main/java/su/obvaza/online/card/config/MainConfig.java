/*
 * Declares shared web beans: the OpenAPI document group, the Jackson builder used for JSON, and an
 * explicitly created DispatcherServlet.
 */
package su.obvaza.online.card.config;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.time.ZoneId;

import org.springdoc.core.models.GroupedOpenApi;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.converter.json.Jackson2ObjectMapperBuilder;
import org.springframework.web.servlet.DispatcherServlet;

@Configuration
public class MainConfig {

    @Bean
    public GroupedOpenApi onlineCardApi() {
        // Documents every path of the controllers under su.obvaza.online.card as a single group.
        return GroupedOpenApi.builder()
                .group("online-card")
                .packagesToScan("su.obvaza.online.card")
                .pathsToMatch("/**")
                .build();
    }

    /**
     * Dates are written as strings instead of numeric timestamps, null fields are left out,
     * modules found through ServiceLoader are registered, and the time zone is the JVM default at
     * startup.
     */
    @Bean
    Jackson2ObjectMapperBuilder jackson2ObjectMapperBuilder() {
        return new Jackson2ObjectMapperBuilder()
                .featuresToDisable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
                .serializationInclusion(JsonInclude.Include.NON_NULL)
                .findModulesViaServiceLoader(true)
                .timeZone(ZoneId.systemDefault().toString());
    }

    /**
     * Because a bean named dispatcherServlet exists, Spring Boot's auto-configured servlet backs
     * off and this plain instance handles requests.
     */
    @Bean
    public DispatcherServlet dispatcherServlet() {
        return new DispatcherServlet();
    }
}
