/*
 * Pairs the outcome of a referral creation with the referral of type T it concerns; both fields
 * stay null until set.
 */
package com.dalvenia.corda.referral.model;

public class CreateReferralResponse<T> {

  private CreateReferralStatus status;
  private T referral;

  public CreateReferralStatus getStatus() {
    return status;
  }

  public void setStatus(CreateReferralStatus status) {
    this.status = status;
  }

  public T getReferral() {
    return referral;
  }

  public void setReferral(T referral) {
    this.referral = referral;
  }
}
