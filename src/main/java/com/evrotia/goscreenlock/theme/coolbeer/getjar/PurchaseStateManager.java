/*
 * Persists payment state in private SharedPreferences files: a pending reward's product id and
 * price, the latest transaction id, a coin count and a paying-status number, plus a purchased flag
 * in a file named after the package. Each public save/get pair delegates to a private helper that
 * opens its own file and commits synchronously. isVipUser instead reads another installed app's
 * preference file, which it reaches through createRemoteContext.
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class PurchaseStateManager {
	/**
	 * The public save/get wrappers check this for null, but the show-rewards methods, updateKey
	 * and isVipUser call it directly and need it non-null.
	 */
	private Context mContext;

	public static final String KEY_PAID_STATUS = "key_paid_status";
	public static final String ALL_PAID = "all_paid";
	public static final String THEME_CUSTOMER_LEVEL_1 = "theme_customer_level_1";
	public static final String THEME_CUSTOMER_LEVEL_2 = "theme_customer_level_2";
	public static final String PACKAGE_LAUNCHER = "com.gau.go.launcherex";
	/**
	 * GET_JAR, TRANSACTION, GOLD_SAVE and PAYING_STATUS name preference files; the keys listed
	 * beside them are looked up inside those files.
	 */
	public static final String GET_JAR = "getjar";
	public static final String KEY_SHOW_REWARDS = "key_show_rewards";
	public static final String KEY_SHOW_REWARDS_PROD_ID = "key_show_rewards_prod_id";
	public static final String KEY_SHOW_REWARDS_PRICE = "key_show_rewards_price";
	public static final String TRANSACTION = "transaction";
	public static final String GOLD_SAVE = "gold_save";
	public static final String PAYING_STATUS = "paying_status";
	public static final String LASTETRANSACTIONID = "latesttransactionid";
	public static final String GOLD_NUM = "gold_num";
	public static final String PAYING_STATUS_NUM = "paying_status_num";
	
	
	public PurchaseStateManager(Context context){
		mContext = context;
	}


	/**
	 * 存储getjar key值
	 * */
	public void saveShowRewards(String productId, int price) {
		SharedPreferences sharedPrefs = mContext.getSharedPreferences(
				GET_JAR, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();

		// The flag, product id and price go out in one commit, and getShowRewardsProductId returns
		// the id only while the flag is set.
		editor.putBoolean(KEY_SHOW_REWARDS, true);
		editor.putString(KEY_SHOW_REWARDS_PROD_ID, productId);
		editor.putInt(KEY_SHOW_REWARDS_PRICE, price);

		editor.commit();
	}

	/**
	 * 删除换getjar道具数据
	 */
	public void removeShowRewards() {
		SharedPreferences sharedPrefs = mContext.getSharedPreferences(
				GET_JAR, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		// Once the flag is removed, getShowRewardsProductId returns null.
		editor.remove(KEY_SHOW_REWARDS);
		editor.remove(KEY_SHOW_REWARDS_PROD_ID);
		editor.remove(KEY_SHOW_REWARDS_PRICE);
		editor.commit();
	}

	/**
	 * 获取兑换道具价格
	 * 
	 * @return
	 */
	public int getShowRewardsPrice() {
		SharedPreferences sharedPrefs = mContext.getSharedPreferences(
				GET_JAR, Context.MODE_PRIVATE);
		// Unlike getShowRewardsProductId, this ignores the flag and returns 0 when no price is
		// stored.
		return sharedPrefs.getInt(KEY_SHOW_REWARDS_PRICE, 0);
	}

	/**
	 * 获取兑换道具ID
	 * 
	 * @return
	 */
	public String getShowRewardsProductId() {
		String showRewardsProductId = null;
		SharedPreferences sharedPrefs = mContext.getSharedPreferences(
				GET_JAR, Context.MODE_PRIVATE);
		boolean isShowRewards = sharedPrefs.getBoolean(KEY_SHOW_REWARDS,
				false);
		// Returns null when no reward is pending, and an empty string when the flag is set but no
		// id is stored.
		if (isShowRewards) {
			showRewardsProductId = sharedPrefs.getString(
					KEY_SHOW_REWARDS_PROD_ID, "");
		}

		return showRewardsProductId;
	}

	public void updateKey() {
		// Writes purchased=true to a file named after this app's package, separate from every
		// other file here; the world-readable mode lets other apps open it.
		SharedPreferences sharedPrefs = mContext.getSharedPreferences(
				mContext.getPackageName(), Context.MODE_WORLD_READABLE);

		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putBoolean("purchased", true);
		editor.commit();
	}

	/**
    * 往SharedPreference存入最近的一次交易ID值
    * @param paramLatesetTransactionId
    */
	private void saveLatestTransactionIdToSharedPreferences(
			String paramLatesetTransactionId) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				TRANSACTION, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(LASTETRANSACTIONID, paramLatesetTransactionId);
		editor.commit();
	}

	/**
	 * 从SharedPreference中获取最近的一次交易ID值
	 * 
	 * @return
	 */
	private String getLatestTransactionIdFromSharedPreferences() {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				TRANSACTION, Context.MODE_PRIVATE);
		// Defaults to an empty string, so a null from getLatestTransactionId only means the
		// context was null.
		return sharedPreferences.getString(LASTETRANSACTIONID, "");
	}

	/**
	 * Returns false and writes nothing when the context is null, so callers can tell a skipped
	 * save from a stored one.
	 */
	public boolean saveLatestTransactionId(String paramLatestTransactionId) {
		if (mContext != null) {
			saveLatestTransactionIdToSharedPreferences(paramLatestTransactionId);
			return true;
		}
		return false;
	}

	public String getLatestTransactionId() {
		if (mContext != null) {
			return getLatestTransactionIdFromSharedPreferences();
		}
		return null;
	}

	private void saveGoldToSharedPreferences(int paramGold) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				GOLD_SAVE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(GOLD_NUM, paramGold);
		editor.commit();
	}

	private int getGoldFromSharedPreferences() {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				GOLD_SAVE, Context.MODE_PRIVATE);
		return sharedPreferences.getInt(GOLD_NUM, 0);
	}

	/**
	 * Same null-context pattern; getConis returns 0 both for a null context and for a coin count
	 * that was never saved.
	 */
	public boolean saveConis(int paramGold) {
		if (mContext != null) {
			saveGoldToSharedPreferences(paramGold);
			return true;
		}
		return false;
	}

	public int getConis() {
		if (mContext != null) {
			return getGoldFromSharedPreferences();
		}
		return 0;
	}

	private void saveStatusToSharedPreferences(int status) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				PAYING_STATUS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(PAYING_STATUS_NUM, status);
		editor.commit();
	}

	private int getStatusFromSharedPreferences() {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				PAYING_STATUS, Context.MODE_PRIVATE);
		return sharedPreferences.getInt(PAYING_STATUS_NUM, 0);
	}

	/**
	 * getStatus also defaults to 0, so a stored status of 0 looks the same as no status at all.
	 */
	public boolean saveStatus(int status) {
		if (mContext != null) {
			saveStatusToSharedPreferences(status);
			return true;
		}
		return false;
	}

	public int getStatus() {
		if (mContext != null) {
			return getStatusFromSharedPreferences();
		}
		return 0;
	}

	/**
	 * Read and written only while holding _suppressPurchaseOptionUILock.
	 */
	private volatile boolean _suppressPurchaseOptionUI = false;
	private Object _suppressPurchaseOptionUILock = new Object();

	protected boolean getSuppressPurchaseOptionUI() {
		synchronized (_suppressPurchaseOptionUILock) {
			return _suppressPurchaseOptionUI;
		}
	}

	protected void setSuppressPurchaseOptionUI(boolean newValue) {

		synchronized (_suppressPurchaseOptionUILock) {
			_suppressPurchaseOptionUI = newValue;
		}
	}

	/**
	 * Checks the launcher's paid-status preferences for an encrypted
	 * customer-level entry.
	 */
	public boolean isVipUser(String encryptAndroidId) {
		// Tries the encrypted level-1 key first and the level-2 key only if level 1 is absent;
		// only whether a value exists matters.
		String customer = THEME_CUSTOMER_LEVEL_1;
		customer = CryptTool.encrypt(customer, encryptAndroidId);
		// If the launcher package is not installed, remoteContext is null and the user is not VIP.
		Context remoteContext = createRemoteContext(mContext, PACKAGE_LAUNCHER);
		SharedPreferences sharedPreferences = null;
		boolean isVip = false;
		if (remoteContext != null) {
			sharedPreferences = remoteContext.getSharedPreferences(
					"theme_paid_status", Context.MODE_WORLD_READABLE);
			String customerValue = sharedPreferences.getString(customer, null);
			if (customerValue != null) {
				isVip = true;
			} else {
				customer = THEME_CUSTOMER_LEVEL_2;
				customer = CryptTool.encrypt(customer, encryptAndroidId);
				customerValue = sharedPreferences.getString(customer, null);
				if (customerValue != null) {
					isVip = true;
				}
			}
		}

		// A VIP result is reversed whenever the file also holds is_not_inclue_locker, whatever its
		// value; e.g. level-2 key plus that key gives false.
		if (isVip) {
			String isNotIncluleLocker = "is_not_inclue_locker";
			String isReuslt = sharedPreferences
					.getString(isNotIncluleLocker, null);
			if (isReuslt != null) {
				isVip = false;
			}
		}
		return isVip;
	}
	
	public static Context createRemoteContext(Context context,
			String packageName) {
		// Null or empty inputs return null without calling the platform.
		if (context == null || packageName == null || "".equals(packageName)) {
			return null;
		}
		Context remoteContext = null;
		try {
			// A missing package is printed and yields null, which callers treat as having no
			// remote data.
			remoteContext = context.createPackageContext(packageName,
					Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return remoteContext;
	}
}
