package com.dalvenia.config.referral;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * Configuration for the Corda referral REST API
 */
@Configuration
@ComponentScan(value = {"com.dalvenia.corda.referral"})
@Import({SwaggerConfig.class, WebSecurityConfig.class, ApplicationPropertiesConfig.class})
public class OneBankCordaReferralConfig {
}
