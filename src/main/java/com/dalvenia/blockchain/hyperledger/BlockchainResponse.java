/*
 * Plain bean for the reply a chaincode call gets: the jsonrpc version and request id sit beside a
 * nested BlockchainResult. It has only getters and setters, so a JSON mapper can fill it by
 * property name.
 */
package com.dalvenia.blockchain.hyperledger;

/**
 * JSON-RPC 2.0 answer of the chaincode endpoint of the blockchain REST API
 */
public class BlockchainResponse {

    private String jsonrpc;
    /**
     * Holds the call's status and message. It stays null until setResult is called.
     */
    private BlockchainResult result;
    private String id;

    public String getJsonrpc() {
        return jsonrpc;
    }

    public void setJsonrpc(String jsonrpc) {
        this.jsonrpc = jsonrpc;
    }

    public BlockchainResult getResult() {
        return result;
    }

    public void setResult(BlockchainResult result) {
        this.result = result;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
