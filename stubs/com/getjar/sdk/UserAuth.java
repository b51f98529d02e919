/*
 * Stand-in for the GetJar SDK (billing and sign-in), which no registry serves. Signs a user in, answering
 * on another thread as the SDK does.
 */
package com.getjar.sdk;

import com.getjar.sdk.listener.EnsureUserAuthListener;

public class UserAuth {

    public UserAuth(GetJarContext context) {
    }

    public void ensureUserAsync(String title, final EnsureUserAuthListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.userAuthCompleted(new User());
            }
        }).start();
    }
}
