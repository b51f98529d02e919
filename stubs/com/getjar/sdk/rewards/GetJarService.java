/*
 * Stand-in for the GetJar SDK (billing and sign-in), which no registry serves. The SDK's service, which
 * the app enables and disables by name; it does nothing here.
 */
package com.getjar.sdk.rewards;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GetJarService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
