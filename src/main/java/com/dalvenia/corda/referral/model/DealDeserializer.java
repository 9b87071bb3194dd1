/*
 * Binds the shared EnumDeserializer to DealCriteria by passing its class to the parent
 * constructor.
 */
package com.dalvenia.corda.referral.model;

import com.dalvenia.referral.EnumDeserializer;

public class DealDeserializer extends EnumDeserializer<DealCriteria> {

    public DealDeserializer() {

        super(DealCriteria.class);
    }
}
