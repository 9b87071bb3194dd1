/*
 * Exposes the shared external-partner referral endpoints under /paycor by supplying the two values
 * the abstract base needs: the chaincode id, taken from configuration, and PaycorReferral as the
 * type ledger JSON is parsed into.
 */
package com.dalvenia.paycor;

import com.dalvenia.paycor.model.PaycorReferral;
import com.dalvenia.referral.ExternalPartnerController;

import io.swagger.annotations.Api;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(path = "/paycor")
@Api(value = "/paycor")
public class PaycorController extends ExternalPartnerController<PaycorReferral> {

    @Value("$application-properties{paycorReferralChaincodeId}")
    private String paycorReferralChaincodeId;

    @Override
    protected String getChaincodeId() {
        return paycorReferralChaincodeId;
    }

    @Override
    protected Class<PaycorReferral> getReferralClass() {
        return PaycorReferral.class;
    }
}
