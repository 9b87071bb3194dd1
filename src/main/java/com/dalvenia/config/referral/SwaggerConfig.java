/*
 * Spring configuration that turns on Springfox Swagger 2 and registers a single Docket. The Docket
 * is built with no selectors or other options, so Springfox's defaults decide which controllers
 * and paths are documented.
 */
package com.dalvenia.config.referral;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * Swagger 2 description of the REST API, served at /v2/api-docs
 */
@Configuration
@EnableSwagger2
public class SwaggerConfig {

    @Bean
    public Docket api() {
        return new Docket(DocumentationType.SWAGGER_2);
    }
}
