/*
 * Records purchase-flow events for several payment channels, reports them to a statistics server,
 * and keeps paid and discount markers in shared preferences and on the SD card. Each upload*
 * method ends in uploadStatisticsData. Integer-priced events go through sendDataToServer:
 * createData builds a "||"-separated record, getStatisticsAppsInfoData encrypts it with the class
 * key, and sendData posts it. The amount-and-currency events instead run on a new thread and pass
 * a protocol-59 record from createData59 to the statistics SDK. sendDataToServer leaves the click
 * type in mClickType for sendData to read, and the constructor sets the static sPAIDFILE name that
 * the SD-card methods depend on.
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.format.Time;
import android.util.Log;

import com.gau.go.gostaticsdk.StatisticsManager;
import com.gau.go.gostaticsdk.utiltool.Machine;
import com.gau.go.gostaticsdk.utiltool.UtilTool;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EncodingUtils;

/**
 * 状态
 * 
 */
public class StatusUtils {

	/**
	 * The same key encrypts uploads and both marker files and decrypts the paid file in
	 * readIsPaidFromSDcard, so changing it makes existing paid files read as unpaid.
	 */
	private static final String STATISTICS_DATA_ENCRYPT_KEY = "PLACEHOLDER_KEY0";
	/** 0:点击购买按钮  1:点击getjar购买  2:点击appbilling购买 3:点击tapjoy购买 4:点击sponsorpay   9:点击fortumo购买 */
	private static final int STATISTICS_CLICK_TYPE_FOR_DIALOG = 0;
	private static final int STATISTICS_CLICK_TYPE_FOR_GETJAR = 1;
	private static final int STATISTICS_CLICK_TYPE_FOR_APPBILLING = 2;
	private static final int STATISTICS_CLICK_TYPE_FOR_TAPJOY = 3;
	private static final int STATISTICS_CLICK_TYPE_FOR_SPONSORPAY = 4;
	private static final int STATISTICS_CLICK_TYPE_FOR_FORTUMO = 9;
	/**
	 * Value 8 is missing from the list above but is sent through the same integer-record path as
	 * the other click types.
	 */
	private static final int STATISTICS_CLICK_TYPE_FOR_GOCOIN = 8;
	/** 0:未购买 1:购买成功 */
	public final static int STATISTICS_STATUS_FOR_NOT_PURCHASED = 0 ;
	/**
	 * Fills the purchase-result field of both record formats.
	 */
	public final static int STATISTICS_STATUS_FOR_PURCHASE_SUCCESSED  = 1;
	/** 字符编码 */
	private static final String STATISTICS_DATA_CODE = "UTF-8";

	private String URL1 = "http://203.0.113.10:8081/gostore/webcontent/function/GetjarPrice.jsp?aid=";
	private String URL2 = "http://192.168.215.121:8080/gostore/webcontent/function/GetjarPrice.jsp?aid="; 
	/**
	 * sendData builds every request from this base and appends the Android ID as the aid value.
	 */
	private String URL= "http://gostore.example/gostore/webcontent/function/GetjarPrice.jsp?aid=";
	
	/** getjar支付成功的通知 */
	public static final String GET_JAR_RESPONSE = "com.evrotia.goscreenlock.action.getJarResponse";
	/** 打折标记文件 */
	public static final String FILENAME = "halfprice.txt";
	/** 支付标记文件名称 */
	public static String sPAIDFILE = null;
	/** 已支付标记 */
	public static final int PAID = 1;
	/** 未支付标记 */
	public static final int HALFPRICE = 0;

	/**
	 * Reassigned on each call to sendDiscountNotification or updateKey; both open the preferences
	 * file named after the package.
	 */
	private SharedPreferences mSharedPrefs = null;
	/** 打折通知标记 */
	public static final String DISCOUNT_NOTIFICATION = "DISCOUNT_NOTIFICATION";
	/** f放在SD卡上的目录 */
	public static final String DIR = "GoTheme";
	/** 支付后的最终价格 */
	public int mFinalPrice = -1;
	/** 手机的ID */
	private String mAndroidId = null;
	/** google帐号 */
	private String mGoogleAccount = null;
	/**
	 * When true, a "success" broadcast also runs sendDiscountNotification, and disabling
	 * components passes DONT_KILL_APP.
	 */
	private boolean mIsOtherDiscount = false;
	/**
	 * Written by sendDataToServer and read by sendData to pick the timeout; until the first send
	 * it is -1, which gives the 8000 ms timeout.
	 */
	private int mClickType = -1;
	private Context mContext;
	/** imei号码 */
	public String mImei = null;
	/** 对应渠道 */
	private String mUid = null;
	/**
	 * Receives message 0 when a dialog click is reported and runs the delayed component disabling,
	 * so it must be non-null before those calls.
	 */
	private Handler mHandler = null;
	
	/** aib渠道的标识 */
	private static final String OPERATOR_CODE_IAB = "j005";
	/** fortumo渠道的标识 */
	private static final String OPERATOR_CODE_FORTUMO = "j009";
	/** getjar渠道的标识 */
	private static final String OPERATOR_CODE_GETJAR = "j001";

	/**
	 * sPAIDFILE is static, so the most recently built instance sets the name for all of them;
	 * package "a.b" gives "a.b.txt".
	 */
	public StatusUtils(final Context context, Handler handler, String androidId, String googleAccount, String uid, boolean isOtherDiscount ){
		mContext = context;
		mHandler = handler;
		this.mAndroidId = androidId;
		this.mGoogleAccount = googleAccount;
		this.mUid = uid;
		this.mIsOtherDiscount = isOtherDiscount;
		sPAIDFILE = context.getPackageName() + ".txt";
	}
	
	/**
	 * 发送购买点击数据 
	 * @param imei
	 */
	public void uploadClickDialog (String imei, int finalPrice) {
		// createData writes mImei as its first field; before this runs it is null, and
		// StringBuffer appends it as "null".
		mImei = imei;
		PayId.IMEI = imei;
		uploadStatisticsData (STATISTICS_CLICK_TYPE_FOR_DIALOG, STATISTICS_STATUS_FOR_NOT_PURCHASED, finalPrice);
		
		
	}
	
	
	/**
	 * 发送广播通知App购买结果
	 */
	public void sendBroadcastResponse() {
		// The success broadcast goes out first; 5000 ms later the handler's thread disables the
		// components.
		sendBroadcastResponse("success");
		mHandler.postDelayed(new Runnable () {
			@Override
			public void run() {
				Log.i("TEST", "disableGetJarComponents");
				disableGetJarComponents();
			}
			
		}, 5000);
	}
	
	/**
	 * 发送广播通知App购买结果
	 * @param type
	 */
	public void sendBroadcastResponse(String type) {
		Intent intent = new Intent(GET_JAR_RESPONSE);
		intent.putExtra("state", type);
		mContext.sendBroadcast(intent);
		// The discount notification is only attempted when mIsOtherDiscount is set and type is
		// exactly "success".
		if (mIsOtherDiscount) {
			if (type != null && type.equals("success")) {
				sendDiscountNotification(); // 发送打折通知 
			}
		}
	}
	
	/**
	 * 发送打折通知
	 */
	public void sendDiscountNotification() {
		mSharedPrefs = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_WORLD_READABLE);
		boolean hasSend = mSharedPrefs.getBoolean(DISCOUNT_NOTIFICATION, false);
		if (!hasSend) {
			// The flag is stored before the check below, so this block runs at most once per
			// preferences file, even if the process is then killed.
			mSharedPrefs.edit().putBoolean(DISCOUNT_NOTIFICATION, true).commit();
			boolean otherApkExist = DiscountUtil.checkApkExist(mContext.getApplicationContext(), mContext.getString(R.string.discount_package_name));
			// If the discount package is installed, this process kills itself; otherwise a
			// discount file is saved and a notification is posted.
			if (otherApkExist) {
				android.os.Process.killProcess(android.os.Process.myPid());
			} else {
				DiscountUtil.saveDisCountFile(mContext.getString(R.string.discount_package_name));
				DiscountUtil.sendDiscountNotifycation(mContext.getApplicationContext());
			}
		}
	}
	
	/**
	 * 更新购买标记
	 * @param purchased
	 */
	public void updateKey (boolean purchased) {
		mSharedPrefs = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor editor = mSharedPrefs.edit();
		// Stored in the same package-named preferences file as DISCOUNT_NOTIFICATION; commit
		// writes synchronously.
		editor.putBoolean("purchased", purchased);
		editor.commit(); 
	}
	
	/**
	 * 禁用GetJar相关组件
	 */
	private void disableGetJarComponents() {
		String[] componentNames = {"com.getjar.sdk.data.metadata.PackageMonitor", 
				"com.getjar.sdk.rewards.GetJarService"};
		PackageManager pm = mContext.getPackageManager();
		for(String component : componentNames){
			// Each class name is resolved inside this app's own package.
			ComponentName n = new ComponentName(mContext.getPackageName(), component);
			// Flag 0 lets the system kill the app when its component state changes; DONT_KILL_APP
			// keeps it running in the discount case.
			if (!mIsOtherDiscount) {
				pm.setComponentEnabledSetting(n, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
			} else {
				pm.setComponentEnabledSetting(n, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
			}
		}
	}
	
	//**********************************************************
	//	统计
	
	/**
	 * 上传统计数据
	 * @param clickType 
	 * @param paidSucessed 
	 */
	public void uploadStatisticsData (int clickType, int paidSucessed, int finalPrice) {
		// Runs synchronously, so the HTTP post happens on the calling thread.
		sendDataToServer(clickType, paidSucessed, finalPrice); //发送到自己的服务器
	}
	
	/**
	 * 上传统计数据（59协议类型） 
	 * @param clickType 
	 * @param paidSucessed 
	 */
 	private void uploadStatisticsData (int clickType, int paidSucessed, int finalPrice, String amountCurrency) {
 		// Any non-null amountCurrency, including "", goes to the statistics SDK with the fixed
 		// channel code OPERATOR_CODE_FORTUMO, whatever clickType is; null falls back to the
 		// integer-record path.
 		new Thread (new Runnable() {

			@Override
			public void run() {
				if (amountCurrency != null) {
					String data = createData59(OPERATOR_CODE_FORTUMO, paidSucessed, amountCurrency);
					StatisticsManager statisticsManager = StatisticsManager.getInstance(mContext);
					statisticsManager.upLoadStaticDataSync(data);
					LogUtil.i("TEST", "data:" + data);
				} else { // 如果amountCurrency == null，则发到自己的服务器
					// This resolves to the public three-argument overload, so the post runs on
					// this background thread.
					uploadStatisticsData(clickType, paidSucessed, finalPrice);
				}
			}
 			
 		}).start();
	}
 	
	/**
	 * 发送数据到服务器 
	 * @param clickType  类型
	 * @param purchaseResult 支付结果
	 */
	public void sendDataToServer (int clickType, int purchaseResult, int finalPrice) {
		// Set before sendData, which reads it to choose the timeout.
		mClickType = clickType;
		if (clickType == STATISTICS_CLICK_TYPE_FOR_DIALOG) {
			// Only a dialog click notifies the handler, and it does so before the network work
			// starts.
			mHandler.sendEmptyMessage(0);
		}
		String data = createData(clickType, purchaseResult, finalPrice);
		String statisticsData = getStatisticsAppsInfoData(data);
		sendData(statisticsData);
		LogUtil.i("TEST", "data:" + data);
	}
	
	/**
	 * 重新组装数据，加上购买结果 
	 * @param clickType 0:点击购买按钮  1:点击getjar购买  2:点击appbilling购买
	 * @param purchaseResult 0:未购买 1:购买成功
	 * @return
	 */
	private String createData (int clickType, int purchaseResult, int finalPrice) {
		// Builds 12 fields joined by "||": IMEI, country, package, click type, result, six fixed
		// -1 fields, and price; click 1, result 0, price 50 ends
		// "||1||0||-1||-1||-1||-1||-1||-1||50".
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(mImei) //IMEI
		.append("||")
		.append(LauncherUtil.getCountry(mContext)) // 国家代码
		.append("||")
		.append(mContext.getPackageName()) // 包名
		.append("||")
		.append(clickType) // 点击类型
		.append("||")
		.append(purchaseResult) //购买结果
		.append("||")
		.append(-1)
		.append("||")
		.append(-1)
		.append("||")
		.append(-1)
		.append("||")
		.append(-1)
		.append("||")
		.append(-1)
		.append("||")
		.append(-1)
		.append("||")
		.append(finalPrice) // 最终价格
		;
		return stringBuffer.toString();
	}
	
	/**
	 * 对数据加密 
	 * @param statistics
	 * @return
	 */
	private String getStatisticsAppsInfoData (String statistics) {
		byte [] statisticsByte = null;
		if (statistics != null) {
			// Encrypts with the shared class key; encoding to UTF-8 and decoding again returns
			// text equal to the encrypted string.
			String s = CryptTool.encrypt(statistics, STATISTICS_DATA_ENCRYPT_KEY);
			try {
				 statisticsByte = s.getBytes(STATISTICS_DATA_CODE);
				 } catch (UnsupportedEncodingException e) {
				 e.printStackTrace();
				 }
		} 
		String result = null;
		try {
			result = new String(statisticsByte, STATISTICS_DATA_CODE);
			 } catch (UnsupportedEncodingException e) {
			 e.printStackTrace();
			 }
		return result;
	}
	
	/**
	 * 发送加密数据
	 * @param statisticsData
	 */
	private void sendData (String statisticsData) {
		try {
			// With Android ID "abc" and account "x", the request URL ends "?aid=abc&gaccount=x";
			// an empty or null account adds nothing.
			StringBuilder stringBuilder = new StringBuilder(URL);
			stringBuilder.append(mAndroidId);
			if (mGoogleAccount != null && !mGoogleAccount.equals("")) {
				stringBuilder.append("&gaccount=");
				stringBuilder.append(mGoogleAccount);
			}
			
			Log.i("TEST", stringBuilder.toString());
			long beginTime = System.currentTimeMillis();
			StringEntity se = new StringEntity(statisticsData, STATISTICS_DATA_CODE);
			HttpPost hp = new HttpPost(stringBuilder.toString());
			hp.setEntity(se);
			// The timeout is 8000 ms by default and 3000 ms for a dialog click, and it is used for
			// both the connect and read timeouts.
			int connection_timeout = 8000;
			if (mClickType == STATISTICS_CLICK_TYPE_FOR_DIALOG) { // 点击购买按钮
				connection_timeout = 3000;
			} 
			hp.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, connection_timeout);
			hp.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT,  connection_timeout);
			
				DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
				HttpResponse httpResponse = defaultHttpClient.execute(hp);
				// A 200 response only logs the round-trip time; other statuses and every exception
				// are swallowed, so callers never learn the outcome.
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					long endTime = System.currentTimeMillis();
					long intervel = endTime - beginTime;
					LogUtil.i("TEST", "发送数据到服务器，服务器产生应答的时间：" + intervel + "ms");
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 点击sponsorpay充值按钮
	 * @param finalPrice
	 */
	public void uploadClickSpon (int finalPrice) {
		uploadStatisticsData (STATISTICS_CLICK_TYPE_FOR_SPONSORPAY, STATISTICS_STATUS_FOR_NOT_PURCHASED, finalPrice);
	}
	
	/**
	 * 点击tapjoy充值按钮
	 * @param finalPrice
	 */
	public void uploadClickTapjoy (int finalPrice) {
		uploadStatisticsData (STATISTICS_CLICK_TYPE_FOR_TAPJOY, STATISTICS_STATUS_FOR_NOT_PURCHASED, finalPrice);
	}
	
	/**
	 * 点击getjar充值按钮
	 * @param finalPrice
	 */
	public void uploadClickGetjar (int finalPrice) {
		uploadStatisticsData (STATISTICS_CLICK_TYPE_FOR_GETJAR, STATISTICS_STATUS_FOR_NOT_PURCHASED, finalPrice);
	}
	
	/**
	 * 点击getjar充值成功
	 * @param finalPrice
	 */
	public void uploadSuccessGetjar (int finalPrice) {
		uploadStatisticsData (STATISTICS_CLICK_TYPE_FOR_GETJAR, STATISTICS_STATUS_FOR_PURCHASE_SUCCESSED, finalPrice);
	}
	
	/**
	 * 点击appbilling充值
	 * @param finalPrice
	 */
	public void uploadClickAIB (int finalPrice) {
		uploadStatisticsData (STATISTICS_CLICK_TYPE_FOR_APPBILLING, STATISTICS_STATUS_FOR_NOT_PURCHASED, finalPrice);
	}
	
	/**
	 * appbilling充值成功
	 * @param finalPrice
	 */
	public void uploadSuccessIab (int finalPrice) {
		uploadStatisticsData (STATISTICS_CLICK_TYPE_FOR_APPBILLING, STATISTICS_STATUS_FOR_PURCHASE_SUCCESSED, finalPrice);
	}
	
	
	/**
	 * 点击fortumo充值
	 * @param amount
	 * @param currency
	 */
	public void uploadClickFortumo (String amount, String currency) {
		// Amount and currency are ignored here; passing "" routes the event to the statistics SDK
		// with an empty associated field.
		uploadStatisticsData (STATISTICS_CLICK_TYPE_FOR_FORTUMO, STATISTICS_STATUS_FOR_NOT_PURCHASED, 0, "");
	}
	
	/**
	 * fortumo充值成功
	 * @param amount
	 * @param currency
	 */
	public void uploadSuccessFortumo (String amount, String currency) {
		// If either value is null the field stays "", but the event still takes the SDK path;
		// "1.99" and "USD" give "1.99:USD".
		String amountCurrency = "";
		if (amount != null && currency != null) {
			amountCurrency = amount + ":" + currency;
		}
		uploadStatisticsData (STATISTICS_CLICK_TYPE_FOR_FORTUMO, STATISTICS_STATUS_FOR_PURCHASE_SUCCESSED, 0, amountCurrency);
	}
	
	/**
	 * 点击GoCoin充值
	 * @param finalPrice
	 */
	public void uploadClickGoCoin (int finalPrice) {
		uploadStatisticsData (STATISTICS_CLICK_TYPE_FOR_GOCOIN, STATISTICS_STATUS_FOR_NOT_PURCHASED, finalPrice);
	}
	
	/**
	 * GoCoin充值成功
	 * @param finalPrice
	 */
	public void uploadSuccessGoCoin (int finalPrice) {
		uploadStatisticsData (STATISTICS_CLICK_TYPE_FOR_GOCOIN, STATISTICS_STATUS_FOR_PURCHASE_SUCCESSED, finalPrice);
	}
	
	/**
	 * 按统计59协议重新组装数据
	 * @return
	 */
	private String createData59(String clickType, int paidSucessed, String associatedObj) {
		StringBuffer stringBuffer = new StringBuffer();
		// Defaults used when the package info cannot be found.
		int vCode = 1;
		String vName = "1.0";
		PackageManager pm = mContext.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(mContext.getPackageName(), 0);
			vCode = info.versionCode;
			vName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Protocol 59 record with 18 "||"-joined fields: 59, Android ID, time, "122", package,
		// channel code, paid flag, SIM country, uid, version code, version name, three empty
		// fields, 0, GOID, associated object, Google account.
		stringBuffer.append(59) //协议类型
		.append("||")
		.append(mAndroidId) //安卓ID
		.append("||")
		.append(UtilTool.getBeiJinTime()) // 北京时间
		.append ("||") 
		.append("122")
		.append("||") 
		.append(mContext.getPackageName()) // 包名
		.append("||") 
		.append(clickType) // 渠道代码
		.append("||")
		.append(paidSucessed) // 付费情况
		.append("||")
		.append(Machine.getSimCountryIso(mContext))// sim卡信息
		.append("||")
		.append(mUid)//渠道
		.append("||")
		.append(vCode) // 版本
		.append("||")
		.append(vName)
		.append("||")
		.append("")
		.append("||")
		.append("")
		.append("||")
		.append("")
		.append("||")
		.append(0)
		.append("||")
		.append(StatisticsManager.getGOID(mContext)) // goid
		.append("||")
		.append(associatedObj) // 关联对象
		.append("||")
		.append(mGoogleAccount) // google帐号
		;
		return stringBuffer.toString();
	}
	
	/**
	 * 
	 * <br>功能简述:判断sdcard中是否存在支付标记文件
	 * @return
	 */
    public boolean readIsPaidFromSDcard (Context context) {
    	boolean isTrue = false;
    	// True only when the SD card is available, the file exists and its decrypted text equals
    	// Android ID plus package name, which is exactly what saveToSDcard writes for PAID.
    	if(FileUtil.isSDCardAvaiable() && FileUtil.isFileExist(getSDcardDir(sPAIDFILE))) { // 如果支付文件存在
    		String content = CryptTool.decrypt(EncodingUtils.getString(FileUtil.getByteFromSDFile(getSDcardDir(sPAIDFILE)), STATISTICS_DATA_CODE), STATISTICS_DATA_ENCRYPT_KEY);
    		isTrue = content.equals(mAndroidId + context.getPackageName()) ;
    	}
    	return isTrue;
    }
    
    /**
     * 
     * <br>功能简述: 保存支付标记到SD卡中
     * @param context 上下文
     * @param id
     */
    public void saveToSDcard (Context context, int id) {
    	if (FileUtil.isSDCardAvaiable()) {
    		// HALFPRICE writes the Android ID plus a date string to FILENAME, and PAID writes the
    		// Android ID plus the package to sPAIDFILE; a null Android ID, an unavailable card or
    		// any other id writes nothing.
    		switch (id) {
				case HALFPRICE: //未购买标记 
					if (mAndroidId != null) {
						FileUtil.saveByteToSDFile(CryptTool.encrypt(mAndroidId + getSystemTime(), STATISTICS_DATA_ENCRYPT_KEY).toString().getBytes(), getSDcardDir(FILENAME));
					}
					break;
				case PAID: // 购买完毕
					if (mAndroidId != null) {
						FileUtil.saveByteToSDFile(CryptTool.encrypt(mAndroidId + context.getPackageName(), STATISTICS_DATA_ENCRYPT_KEY).toString().getBytes(), getSDcardDir(sPAIDFILE));
					}
					break;
				default:
					break;
			}
    	}
    }
    
    /**
     * <br>功能简述:获得保存某文件的目录
     * @param fileName 文件名
     * @return
     */
    public String getSDcardDir (String fileName) {
    	// Gives the SD root, then "/GoTheme/", then the file name.
    	StringBuilder sBuilder = new StringBuilder(String.valueOf(FileUtil.getSdDirectory()));
    	sBuilder.append("/");
    	sBuilder.append(DIR);
    	sBuilder.append("/");
    	sBuilder.append(fileName);
    	return sBuilder.toString();
    }
    
    private String getSystemTime() {
    	// Time's month is zero-based and nothing is padded, so day 5 of March in year Y gives Y
    	// followed by "25".
    	Time time = new Time("GMT+8");
    	time.setToNow();
		int year = time.year;
		int month = time.month;
		int day = time.monthDay;
		StringBuilder sb = new StringBuilder(String.valueOf(year));
		sb.append(String.valueOf(month));
		sb.append(String.valueOf(day));
		return sb.toString();
	}
    
}
