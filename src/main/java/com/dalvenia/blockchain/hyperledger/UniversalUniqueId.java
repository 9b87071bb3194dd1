/*
 * Bean wrapping one uuid string, which is null until set.
 */
package com.dalvenia.blockchain.hyperledger;

/**
 * Unique identifier of a transaction
 */
public class UniversalUniqueId {

    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
