/*
 * Receives result bundles from the GetJar SDK on the given Handler and reacts to each response
 * object among the bundle's values. A purchase success calls StatusUtils and then finishes the
 * owning activity. A close response broadcasts "close" and clears the saved show-rewards data,
 * while a blacklisted response is only logged.
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.getjar.sdk.response.BlacklistedResponse;
import com.getjar.sdk.response.CloseResponse;
import com.getjar.sdk.response.PurchaseSucceededResponse;

public class RewardsReceiver extends ResultReceiver {

	private Context mContext = null;
	private StatusUtils mStatusUtils = null;
	private PurchaseStateManager mPurchaseStateManager;

	public RewardsReceiver(final Handler handler, Context context,
			StatusUtils statusUtils, PurchaseStateManager purchaseStateManager) {
		super(handler);
		mContext = context;
		mPurchaseStateManager = purchaseStateManager;
		mStatusUtils = statusUtils;
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		// Every value is checked, so a bundle holding several responses handles each in turn; a
		// null resultData throws here.
		for (String key : resultData.keySet()) {
			Object value = resultData.get(key);
			if (value instanceof PurchaseSucceededResponse) {
				LogUtil.i("TEST", "PurchaseSucceededResponse"
						+ mStatusUtils.mFinalPrice);
				// These StatusUtils calls run in this order before the finish; mContext must be a
				// DialogActivity or the cast throws ClassCastException.
				mStatusUtils.uploadSuccessGetjar(mStatusUtils.mFinalPrice);
				mStatusUtils.updateKey(true);
				mStatusUtils.saveToSDcard(mContext, 1);
				mStatusUtils.sendBroadcastResponse();
				((DialogActivity) mContext).finish();

			} else if (value instanceof BlacklistedResponse) {
				LogUtil.i("TEST", "BlacklistedResponse");
			} else if (value instanceof CloseResponse) {
				LogUtil.i("TEST", "CloseResponse : ");
				mStatusUtils.sendBroadcastResponse("close");
				mPurchaseStateManager.removeShowRewards();
			}
		}
	}
}
