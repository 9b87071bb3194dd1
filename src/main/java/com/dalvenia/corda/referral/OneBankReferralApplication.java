/*
 * Starts a Spring Boot application that imports OneBankCordaReferralConfig, which scans the Corda
 * referral controllers and adds Swagger, web security and the application property configuration.
 */
package com.dalvenia.corda.referral;

import com.dalvenia.config.referral.OneBankCordaReferralConfig;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Import;

/**
 * REST Server for managing interactions between the bank and merchants
 */
@SpringBootApplication
@Import(OneBankCordaReferralConfig.class)
public class OneBankReferralApplication {

    public static void main(final String[] args) {

        // Command-line arguments go to Spring, where they can override configuration properties.
        SpringApplication.run(OneBankReferralApplication.class, args);
    }

}
