/*
 * Parameters of a chaincode call as carried by ChaincodeInvocation: a numeric type, the target
 * ChaincodeId, the FunctionCall under the name ctorMsg, and a secureContext string. The fields are
 * plain and unchecked, and type is a boxed Integer, so it stays null unless set.
 */
package com.dalvenia.blockchain.hyperledger;

/**
 * Parameters of a chaincode invocation
 */
public class Parameters {

    private Integer type;
    private ChaincodeId chaincodeID;
    private FunctionCall ctorMsg;
    private String secureContext;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public ChaincodeId getChaincodeID() {
        return chaincodeID;
    }

    public void setChaincodeID(ChaincodeId chaincodeID) {
        this.chaincodeID = chaincodeID;
    }

    public FunctionCall getCtorMsg() {
        return ctorMsg;
    }

    public void setCtorMsg(FunctionCall ctorMsg) {
        this.ctorMsg = ctorMsg;
    }

    public String getSecureContext() {
        return secureContext;
    }

    public void setSecureContext(String secureContext) {
        this.secureContext = secureContext;
    }
}
