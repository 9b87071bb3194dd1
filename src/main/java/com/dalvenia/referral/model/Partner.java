package com.dalvenia.referral.model;

/**
 * The two partners an ExternalReferral can name as partnerName.
 */
public enum Partner {

  PAYCOR,
  VANTIV;

}
