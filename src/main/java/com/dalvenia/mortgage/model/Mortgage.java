/*
 * Plain bean for one mortgage, tied to a referral only through referralId. Rate and amount are
 * kept as strings, so no arithmetic or format check happens here and callers must parse them.
 */
package com.dalvenia.mortgage.model;

public class Mortgage {

  private String mortgageNumber;
  private MortgageType mortgageType;
  /**
   * Refers to a referral by id alone; nothing here checks that such a referral exists.
   */
  private String referralId;
  private String rate;
  private String amount;

  public String getMortgageNumber() {
    return mortgageNumber;
  }

  public void setMortgageNumber(String mortgageNumber) {
    this.mortgageNumber = mortgageNumber;
  }

  public MortgageType getMortgageType() {
    return mortgageType;
  }

  public void setMortgageType(MortgageType mortgageType) {
    this.mortgageType = mortgageType;
  }

  public String getReferralId() {
    return referralId;
  }

  public void setReferralId(String referralId) {
    this.referralId = referralId;
  }

  public String getRate() {
    return rate;
  }

  public void setRate(String rate) {
    this.rate = rate;
  }

  public String getAmount() {
    return amount;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }
}
