/*
 * Stand-in for the GetJar SDK (billing and sign-in), which no registry serves. A listener.
 */
package com.getjar.sdk.listener;

import com.getjar.sdk.User;

public interface EnsureUserAuthListener {
    void userAuthCompleted(User user);
}
