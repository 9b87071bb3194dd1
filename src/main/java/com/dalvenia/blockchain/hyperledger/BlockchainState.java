/*
 * Bean for the chain summary: its height and the hashes of the current and previous blocks. Height
 * is a boxed Long, so it is null when unset rather than zero. The tests expect height 1 on a fresh
 * ledger and 2 after one invoke.
 */
package com.dalvenia.blockchain.hyperledger;

/**
 * State of the blockchain: its height and the hashes of its last two blocks
 */
public class BlockchainState {

    private Long height;
    private String currentBlockHash;
    private String previousBlockHash;

    public Long getHeight() {
        return height;
    }

    public void setHeight(Long height) {
        this.height = height;
    }

    public String getCurrentBlockHash() {
        return currentBlockHash;
    }

    public void setCurrentBlockHash(String currentBlockHash) {
        this.currentBlockHash = currentBlockHash;
    }

    public String getPreviousBlockHash() {
        return previousBlockHash;
    }

    public void setPreviousBlockHash(String previousBlockHash) {
        this.previousBlockHash = previousBlockHash;
    }
}
