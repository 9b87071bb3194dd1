/*
 * A Referral plus a Partner enum. The tests post partnerName PAYCOR or VANTIV to choose the
 * chaincode.
 */
package com.dalvenia.referral.model;

/**
 * Referral of a customer to an external partner
 */
public class ExternalReferral extends Referral {

  private Partner partnerName;

  public Partner getPartnerName() {
    return partnerName;
  }

  public void setPartnerName(Partner partnerName) {
    this.partnerName = partnerName;
  }
}
