/*
 * Mutable bean holding one referral's details: identifiers, customer contact, creation time,
 * ledger status, customer size, compensation, partner and deal category. Every accessor is a plain
 * get or set with no checks, so object fields stay null and long fields stay 0 until set. When
 * Jackson reads this class, dealCriteria is parsed through DealDeserializer because of the
 * annotation on DealCriteria.
 */
package com.dalvenia.corda.referral.model;

import com.dalvenia.referral.model.CustomerSize;
import com.dalvenia.referral.model.Partner;
import com.dalvenia.referral.model.ReferralStatus;

public class ReferralData {

  private String referralId;
  private String customerName;
  private String branchId;
  /**
   * A primitive long, so an unset number reads as 0 rather than null.
   */
  private long contactNumber;
  /**
   * Also a primitive, so a missing date is 0, not null.
   */
  private long createDate;
  private ReferralStatus status;
  private CustomerSize customerSize;
  /**
   * Kept as free text; nothing here parses or checks it as a number.
   */
  private String compensation;
  /**
   * Despite the field name, this holds a Partner value, not a string.
   */
  private Partner partnerName;
  private DealCriteria dealCriteria;

  public DealCriteria getDealCriteria(){return dealCriteria;}

  public void setDealCriteria (DealCriteria dealCriteria){this.dealCriteria=dealCriteria;}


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

  public Partner getPartnerName() {
    return partnerName;
  }

  public void setPartnerName(Partner partnerName) {
    this.partnerName = partnerName;
  }
}
