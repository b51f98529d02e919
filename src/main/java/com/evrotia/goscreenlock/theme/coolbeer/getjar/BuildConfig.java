package com.evrotia.goscreenlock.theme.coolbeer.getjar;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public final static boolean DEBUG = true;
}
