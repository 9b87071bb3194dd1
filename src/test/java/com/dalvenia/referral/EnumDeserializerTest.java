/*
 * Uses a bare ObjectMapper with no modules or settings to check that dealCriteria on both
 * PaycorReferral and ReferralData is read regardless of case, and that an unknown name becomes
 * null rather than an error. Because the mapper is bare, this case handling has to come from the
 * model classes themselves.
 */
package com.dalvenia.referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalvenia.corda.referral.model.DealCriteria;
import com.dalvenia.corda.referral.model.ReferralData;
import com.dalvenia.paycor.model.PaycorDealCriteria;
import com.dalvenia.paycor.model.PaycorReferral;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

public class EnumDeserializerTest {

    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    public void readsDealCriteriaIgnoringCaseAndUnknownAsNull() throws Exception {
        assertEquals(PaycorDealCriteria.LARGE, mapper.readValue("{\"dealCriteria\":\"large\"}", PaycorReferral.class).getDealCriteria());
        assertEquals(DealCriteria.MID, mapper.readValue("{\"dealCriteria\":\"Mid\"}", ReferralData.class).getDealCriteria());
        assertNull(mapper.readValue("{\"dealCriteria\":\"huge\"}", PaycorReferral.class).getDealCriteria());
    }
}
