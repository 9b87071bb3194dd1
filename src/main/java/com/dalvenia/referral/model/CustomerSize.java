/*
 * Three customer size levels, held in Referral.customerSize.
 */
package com.dalvenia.referral.model;

public enum CustomerSize {

  SMALL,
  MID,
  LARGE;

}
