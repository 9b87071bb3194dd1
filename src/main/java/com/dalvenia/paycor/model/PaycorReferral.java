/*
 * Adds a Paycor deal category to the common ExternalReferral fields, so Paycor referral JSON
 * carries a PaycorDealCriteria value.
 */
package com.dalvenia.paycor.model;

import com.dalvenia.referral.model.ExternalReferral;

public class PaycorReferral extends ExternalReferral {

    private PaycorDealCriteria dealCriteria;

    public PaycorDealCriteria getDealCriteria(){return dealCriteria;}

    public void setDealCriteria (PaycorDealCriteria dealCriteria){this.dealCriteria=dealCriteria;}
}
