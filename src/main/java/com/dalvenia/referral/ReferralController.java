/*
 * Operations every referral controller provides for its Referral subtype: read one by id, search
 * by a status string, and update a status.
 */
package com.dalvenia.referral;

import com.dalvenia.referral.model.Referral;

import java.util.List;

public interface ReferralController<T extends Referral> {
	public T retrieveReferral(String referralId) throws Exception;
	public List<T> searchReferrals(String status) throws Exception;
	public T updateReferralStatus(String referralId, String status) throws Exception;
}
