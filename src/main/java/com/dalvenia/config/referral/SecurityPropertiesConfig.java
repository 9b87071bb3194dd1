/*
 * Registers a second placeholder configurer that reads security.properties from the classpath and
 * resolves $security-properties{name} expressions, which WebSecurityConfig uses for the API user,
 * password and roles.
 */
package com.dalvenia.config.referral;

import com.dalvenia.b2b.encryption.EncryptedPropertyPlaceholderConfigurer;

import org.springframework.context.annotation.Bean;
import org.springframework.core.io.ClassPathResource;

/**
 * External property configuration
 */
public class SecurityPropertiesConfig {

    /**
     * Secure property place holder configuration for retrieving encrypted properties
     * @return place holder configurer
     */
    @Bean(name = "security-environmentPropertyPlaceholderConfigurer")
    public EncryptedPropertyPlaceholderConfigurer securityProperties() {
        EncryptedPropertyPlaceholderConfigurer props = new EncryptedPropertyPlaceholderConfigurer();
        props.setPlaceholderPrefix("$security-properties{");
        props.setPlaceholderSuffix("}");
        props.setLocation(new ClassPathResource("security.properties"));
        // Uses the same key file as ApplicationPropertiesConfig, so values in both property files
        // depend on one key.
        props.setEncryptionKeyLocation(new ClassPathResource("b2b.key"));
        return props;
    }

}
