/*
 * Starts the Spring application when it is deployed as a WAR in an external servlet container,
 * using the referral application class as its configuration source.
 */
package com.dalvenia.referral;

import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.support.SpringBootServletInitializer;

public class ServletInitializer extends SpringBootServletInitializer {

	@Override
	protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
		return application.sources(OneBankReferralApplication.class);
	}

}
