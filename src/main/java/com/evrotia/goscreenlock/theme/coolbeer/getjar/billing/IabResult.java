/*
 * Holds one billing outcome as a code and a message; only code 0 is a success, so each Play error
 * code and each of IabHelper's negative codes counts as a failure.
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar.billing;

/**
 * 应用内购买操作的结果：Google Play 的应答码（或 IabHelper 的错误码）和说明
 */
public class IabResult {
	private final int mResponse;
	private final String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public boolean isSuccess() {
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + mMessage + " (response: " + mResponse + ")";
	}
}
