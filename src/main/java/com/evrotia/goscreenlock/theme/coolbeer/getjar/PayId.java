/*
 * Holds process-wide payment settings as public, non-final statics: a device id, app ids and
 * tokens per provider, a billing key, a discount switch with base prices, the allowed pay types
 * and a price-to-key table. Most start as null, false or fixed defaults, so code elsewhere must
 * assign them before use.
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar;

import java.util.HashMap;

public class PayId {
	public static String IMEI = null;
	public static boolean sIsLog = false; // 是否需要打印log

	public static String sAppid_TapJoy = null;
	public static String sAppid_GetJar = null;
	public static String sAppid_Spon = null;
	public static String sToken_TapJoy = null;
	public static String sToken_GetJar = null;
	public static String sToken_Spon = null;
	public static String APP_BILLING_SECURITY_KEY = null;
	public static boolean sIsDiscount = false; // 是否打开限时折扣功能
	public static int sBase_Gold_GetJar = 200; // 限时折扣getjar底价
	public static int sBase_Gold_Spon = 100; // 限时折扣sponsorpay底价
	public static int sBase_Gold_TapJoy = 150; // 限时折扣tapjoy底价

	public static float sBase_Gold_Fortumo = 0; // 限时折扣fortumo底价

	public static String sPayTypes = "4#1";
	// fortumo 限时折扣key
	public static HashMap<Float, String> sFortumoKeyMap = new HashMap<Float, String>();
	static {
		// Keys are boxed Float, so a lookup must pass the exact float, e.g. get(2.99f); get(2.99)
		// boxes to Double and returns null.
		sFortumoKeyMap.put(2.99f,
				"YOUR_FORTUMO_SERVICE_ID:YOUR_FORTUMO_SECRET");
		sFortumoKeyMap.put(3.99f,
				"YOUR_FORTUMO_SERVICE_ID:YOUR_FORTUMO_SECRET");
	}
}
