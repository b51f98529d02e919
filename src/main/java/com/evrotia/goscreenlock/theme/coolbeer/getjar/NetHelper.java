/*
 * Reports whether the device has an active network that is currently connected.
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态相关工具类
 */
public class NetHelper {

	public static boolean IsHaveInternet(final Context context) {
		try {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			// A null NetworkInfo means no default network is active, which counts as offline.
			return (info != null && info.isConnected());
		} catch (Exception e) {
		}
		// Any exception, such as the one a null context causes, is swallowed and reported as no
		// connection.
		return false;
	}
}
