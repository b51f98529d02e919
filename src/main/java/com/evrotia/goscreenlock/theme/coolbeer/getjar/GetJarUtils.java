/*
 * Builds a map of country prices from one of four XML resources. Each getter picks a resource by
 * price kind and by whether the discount applies. parse fills a new HashMap on each call through
 * ThemeGetJarPriceParser.
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar;

import android.content.Context;

import java.util.HashMap;

/**
 * 按国家取GetJar价格（国家代码见 LauncherUtil.getCountry）
 */
public class GetJarUtils {

	/**
	 * 绝对金币：countries_deadprice.xml，打折时 discount_countries_deadprice.xml
	 */
	public static HashMap<String, Integer> getDeadPriceByCountry(Context context, boolean discount) {
		return parse(context, discount ? R.xml.discount_countries_deadprice : R.xml.countries_deadprice);
	}

	/**
	 * 推荐价格：countries.xml，打折时 discount_countries.xml
	 */
	public static HashMap<String, Integer> getPriceByCountry(Context context, boolean discount) {
		return parse(context, discount ? R.xml.discount_countries : R.xml.countries);
	}

	private static HashMap<String, Integer> parse(Context context, int xmlId) {
		HashMap<String, Integer> prices = new HashMap<String, Integer>();
		// The map is new on each call, and its entries come entirely from the parser.
		new ThemeGetJarPriceParser().parserThemeXml(context.getResources().getXml(xmlId), prices);
		return prices;
	}
}
