/*
 * Separates mortgages whose rate is fixed from those whose rate varies.
 */
package com.dalvenia.mortgage.model;

public enum MortgageType {

  FIXED_RATE,
  VARIABLE_RATE;

}
