/*
 * Plain data holder for one block as returned by the blockchain REST API and filled from JSON by
 * RestTemplate in BlockchainController. It has only getters and setters with no validation, and
 * the transactions list is handed out as the same reference that was set.
 */
package com.dalvenia.blockchain.hyperledger;

import java.util.List;

/**
 * Block of records in the Blockchain
 */
public class BlockchainBlock {

	// StateHash
	private String stateHash;
	
	// PreviousBlockHash
	private String previousBlockHash;
	
	// ConsensusMetadata
	private String consensusMetadata;
	
	/**
	 * Auxiliary per-block data kept apart from the hashed fields; it stays null unless the
	 * response supplies it.
	 */
	private NonHashData nonHashData;

	// Transactions
	private List<BlockchainTransaction> transactions;
	
	public String getStateHash() {
		return stateHash;
	}
	
	public void setStateHash(String stateHash) {
		this.stateHash = stateHash;
	}
	
	public String getPreviousBlockHash() {
		return previousBlockHash;
	}

	public void setPreviousBlockHash(String previousBlockHash) {
		this.previousBlockHash = previousBlockHash;
	}

	public String getConsensusMetadata() {
		return consensusMetadata;
	}

	public void setConsensusMetadata(String consensusMetadata) {
		this.consensusMetadata = consensusMetadata;
	}

	public NonHashData getNonHashData() {
		return nonHashData;
	}

	public void setNonHashData(NonHashData nonHashData) {
		this.nonHashData = nonHashData;
	}

	/**
	 * Returns null when the block carries no transactions; BlockchainController checks for this
	 * before formatting timestamps.
	 */
	public List<BlockchainTransaction> getTransactions() {
		return transactions;
	}

	public void setTransactions(List<BlockchainTransaction> transactions) {
		this.transactions = transactions;
	}
}
