/*
 * Stand-in for the GetJar SDK (billing and sign-in), which no registry serves. Creates the context
 * that the other calls share.
 */
package com.getjar.sdk;

import android.content.Context;
import android.os.ResultReceiver;

public class GetJarManager {

    public static GetJarContext createContext(String appId, String token, Context context,
            ResultReceiver receiver) throws InterruptedException {
        return new GetJarContext(context, receiver);
    }
}
