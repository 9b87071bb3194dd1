/*
 * Bean for one transaction inside a block: a numeric type, the chaincode ID as a plain string
 * (unlike the ChaincodeId object in Parameters), the payload, a uuid and a nested
 * BlockchainTimestamp. Type is a boxed Integer, so it stays null when absent.
 */
package com.dalvenia.blockchain.hyperledger;

/**
 * Transaction recorded in a block
 */
public class BlockchainTransaction {

    private Integer type;
    private String chaincodeID;
    private String payload;
    private String uuid;
    private BlockchainTimestamp timestamp;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getChaincodeID() {
        return chaincodeID;
    }

    public void setChaincodeID(String chaincodeID) {
        this.chaincodeID = chaincodeID;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public BlockchainTimestamp getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(BlockchainTimestamp timestamp) {
        this.timestamp = timestamp;
    }
}
