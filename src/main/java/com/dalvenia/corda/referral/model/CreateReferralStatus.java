/*
 * Lists the outcomes a referral creation can report to its caller.
 */
package com.dalvenia.corda.referral.model;

public enum CreateReferralStatus {

  SUCCESS,
  DUPLICATE_OPEN_RECORD_ERROR, // already another open record
  GENERAL_ERROR; // any other failure

}
