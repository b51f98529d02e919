/*
 * Works with Google Play's in-app billing service, version 3, through the bound
 * IInAppBillingService interface. startSetup binds to the service and checks that in-app items are
 * supported; queryInventoryAsync, launchPurchaseFlow and handleActivityResult then use the
 * mService it sets, so setup must have connected first. dispose unbinds and clears that state.
 * Only purchases whose SHA1withRSA signature verifies against the Base64 public key are put in an
 * Inventory or reported as a success. Outcomes reach listeners as IabResult, carrying either
 * Play's response code or one of this class's negative codes.
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Google Play 应用内购买（In-app Billing API 3）
 */
public class IabHelper {
	private static final String TAG = "IabHelper";

	/**
	 * Play's codes kept here are 0 and 3, while the helper's own codes below are negative, so one
	 * IabResult int can hold either kind without overlap.
	 */
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_VERIFICATION_FAILED = -1003;
	public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	public static final int IABHELPER_UNKNOWN_ERROR = -1008;

	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE_INAPP = "inapp";
	/**
	 * Keys of the Bundles and result Intent extras that Play returns.
	 */
	private static final String RESPONSE_CODE = "RESPONSE_CODE";
	private static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
	private static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	private static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
	private static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
	private static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	/**
	 * The application context from the constructor; dispose sets it to null.
	 */
	private Context mContext;
	/** 验证签名用的公钥（Base64 X.509） */
	private final String mSignatureBase64;
	private boolean mDebugLog = false;
	private IInAppBillingService mService;
	private ServiceConnection mServiceConn;
	/**
	 * Set by launchPurchaseFlow and checked and cleared by handleActivityResult, so each flow
	 * delivers one result.
	 */
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;
	/**
	 * Bound to the main looper, so inventory results are posted to the main thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public IabHelper(Context context, String base64PublicKey) {
		mContext = context.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	/**
	 * 绑定 Google Play 的支付服务并确认支持应用内购买
	 */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		// Setup finishes only when this callback runs, so onIabSetupFinished comes later and not
		// from inside startSetup, unless the bind call itself fails.
		mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				mService = IInAppBillingService.Stub.asInterface(service);
				IabResult result;
				// When the binder gives no interface, setup reports the billing-unavailable code.
				if (mService == null) {
					result = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
				} else {
					try {
						// Play's code is passed through unchanged, so any nonzero answer makes the
						// result a failure.
						int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
						result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
								? "Setup successful." : "Billing not supported.");
					} catch (RemoteException e) {
						result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing.");
					}
				}
				logDebug("Setup: " + result);
				listener.onIabSetupFinished(result);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// After a disconnect the later calls have no service until a new setup connects.
				mService = null;
			}
		};
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		// When bindService returns false, the listener is called at once, and mServiceConn is
		// cleared so that dispose will not unbind a connection that never existed.
		if (!mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE)) {
			mServiceConn = null;
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
					"Billing service unavailable on device."));
		}
	}

	public void dispose() {
		// Unbinds only if a connection was set up. After dispose, mContext is null, so the helper
		// needs a new instance before it can be used again.
		if (mServiceConn != null && mContext != null) {
			mContext.unbindService(mServiceConn);
		}
		mServiceConn = null;
		mService = null;
		mContext = null;
		mPurchaseListener = null;
	}

	/**
	 * 在后台线程取已购商品，结果在主线程回调
	 */
	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		// Starts a new thread on each call; the thread reads mService and mContext off the main
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Inventory inventory = new Inventory();
				IabResult result;
				try {
					// null as the continuation token asks Play for the first page of owned items.
					Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
					int response = getResponseCode(owned);
					if (response != BILLING_RESPONSE_RESULT_OK) {
						result = new IabResult(response, "Error refreshing inventory.");
					} else {
						ArrayList<String> data = owned.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
						ArrayList<String> signatures = owned.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
						// A reply with no data list gives an empty inventory that is still
						// reported as OK. Signatures are read by the same index as the data list.
						for (int i = 0; data != null && i < data.size(); i++) {
							// An entry whose signature fails is logged and left out, not treated
							// as an error; if two of three entries verify, the inventory holds two
							// and the result is still OK.
							if (verifyPurchase(mSignatureBase64, data.get(i), signatures.get(i))) {
								inventory.addPurchase(new Purchase(data.get(i)));
							} else {
								logDebug("Signature verification failed: " + data.get(i));
							}
						}
						result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
					}
				} catch (RemoteException e) {
					// A RemoteException gives -1001 and malformed purchase JSON gives -1002; the
					// inventory is posted either way, possibly only partly filled.
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while refreshing inventory.");
				} catch (org.json.JSONException e) {
					result = new IabResult(IABHELPER_BAD_RESPONSE, "Bad purchase data while refreshing inventory.");
				}
				final IabResult finalResult = result;
				// Every outcome, errors included, reaches the listener on the main thread.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onQueryInventoryFinished(finalResult, inventory);
					}
				});
			}
		}).start();
	}

	/**
	 * 打开 Google Play 的购买界面，结果经 Activity.onActivityResult 交给 handleActivityResult
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		try {
			// An empty developer payload is sent.
			Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, "");
			int response = getResponseCode(buyIntentBundle);
			// Play's own code reaches the listener as is, with no purchase.
			if (response != BILLING_RESPONSE_RESULT_OK) {
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
			// The request code and listener are stored only once a buy intent has been obtained.
			mRequestCode = requestCode;
			mPurchaseListener = listener;
			// Play's answer arrives in the Activity's onActivityResult, which has to pass it to
			// handleActivityResult.
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
		} catch (RemoteException e) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
		}
	}

	/**
	 * @return 不是购买流程的请求码时返回false
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns false for any other request code, so the Activity can handle it, and also when
		// no flow is pending, for example on a repeated delivery.
		if (requestCode != mRequestCode || mPurchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// Cleared before any callback, so the listener fires once for each flow.
		mPurchaseListener = null;
		if (data == null) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
			return true;
		}
		// getExtras may return null, and getResponseCode treats that as OK.
		int response = getResponseCode(data.getExtras());
		String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
		String signature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
		// RESULT_OK with code 0 goes on to parse and verify. RESULT_OK with a nonzero code reports
		// that code. Any other resultCode, such as RESULT_CANCELED, reports -1005 whatever the
		// code is.
		if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
			if (purchaseData == null || signature == null) {
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_ERROR, "IAB returned null purchaseData or signature"), null);
				return true;
			}
			Purchase purchase;
			try {
				purchase = new Purchase(purchaseData);
			} catch (org.json.JSONException e) {
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
				return true;
			}
			// On a failed signature the parsed purchase is still passed on, but with code -1003,
			// so isSuccess is false.
			if (!verifyPurchase(mSignatureBase64, purchaseData, signature)) {
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED,
						"Signature verification failed for sku " + purchase.getSku()), purchase);
				return true;
			}
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		} else if (resultCode == Activity.RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(response, "Problem purchashing item."), null);
		} else {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
		}
		return true;
	}

	/** RESPONSE_CODE 可能是 Integer 也可能是 Long；没有时表示成功 */
	private int getResponseCode(Bundle bundle) {
		// Integer 0 and Long 0L both give 0 through Number, and a missing key or null bundle also
		// gives 0; a value that is not a Number throws ClassCastException.
		Object code = bundle == null ? null : bundle.get(RESPONSE_CODE);
		if (code == null) {
			return BILLING_RESPONSE_RESULT_OK;
		}
		return ((Number) code).intValue();
	}

	/**
	 * 用公钥（Base64 X.509）验证 SHA1withRSA 签名
	 */
	private static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
		try {
			// The public key is decoded again on each verification.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			// The bytes checked are the string encoded in the platform default charset, so they
			// must match the bytes that were signed.
			sig.update(signedData.getBytes());
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			Log.e(TAG, "Signature verification failed", e);
			return false;
		}
	}

	private void logDebug(String msg) {
		if (mDebugLog) {
			Log.d(TAG, msg);
		}
	}
}
