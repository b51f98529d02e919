/*
 * Stand-in for the AdMob SDK, which no registry serves. A request for an ad.
 */
package com.google.ads;

public class AdRequest {
    public enum ErrorCode {
        NO_FILL, NETWORK_ERROR
    }
}
