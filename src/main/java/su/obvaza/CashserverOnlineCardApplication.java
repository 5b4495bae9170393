/*
 * Starts the Spring Boot application, registering JpaConfig next to the main class as an extra
 * configuration source.
 */
package su.obvaza;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

import su.obvaza.online.card.config.JpaConfig;

@SpringBootApplication
public class CashserverOnlineCardApplication {

    public static void main(String[] args) {
        SpringApplication.run(new Class[]{CashserverOnlineCardApplication.class, JpaConfig.class}, args);
    }
}
