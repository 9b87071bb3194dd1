/*
 * Names the chaincode function to run and its string arguments. The args array is stored and
 * returned as the same reference and is never copied.
 */
package com.dalvenia.blockchain.hyperledger;

/**
 * Chaincode function and its arguments
 */
public class FunctionCall {

    private String function;
    private String[] args;

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String[] getArgs() {
        return args;
    }

    public void setArgs(String[] args) {
        this.args = args;
    }
}
