/*
 * Registers a placeholder configurer that reads application.properties from the classpath and
 * resolves $application-properties{name} expressions, such as the endpoints injected into the
 * controllers, using the key file b2b.key.
 */
package com.dalvenia.config.referral;

import com.dalvenia.b2b.encryption.EncryptedPropertyPlaceholderConfigurer;

import org.springframework.context.annotation.Bean;
import org.springframework.core.io.ClassPathResource;

/**
 * External property configuration
 */
public class ApplicationPropertiesConfig {

    /**
     * Secure property place holder configuration for retrieving encrypted properties
     * @return place holder configurer
     */
    @Bean(name = "application-environmentPropertyPlaceholderConfigurer")
    public EncryptedPropertyPlaceholderConfigurer securityProperties() {
        EncryptedPropertyPlaceholderConfigurer props = new EncryptedPropertyPlaceholderConfigurer();
        // A prefix distinct from $security-properties{ keeps this configurer and
        // SecurityPropertiesConfig from claiming each other's placeholders.
        props.setPlaceholderPrefix("$application-properties{");
        props.setPlaceholderSuffix("}");
        props.setLocation(new ClassPathResource("application.properties"));
        props.setEncryptionKeyLocation(new ClassPathResource("b2b.key"));
        return props;
    }

}
