/*
 * Bean for a transaction time split into whole seconds plus a nanos remainder, both primitives
 * that default to zero. It also holds a formattedDateTime string that nothing here derives from
 * them; it is only ever set from outside.
 */
package com.dalvenia.blockchain.hyperledger;

/**
 * Timestamp of the blockchain, with its readable form filled in by the API
 */
public class BlockchainTimestamp {

    private long seconds;
    private int nanos;
    private String formattedDateTime;

    public long getSeconds() {
        return seconds;
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }

    public int getNanos() {
        return nanos;
    }

    public void setNanos(int nanos) {
        this.nanos = nanos;
    }

    public String getFormattedDateTime() {
        return formattedDateTime;
    }

    public void setFormattedDateTime(String formattedDateTime) {
        this.formattedDateTime = formattedDateTime;
    }
}
