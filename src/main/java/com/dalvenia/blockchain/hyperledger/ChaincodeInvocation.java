/*
 * Request bean for the chaincode endpoint, holding the jsonrpc version, the method name, a request
 * id and Parameters that name the chaincode and the function call. HyperledgerReferralApiTest gets
 * a filled one from ChaincodeInvocationFactory.createInvocation and posts it straight to the peer.
 */
package com.dalvenia.blockchain.hyperledger;

/**
 * JSON-RPC 2.0 message for the chaincode endpoint of the blockchain REST API
 */
public class ChaincodeInvocation {

    private String jsonrpc;
    private String method;
    private Parameters params;
    private String id;

    public String getJsonrpc() {
        return jsonrpc;
    }

    public void setJsonrpc(String jsonrpc) {
        this.jsonrpc = jsonrpc;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Parameters getParams() {
        return params;
    }

    public void setParams(Parameters params) {
        this.params = params;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
