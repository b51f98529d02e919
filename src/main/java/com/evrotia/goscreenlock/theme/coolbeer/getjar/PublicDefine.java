/*
 * Shared string constants used as a flag value and as the keys for a download's file name and URL.
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar;

public class PublicDefine {
    public static final String INSTALL_GOLOCKER = "INSTALL_GOLOCKER";
    public static final String DOWNLOAD_FILENAME_KEY = "downloadFileName";
	public static final String DOWNLOAD_URL_KEY = "downloadUrl";
    
}
