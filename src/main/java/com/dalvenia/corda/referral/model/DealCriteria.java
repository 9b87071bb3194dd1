/*
 * Deal size categories, read from JSON through DealDeserializer instead of Jackson's default enum
 * handling.
 */
package com.dalvenia.corda.referral.model;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(using = DealDeserializer.class)
public enum DealCriteria {

    SMALL,
    MID,
    LARGE;

}
