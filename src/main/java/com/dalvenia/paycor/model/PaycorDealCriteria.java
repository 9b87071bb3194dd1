/*
 * Paycor's own deal size categories, parsed from JSON through PaycorDealDeserializer.
 */
package com.dalvenia.paycor.model;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(using = PaycorDealDeserializer.class)
public enum PaycorDealCriteria {

    SMALL,
    MID,
    LARGE;

}
