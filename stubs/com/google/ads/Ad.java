/*
 * Stand-in for the AdMob SDK, which no registry serves. An ad.
 */
package com.google.ads;

public interface Ad {
}
