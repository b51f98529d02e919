/*
 * Loads payment settings from bundled XML resources into static fields of PayId. initData reads
 * channel IDs, tokens, base prices, the billing key and the discount flag; getIsLog reads the log
 * switch; initPayTypes picks the pay-type string for the device's country. Each method walks its
 * document with a pull parser, matches element names and uses nextText to read their text. Nothing
 * is returned, so callers read PayId after these calls.
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Xml工具
 * 
 */
public class XmlUtils {
	/** appid_sponsorpay字段 */
	private static final String SPONSORPAY_APPID = "appid_sponsorpay";
	/** token_sponsorpay字段 */
	private static final String SPONSORPAY_TOKEN = "token_sponsorpay";
	/** appid_tapjoy字段 */
	private static final String TAGJOY_APPID = "appid_tapjoy";
	/** token_tapjoy字段 */
	private static final String TAGJOY_TOKEN = "token_tapjoy";
	/** appid_getjar字段 */
	private static final String GETJAR_APPID = "appid_getjar";
	/** token_getjar字段 */
	private static final String GETJAR_TOKEN = "token_getjar";
	/** sponsorpay价格字段 */
	private static final String PRICE_SPONSORPAY = "price_sponsorpay";
	/** tapjoy价格字段 */
	private static final String PRICE_TAPJOY = "price_tapjoy";
	/** getjar价格字段 */
	private static final String PRICE_GETJAR = "price_getjar";
	/** fortumo价格字段 */
	private static final String PRICE_FORTUMO = "price_fortumo";
	/** 支付安全码 */
	private static final String SECURITY_KEY = "security_key";
	/** 打印曰志标签 */
	private static final String ATTR_LOG = "log";
	/** 打折标记 */
	private static final String ATTR_DISCOUNT = "discount";
	
	/**
	 * 获取各个支付价格的xml数据
	 * @param context 上下文
	 */
	public static void initData (Context context) {
		XmlPullParser xmlPullParser = context.getResources().getXml(R.xml.config);
		if (xmlPullParser == null) {
			Log.i("TEST", "config.xml文件获取失败！！！");
		} else {
			try {
				int eventType = 0;
				do {
					eventType = xmlPullParser.next();
					String name = xmlPullParser.getName();
					if (name == null) {
						continue;
					}
					if (name.equals(SPONSORPAY_APPID)) {
						// nextText leaves the parser on the matching end tag, so the next call to
						// next() moves past that element.
						String text = xmlPullParser.nextText();
						PayId.sAppid_Spon = text;
					} else if (name.equals(SPONSORPAY_TOKEN)) {
						String text = xmlPullParser.nextText();
						PayId.sToken_Spon = text;
					} else if (name.equals(TAGJOY_APPID)) {
						String text = xmlPullParser.nextText();
						PayId.sAppid_TapJoy = text;
					} else if (name.equals(TAGJOY_TOKEN)) {
						String text = xmlPullParser.nextText();
						PayId.sToken_TapJoy = text;
					} else if (name.equals(GETJAR_APPID)) {
						String text = xmlPullParser.nextText();
						PayId.sAppid_GetJar = text;
					} else if (name.equals(GETJAR_TOKEN)) {
						String text = xmlPullParser.nextText();
						PayId.sToken_GetJar = text;
					} else if (name.equals(PRICE_GETJAR)) {
						String text = xmlPullParser.nextText();
						getPrice(PRICE_GETJAR, text);
					} else if (name.equals(PRICE_SPONSORPAY)) {
						String text = xmlPullParser.nextText();
						getPrice(PRICE_SPONSORPAY, text);
					} else if (name.equals(PRICE_TAPJOY)) {
						String text = xmlPullParser.nextText();
						getPrice(PRICE_TAPJOY, text);
					} else if (name.equals(PRICE_FORTUMO)) {
						String text = xmlPullParser.nextText();
						getPrice(PRICE_FORTUMO, text);
					} else if (name.equals(SECURITY_KEY)) {
						String text = xmlPullParser.nextText();
						// Only the security key is trimmed; the other text values are stored
						// exactly as read.
						PayId.APP_BILLING_SECURITY_KEY = text.trim();
					} else if (name.equals(ATTR_DISCOUNT)) {
						String text = xmlPullParser.nextText();
						// Only the exact text "true" sets the flag; "TRUE" or padded text gives
						// false.
						PayId.sIsDiscount = "true".equals(text) ? true : false;
					}
				} while(eventType != XmlPullParser.END_DOCUMENT);
			} catch (XmlPullParserException e) {
				// A parse error ends the whole loop, but fields set before it keep their values.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 
	 * <br>功能简述:获得详细的价格信息
	 */
	private static void getPrice(String type, String text) {
		try {
			// The fortumo price is parsed as a float and the others as ints; a bad value such as
			// "1.5" for getjar is caught and the earlier value stays.
			if (type.equals(PRICE_FORTUMO)) {
				PayId.sBase_Gold_Fortumo = Float.parseFloat(text);
			} else {
				int price = Integer.parseInt(text);
				if (type.equals(PRICE_GETJAR)) {
					PayId.sBase_Gold_GetJar = price;
				} else if (type.equals(PRICE_SPONSORPAY)){
					PayId.sBase_Gold_Spon = price;
				} else if (type.equals(PRICE_TAPJOY)) {
					PayId.sBase_Gold_TapJoy = price;
				}
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
	}
	
	/**
	 * 
	 * <br>功能简述:读取日志开关
	 */
	public static void getIsLog (Context context) {
		XmlPullParser xmlPullParser = context.getResources().getXml(R.xml.properties);
		if (xmlPullParser == null) {
			Log.i("TEST", "properties.xml文件获取失败！！！");
		} else {
			try {
				int eventType = 0;
				do {
					eventType = xmlPullParser.next();
					String name = xmlPullParser.getName();
					if (name != null) {
						if (name.equals(ATTR_LOG)) {
							String text = xmlPullParser.nextText();
							// As in initData, only the exact text "true" turns logging on.
							PayId.sIsLog = "true".equals(text) ? true : false;
						}
					}
				} while(eventType != XmlPullParser.END_DOCUMENT);
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	//****************************************************************************
	//	外部支付渠道
	
	/**
	 * 初始化外部支付信息
	 * @param context
	 */
	public static void initPayTypes (final Context context) {
		try {
			XmlPullParser xmlPullParser = context.getResources().getXml(R.xml.countries_paytype);
			if (xmlPullParser != null) {
				// Scanning starts from the current event rather than calling next() first, and
				// stops at the first country element whose language matches the device country or
				// "others". An "others" element placed before the device's own country therefore
				// wins.
				int eventType = xmlPullParser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					String name = xmlPullParser.getName();
					if (name != null) {
						if (name.equals("country")) {
							String countryValue = xmlPullParser.getAttributeValue(null, "language");
							if (countryValue != null && countryValue.equals(LauncherUtil.getCountry(context))) {
								PayId.sPayTypes = xmlPullParser.getAttributeValue(null, "paytype");
								break;
							} else if (countryValue != null && countryValue.equals("others")) {
								PayId.sPayTypes = xmlPullParser.getAttributeValue(null, "paytype");
								break;
							}
						}
					}
					eventType = xmlPullParser.next();
				}
				// If no element matched, sPayTypes keeps its earlier value.
				Log.i("TEST", "PayId.sPayTypes " + PayId.sPayTypes);
			} 
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
