/*
 * Serves the referral REST operations for an external partner by turning each HTTP request into a
 * chaincode query or invoke and posting it to the blockchain REST endpoint. Subclasses supply only
 * the chaincode id and the concrete referral class; every method passes that id to
 * ChaincodeInvocationFactory and uses the class to parse the JSON message in the ledger's
 * response. Single referrals are keyed on the ledger as the configured prefix followed by the
 * referral id. Writes are never applied locally: updateReferralStatus reads first and patches the
 * copy it returns, while closeDeal invokes and then re-reads.
 */
package com.dalvenia.referral;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalvenia.blockchain.hyperledger.BlockchainResponse;
import com.dalvenia.blockchain.hyperledger.ChaincodeInvocation;
import com.dalvenia.blockchain.hyperledger.ChaincodeInvocationFactory;
import com.dalvenia.referral.model.ExternalReferral;
import com.dalvenia.referral.model.ReferralStatus;

import io.swagger.annotations.ApiOperation;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

public abstract class ExternalPartnerController<T extends ExternalReferral> implements ReferralController<T> {

    /**
     * Every request in this class posts to this address, formed by appending /chaincode to the
     * configured blockchain endpoint.
     */
    @Value("$application-properties{blockchainRestEndpoint}/chaincode")
    private String chaincodeRestEndpoint;
    
    /**
     * Prepended to the id for reads and writes of a single referral; with the fallback, id 42
     * becomes the key referralId_42.
     */
    @Value("$application-properties{referralLedgerPrefix:referralId_}")
    private String referralLedgerPrefix;

    /**
     * Names of chaincode functions, each with a fallback name written after the colon.
     */
    @Value("$application-properties{readUniqueValue:read}")
    private String readUniqueValueMethod;

    @Value("$application-properties{searchByStatus:searchByStatus}")
    private String searchByStatus;

    @Value("$application-properties{readAllReferrals:readAllReferrals}")
    private String readAllReferrals;

    /**
     * Reads go out through the query method, while status updates and deal closing go through the
     * invoke method below.
     */
    @Value("$application-properties{blockchainQueryMethod:query}")
    private String blockchainQueryMethod;

    @Value("$application-properties{blockchainInvokeMethod:invoke}")
    private String blockchainInvokeMethod;

    @Value("$application-properties{blockchainCreateReferralMethod:createReferral}")
    private String createReferralMethod;

    @Value("$application-properties{blockchainUpdateReferralMethod:updateReferralStatus}")
    private String updateReferralStatusMethod;

    @Value("$application-properties{blockchainCloseReferredDealMethod:closeReferredDeal}")
    private String closeReferredDealMethod;

    /**
     * Builds every invocation payload; each call here passes "0" as the fourth argument.
     */
    @Autowired
    private ChaincodeInvocationFactory invocationFactory;

    @Override
    @RequestMapping(path = "/{referralId}", method = RequestMethod.GET)
    @ApiOperation(value = "readReferral", nickname = "readReferral")
    public T retrieveReferral(@PathVariable String referralId) throws Exception {
        ChaincodeInvocation readReferralInvocation = invocationFactory.createInvocation(blockchainQueryMethod, readUniqueValueMethod,
                getChaincodeId(), "0", new String[] {referralLedgerPrefix + referralId} );
        RestTemplate restTemplate = new RestTemplate();
        // A new RestTemplate per call posts the invocation as the request body and maps the reply
        // to BlockchainResponse.
        ResponseEntity<BlockchainResponse> result = restTemplate
                .postForEntity(chaincodeRestEndpoint, readReferralInvocation, BlockchainResponse.class);

        // For logging/debugging
        ObjectMapper objectMapper = new ObjectMapper();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The invocation is serialized only to be printed; the ledger call has already been made,
        // so this does not affect the result.
        objectMapper.writeValue(out, readReferralInvocation);
        String invocationValue = new String(out.toByteArray());
        // TODO replace with logger
        System.out.println(invocationValue);

        // TODO extract domain guts from blockchain metadata
        return objectMapper.readValue(result.getBody().getResult().getMessage(),
                getReferralClass());
    }

    @Override
    @RequestMapping(method = RequestMethod.GET)
    @ApiOperation(value = "searchReferrals", nickname = "searchReferrals")
    public List<T> searchReferrals(@RequestParam String status) throws Exception {

        ChaincodeInvocation invocation = invocationFactory
                .createInvocation(blockchainQueryMethod, searchByStatus, getChaincodeId(), "0", new String[] {status});

        ObjectMapper objectMapper = new ObjectMapper();
        RestTemplate restTemplate = new RestTemplate();

        ResponseEntity<BlockchainResponse> result = restTemplate
                .postForEntity(chaincodeRestEndpoint, invocation, BlockchainResponse.class);
        String jsonText = result.getBody().getResult().getMessage();
        // The text null or a missing message both yield an empty list; calling equals on the
        // literal is safe even when jsonText is null.
        if("null".equals(jsonText) || jsonText == null) {
        	return new ArrayList<T>();
        }
        // A zero-length T[] is built only for its class, e.g. PaycorReferral[].class, so Jackson
        // can parse a JSON array into the concrete type despite erasure.
        T[] referralResults = (T[]) objectMapper
                .readValue(jsonText, Array.newInstance(getReferralClass(), 0).getClass());

        // Copies into a mutable ArrayList sized to the parsed array.
        List<T> resultSet = new ArrayList<>(referralResults.length);
        for (T referral : referralResults) {
            resultSet.add(referral);
        }

        return resultSet;
    }
    
    @RequestMapping(path = "/readAllReferrals", method = RequestMethod.GET)
    @ApiOperation(value = "searchReferrals", nickname = "searchReferrals")
    public List<T> searchReferrals() throws Exception {

        ChaincodeInvocation invocation = invocationFactory
                .createInvocation(blockchainQueryMethod, readAllReferrals, getChaincodeId(), "0", new String[] {});

        ObjectMapper objectMapper = new ObjectMapper();
        RestTemplate restTemplate = new RestTemplate();

        ResponseEntity<BlockchainResponse> result = restTemplate
                .postForEntity(chaincodeRestEndpoint, invocation, BlockchainResponse.class);
        String jsonText = result.getBody().getResult().getMessage();
        if("null".equals(jsonText) || jsonText == null) {
        	return new ArrayList<T>();
        }
        
        T[] referralResults = (T[]) objectMapper
                .readValue(jsonText, Array.newInstance(getReferralClass(), 0).getClass());

        List<T> resultSet = new ArrayList<>(referralResults.length);
        for (T referral : referralResults) {
            resultSet.add(referral);
        }

        return resultSet;
    }

    @Override
    @RequestMapping(path = "/{referralId}", method = RequestMethod.PUT)
    @ApiOperation(value = "updateReferralStatus", nickname = "updateReferralStatus")
    // TODO need maker/checker mechanism both on update
    public T updateReferralStatus(@PathVariable String referralId, @RequestParam String status) throws Exception {

        // Fetched before the update because this object, patched below, is what gets returned.
        T referralToEdit = retrieveReferral(referralId);
        ReferralStatus newStatus = ReferralStatus.valueOf(status);
        ChaincodeInvocation invocation = invocationFactory.createInvocation(blockchainInvokeMethod, updateReferralStatusMethod,
                getChaincodeId(), "0", new String[] {referralLedgerPrefix + referralId, status});
        RestTemplate restTemplate = new RestTemplate();

        ResponseEntity<BlockchainResponse> result = restTemplate.postForEntity(chaincodeRestEndpoint, invocation, BlockchainResponse.class);
        // A null result is taken as the ledger refusing the change; a missing body would throw
        // NullPointerException first.
        if (result.getBody().getResult() == null) {
            throw new IllegalStateException("The ledger refused the status update of referral " + referralId);
        }

        // Patches the copy read earlier instead of re-reading, so other fields the chaincode may
        // change are not reflected.
        referralToEdit.setStatus(newStatus);

        return referralToEdit;
    }

    @RequestMapping(path = "/{referralId}/closeReferredDeal", method = RequestMethod.PUT)
    @ApiOperation(value = "closeReferredDeal", nickname = "closeReferredDeal")
    // TODO need maker/checker mechanism both on update
    public T closeDeal(@PathVariable String referralId, @RequestParam String dealSize) throws Exception {

        ChaincodeInvocation invocation = invocationFactory.createInvocation(blockchainInvokeMethod, closeReferredDealMethod,
                getChaincodeId(), "0", new String[] {referralLedgerPrefix + referralId, dealSize});
        RestTemplate restTemplate = new RestTemplate();

        restTemplate.postForEntity(chaincodeRestEndpoint, invocation, BlockchainResponse.class);

        // Re-read the referral from the ledger to return its updated state
        return retrieveReferral(referralId);
    }

    /**
     * Chaincode id that every invocation from this controller targets, supplied by each partner
     * subclass.
     */
    protected abstract String getChaincodeId();
    
    /**
     * Concrete referral type used to parse single results directly and, through an array of it,
     * search results.
     */
    protected abstract Class<T> getReferralClass();

}
