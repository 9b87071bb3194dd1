/*
 * Exposes referral create, read, search and status update over HTTP by posting chaincode
 * invocations to one blockchain REST endpoint. Each referral is stored as JSON on one of two
 * chaincodes, which one depending on the referral's partner, under a key made of the configured
 * prefix plus its id. A read by id or a search by status does not know the partner, so it queries
 * the first chaincode and then the second. Searches merge both answers and drop repeated referral
 * ids. A status update first reads the referral so that the write goes to the chaincode that holds
 * it. No state is kept between requests beyond injected configuration.
 */
package com.dalvenia.referral;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalvenia.blockchain.hyperledger.BlockchainResponse;
import com.dalvenia.blockchain.hyperledger.ChaincodeInvocation;
import com.dalvenia.blockchain.hyperledger.ChaincodeInvocationFactory;
import com.dalvenia.corda.referral.model.CreateReferralResponse;
import com.dalvenia.corda.referral.model.CreateReferralStatus;
import com.dalvenia.referral.model.ExternalReferral;
import com.dalvenia.referral.model.Partner;
import com.dalvenia.referral.model.ReferralStatus;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping(path = "/origination")
@Api("/origination")
public class PartnerReferralController implements ReferralController<ExternalReferral> {
	/**
	 * Every invocation in this class is POSTed to this URL; both chaincodes are reached through
	 * it, differing only by the chaincode id in the request.
	 */
	@Value("$application-properties{blockchainRestEndpoint}/chaincode")
	private String chaincodeRestEndpoint;

	/**
	 * Prepended to the referral id to form the ledger key, so with prefix "referralId_" an id
	 * "abc" is stored and read as "referralId_abc".
	 */
	@Value("$application-properties{referralLedgerPrefix:referralId_}")
	private String referralLedgerPrefix;

	@Value("$application-properties{readUniqueValue:read}")
	private String readUniqueValueMethod;

	@Value("$application-properties{searchByStatus:searchByStatus}")
	private String searchByStatus;

	/**
	 * Invocation type used for every read and search here; writes use the invoke type below.
	 */
	@Value("$application-properties{blockchainQueryMethod:query}")
	private String blockchainQueryMethod;

	@Value("$application-properties{blockchainInvokeMethod:invoke}")
	private String blockchainInvokeMethod;

	@Value("$application-properties{blockchainCreateReferralMethod:createReferral}")
	private String createReferralMethod;

	@Value("$application-properties{blockchainUpdateReferralMethod:updateReferralStatus}")
	private String updateReferralStatusMethod;

	/**
	 * First of the two chaincode ids: it receives writes for the one matching partner and is
	 * always queried first by reads and searches.
	 */
	@Value("$application-properties{paycorReferralChaincodeId}")
	private String paycorReferralChaincodeId;

	@Value("$application-properties{vantivReferralChaincodeId}")
	private String vantivReferralChaincodeId;

	@Value("$application-properties{readAllReferrals:readAllReferrals}")
	private String readAllReferrals;

	@Autowired
	private ChaincodeInvocationFactory invocationFactory;

	/**
	 * Searched for as a substring of the ledger's reply message; its presence is the only signal
	 * used here that a key is absent.
	 */
	private static final String NOT_FOUND_TEXT = "Did not find entry for key";

	/**
	 * Stores a new referral and reports whether the ledger accepted it; the returned referral
	 * carries the generated id either way, so a caller must check the status before relying on it.
	 */
	@RequestMapping(method = RequestMethod.POST)
	@ApiOperation(
			value = "createReferral",
			nickname = "createReferral")
	public CreateReferralResponse<ExternalReferral> createReferral(@RequestBody ExternalReferral referral)
			throws Exception {
		// Id, creation time and ACTIVE status are set server-side and overwrite whatever the
		// request body held.
		referral.setReferralId(UUID.randomUUID().toString());
		referral.setCreateDate(new Date().getTime());
		referral.setStatus(ReferralStatus.ACTIVE);

		ObjectMapper objectMapper = new ObjectMapper();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The full referral, after the fields above are set, becomes the stored JSON value.
		objectMapper.writeValue(out, referral);
		String jsonValue = new String(out.toByteArray());

		// Arguments are the ledger key and the JSON value, in that order.
		ChaincodeInvocation invocation = invocationFactory.createInvocation(blockchainInvokeMethod,
				createReferralMethod, getChaincodeId(referral.getPartnerName()), "0", new String[] {
						referralLedgerPrefix + referral.getReferralId(), jsonValue });

		RestTemplate restTemplate = new RestTemplate();
		ResponseEntity<BlockchainResponse> result = restTemplate.postForEntity(chaincodeRestEndpoint, invocation,
				BlockchainResponse.class);

		CreateReferralResponse<ExternalReferral> response = new CreateReferralResponse<ExternalReferral>();
		response.setReferral(referral);
		// RestTemplate by default throws on 4xx and 5xx replies, so this check only separates 200
		// from other successful codes and catches a reply whose body has no result.
		response.setStatus(result.getStatusCode().equals(HttpStatus.OK) && result.getBody().getResult() != null ? CreateReferralStatus.SUCCESS
				: CreateReferralStatus.GENERAL_ERROR);

		return response;
	}

	/**
	 * Only the one partner constant compared here selects the first chaincode id; every other
	 * value, including null, selects the second.
	 */
	private String getChaincodeId(Partner partner) {
		return Partner.PAYCOR.equals(partner) ? paycorReferralChaincodeId : vantivReferralChaincodeId;
	}

	/**
	 * Returns the stored referral for an id, or null when neither chaincode has the key; the id is
	 * used verbatim after the prefix.
	 */
	@Override
	@RequestMapping(path = "/{referralId}", method = RequestMethod.GET)
	@ApiOperation(
			value = "readReferral",
			nickname = "readReferral")
	public ExternalReferral retrieveReferral(@PathVariable String referralId) throws Exception {
		ChaincodeInvocation readReferralInvocation = invocationFactory.createInvocation(blockchainQueryMethod,
				readUniqueValueMethod, getChaincodeId(Partner.PAYCOR), "0", new String[] { referralLedgerPrefix + referralId });

		RestTemplate restTemplate = new RestTemplate();
		ResponseEntity<BlockchainResponse> result = restTemplate.postForEntity(chaincodeRestEndpoint,
				readReferralInvocation, BlockchainResponse.class);

		// Not on the Paycor chaincode, fall back to the Vantiv chaincode
		if (result.getBody().getResult().getMessage().contains(NOT_FOUND_TEXT)) {
			readReferralInvocation = invocationFactory.createInvocation(blockchainQueryMethod, readUniqueValueMethod,
					getChaincodeId(Partner.VANTIV), "0", new String[] { referralLedgerPrefix + referralId });
			result = restTemplate.postForEntity(chaincodeRestEndpoint, readReferralInvocation,
					BlockchainResponse.class);

			// Absent from both chaincodes: null is returned rather than an error.
			if (result.getBody().getResult().getMessage().contains(NOT_FOUND_TEXT)) {
				return null;
			}
		}

		ObjectMapper objectMapper = new ObjectMapper();
		// Lets ledger JSON carry fields that ExternalReferral lacks without failing the read; the
		// searches below configure their mappers the same way.
		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Writes the last invocation sent, as JSON, to standard output; it has no effect on the
		// value returned.
		objectMapper.writeValue(out, readReferralInvocation);
		String invocationValue = new String(out.toByteArray());
		System.out.println(invocationValue);

		// The reply message itself is the stored referral JSON, parsed straight into the result.
		return objectMapper.readValue(result.getBody().getResult().getMessage(), ExternalReferral.class);
	}

	/**
	 * Returns referrals with the given status from both chaincodes, the first chaincode's results
	 * first; the status text is passed through unchecked.
	 */
	@Override
	@RequestMapping(method = RequestMethod.GET)
	@ApiOperation(
			value = "searchReferrals",
			nickname = "searchReferrals")
	public List<ExternalReferral> searchReferrals(@RequestParam String status) throws Exception {
		ChaincodeInvocation invocation = invocationFactory.createInvocation(blockchainQueryMethod, searchByStatus,
				getChaincodeId(Partner.PAYCOR), "0", new String[] { status });

		ObjectMapper objectMapper = new ObjectMapper();
		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		HashSet<String> keysEncountered = new HashSet<>();
		RestTemplate restTemplate = new RestTemplate();
		ResponseEntity<BlockchainResponse> result = restTemplate.postForEntity(chaincodeRestEndpoint, invocation,
				BlockchainResponse.class);
		String jsonText = result.getBody().getResult().getMessage();
		// A reply of the literal text "null" or a null message means no matches and yields an
		// empty array instead of a parse.
		ExternalReferral[] referralResults = "null".equals(jsonText) || jsonText == null ? new ExternalReferral[0]
				: objectMapper.readValue(jsonText, ExternalReferral[].class);

		List<ExternalReferral> resultSet = new ArrayList<>(referralResults.length);

		// Keeps the first referral seen for each id, and the set is shared with the second pass so
		// duplicates across chaincodes are dropped; if the first returns ids a and b and the
		// second returns b and c, the list becomes a, b, c with b taken from the first chaincode.
		for (ExternalReferral referral : referralResults) {
			if (!keysEncountered.contains(referral.getReferralId())) {
				resultSet.add(referral);
				keysEncountered.add(referral.getReferralId());
			}
		}

		// Repeat the search on the Vantiv chaincode, skipping referrals already collected
		invocation = invocationFactory.createInvocation(blockchainQueryMethod, searchByStatus,
				getChaincodeId(Partner.VANTIV), "0", new String[] { status });
		result = restTemplate.postForEntity(chaincodeRestEndpoint, invocation, BlockchainResponse.class);

		jsonText = result.getBody().getResult().getMessage();
		referralResults = "null".equals(jsonText) || jsonText == null ? new ExternalReferral[0]
				: objectMapper.readValue(jsonText, ExternalReferral[].class);

		for (ExternalReferral referral : referralResults) {
			if (!keysEncountered.contains(referral.getReferralId())) {
				resultSet.add(referral);
				keysEncountered.add(referral.getReferralId());
			}
		}

		// Referrals with a null id count as one key, so only the first such referral is kept.
		return resultSet;
	}

	/**
	 * Lists every referral on both chaincodes, merged by id as in the status search. In Spring MVC
	 * this literal path wins over the /{referralId} pattern, so a GET on it never reaches
	 * retrieveReferral.
	 */
	@RequestMapping(path = "/readAllReferrals", method = RequestMethod.GET)
	@ApiOperation(
			value = "searchReferrals",
			nickname = "searchReferrals")
	public List<ExternalReferral> searchReferrals() throws Exception {
		ChaincodeInvocation invocation = invocationFactory.createInvocation(blockchainQueryMethod, readAllReferrals,
				getChaincodeId(Partner.PAYCOR), "0", new String[] {});

		ObjectMapper objectMapper = new ObjectMapper();
		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		HashSet<String> keysEncountered = new HashSet<>();
		RestTemplate restTemplate = new RestTemplate();
		ResponseEntity<BlockchainResponse> result = restTemplate.postForEntity(chaincodeRestEndpoint, invocation,
				BlockchainResponse.class);
		List<ExternalReferral> resultSet = new ArrayList<>();
		String jsonText = result.getBody().getResult().getMessage();
		// The empty case skips parsing entirely instead of using an empty array; the outcome is
		// the same as in the status search.
		if (!"null".equals(jsonText) && jsonText != null) {
			ExternalReferral[] referralResults = objectMapper.readValue(jsonText, ExternalReferral[].class);

			for (ExternalReferral referral : referralResults) {
				if (!keysEncountered.contains(referral.getReferralId())) {
					resultSet.add(referral);
					keysEncountered.add(referral.getReferralId());
				}
			}
		}

		// Repeat the read on the Vantiv chaincode, skipping referrals already collected
		invocation = invocationFactory.createInvocation(blockchainQueryMethod, readAllReferrals,
				getChaincodeId(Partner.VANTIV), "0", new String[] {});
		result = restTemplate.postForEntity(chaincodeRestEndpoint, invocation, BlockchainResponse.class);

		jsonText = result.getBody().getResult().getMessage();

		if (!"null".equals(jsonText) && jsonText != null) {
			ExternalReferral[] referralResults = objectMapper.readValue(jsonText, ExternalReferral[].class);

			for (ExternalReferral referral : referralResults) {
				if (!keysEncountered.contains(referral.getReferralId())) {
					resultSet.add(referral);
					keysEncountered.add(referral.getReferralId());
				}
			}
		}

		return resultSet;
	}

	/**
	 * Changes a referral's status on the chaincode that holds it and returns the referral with the
	 * new status, or null if the id is unknown.
	 */
	@Override
	@RequestMapping(path = "/{referralId}", method = RequestMethod.PUT)
	@ApiOperation(
			value = "updateReferralStatus",
			nickname = "updateReferralStatus")
	public ExternalReferral updateReferralStatus(@PathVariable String referralId, @RequestParam String status)
			throws Exception {
		// The read both confirms that the referral exists and supplies its partner, which decides
		// which chaincode receives the update.
		ExternalReferral referralToEdit = retrieveReferral(referralId);
		if (referralToEdit == null) {
			return null;
		}
		// Unknown status names throw IllegalArgumentException here, before anything is sent to the
		// ledger, so the raw string sent below is always a valid constant name.
		ReferralStatus newStatus = ReferralStatus.valueOf(status);

		ChaincodeInvocation invocation = invocationFactory.createInvocation(blockchainInvokeMethod,
				updateReferralStatusMethod, getChaincodeId(referralToEdit.getPartnerName()), "0", new String[] { referralLedgerPrefix + referralId,
						status });

		RestTemplate restTemplate = new RestTemplate();
		ResponseEntity<BlockchainResponse> result = restTemplate.postForEntity(chaincodeRestEndpoint, invocation,
				BlockchainResponse.class);
		// A reply without a result counts as a refused update and surfaces as an exception instead
		// of a referral showing a status the ledger never took.
		if (result.getBody().getResult() == null) {
			throw new IllegalStateException("The ledger refused the status update of referral " + referralId);
		}

		// Only the status changes locally; all other fields are as read before the update.
		referralToEdit.setStatus(newStatus);

		return referralToEdit;
	}

}
