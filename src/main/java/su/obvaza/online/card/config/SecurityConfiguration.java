package su.obvaza.online.card.config;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.Customizer;
import org.springframework.security.config.annotation.method.configuration.EnableMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configurers.AbstractHttpConfigurer;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.provisioning.InMemoryUserDetailsManager;
import org.springframework.security.web.SecurityFilterChain;

@Configuration
@EnableWebSecurity
@EnableMethodSecurity
public class SecurityConfiguration {

    /**
     * roles() and hasAnyRole() both add the ROLE_ prefix, so both sides match as the authority
     * ROLE_ROOT.
     */
    private static final String ROLE_ROOT = "ROOT";
    private static final List<String> WHITE_LIST = List.of(
            "/version",
            "/error",
            "/actuator/health",
            "/swagger-ui/**",
            "/swagger-ui.html",
            "/v3/api-docs/**",
            "/v3/api-docs.yaml"
    );

    @Bean
    public SecurityFilterChain securityFilterChain(HttpSecurity http) throws Exception {
        return
                http
                        .httpBasic(Customizer.withDefaults())
                        .authorizeHttpRequests(
                                authorize -> authorize
                                        .requestMatchers(WHITE_LIST.toArray(new String[0])).permitAll()
                                        .requestMatchers("/v1/**").hasAnyRole(ROLE_ROOT)
                        )
                        .csrf(AbstractHttpConfigurer::disable)
                        .build();
    }

    /**
     * rest.user and rest.password have no defaults, so startup fails if either is unset.
     */
    @Bean
    public InMemoryUserDetailsManager userDetailsService(
            @Value("${rest.user}") String rootUser,
            @Value("${rest.password}") String rootPassword
    ) {
        var user = User.builder()
                .username(rootUser)
                .password(passwordEncoder().encode(rootPassword))
                .roles(ROLE_ROOT)
                .build();
        return new InMemoryUserDetailsManager(user);
    }

    @Bean
    public PasswordEncoder passwordEncoder() {
        return new BCryptPasswordEncoder();
    }
}
