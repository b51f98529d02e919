/*
 * Reads a price list from a pull parser into the caller's map, keyed by each country element's
 * language attribute with its integer price as the value. It returns true only when it reaches the
 * closing countries tag.
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar;

import android.util.Log;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class ThemeGetJarPriceParser {
	private static final String ATTR_NAME_FOR_COUNTRIES = "countries";
	private static final String ATTR_NAME_FOR_COUNTRY = "country";
	private static final String ATTR_NAME_FOR_LANGUAGE = "language";
	private static final String ATTR_NAME_FOR_PRICE = "price";
	
	public boolean parserThemeXml(XmlPullParser xmlPullParser, HashMap<String, Integer> themeRecommends) {
		boolean isSuccessful = false;
		// A null parser returns false and leaves the map untouched.
		if (xmlPullParser == null) {
			Log.i("praseXml", "ThemeInfoPraser.praseXml xmlPullParser == null || bean == null");
		} else {
			try {
				int eventType = 0;
				do {
					eventType = xmlPullParser.next();
					String name = xmlPullParser.getName();
					// The name is null for text events, so these are skipped.
					eventType = xmlPullParser.getEventType();
					if (name == null) {
						continue;
					} 
					if (name.equals(ATTR_NAME_FOR_COUNTRY) && eventType == XmlPullParser.START_TAG) {
						String country = xmlPullParser.getAttributeValue(null, ATTR_NAME_FOR_LANGUAGE);
						String price = xmlPullParser.getAttributeValue(null, ATTR_NAME_FOR_PRICE);
						// A missing or non-numeric price throws, which makes the method return
						// false; entries added before the error stay in the map.
						themeRecommends.put(country, Integer.parseInt(price));
					} else if (name.equals(ATTR_NAME_FOR_COUNTRIES)  && eventType == XmlPullParser.END_TAG) {
						// Reaching the end of the document without a closing countries tag returns
						// false.
						isSuccessful = true;
						break;
					}
				} while (eventType != XmlPullParser.END_DOCUMENT);
			} catch (Exception e) {
				e.printStackTrace();
				isSuccessful = false;
			}
		}
		return isSuccessful;
	}
	
}
