/*
 * Stand-in for the GetJar SDK (billing and sign-in), which no registry serves. A licence's scope.
 */
package com.getjar.sdk;

public class License {
    public enum LicenseScope {
        USER
    }
}
