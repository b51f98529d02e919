/*
 * Stand-in for the GetJar SDK (billing and sign-in), which no registry serves. The SDK's receiver, which
 * the app enables and disables by name; it does nothing here.
 */
package com.getjar.sdk.data.metadata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageMonitor extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
