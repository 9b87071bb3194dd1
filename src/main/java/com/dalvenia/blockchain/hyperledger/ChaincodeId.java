/*
 * Wraps a chaincode name that is fixed by the constructor; there is no setter and no no-arg
 * constructor.
 */
package com.dalvenia.blockchain.hyperledger;

/**
 * Identifier of a chaincode deployed on the blockchain
 */
public class ChaincodeId {

    private String name;

    public ChaincodeId(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
