/*
 * Stand-in for the GetJar SDK (billing and sign-in), which no registry serves. Holds the app's context
 * and the ResultReceiver that GetJar's answers reach.
 */
package com.getjar.sdk;

import android.content.Context;
import android.os.ResultReceiver;

public class GetJarContext {
    final Context mContext;
    final ResultReceiver mReceiver;

    GetJarContext(Context context, ResultReceiver receiver) {
        mContext = context;
        mReceiver = receiver;
    }
}
