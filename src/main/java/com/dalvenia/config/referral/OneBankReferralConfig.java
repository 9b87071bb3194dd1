package com.dalvenia.config.referral;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * Configuration for the native REST API
 */
@Configuration
@ComponentScan(value = {"com.dalvenia.referral", "com.dalvenia.blockchain", "com.dalvenia.mortgage", "com.dalvenia.vantiv", "com.dalvenia.paycor"})
@Import({SwaggerConfig.class, WebSecurityConfig.class, ApplicationPropertiesConfig.class})
public class OneBankReferralConfig {
}
