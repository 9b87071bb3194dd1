/*
 * Base for REST controllers that forward referral requests to a remote referral service, with each
 * subclass supplying the service base URL through getRestEndpoint. Reads return the remote JSON
 * directly. Status changes and deal closing send a DELETE or PUT and then re-read the referral, so
 * the caller gets its state after the change. Creating a referral fills in its ID, creation time
 * and ACTIVE status locally before posting it. Party names are fixed strings in the request paths,
 * and every call uses a new RestTemplate.
 */
package com.dalvenia.corda.referral;

import com.dalvenia.corda.referral.model.CreateReferralResponse;
import com.dalvenia.corda.referral.model.CreateReferralStatus;
import com.dalvenia.corda.referral.model.ReferralData;
import com.dalvenia.referral.model.ReferralStatus;

import io.swagger.annotations.ApiOperation;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

/**
 * REST controller for referral API
 */
public abstract class CordaReferralController {

    /**
     * Base URL of the remote referral service; every request path below is appended to it
     * directly.
     */
    protected abstract String getRestEndpoint();

    @RequestMapping(path = "/readAllReferrals", method = RequestMethod.GET)
    @ApiOperation(value = "searchReferrals", nickname = "searchReferrals")
    public List<ReferralData> searchReferrals() throws Exception {

        RestTemplate restTemplate = new RestTemplate();
        ResponseEntity<ReferralData[]> result = restTemplate.getForEntity(getRestEndpoint(), ReferralData[].class);

        // Arrays.asList wraps the returned array in a fixed-size list backed by that array.
        return Arrays.asList(result.getBody());
    }

    @RequestMapping(method = RequestMethod.GET)
    @ApiOperation(value = "searchReferrals", nickname = "searchReferrals")
    public List<ReferralData> searchReferrals(@RequestParam(name = "status") String status) throws Exception {
        RestTemplate restTemplate = new RestTemplate();
        // status is passed as a URI template variable, so it is encoded as a query value.
        ResponseEntity<ReferralData[]> result = restTemplate.getForEntity(getRestEndpoint() + "?status={status}", ReferralData[].class, status);
        return Arrays.asList(result.getBody());
    }

    @RequestMapping(path = "/{referralId}", method = RequestMethod.PUT)
    @ApiOperation(value = "updateReferralStatus", nickname = "updateReferralStatus")
    public ReferralData updateReferralStatus(@PathVariable("referralId") String referralId,
            @RequestParam(name = "status") String status) throws Exception {
        RestTemplate restTemplate = new RestTemplate();

        // DECLINED deletes the referral remotely and PENDING sends a PUT with an empty body. Any
        // other status sends nothing and only returns the current referral.
        if (ReferralStatus.DECLINED.name().equals(status)) {
            final String restEndpoint = getRestEndpoint() + "/{referralId}/{party}/";

            restTemplate.delete(restEndpoint, referralId, "NodeA");
        } else if (ReferralStatus.PENDING.name().equals(status)) {
            final String restEndpoint = getRestEndpoint() + "/{referralId}/{party}";

            restTemplate.put(restEndpoint, null, referralId, "NodeA");
        }

        // Re-reading makes the response reflect the remote state after the change.
        return retrieveReferral(referralId);
    }

    @RequestMapping(path = "/{referralId}", method = RequestMethod.GET)
    @ApiOperation(value = "readReferral", nickname = "readReferral")
    public ReferralData retrieveReferral(@PathVariable("referralId") String referralId) throws Exception {
        RestTemplate restTemplate = new RestTemplate();
        String restEndpoint = getRestEndpoint() + "/{referralId}";

        return restTemplate.getForEntity(restEndpoint, ReferralData.class, referralId).getBody();
    }

    @RequestMapping(path = "/{referralId}/closeReferredDeal", method = RequestMethod.PUT)
    @ApiOperation(value = "closeReferredDeal", nickname = "closeReferredDeal")
    public ReferralData closeDeal(@PathVariable("referralId") String referralId,
            @RequestParam(name = "dealSize") String dealSize) throws Exception {

        final String restEndpoint = getRestEndpoint() + "/{referralId}/{dealSize}/{party}/";
        RestTemplate restTemplate = new RestTemplate();
        // dealSize is passed through as a path segment without being parsed or checked.
        restTemplate.put(restEndpoint, null, referralId, dealSize, "NodeA");

        return retrieveReferral(referralId);
    }

    @RequestMapping(method = RequestMethod.POST)
    @ApiOperation(value = "createReferral", nickname = "createReferral")
    public CreateReferralResponse<ReferralData> createReferral(@RequestBody ReferralData referral) throws Exception {

        // Any client-supplied ID, creation time or status is overwritten; the creation time is
        // stored as epoch milliseconds.
        referral.setReferralId(UUID.randomUUID().toString());
        referral.setCreateDate(new Date().getTime());
        referral.setStatus(ReferralStatus.ACTIVE);
        RestTemplate restTemplate = new RestTemplate();

        // Under RestTemplate's default error handler, 4xx and 5xx responses throw here instead of
        // reaching the status check below.
        final ResponseEntity<String> result = restTemplate.postForEntity(getRestEndpoint() + "/{party}/", referral, String.class, "NodeB");
        CreateReferralResponse<ReferralData> response = new CreateReferralResponse<>();
        // The returned referral is the locally completed object, not a copy read back from the
        // service.
        response.setReferral(referral);
        // Only 201 Created counts as SUCCESS, so a 200 OK is also reported as GENERAL_ERROR.
        response.setStatus(result.getStatusCode().equals(HttpStatus.CREATED) ? CreateReferralStatus.SUCCESS : CreateReferralStatus.GENERAL_ERROR);

        return response;
    }
}
