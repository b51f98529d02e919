/*
 * Stand-in for the GetJar SDK (billing and sign-in), which no registry serves. String helper.
 */
package com.getjar.sdk.utilities;

public class StringUtility {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
