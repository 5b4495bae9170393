/*
 * Turns on Spring Data JPA repositories for the interfaces under su.obvaza.online.card.dao.
 */
package su.obvaza.online.card.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

@Configuration
@EnableJpaRepositories("su.obvaza.online.card.dao")
public class JpaConfig {
}
