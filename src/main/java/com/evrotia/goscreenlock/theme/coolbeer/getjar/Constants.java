/*
 * Shared intent actions, intent extra keys, package names, category strings and file or folder
 * names used by the utility classes for launcher and locker detection and for preview loading.
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar;

public class Constants {
	
	public static final int CHANGE_THEME = 1;
	public static final String PACKAGE_LAUNCHER = "com.evrotia.goscreenlock";
	public static final String ACTION_APPLY_THEME = "com.gau.go.launcherex.action.applyTheme";
	
	public static final String ACTION_TYPE_STRING = "type";
	public static final String PKGNAME_STRING = "pkgname";
	
	public static final String ACTION_INACTIVE_APPLY_THEME_FLAG = "com.gau.go.launcherex.action.inactive_apply_theme_flag";
	
	/**
	 * Package prefix for themes.
	 */
	public static final String PACKAGE_THEME = "com.evrotia.goscreenlock.theme";
	
	public static final String ACTION_START_MY_THEMES = "com.gau.go.launcherex.action.start_my_themes";
	public static final String ACTION_MYTHEME = "com.gau.go.launcherex.MyThemes.mythemeaction";
	
	public static final String ACTION_HIDE_THEME_ICON = "com.evrotia.goscreenlock.action.hide_theme_icon";
	
	/**
	 * The same string as the platform DEFAULT category, added to detection intents.
	 */
	public static final String LAUNCHER_CATEGORY = "android.intent.category.DEFAULT";
	  /** 下载链接参数*/
	public static final String DOWNLOAD_URL_KEY = "downloadUrl";
	  /** 下载文件保存文件名*/
	public static final String DOWNLOAD_FILENAME_KEY = "downloadFileName";
	  /** 获取Lancher的Intent*/
	public static final String ACTION_LAUNCHER_START  = "com.evrotia.intent.action.LAUNCHER_START";
	
	public static final String ACTION_GOLAUNCHEREX = "com.gau.go.launcherex";
	
	/**
	 * Marker file name inside the GOLockerTheme folder. While it exists,
	 * ComponentUtils.isNeedBoardcast returns false.
	 */
	public static final String LAUNCEHR_FILE_NAME = "NotificationInfo.txt";
	// 预览图文件夹
    public static final String THEME_PREVIEW_FOLDER = "preview";
	
	// 判断是否有GO桌面存在的Intent filter
	public static final String GO_LAUNCHER_INTENT = "com.gau.go.launcherex.MAIN";
	/**
	 * Action that ComponentUtils.isExistLocker resolves first.
	 */
	public static final String GO_LOCKER_FOR_THEME_FILTER = "com.evrotia.goscreenlock.theme.filter";
	// 判断是否有GO Locker存在的包名
	public static final String GO_LOCKER_PKG_NAME = "com.evrotia.goscreenlock";
	/**
	 * Third package that ComponentUtils.isExistLocker checks, after the filter and
	 * GO_LOCKER_PKG_NAME.
	 */
	public static final String GO_LOCKER_LAUNCHER_PKG_NAME = "com.gau.go.launker";
}
