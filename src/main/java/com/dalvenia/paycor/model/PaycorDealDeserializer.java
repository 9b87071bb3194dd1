/*
 * Binds the shared EnumDeserializer to PaycorDealCriteria by handing its class to the parent
 * constructor.
 */
package com.dalvenia.paycor.model;

import com.dalvenia.referral.EnumDeserializer;

public class PaycorDealDeserializer extends EnumDeserializer<PaycorDealCriteria> {

    public PaycorDealDeserializer() {

        super(PaycorDealCriteria.class);
    }
}
