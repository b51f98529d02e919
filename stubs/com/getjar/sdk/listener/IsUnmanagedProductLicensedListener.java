/*
 * Stand-in for the GetJar SDK (billing and sign-in), which no registry serves. A listener.
 */
package com.getjar.sdk.listener;

public interface IsUnmanagedProductLicensedListener {
    void isUnmanagedProductLicensedEvent(String productId, Boolean licensed);
}
