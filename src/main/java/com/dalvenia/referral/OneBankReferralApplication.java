/*
 * Spring Boot application class that also imports OneBankReferralConfig; it declares no main
 * method of its own.
 */
package com.dalvenia.referral;

import com.dalvenia.config.referral.OneBankReferralConfig;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Import;

@SpringBootApplication
@Import(OneBankReferralConfig.class)
public class OneBankReferralApplication {

}
