/*
 * Base bean of a referral, extended by ExternalReferral. It holds an id, customer, branch, status,
 * size and compensation. The contactNumber and createDate fields are primitive longs, so they read
 * 0 when unset. The tests expect createDate to be above 0 once the API has created the referral.
 */
package com.dalvenia.referral.model;

public class Referral {

  private String referralId;
  private String customerName;
  private String branchId;
  /**
   * Stored as a number, so any leading zero or plus sign in a phone number is lost.
   */
  private long contactNumber;
  /**
   * Holds whatever long it is given; no unit is fixed here.
   */
  private long createDate;
  private ReferralStatus status;
  private CustomerSize customerSize;
  /**
   * Free text that nothing here parses or checks.
   */
  private String compensation;

  public String getReferralId() {
    return referralId;
  }

  public void setReferralId(String referralId) {
    this.referralId = referralId;
  }

  public String getCustomerName() {
    return customerName;
  }

  public void setCustomerName(String customerName) {
    this.customerName = customerName;
  }

  public String getBranchId() {
    return branchId;
  }

  public void setBranchId(String branchId) {
    this.branchId = branchId;
  }

  public long getContactNumber() {
    return contactNumber;
  }

  public void setContactNumber(long contactNumber) {
    this.contactNumber = contactNumber;
  }

  public long getCreateDate() {
    return createDate;
  }

  public void setCreateDate(long createDate) {
    this.createDate = createDate;
  }

  public ReferralStatus getStatus() {
    return status;
  }

  public void setStatus(ReferralStatus status) {
    this.status = status;
  }

  public CustomerSize getCustomerSize() {
    return customerSize;
  }

  public void setCustomerSize(CustomerSize customerSize) {
    this.customerSize = customerSize;
  }

  public String getCompensation() {
    return compensation;
  }

  public void setCompensation(String compensation) {
    this.compensation = compensation;
  }
}
