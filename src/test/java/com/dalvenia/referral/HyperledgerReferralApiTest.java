/*
 * Spring Boot integration test of the Hyperledger-backed API on a random port, with fabric_peer.py
 * restarted on port 7050 by StubServer for every test. Requests carry fixed basic-auth credentials
 * except in anonymousCallIsRefused. The create helper posts JSON with a customer name and a
 * partnerName, checks the SUCCESS wrapper and returns the new id. The tests cover chain height and
 * hashes, block timestamps, PAYCOR and VANTIV referrals landing on separate chaincodes, and reads
 * and searches on /origination spanning both.
 */
package com.dalvenia.referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalvenia.StubServer;
import com.dalvenia.blockchain.hyperledger.BlockchainBlock;
import com.dalvenia.blockchain.hyperledger.BlockchainState;
import com.dalvenia.blockchain.hyperledger.ChaincodeInvocationFactory;
import com.dalvenia.paycor.model.PaycorDealCriteria;
import com.dalvenia.paycor.model.PaycorReferral;
import com.dalvenia.referral.model.ExternalReferral;
import com.dalvenia.referral.model.ReferralStatus;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.web.client.RestTemplate;

/**
 * The Hyperledger API, as ServletInitializer starts it, against stubs/fabric_peer.py
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = OneBankReferralApplication.class, webEnvironment = WebEnvironment.RANDOM_PORT)
public class HyperledgerReferralApiTest {

    @Rule
    public StubServer peer = new StubServer("fabric_peer.py", 7050);

    @Autowired
    private TestRestTemplate anonymous;

    private TestRestTemplate rest;

    @Before
    public void authenticate() {
        rest = anonymous.withBasicAuth("referral", "referral");
    }

    /**
     * Used only to build a raw invocation that writes straight to the peer, bypassing the API.
     */
    @Autowired
    private ChaincodeInvocationFactory invocationFactory;

    private String create(String partner) {
        // partnerName is sent as the plain enum name, which selects the chaincode the referral is
        // written to.
        JsonNode response = rest.postForObject("/origination",
                new ObjectMapper().createObjectNode().put("customerName", "Acme").put("partnerName", partner), JsonNode.class);
        assertEquals("SUCCESS", response.get("status").asText());
        assertEquals("ACTIVE", response.get("referral").get("status").asText());
        assertTrue(response.get("referral").get("createDate").asLong() > 0);
        return response.get("referral").get("referralId").asText();
    }

    @Test
    public void chainStateGrowsWithEachInvoke() {
        // On a fresh ledger, block 0 has no transactions and the height is 1.
        assertNull(rest.getForObject("/chain/blocks/0", BlockchainBlock.class).getTransactions());
        BlockchainState genesis = rest.getForObject("/chain", BlockchainState.class);
        assertEquals(Long.valueOf(1), genesis.getHeight());
        create("PAYCOR");
        BlockchainState state = rest.getForObject("/chain", BlockchainState.class);
        assertEquals(Long.valueOf(2), state.getHeight());
        // Each invoke adds one block: the height goes from 1 to 2, and the old current hash
        // becomes the new previous hash.
        assertEquals(genesis.getCurrentBlockHash(), state.getPreviousBlockHash());
    }

    @Test
    public void blockTransactionsHaveFormattedTimestamps() {
        create("VANTIV");
        BlockchainBlock block = rest.getForObject("/chain/blocks/1", BlockchainBlock.class);
        assertEquals(1, block.getTransactions().size());
        // Expects a two-digit, two-digit, four-digit date, then a space and two-digit hours,
        // minutes and seconds.
        assertTrue(block.getTransactions().get(0).getTimestamp().getFormattedDateTime()
                .matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void anonymousCallIsRefused() {
        // The same read without credentials gives 401.
        assertEquals(HttpStatus.UNAUTHORIZED, anonymous.getForEntity("/origination/readAllReferrals", String.class).getStatusCode());
    }

    @Test
    public void createdReferralLandsOnItsPartnersChaincode() {
        String id = create("PAYCOR");
        // A VANTIV referral is created as well, so the PAYCOR read-all count of 1 shows that the
        // other chaincode is left out.
        create("VANTIV");
        assertEquals(id, rest.getForObject("/paycor/" + id, PaycorReferral.class).getReferralId());
        assertEquals(1, rest.getForObject("/paycor/readAllReferrals", PaycorReferral[].class).length);
    }

    @Test
    public void readFallsBackToVantivAndUnknownIdIsEmpty() {
        String id = create("VANTIV");
        // A VANTIV referral read through /origination is still found, so the read reaches the
        // second chaincode.
        assertEquals(id, rest.getForObject("/origination/" + id, ExternalReferral.class).getReferralId());
        // An unknown id gives an empty body, which the template reads as null, rather than an
        // error status.
        assertNull(rest.getForObject("/origination/unknown", String.class));
    }

    @Test
    public void searchesAndReadAllSpanBothChaincodes() {
        create("PAYCOR");
        String vantiv = create("VANTIV");
        ExternalReferral updated = rest.exchange("/origination/" + vantiv + "?status=PENDING", HttpMethod.PUT, null,
                ExternalReferral.class).getBody();
        assertEquals(ReferralStatus.PENDING, updated.getStatus());
        assertEquals(ReferralStatus.PENDING, rest.getForObject("/origination/" + vantiv, ExternalReferral.class).getStatus());
        // One referral is ACTIVE (the PAYCOR one) and one is PENDING, yet readAllReferrals counts
        // both chaincodes and returns 2.
        assertEquals(1, rest.getForObject("/origination?status=ACTIVE", ExternalReferral[].class).length);
        assertEquals(vantiv, rest.getForObject("/origination?status=PENDING", ExternalReferral[].class)[0].getReferralId());
        assertEquals(2, rest.getForObject("/origination/readAllReferrals", ExternalReferral[].class).length);
    }

    @Test
    public void referralOnBothChaincodesIsListedOnce() throws Exception {
        String id = create("PAYCOR");
        // The referral is serialised again so that the same JSON can be written under the same id
        // on the second chaincode.
        String json = new ObjectMapper().writeValueAsString(rest.getForObject("/origination/" + id, ExternalReferral.class));
        // Calls createReferral on vantiv_referral directly at the peer with key referralId_<id>,
        // putting a copy there that the API itself never made.
        new RestTemplate().postForObject("http://localhost:7050/chaincode", invocationFactory.createInvocation("invoke",
                "createReferral", "vantiv_referral", "0", new String[] {"referralId_" + id, json}), String.class);
        // Although the referral is on both chaincodes, it counts once both in read-all and in the
        // ACTIVE search.
        assertEquals(1, rest.getForObject("/origination/readAllReferrals", ExternalReferral[].class).length);
        assertEquals(1, rest.getForObject("/origination?status=ACTIVE", ExternalReferral[].class).length);
    }

    @Test
    public void emptyLedgerReadsAllAsEmpty() {
        // With no referrals, every read and search gives an empty array, not null or an error.
        assertEquals(0, rest.getForObject("/origination/readAllReferrals", ExternalReferral[].class).length);
        assertEquals(0, rest.getForObject("/paycor/readAllReferrals", PaycorReferral[].class).length);
        assertEquals(0, rest.getForObject("/origination?status=ACTIVE", ExternalReferral[].class).length);
        assertEquals(0, rest.getForObject("/paycor?status=ACTIVE", PaycorReferral[].class).length);
    }

    @Test
    public void paycorUpdatesAndClosesDeal() {
        String id = create("PAYCOR");
        PaycorReferral updated = rest.exchange("/paycor/" + id + "?status=PENDING", HttpMethod.PUT, null, PaycorReferral.class).getBody();
        assertEquals(ReferralStatus.PENDING, updated.getStatus());
        // rest.put returns nothing, so only the read after it shows that the unknown status OPEN
        // left PENDING in place.
        rest.put("/paycor/" + id + "?status=OPEN", null);
        assertEquals(ReferralStatus.PENDING, rest.getForObject("/paycor/" + id, PaycorReferral.class).getStatus());
        assertEquals(id, rest.getForObject("/paycor?status=PENDING", PaycorReferral[].class)[0].getReferralId());
        // Closing with the lower-case dealSize large sets the status to CLOSED and dealCriteria to
        // LARGE, and keeps the customer name.
        rest.put("/paycor/" + id + "/closeReferredDeal?dealSize=large", null);
        PaycorReferral closed = rest.getForObject("/paycor/" + id, PaycorReferral.class);
        assertEquals(ReferralStatus.CLOSED, closed.getStatus());
        assertEquals(PaycorDealCriteria.LARGE, closed.getDealCriteria());
        assertNotNull(closed.getCustomerName());
    }
}
