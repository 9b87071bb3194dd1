/*
 * Requires HTTP Basic authentication on every request and checks credentials against a single
 * in-memory user whose name, password and roles come from security properties. Importing
 * SecurityPropertiesConfig here makes the $security-properties{...} placeholders resolvable
 * wherever this class is imported.
 */
package com.dalvenia.config.referral;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Import;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;

/**
 * Authentication and Authorization Spring Security configuration
 */
@EnableWebSecurity
@Import(SecurityPropertiesConfig.class)
public class WebSecurityConfig  extends WebSecurityConfigurerAdapter {

    @Value("$security-properties{api.user}")
    private String userId;

    @Value("$security-properties{api.password}")
    private String password;

    /**
     * Spring converts a comma-separated property value into this array, one role per entry.
     */
    @Value("$security-properties{api.user_roles}")
    private String[] roles;

    @Override
    protected void configure(HttpSecurity http) throws Exception {
        // No path is left open, so every call must carry Basic credentials; no CSRF token is
        // expected.
        http.csrf().disable().authorizeRequests().anyRequest().authenticated().and().httpBasic();
    }

    @Autowired
    public void configureGlobal(AuthenticationManagerBuilder auth) throws Exception {
        // Registers exactly one user; role names must not start with ROLE_, because roles() adds
        // that prefix itself.
        auth.inMemoryAuthentication().withUser(userId).password(password).roles(roles);
    }

}
