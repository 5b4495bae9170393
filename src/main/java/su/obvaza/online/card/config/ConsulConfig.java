/*
 * Loads online-card-consul.properties from the classpath; startup fails if the file is absent.
 */
package su.obvaza.online.card.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

@Configuration
@PropertySource("classpath:online-card-consul.properties")
public class ConsulConfig {
}
