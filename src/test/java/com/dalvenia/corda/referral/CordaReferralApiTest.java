/*
 * Spring Boot integration test that starts OneBankReferralApplication on a random port against
 * corda_node.py, which StubServer restarts on port 10007 for every test. Every request uses fixed
 * basic-auth credentials. The create helper posts a referral with only a customer name. It checks
 * that the reply wraps the referral with status SUCCESS, an ACTIVE status and a positive
 * createDate, then returns the new id. The tests use that id to read, search, update and close
 * referrals through /origination.
 */
package com.dalvenia.corda.referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvenia.StubServer;
import com.dalvenia.corda.referral.model.DealCriteria;
import com.dalvenia.corda.referral.model.ReferralData;
import com.dalvenia.referral.model.ReferralStatus;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * The Corda API, as its main starts it, against stubs/corda_node.py; /paycor and /vantiv take the same code
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = OneBankReferralApplication.class, webEnvironment = WebEnvironment.RANDOM_PORT)
public class CordaReferralApiTest {

    @Rule
    public StubServer node = new StubServer("corda_node.py", 10007);

    @Autowired
    private TestRestTemplate anonymous;

    private TestRestTemplate rest;

    @Before
    public void authenticate() {
        rest = anonymous.withBasicAuth("referral", "referral");
    }

    private String create() {
        ReferralData referral = new ReferralData();
        referral.setCustomerName("Acme");
        JsonNode response = rest.postForObject("/origination", referral, JsonNode.class);
        assertEquals("SUCCESS", response.get("status").asText());
        assertEquals("ACTIVE", response.get("referral").get("status").asText());
        assertTrue(response.get("referral").get("createDate").asLong() > 0);
        return response.get("referral").get("referralId").asText();
    }

    private ReferralData updateStatus(String id, String status) {
        // A PUT with no body: the status travels as a query parameter, and the reply body is the
        // updated referral.
        return rest.exchange("/origination/" + id + "?status=" + status, HttpMethod.PUT, null, ReferralData.class).getBody();
    }

    @Test
    public void createdReferralIsReadBack() {
        String id = create();
        ReferralData referral = rest.getForObject("/origination/" + id, ReferralData.class);
        assertEquals("Acme", referral.getCustomerName());
        assertEquals(ReferralStatus.ACTIVE, referral.getStatus());
    }

    @Test
    public void searchesByStatusAndReadsAll() {
        create();
        // Two referrals are needed to show that filtering works: after one is DECLINED, the ACTIVE
        // search returns 1 while readAllReferrals returns 2.
        String declined = create();
        assertEquals(ReferralStatus.DECLINED, updateStatus(declined, "DECLINED").getStatus());
        assertEquals(declined, rest.getForObject("/origination?status=DECLINED", ReferralData[].class)[0].getReferralId());
        assertEquals(1, rest.getForObject("/origination?status=ACTIVE", ReferralData[].class).length);
        assertEquals(2, rest.getForObject("/origination/readAllReferrals", ReferralData[].class).length);
    }

    @Test
    public void pendingChangesStatusAndOtherStatusChangesNothing() {
        String id = create();
        assertEquals(ReferralStatus.PENDING, updateStatus(id, "PENDING").getStatus());
        // Asking for CLOSED through this route leaves the status at PENDING; closing goes through
        // closeReferredDeal instead.
        assertEquals(ReferralStatus.PENDING, updateStatus(id, "CLOSED").getStatus());
    }

    @Test
    public void closedDealReadsBackItsCriteria() {
        String id = create();
        // The lower-case dealSize mid comes back as DealCriteria.MID.
        ReferralData closed = rest.exchange("/origination/" + id + "/closeReferredDeal?dealSize=mid", HttpMethod.PUT, null,
                ReferralData.class).getBody();
        assertEquals(ReferralStatus.CLOSED, closed.getStatus());
        assertEquals(DealCriteria.MID, closed.getDealCriteria());
    }
}
