package com.dalvenia.referral.model;

/**
 * Referral states. The API creates referrals as ACTIVE, and later calls move them to other states.
 */
public enum ReferralStatus {

  ACTIVE,
  PENDING,
  DECLINED,
  CLOSED; // the referred deal is closed

}
