/*
 * Serves the shared referral operations under /paycor and forwards them to the service named by
 * the paycorEndpoint property; all request handling is inherited from CordaReferralController.
 */
package com.dalvenia.corda.referral;

import io.swagger.annotations.Api;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * REST endpoint for creating new Deal Referrals in the blockchain ledger and modifying status as well as closed deals
 */
@RestController
@RequestMapping(path = "/paycor")
@Api(value = "/paycor")
public class PaycorController extends CordaReferralController {

    /**
     * Base URL for every forwarded call; paths such as /{referralId} are appended to it directly.
     */
    @Value("$application-properties{paycorEndpoint}")
    private String paycorEndpoint;

    @Override
    protected String getRestEndpoint() {
        return paycorEndpoint;
    }
}
