/*
 * Forwards read-only GET requests under /chain to the blockchain REST service named by the
 * blockchainRestEndpoint property and returns the remote JSON as local model objects. The chain
 * state is passed through unchanged. A single block is fetched, and each of its transaction
 * timestamps gets a readable date string added before the block is returned. Each call builds its
 * own RestTemplate, so no client state is shared between requests.
 */
package com.dalvenia.blockchain.hyperledger;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

/**
 * Restful API for querying blockchain state, discovering individual blocks, and discovering individual blockchain records
 */
@RestController
@RequestMapping(path = "/chain")
@Api(value = "/chain")
public class BlockchainController  {

    /**
     * Resolved through the $application-properties{...} placeholder registered by
     * ApplicationPropertiesConfig, with /chain appended, so the property holds only the service
     * base URL.
     */
    @Value("$application-properties{blockchainRestEndpoint}/chain")
    private String blockchainRestEndpoint;

    @RequestMapping(method = RequestMethod.GET)
    @ApiOperation(value = "readBlockchainState", nickname = "readBlockchainState")
    public BlockchainState readBlockchainState() throws Exception {
        RestTemplate restTemplate = new RestTemplate();
        ResponseEntity<BlockchainState> response = restTemplate.getForEntity(blockchainRestEndpoint, BlockchainState.class);
        return response.getBody();
    }

    @RequestMapping(path = "/blocks/{blockId}", method = RequestMethod.GET)
    @ApiOperation(value = "readBlockchainRecordDetail", nickname = "readBlockchainRecordDetail")
    public BlockchainBlock readBlockchainRecordDetail(@PathVariable Long blockId) throws Exception {
        RestTemplate restTemplate = new RestTemplate();
        // blockId fills the {blockId} URI template variable instead of being concatenated into the
        // URL.
        ResponseEntity<BlockchainBlock> blockchainBlock = restTemplate.getForEntity(blockchainRestEndpoint + "/blocks/{blockId}", BlockchainBlock.class, blockId);
        BlockchainBlock block = blockchainBlock.getBody();
        // A new formatter is created per request because SimpleDateFormat is not thread-safe; it
        // formats in the server's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
        // A block without transactions skips formatting and is returned as received.
        if (block.getTransactions() != null) {
            for (BlockchainTransaction transaction : block.getTransactions()) {
                Calendar transactionTime = Calendar.getInstance();
                // The timestamp holds whole seconds, and multiplying by 1000L gives epoch
                // milliseconds in long arithmetic. For example, 90 seconds becomes 90000 ms, which
                // is 90 seconds after the epoch.
                transactionTime.setTimeInMillis(transaction.getTimestamp().getSeconds() * 1000L);
                transaction.getTimestamp().setFormattedDateTime(format.format(transactionTime.getTime()));
            }
        }
        return block;
    }
}
