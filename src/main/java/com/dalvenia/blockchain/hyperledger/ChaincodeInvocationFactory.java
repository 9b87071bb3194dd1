/*
 * Builds the JSON-RPC request body for calling chaincode through the blockchain REST API: a
 * function call nested inside parameters, nested inside the invocation. The user ID, JSON-RPC
 * version and parameter type are injected from properties once, so every invocation built by this
 * singleton component shares them. The method, function, chaincode ID, message ID and arguments
 * vary per call.
 */
package com.dalvenia.blockchain.hyperledger;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ChaincodeInvocationFactory {

    @Value("$application-properties{userId}")
    private String endpointUserId;

    /**
     * Defaults to 2.0 when the property is absent.
     */
    @Value("$application-properties{jsonVersion:2.0}")
    private String jsonVersion;

    /**
     * Defaults to 1 when the property is absent and is copied unchanged into each Parameters
     * object.
     */
    @Value("$application-properties{parameterType:1}")
    private Integer parameterType;

    /**
     * Creates a chaincode invocation message for the blockchain REST API.
     * @param blockchainMethod Method on blockchain
     * @param blockchainCrudMethod CRUD method on blockchain
     * @param chaincodeId Chaincode identifier
     * @param id unique message ID
     * @param args arguments
     * @return ChaincodeInvocation for making call to blockchain REST API
     */
    public ChaincodeInvocation createInvocation(String blockchainMethod, String blockchainCrudMethod, String chaincodeId, String id, String[] args) {
      FunctionCall  functionCall = new FunctionCall();
      // The CRUD method name becomes the called function, and args are its arguments in the given
      // order.
      functionCall.setArgs(args);
      functionCall.setFunction(blockchainCrudMethod);

      Parameters parameters = new Parameters();
      parameters.setSecureContext(endpointUserId);
      parameters.setType(parameterType);
      parameters.setCtorMsg(functionCall);
      ChaincodeId targetChaincode = new ChaincodeId(chaincodeId);
      parameters.setChaincodeID(targetChaincode);

      ChaincodeInvocation invocation = new ChaincodeInvocation();
      invocation.setId(id);
      invocation.setJsonrpc(jsonVersion);
      invocation.setMethod(blockchainMethod);
      invocation.setParams(parameters);

      return invocation;
  }
}
