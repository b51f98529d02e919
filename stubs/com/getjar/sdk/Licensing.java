/*
 * Stand-in for the GetJar SDK (billing and sign-in), which no registry serves. Answers, on another thread,
 * that a product is unlicensed unless a test's own call licensed it.
 */
package com.getjar.sdk;

import com.getjar.sdk.listener.IsUnmanagedProductLicensedListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Licensing {
    private static final Set<String> sLicensed = Collections.synchronizedSet(new HashSet<String>());

    public Licensing(GetJarContext context) {
    }

    /** For tests only: the user holds a licence for this product, or, with false, no longer. */
    public static void setLicensed(String productId, boolean licensed) {
        if (licensed) {
            sLicensed.add(productId);
        } else {
            sLicensed.remove(productId);
        }
    }

    public void isUnmanagedProductLicensedAsync(final String productId,
            final IsUnmanagedProductLicensedListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.isUnmanagedProductLicensedEvent(productId, sLicensed.contains(productId));
            }
        }).start();
    }
}
