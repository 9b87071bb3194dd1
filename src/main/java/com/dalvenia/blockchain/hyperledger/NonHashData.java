/*
 * Holds the auxiliary, non-hashed part of a block: the local ledger commit time and the list of
 * transaction results, as filled from the blockchain REST response. It has plain accessors with no
 * validation.
 */
package com.dalvenia.blockchain.hyperledger;

import java.util.List;

/**
 * Local ledger data relative to a block, which is also considered non-hash data (which is auxiliary to the block)
 */
public class NonHashData {

    /**
     * Commit time on the local ledger, separate from each transaction's own timestamp;
     * BlockchainController does not add a formatted string to this one.
     */
    private BlockchainTimestamp localLedgerCommitTimestamp;
    private List<UniversalUniqueId> transactionResults;

    public BlockchainTimestamp getLocalLedgerCommitTimestamp() {
        return localLedgerCommitTimestamp;
    }

    public void setLocalLedgerCommitTimestamp(BlockchainTimestamp localLedgerCommitTimestamp) {
        this.localLedgerCommitTimestamp = localLedgerCommitTimestamp;
    }

    public List<UniversalUniqueId> getTransactionResults() {
        return transactionResults;
    }

    public void setTransactionResults(List<UniversalUniqueId> transactionResults) {
        this.transactionResults = transactionResults;
    }
}
