/*
 * Shows a spinner while it works out whether the theme is already paid for, then offers a chooser
 * of payment methods and records a successful payment. On creation it loads config and discount
 * flags, and finishes at once when the user is a VIP or the intent says paid. Otherwise a worker
 * thread creates a GetJar context and checks the stored purchase state, reopening a saved rewards
 * page if there is one. The chooser rows come from the '#'-separated PayId.sPayTypes and start a
 * GetJar, in-app billing or offer-wall flow. Success paths mark the key paid through StatusUtils,
 * broadcast a response and finish.
 */
package com.evrotia.goscreenlock.theme.coolbeer.getjar;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.getjar.sdk.GetJarContext;
import com.getjar.sdk.GetJarManager;
import com.getjar.sdk.GetJarPage;
import com.getjar.sdk.LicensableProduct;
import com.getjar.sdk.License;
import com.getjar.sdk.Licensing;
import com.getjar.sdk.Localization;
import com.getjar.sdk.Pricing;
import com.getjar.sdk.Product;
import com.getjar.sdk.RecommendedPrices;
import com.getjar.sdk.User;
import com.getjar.sdk.UserAuth;
import com.getjar.sdk.listener.EnsureUserAuthListener;
import com.getjar.sdk.listener.IsUnmanagedProductLicensedListener;
import com.getjar.sdk.listener.RecommendedPricesListener;
import com.getjar.sdk.utilities.StringUtility;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.evrotia.goscreenlock.theme.coolbeer.getjar.billing.IabHelper;
import com.evrotia.goscreenlock.theme.coolbeer.getjar.billing.IabResult;
import com.evrotia.goscreenlock.theme.coolbeer.getjar.billing.Inventory;
import com.evrotia.goscreenlock.theme.coolbeer.getjar.billing.Purchase;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogActivity extends Activity implements AdListener {
	/** 统计数据加密的密匙 */
	private static final String STATISTICS_DATA_ENCRYPT_KEY = "YOUR_STATISTICS_DATA_ENCRYPT_KEY";

	/**
	 * Charset used to turn the theme-info file bytes into text before they are decrypted in
	 * getThemeInfoFromSD.
	 */
	private static final String STATISTICS_DATA_CODE = "UTF-8";

	/**
	 * printLogs stops copying logcat at the first line containing this text, and onDestroy logs it
	 * so the capture ends when the activity goes away.
	 */
	private static final String END_LOG_TAG = "END_LOG_TAG";

	private static final String TAG = "TEST";
	/**
	 * Rebuilt by getUpgradeProduct on every call; it is static, so all instances share the last
	 * product built.
	 */
	private static LicensableProduct sUPGRADEPRODUCT = null;

	/**
	 * Created lazily by getLocalization from the first mGjContext seen and then reused by every
	 * instance.
	 */
	private static Localization sLOCALIZATION = null;

	/**
	 * Value of mType meaning the GetJar recommended price is looked up; any other value shows the
	 * rewards page at a fixed price.
	 */
	private static final int GETJAR = 0;
	private GetJarContext mGjContext = null;
	private GetJarPage mRewardPage = null;
	private SharedPreferences mSharedPreferences = null;
	private RewardsReceiver mRewardsReceiver = null;
	/**
	 * Per-country price table filled on first use by getThemePrice, with an "others" entry as
	 * fallback.
	 */
	private HashMap<String, Integer> mPriceMap = null;

	/**
	 * Per-country fixed coin prices filled on first use by getPriceAndType; its "others" entry is
	 * used when the country has no entry.
	 */
	private HashMap<String, Integer> mDeadPriceMap = null;// 绝对金币
	/**
	 * Stays -1 until a price is chosen. It is sent with the click statistics, so a click reported
	 * before pricing carries -1.
	 */
	private int mFinalPrice = -1;

	private String mAndroidId = null;
	private ProgressDialog progressDialog;

	// IabSDK Code
	IabHelper mHelper;

	/**
	 * In-app billing SKU set by goToAppInBilling; QueryFinished and PurchaseFinished compare
	 * inventory and purchases against it.
	 */
	private String mAibKey = null;
	/*
	 * 0为getjar的推荐定价 1 为绝对定价
	 */
	private int mType = GETJAR;

	final private static String THEME_INFO_PATH = "themeinfo.txt";

	final public static String ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";
	static final String SKU_PREMIUM = "android.test.purchased";
	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 10001;
	/**
	 * Actions started from CustomDialog when back is pressed and the intent flag is_from_golocker
	 * is set; is_from_detail picks which one.
	 */
	private static final String ACTION_SHOW_AD_MANAGE = "action_show_ad_manage";
	private static final String ACTION_SHOW_AD_DETAIL = "action_show_ad_detail";
	/**
	 * getjar 广告
	 */
	private static final int GETJAR_DIALOG = 1;
	private static final int SERVER = 1;
	/**
	 * Passed to getRecommendedPricesAsync. goToGetJarPage appends a new Pricing on every attempt,
	 * so the list grows with repeated tries.
	 */
	protected ArrayList<Pricing> prices = new ArrayList<Pricing>();
	// upgrade price
	protected Pricing UPGRADE_PRICING = null;
	protected RecommendedPrices mRecommendedPrices = null;
	private CustomDialog mPayDialog = null;
	private Handler mShowDialogHandler = null;
	private Context mContext = null;
	private String mGoogleAccount = "";
	private boolean mIsFromGOLocker = false;
	private boolean mIsFromDetail = false;
	private ProgressBar mPb = null;
	/**
	 * 本地打折 true为有打折 false为无打折
	 */
	private boolean mIsSelfDiscount = false;
	/**
	 * 网络打折 true 为有打折,false 为无打折
	 */
	private boolean mIsOtherDiscount = false;
	private boolean mIsHasPaid = false;
	private StatusUtils mStatusUtils = null;

	private InterstitialAd mInterstitialAd;

	private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new QueryFinished();
	
	private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new PurchaseFinished();
	
	private PurchaseStateManager mPurchaseStateManager;
	
	/**
	 * Entries from the decrypted SD-card theme file, keyed by package name. It stays null when the
	 * file is absent or has no "prices" array.
	 */
	private HashMap<String, ThemeInfo> mThemeInfos = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * Order matters here: mContext must be set before defaultGetJarComponents reads it, and
	 * mStatusUtils must exist before getThemeInfoFromSD asks it for the SD-card path.
	 */
	private void init() {
		setContentView(R.layout.progress_layout);

		mPb = (ProgressBar) findViewById(R.id.progressBar);
		mPb.setVisibility(View.VISIBLE);

		// 查看是否打折
		if (DiscountUtil.getIsDiscount(getApplicationContext().getPackageName())) {
			mIsSelfDiscount = true;
		}
		mContext = DialogActivity.this;
		initAdm();
		defaultGetJarComponents();
		// 初始化xml数据
		initXmlData();
		// 取网络打折信息
		mIsOtherDiscount = PayId.sIsDiscount;

		// Created on the main thread, so handleMessage runs on the UI thread even when StatusUtils
		// or RewardsReceiver post from elsewhere. It shows the chooser unless ensureUserAuth has
		// suppressed the purchase option UI.
		mShowDialogHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					if (!mPurchaseStateManager.getSuppressPurchaseOptionUI()){
						showDialog(GETJAR_DIALOG);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		getGoogleAccount();

		mAndroidId = getAndroidId(getApplicationContext());
		
		mPurchaseStateManager = new PurchaseStateManager(getApplicationContext());

		// The "uid" extra is handed to StatusUtils along with the device and account ids.
		String uid = getIntent().getStringExtra("uid");
		mStatusUtils = new StatusUtils(getApplicationContext(), 
				mShowDialogHandler, mAndroidId, mGoogleAccount, uid, mIsOtherDiscount);

		// printLogs blocks for as long as logcat keeps producing lines, so it runs on its own
		// thread.
		if (PayId.sIsLog) {
			// 设置log开关
			LogUtil.PRINT_LOG = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					printLogs();
				}

			}).start();
		}

		mRewardsReceiver = new RewardsReceiver(mShowDialogHandler, this,
				mStatusUtils, mPurchaseStateManager);
		getThemeInfoFromSD();

		// 判断是否是VIP用户
		boolean isVip = mPurchaseStateManager.isVipUser(mAndroidId);
		if (isVip) {
			mStatusUtils.updateKey(true);
			mStatusUtils.sendBroadcastResponse();
			finish();
		}

		mIsHasPaid = getIntent().getBooleanExtra("is_paid", false);

		// A caller that already paid only gets the discount notification; the activity closes
		// without touching GetJar.
		if (mIsHasPaid) {
			mPb.setVisibility(View.GONE);
			mStatusUtils.sendDiscountNotification();
			finish();
		} else {
			// The GetJar context is created off the UI thread because createContext can block (it
			// declares InterruptedException). checkPayState then runs on this same worker thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						mGjContext = GetJarManager.createContext(
								PayId.sAppid_GetJar, PayId.sToken_GetJar,
								DialogActivity.this, mRewardsReceiver);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mRewardPage = new GetJarPage(mGjContext);
					checkPayState();
				}
			}).start();

			// These flags decide where the back key leads from the chooser dialog; see
			// CustomDialog.
			mIsFromGOLocker = getIntent().getBooleanExtra("is_from_golocker",
					false);
			mIsFromDetail = getIntent().getBooleanExtra("is_from_detail",
					false);
		}

	}

	/**
	 * 获取Google账号
	 */
	private void getGoogleAccount() {
		// Takes the first account of type "com.google". With no such account, mGoogleAccount keeps
		// its empty-string default.
		Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
		if (accounts != null && accounts.length > 0) {
			mGoogleAccount = accounts[0].name;
		}
	}

	/**
	 * 获取AndroidId 用于后台数据统计
	 * 
	 * @param context
	 * @return
	 */
	private String getAndroidId(Context context) {
		// Returns null when context is null; otherwise the secure ANDROID_ID setting, used for
		// statistics and the VIP check.
		String androidId = null;
		if (context != null) {
			androidId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return androidId;
	}

	/**
	 * 将getjar组件恢复为默认启用状态
	 */
	private void defaultGetJarComponents() {
		// Resets the two GetJar components to the enabled state declared in the manifest.
		// DONT_KILL_APP keeps the running process alive while the setting changes.
		PackageManager pm = mContext.getPackageManager();

		String[] componentNames = {
				"com.getjar.sdk.data.metadata.PackageMonitor",
				"com.getjar.sdk.rewards.GetJarService" };

		for (String name : componentNames) {
			// Create a component for the component class name
			ComponentName componentName = new ComponentName(
					mContext.getPackageName(), name);

			// Restore the component to its default enabled state.
			pm.setComponentEnabledSetting(componentName,
					PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
					PackageManager.DONT_KILL_APP);
		}
	}

	/**
	 * 输出所有 log
	 */
	protected void printLogs() {
		// Runs logcat and copies each line, flushing as it goes, into a file named like
		// "<currentTimeMillis>_locker_log.txt" in the StatusUtils SD-card directory. Copying stops
		// at END_LOG_TAG or at the end of the stream. Without an SD card nothing is written, but
		// the process is still destroyed in finally.
		Process pro = null;
		FileWriter fw = null;
		try {
			String cmd = "logcat";
			pro = Runtime.getRuntime().exec(cmd);
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(pro.getInputStream()));

			String str;
			// 保存到 sd卡目录下
			if (FileUtil.isSDCardAvaiable()) {
				long time = System.currentTimeMillis();
				String logName = time + "_locker_log.txt";
				String path = mStatusUtils.getSDcardDir(logName);
				File file = new File(path);
				if (!file.exists()) {
					file.createNewFile();
				}
				fw = new FileWriter(file);
				while ((str = bufferedReader.readLine()) != null) {
					fw.write(str + "\n");
					fw.flush();
					if (str.contains(END_LOG_TAG)) {
						break;
					}
				}
				bufferedReader.close();
				fw.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileUtil.close(fw);
			if (pro != null) {
				pro.destroy(); // logcat runs on after the end tag; this also closes its output
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// ////////////////////// GetJar Code /////////////////////

	/**
	 * 检测用户的付费状态
	 */
	private void checkPayState() {
		// Runs on the worker thread from init. A "purchased" preference or an SD-card paid marker
		// counts as paid: the key is updated, a response is broadcast and the activity finishes.
		// Otherwise a rewards product saved by an earlier visit is reopened at its saved price.
		// Failing both, a dialog click is uploaded with the intent "id" and the current
		// mFinalPrice.
		mSharedPreferences = getSharedPreferences(getPackageName(),
				Context.MODE_WORLD_READABLE);
		boolean purchased = mSharedPreferences.getBoolean("purchased", false);
		if (purchased || mStatusUtils.readIsPaidFromSDcard(getApplicationContext())) {
			mStatusUtils.updateKey(true);
			mStatusUtils.sendBroadcastResponse();
			finish();
		} else {
			String productId = mPurchaseStateManager.getShowRewardsProductId();
			if (productId != null && !productId.equals("")) {
				int price = mPurchaseStateManager.getShowRewardsPrice();
				showGetJarPage(productId, price);
			} else {
				mStatusUtils.uploadClickDialog
					(getIntent().getStringExtra("id"), mFinalPrice);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * GetJar页面初始化
	 * 
	 * @param productId
	 * @param price
	 */
	private void showGetJarPage(String productId, int price) {
		// The price is stored first because getUpgradeProduct also copies it into StatusUtils. The
		// suppress flag is cleared before the page shows.
		mFinalPrice = price;
		mRewardPage.setProduct(getUpgradeProduct(mFinalPrice));
		
		mPurchaseStateManager.setSuppressPurchaseOptionUI(false);
		mRewardPage.showPage();
	}

	private void initXmlData() {
		XmlUtils.initData(this);

		XmlUtils.getIsLog(this);

		// 从xml文件中获取支付类型
		XmlUtils.initPayTypes(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	
		LogUtil.e(TAG, END_LOG_TAG);
		if (mHelper != null) 
		{
			mHelper.dispose();
			mHelper = null;
		}

		if (mInterstitialAd != null) {
			mInterstitialAd.stopLoading();
			mInterstitialAd = null;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;
		switch (id) {
		case GETJAR_DIALOG:
			dialog = creatGetjarDailog();
			break;

		default:
			break;
		}
		return dialog;
	
	}

	// 创建getjar的dialog
	private Dialog creatGetjarDailog() {
		// Building the chooser also hides the loading spinner behind it.
		mPayDialog = new CustomDialog(DialogActivity.this, R.style.MyDialog);
		mPayDialog.setContentView(R.layout.dialog_layout);
		LinearLayout dialogContent = (LinearLayout) mPayDialog
				.findViewById(R.id.dialog_content);
		initDialogView(dialogContent);
		mPb.setVisibility(View.GONE);
		return mPayDialog;
	}

	private void initDialogView(LinearLayout dialogContent) {
		// With no rewards receiver the chooser is left empty.
		if (mRewardsReceiver == null) {
			return;
		}

		// Entries that fail to parse stay 0, like explicit zeros, and are skipped. For "4#1#0#3"
		// the dialog gets row 4, line, row 1, line, row 3: a separator follows any row that is not
		// at the last index.
		String[] items = PayId.sPayTypes.split("#");
		int[] orders = new int[items.length];
		for (int i = 0; i < items.length; i++) {
			try {
				orders[i] = Integer.parseInt(items[i]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (orders != null) {
			for (int i = 0; i < orders.length; i++) {
				if (orders[i] == 0) {
					continue;
				} else {
					View view = createView(orders[i]);
					if (view != null) {
						dialogContent.addView(createView(orders[i]));
						if (i < (orders.length - 1)) {
							dialogContent.addView(createSeparatedLine());
						}
					}
				}
			}
		}

	}

	/**
	 * Full-width divider drawn from the dialog_line drawable, with zero layout weight.
	 */
	private View createSeparatedLine() {
		ImageView imageView = new ImageView(DialogActivity.this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0);
		imageView.setLayoutParams(lp);
		imageView.setBackgroundResource(R.drawable.dialog_line);
		return imageView;
	}

	/**
	 * Builds one chooser row: a fixed-size icon, a text label with weight 1 that takes the space
	 * left over, and for id 6 a "new" tag pinned to the top. Ids map to 4 GetJar, 1 in-app
	 * billing, 2 SponsorPay, 3 Tapjoy and 6 the Fortumo icon. The click handler starts the
	 * matching flow and first uploads a click statistic carrying mFinalPrice.
	 */
	private View createView(final int itemId) {
		LinearLayout linearLayout = new LinearLayout(DialogActivity.this);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		linearLayout.setClickable(true);
		ImageView imageView = new ImageView(DialogActivity.this);
		TextView textView = new TextView(DialogActivity.this);
		ImageView newIv = new ImageView(DialogActivity.this);

		int imageWidth = (int) getResources().getDimension(R.dimen.dialog_pic_width);
		int imageHeight = (int) getResources().getDimension(R.dimen.dialog_pic_height);
		int imageMarginLeft = (int) getResources().getDimension(R.dimen.dialog_pic_margin_left);
		int textHeight = (int) getResources().getDimension(R.dimen.dialog_item_text_height);
		int textMarginLeft = (int) getResources().getDimension(R.dimen.dialog_item_text_margin_left);
		int textSize = (int) getResources().getDimension(R.dimen.dialog_item_text_size);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageWidth,imageHeight);
		lp.setMargins(imageMarginLeft, 0, 0, 0);
		imageView.setLayoutParams(lp);
		linearLayout.addView(imageView);

		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,textHeight, 1.0f);
		lp.setMargins(textMarginLeft, 0, 0, 0);
		textView.setLayoutParams(lp);
		textView.setTextSize(textSize);
		textView.setTextColor(Color.parseColor("#6e6e6e"));
		textView.setGravity(Gravity.CENTER_VERTICAL);
		linearLayout.addView(textView);
		lp = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dialog_item_new_width),
				(int) getResources().getDimension(R.dimen.dialog_item_new_height));
		lp.gravity = Gravity.TOP;
		newIv.setLayoutParams(lp);
		switch (itemId) {
		case 4:
			// 设置内容view

			imageView.setBackgroundResource(R.drawable.getjar_icon);

			textView.setText(R.string.payment_list_item1);
			break;

		case 1:
			imageView.setBackgroundResource(R.drawable.appbilling_icon);

			textView.setText(R.string.payment_list_item2);
			break;

		case 2:
			imageView.setBackgroundResource(R.drawable.sponsorpay);

			textView.setText(R.string.payment_list_item3);
			break;

		case 3:
			imageView.setBackgroundResource(R.drawable.tap);

			textView.setText(R.string.payment_list_item4);
			break;
		case 6:
			imageView.setBackgroundResource(R.drawable.fortumo_icon);

			textView.setText(R.string.payment_list_item6);
			newIv.setBackgroundResource(R.drawable.new_tag);
			linearLayout.addView(newIv);
			break;

		default:
			break;
		}

		linearLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (itemId) {
				case 4:
					// When the caller says it supports GetJar, price and pricing type are worked
					// out here and handed back as the activity result with the product id, name
					// and discount flag. The caller then runs GetJar itself and this activity
					// finishes.
					if (getIntent().getBooleanExtra("golocker_support_getjar",
							false)) {
						Log.i(TAG, "golocker_support_getjar");
						getPriceAndType();
						Intent intent = new Intent();
						intent.putExtra("id", getProductId());
						intent.putExtra("name",getResources().getString(R.string.app_name));
						intent.putExtra("type", mType);
						intent.putExtra("price",getUpgradeProduct(mFinalPrice).getAmount());
						intent.putExtra("is_other_discount", mIsOtherDiscount);
						setResult(Activity.RESULT_OK, intent);
						finish();
					} else {
						Log.i(TAG, "golocker_support_getjar false");
						mStatusUtils.uploadClickGetjar(mFinalPrice);
						gotoGetjar();
					}
					break;

				case 1:
					mStatusUtils.uploadClickAIB(mFinalPrice);
					goToAppInBilling();
					break;

				case 2:
					mStatusUtils.uploadClickSpon(mFinalPrice);
					goToSponsorPay();
					break;

				case 3:
					mStatusUtils.uploadClickTapjoy(mFinalPrice);
					goToTapJoyPage();
					break;

				default:
					break;
				}
			}
		});

		return linearLayout;
	}

	private void gotoGetjar() {
		// goToGetJarPage runs on a new thread. Clearing the cancel flag first matters, because a
		// Cancel from an earlier attempt would otherwise make goToGetJarPage return at once.
		new Thread(new Runnable() {

			@Override
			public void run() {
				setOperationCancelled(false);
				goToGetJarPage();
			}
		}).start();
	}

	/**
	 * 前往Sponsor Pay 支付页面
	 */
	private void goToSponsorPay() {
		// Opens the SponsorPay offer wall with the StatusUtils device id; 255 is the request code
		// used for its result.
		startActivityForResult(SponsorPayPublisher.getIntentForOfferWallActivity(
				getApplicationContext(), mStatusUtils.mImei, true,
				PayId.sAppid_Spon), 255);
	}

	/**
	 * 前往TapJoy支付页面
	 */
	private void goToTapJoyPage() {
		// Enable the Tapjoy log
		TapjoyLog.enableLogging(true);

		// Connects with the configured Tapjoy app id and token, then shows the Tapjoy offers on
		// the instance that connect set up.
		TapjoyConnect.requestTapjoyConnect(getApplicationContext(),
				PayId.sAppid_TapJoy, PayId.sToken_TapJoy);

		TapjoyConnect.getTapjoyConnectInstance().showOffers();
	}

	/**
	 * AppInBilling 支付
	 */
	private void goToAppInBilling() {

		// A new IabHelper is created on every tap. Setup runs asynchronously: on failure a toast
		// is shown and the activity finishes; on success the inventory query continues in
		// QueryFinished.
		String base64EncodedPublicKey = PayId.APP_BILLING_SECURITY_KEY;
		mAibKey = getIabKey(getPackageName());
		
		Log.i(TAG, base64EncodedPublicKey);
		Log.i(TAG, "mAibKey = " + mAibKey);
		// Create the helper, passing it our context and the public key to
		// verify signatures with
		Log.i(TAG, "Creating IAB helper.");
		mHelper = new IabHelper(this, base64EncodedPublicKey);

		// enable debug logging (for a production application, you should set
		// this to false).
		mHelper.enableDebugLogging(true);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		Log.i(TAG, "Starting setup.");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.i(TAG, "Setup finished.");

				if (!result.isSuccess()) {
					Log.i(TAG, "Problem setting up in-app billing: " + result);
					Toast.makeText(
							mContext,
							getResources().getString(
									R.string.cannot_connect_title), 500).show();
					finish();
					return;
				}

				// IAB is fully set up. Now, let's get an inventory of stuff we
				// own.
				Log.i(TAG, "Setup successful. Querying inventory.");
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are passed to mHelper only once a billing helper exists; with no helper, nothing
		// else is done with the result.
		Log.i(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);
		
		// Pass on the activity result to the helper for handling
		if (mHelper != null) 
		{
			if (!mHelper.handleActivityResult(requestCode, resultCode, data)) 
			{
				// not handled, so handle it ourselves (here's where you'd
				// perform any handling of activity results not related to
				// in-app
				// billing...
				super.onActivityResult(requestCode, resultCode, data);
			} 
			else 
			{
				Log.i(TAG, "onActivityResult handled by IABUtil.");
			}
		}
	}

	/**
	 * Updating the key, writing the SD-card marker and uploading the success statistic happen only
	 * when neither the preference nor the SD marker shows an earlier payment, so a repeat success
	 * is not reported twice. The response broadcast, disabling the install-dialog component and
	 * finish run every time.
	 */
	private void purchaseSuccessIab() {
		LogUtil.i(TAG, "PURCHASED");

		mSharedPreferences = getSharedPreferences(getPackageName(),	Context.MODE_WORLD_READABLE);

		boolean purchased = mSharedPreferences.getBoolean("purchased", false);

		// 如果没有付费过才需要更新数据并存到SD卡
		if (!purchased &&!mStatusUtils.readIsPaidFromSDcard(getApplicationContext())) {

			mStatusUtils.updateKey(true);
			mStatusUtils.saveToSDcard(getApplicationContext(), 1);
			mStatusUtils.uploadSuccessIab(mFinalPrice);
		}
		mStatusUtils.sendBroadcastResponse();
		
		ComponentUtils.disableComponent(mContext, mContext.getPackageName(),
				GOScreenLockInstallDialog.class.getName());

		finish();
	}

	/**
	 * 获取应用内购买的商品id：优先使用打折id，否则由包名的点换成下划线并转为小写
	 * 
	 * @return
	 */
	private String getIabKey(String pkgName) {

		// A discount SKU for the package wins. Otherwise dots become underscores and the text is
		// lowercased, e.g. "com.a.Beer" gives "com_a_beer".
		String aibKey = DiscountUtil.getDiscountAibKey(pkgName);
		if (aibKey == null) {
			aibKey = pkgName.replaceAll("\\.", "_").toLowerCase();
		}

		return aibKey;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		return super.onKeyUp(keyCode, event);
	}

	/**
	 * 从SD卡获取主题商的数据
	 */
	private void getThemeInfoFromSD() {
		// Reads themeinfo.txt from the SD-card directory, decodes it as UTF-8 and decrypts it with
		// ENCRYPT_KEY. When the card or the file is missing, nothing changes.
		String content = null;
		if (FileUtil.isSDCardAvaiable()
				&& FileUtil.isFileExist(mStatusUtils.getSDcardDir(THEME_INFO_PATH))) {
			content = CryptTool.decrypt(
					EncodingUtils.getString(
							FileUtil.getByteFromSDFile(mStatusUtils.getSDcardDir(THEME_INFO_PATH)),
							STATISTICS_DATA_CODE), ENCRYPT_KEY);

			LogUtil.i(TAG, "content = " + content);
		} else {
			return;
		}

		if (content != null && !content.equals("")) {
			try {
				JSONObject result = new JSONObject(content);
				// A "paytypes" value overrides the chooser order read from XML.
				if (result.has("paytypes")) {
					PayId.sPayTypes = result.getString("paytypes");
					LogUtil.i(TAG, "mPayTypes: " + PayId.sPayTypes);
				}

				if (result.has("prices")) {
					JSONArray themePrices = result.getJSONArray("prices");
					if (themePrices == null || themePrices.length() < 0) {
						return;
					}
					mThemeInfos = new HashMap<String, ThemeInfo>();
					JSONObject themePrice;
					// Each element needs packagename, price, relaprice and pricetouse. A missing
					// field throws JSONException and ends the loop, keeping the entries already
					// stored. A repeated package name replaces the earlier entry.
					for (int i = 0; i < themePrices.length(); i++) {
						themePrice = (JSONObject) themePrices.get(i);
						ThemeInfo info = new ThemeInfo();
						String pkgName = themePrice.getString("packagename");
						int price = themePrice.getInt("price");
						int relaprice = themePrice.getInt("relaprice");
						int pricetouse = themePrice.getInt("pricetouse");
						
						LogUtil.i(TAG, "pkgName= " + pkgName  + ",pirce = " + price 
								+ ",relaprice = " + relaprice + ",pricetouse = " + pricetouse);
						
						info.pkgName = pkgName;
						info.price = price;
						info.pricetouse = pricetouse;
						info.relaprice = relaprice;
						mThemeInfos.put(pkgName, info);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The SD-card entry for this package wins: pricetouse 0 selects GetJar pricing with relaprice
	 * as the base, and any other value selects a fixed price. Without an entry, the country's
	 * fixed price is used with type 1. Failing that, the "others" price goes through
	 * getLowestPrice, so an "others" value of 8 becomes 10, while a country hit is used as is.
	 */
	private void getPriceAndType() {
		String pkgName = getPackageName();
		if (mThemeInfos != null && mThemeInfos.get(pkgName) != null) 
		{
			ThemeInfo info = mThemeInfos.get(pkgName);
			LogUtil.i(TAG, "使用SD卡中的数据，pricetouse = " + info.pricetouse 
					+ ",price = " + info.price + ",relaprice=" + info.relaprice);
			mType = info.pricetouse;
			if (mType == GETJAR) 
			{
				mFinalPrice = info.relaprice;
			} 
			else 
			{
				mFinalPrice = info.price;
			}
		}

		else {
			LogUtil.i(TAG, "SD卡没有数据");
			String country = LauncherUtil.getCountry(getApplicationContext());
			
			if (mDeadPriceMap == null || mDeadPriceMap.size() == 0)
			{
				mDeadPriceMap = GetJarUtils.getDeadPriceByCountry(DialogActivity.this,
						mIsSelfDiscount);
			}
			
			if (mDeadPriceMap != null && mDeadPriceMap.get(country) != null) 
			{
				mFinalPrice = mDeadPriceMap.get(country);
				mType = 1;
				LogUtil.i(TAG, "使用绝对金币 " + mFinalPrice);
			}
			else
			{
				mFinalPrice = mDeadPriceMap.get("others");
				mFinalPrice = getLowestPrice(mFinalPrice);
				mType = 1;
				LogUtil.i(TAG, "使用others金币 " + mFinalPrice);
			}
		}
	}

	/**
	 * 跳转到GetJar付费
	 */
	private void goToGetJarPage() {
		// Runs on the gotoGetjar worker thread. It works out the price, queues a Pricing for the
		// recommendation lookup and starts sign-in; the flow then continues in mAuthListener.
		if (isOperationCancelled()) {
			return;
		}
		
		showProgressDialog("Signing in");
		
		getPriceAndType();
		
		UPGRADE_PRICING = new Pricing(mFinalPrice);
		prices.add(UPGRADE_PRICING);
		mStartTime = System.currentTimeMillis();
		ensureUserAuth("Pick an account to use with theme", mAuthListener);
	}
	
	// 推荐的价格，价格不能比最低价格还低
	private int getLowestPrice(int price) 
	{
		if (price < 10) 
		{
			return 10;
		}
		return price;
	}
	
	/**
	 * Looks up the SIM country in the price table, then "others", then falls back to
	 * PayId.sBase_Gold_GetJar. The table is cached after the first fill, so isNeedDiscount only
	 * matters on that first call.
	 */
	private int getThemePrice(Context context,boolean isNeedDiscount) {
		String simCountry = LauncherUtil.getCountry(context);
		int price = PayId.sBase_Gold_GetJar;

		if (mPriceMap == null || mPriceMap.size() == 0)
			mPriceMap = GetJarUtils.getPriceByCountry(DialogActivity.this,isNeedDiscount);
		
		if (mPriceMap != null) 
		{
			Integer priceInteger = mPriceMap.get(simCountry);
			if(priceInteger == null)
			{
				priceInteger =  mPriceMap.get("others");
			}
			if (priceInteger != null) 
			{
				price = priceInteger;
			}
		}
		return price;
	}
	/**
	 * After sign-in it logs how long authentication took. A null user ends the flow here;
	 * otherwise the license check runs and, when unlicensed, the rewards page opens.
	 */
	EnsureUserAuthListener mAuthListener = new EnsureUserAuthListener() {
		@Override
		public void userAuthCompleted(User theUser) {
			mEndTime = System.currentTimeMillis();
			LogUtil.i(TAG, "用户身份验证所需要的时间是：" + (mEndTime - mStartTime) + "ms");
			
			if (theUser != null) {
				checkForLicenses(true);
			}
		}
	};

	private UserAuth mUserAuth;

	/**
	 * 获取GetJar用户授权
	 * @param theTitle
	 * @param listener
	 */
	private void ensureUserAuth(String theTitle, EnsureUserAuthListener listener) 
	{
		LogUtil.i(TAG, "ensureUserAuth");
		if (StringUtility.isNullOrEmpty(theTitle)) {
			throw new IllegalArgumentException("theTitle cannot be null");
		}

		if (listener == null) {
			throw new IllegalArgumentException("listener cannot be null");
		}
		
		mPurchaseStateManager.setSuppressPurchaseOptionUI(true);

		mUserAuth = new UserAuth(mGjContext);
		mUserAuth.ensureUserAsync(theTitle, listener);
	}

	private void checkForLicenses(final boolean launchRewardsPage) 
	{
		showProgressDialog("Looking for past purchases");
		
		LogUtil.i(TAG, "checkForLicenses " + launchRewardsPage);
		mStartTime = System.currentTimeMillis();
		Licensing licensing = new Licensing(mGjContext);
		licensing.isUnmanagedProductLicensedAsync(getProductId(),
				new IsUnmanagedProductLicensed(launchRewardsPage));
	}

	/**
	 * Carries the launch flag into the license callback. A licensed user is marked paid, saved to
	 * the SD card, answered by broadcast and the activity finishes; an unlicensed one gets the
	 * rewards page only when the flag is true.
	 */
	private class IsUnmanagedProductLicensed implements
			IsUnmanagedProductLicensedListener 
	{
		private boolean mLaunchRewardsPage;

		public IsUnmanagedProductLicensed(boolean launchRewardsPage) 
		{
			mLaunchRewardsPage = launchRewardsPage;
		}

		@Override
		public void isUnmanagedProductLicensedEvent(String theProductId,
				Boolean theLicensed) 
		{
			
			mEndTime = System.currentTimeMillis();
			LogUtil.i(TAG, "getjar验证用户是否有购买本套主题时间间隔：" + (mEndTime - mStartTime) +"ms");
			
			LogUtil.i(TAG, "isUnmanagedProductLicensedEvent " + theLicensed
					+ " mLaunchRewardsPage: " + mLaunchRewardsPage);
			if (theLicensed) {
				hideProgressDialog();

				mStatusUtils.updateKey(true);

				mStatusUtils.saveToSDcard(mContext, 1);

				mStatusUtils.sendBroadcastResponse();
				finish();
			} else {

				if (mLaunchRewardsPage == true) {
					LogUtil.i(TAG, "launchRewardsPage");
					try {
						launchRewardsPage(getUpgradeProduct(mFinalPrice), mType);
					} catch (Exception e) {
						LogUtil.e(TAG, "e---" + e.toString());
					}
				}
			}
		}
	}
	
	
	/**
	 * Builds a new user-scoped product from the product id, the app name, a fixed description, the
	 * given price and the app icon. It also copies the price into StatusUtils so later statistics
	 * carry it.
	 */
	protected LicensableProduct getUpgradeProduct(int price) 
	{
		LogUtil.i(TAG, "最终价格为 ： " + price);
		mStatusUtils.mFinalPrice = price;
		sUPGRADEPRODUCT = new LicensableProduct(getProductId(), 
				getResources().getString(R.string.app_name),
				"A wonderful getjar theme specially designed for GO Locker!",
				price, R.drawable.icon, License.LicenseScope.USER);
		return sUPGRADEPRODUCT;
	}

	/**
	 * Takes the text after the first "theme.". "com.x.theme.cool.beer" gives "cool.beer", then
	 * "cool_beer". When "theme." is absent or starts the name, the id is empty. Ids longer than 36
	 * characters keep their last 36, trimmed before the dots are replaced, which does not change
	 * the length.
	 */
	private String getProductId() 
	{
		String productId = "";
		String pkgName = getPackageName();
		int index = pkgName.indexOf("theme.");
		if (index > 0) 
		{
			productId = pkgName.substring(index + 6);
		}
		// A product id to uniquely identify this product. This id must contain
		// only
		// alphanumerics, hyphen, and underscore characters. It may be up to 36
		// characters in length.
		int length = productId.length();
		
		if (length > 36) 
		{
			productId = productId.substring(length - 36, length);
		}
		productId = productId.replace(".", "_");
		
		LogUtil.i(TAG, "productId = " + productId);

		return productId;
	}

	/**
	 * A null product throws, and a cancelled operation returns without showing anything. GETJAR
	 * type asks for recommended prices and continues in LaunchRewardsPageCallback. Any other type
	 * shows the page at the product's amount and saves the product id and price, so checkPayState
	 * reopens it on the next launch.
	 */
	protected void launchRewardsPage(Product product, int type)
			throws Exception 
	{
		LogUtil.i(TAG, "launchRewardsPage() -- START");
		if (product == null) 
		{
			throw new IllegalArgumentException("product cannot be null");
		}

		if (isOperationCancelled()) 
		{
			return;
		}

		if (type == GETJAR) 
		{
			LogUtil.i(TAG, "getjar推荐--- " + product.getAmount());
			
			showProgressDialog("Checking the latest deals");
			
			mStartTime = System.currentTimeMillis();
			
			Localization localization = new Localization(mGjContext);
			localization.getRecommendedPricesAsync(this.prices,new LaunchRewardsPageCallback(product));

		} 
		else 
		{
			LogUtil.i(TAG, "非getjar推荐--- " + product.getAmount());
			
			hideProgressDialog();
			
			mRewardPage.setProduct(product);
			
			mPurchaseStateManager.setSuppressPurchaseOptionUI(false);
			
			mRewardPage.showPage();
			mPurchaseStateManager.saveShowRewards(product.getProductId(), mFinalPrice);
		}

		LogUtil.i(TAG, "launchRewardsPage() -- DONE");
	}
	
	/**
	 * Start and end times used only to log how long each GetJar step took.
	 */
	private long mStartTime = 0;
	private long mEndTime = 0;

	/**
	 * Uses the recommended price for UPGRADE_PRICING when one is returned, else its base price,
	 * then applies the floor of 10. A base of 30 with a recommendation of 8 ends at 10. The page
	 * is then shown and saved like the fixed-price path. Exceptions are only logged, which leaves
	 * the progress dialog up.
	 */
	private class LaunchRewardsPageCallback implements RecommendedPricesListener 
	{
		private final Product mProduct;

		LaunchRewardsPageCallback(Product product) {
			mProduct = product;
		}

		@Override
		public void recommendedPricesEvent(RecommendedPrices theRecommendations) 
		{
			if (isOperationCancelled()) 
			{
				return;
			}

			try 
			{
				mEndTime = System.currentTimeMillis();
				LogUtil.i(TAG, "获取getjar推荐价格的时间：" + (mEndTime - mStartTime) + "ms");
				int price;
				if (theRecommendations != null && theRecommendations.getRecommendedPrice(UPGRADE_PRICING) != null) 
				{
					price = theRecommendations.getRecommendedPrice(UPGRADE_PRICING);
					LogUtil.i(TAG, "price = " + price + "....recommend." + theRecommendations.count() 
							+ ",basePrice = " + UPGRADE_PRICING.getBasePrice());
				} 
				else 
				{
					price = UPGRADE_PRICING.getBasePrice();
				}

				mFinalPrice = getLowestPrice(price);
				Product product = getUpgradeProduct(mFinalPrice);
				mRewardPage.setProduct(product);
				mPurchaseStateManager.setSuppressPurchaseOptionUI(false);
				mRewardPage.showPage();
				
				mPurchaseStateManager.saveShowRewards(product.getProductId(), mFinalPrice);

				LogUtil.i(TAG, "Rewards page shown");
				hideProgressDialog();
			} catch (Exception exx) {
				LogUtil.e(TAG, "receiveRecommendedPrice() failed", exx);
			}
		}
	}

	/**
	 * Shared across instances: the first call fixes which context the Localization uses.
	 */
	private Localization getLocalization() throws InterruptedException 
	{
		if (sLOCALIZATION == null) 
		{
			sLOCALIZATION = new Localization(mGjContext);
		}
		return sLOCALIZATION;
	}

	/**
	 * Must run on the UI thread. The dialog is built once; the Cancel button and a back-key cancel
	 * both set the cancel flag, which also hides it, and reopen the chooser. Later calls only
	 * change the message and show the dialog if it is hidden and the activity is not finishing.
	 */
	private void showProgressDialogInternal(String message) 
	{
		// Create the dialog the first time its needed
		if (progressDialog == null) 
		{
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
			progressDialog.setButton(Dialog.BUTTON_NEGATIVE, "Cancel",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					setOperationCancelled(true);
					showDialog(GETJAR_DIALOG);
				}
			});
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					setOperationCancelled(true);
					showDialog(GETJAR_DIALOG);
				}
			});
		}

		progressDialog.setMessage(message);

		if (!progressDialog.isShowing()) 
		{
			if (this == null || isFinishing()) 
			{
				// showing a dialog without having an activity is a no no...
				return;
			} 
			else 
			{
				progressDialog.show();
			}
		}
	}

	/**
	 * GetJar steps call this from worker and callback threads, so off the main thread the work is
	 * posted with runOnUiThread.
	 */
	private void showProgressDialog(final String message) 
	{
		if (Looper.getMainLooper().getThread() != Thread.currentThread()) 
		{
			runOnUiThread(new Runnable() 
			{
				@Override
				public void run() 
				{
					showProgressDialogInternal(message);
				}
			});
		} 
		else 
		{
			showProgressDialogInternal(message);
		}
	}

	/**
	 * Same thread rule as showProgressDialog. Nothing is dismissed while the activity is finishing
	 * or when the dialog is not showing.
	 */
	private void hideProgressDialog() 
	{
		if (Looper.getMainLooper().getThread() != Thread.currentThread()) 
		{
			runOnUiThread(new Runnable() 
			{
				@Override
				public void run() 
				{
					if (progressDialog != null && progressDialog.isShowing()) 
					{
						if (this == null || isFinishing()) 
						{
							// being nice in case this happens during the time
							// that the
							// activity is being destroyed...
							return;
						} 
						else 
						{
							progressDialog.dismiss();
						}
					}
				}
			});
		} 
		else 
		{
			if (progressDialog != null && progressDialog.isShowing()) 
			{
				if (this == null || isFinishing()) 
				{
					// being nice in case this happens during the time that the
					// activity is being destroyed...
					return;
				} 
				else 
				{
					progressDialog.dismiss();
				}
			}
		}
	}

	/**
	 * Checked by goToGetJarPage, launchRewardsPage and the price callback, so a Cancel stops the
	 * GetJar flow before the rewards page appears.
	 */
	private boolean operationCancelled = false;

	private boolean isOperationCancelled() {
		return operationCancelled;
	}

	/**
	 * Every change, even clearing the flag, also hides the progress dialog.
	 */
	protected void setOperationCancelled(boolean operationCancelled) {
		this.operationCancelled = operationCancelled;
		hideProgressDialog();
	}

	private static final String MADMID_STRING = "YOUR_ADMOB_ID";// adMob account
	private boolean mHasGetAdm = false;

	/**
	 * The interstitial starts loading at startup so it can be ready when back is pressed on the
	 * chooser. mHasGetAdm tracks whether it loaded.
	 */
	private void initAdm() {
		AdRequest request = new AdRequest();
		mInterstitialAd = new InterstitialAd(this, MADMID_STRING);
		mInterstitialAd.setAdListener(this);
		mInterstitialAd.loadAd(request);
	}

	/**
	 * The back-key path in CustomDialog shows the ad instead of finishing, so the activity ends
	 * here once the ad is closed.
	 */
	@Override
	public void onDismissScreen(Ad arg0) {
		finish();
		LogUtil.v("Test", "onDismissScreen adm!!!");

	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		LogUtil.v("Test", "onFailedToReceiveAd adm!!!");
		mHasGetAdm = false;

	}

	@Override
	public void onLeaveApplication(Ad arg0) {
		LogUtil.v("Test", "onLeaveApplication adm!!!");
	}

	@Override
	public void onPresentScreen(Ad arg0) {
		LogUtil.v("Test", "onPresentScreen adm!!!");
	}

	@Override
	public void onReceiveAd(Ad arg0) {
		mHasGetAdm = true;
		LogUtil.v("Test", "onReceiveAd adm!!!");

	}

	/**
	 * Chooser dialog with its own back-key handling; any other key returns false. With
	 * is_from_golocker set it starts the detail or manage action with the theme name plus a space,
	 * then finishes. Otherwise it shows the interstitial with a toast when an ad has loaded,
	 * leaving finish to onDismissScreen, or finishes directly.
	 */
	class CustomDialog extends Dialog {

		public CustomDialog(Context context, int theme) {
			super(context, theme);
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				dismiss();
				if (mIsFromGOLocker) {
					if (mIsFromDetail) {
						Intent i = new Intent(ACTION_SHOW_AD_DETAIL);
						i.putExtra("name", getString(R.string.theme_name) + " ");
						startActivity(i);
					} else {
						Intent i = new Intent(ACTION_SHOW_AD_MANAGE);
						i.putExtra("name", getString(R.string.theme_name) + " ");
						startActivity(i);
					}
					finish();
				} else {
					if (mHasGetAdm && mInterstitialAd != null) {
						try {
							mInterstitialAd.show();
							Toast.makeText(
									getApplicationContext(),
									getResources().getString(R.string.theme_name) + " "
											+ getResources().getString(R.string.ads_toust),
									Toast.LENGTH_LONG).show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						finish();
					}
				}
				return true;
			} else {
				return false;
			}
		}
	}
	/**
	 * One element of the "prices" array. pricetouse 0 means relaprice is used with GetJar
	 * recommended pricing; any other value means price is used as a fixed amount.
	 */
	class ThemeInfo {
		public String pkgName;
		public int price;
		public int pricetouse;
		public int relaprice;
	}

	/**
	 * IabHelper 查询回调
	 */
	private class QueryFinished implements IabHelper.QueryInventoryFinishedListener 
	{
		public void onQueryInventoryFinished(IabResult result,Inventory inventory) 
		{
			Log.i(TAG, "Query inventory finished.");

			// Is it a failure?
			if (result.isFailure()) 
			{
				Log.i(TAG, "Failed to query inventory: " + result);
				return;
			}

			Log.i(TAG, "Query inventory was successful.");

			// check for premium upgrade purchase
			boolean isPurchased = inventory.hasPurchase(mAibKey);
			Log.i(TAG, "User is " + (isPurchased ? "PREMIUM" : "NOT PREMIUM"));
			if (isPurchased) 
			{
				purchaseSuccessIab();
			} 
			else 
			{
				mHelper.launchPurchaseFlow(DialogActivity.this, mAibKey,
						RC_REQUEST, mPurchaseFinishedListener);
			}

			Log.i(TAG, "Initial inventory query finished; enabling main UI.");
		}

	}

	/**
	 * IabHelper 支付回调
	 */
	private class PurchaseFinished implements IabHelper.OnIabPurchaseFinishedListener 
	{
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
		{
			Log.i(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

			if (result.isFailure()) 
			{
				Log.i(TAG, "Error purchasing: " + result);
				
				mStatusUtils.updateKey(false);
				LogUtil.i(TAG, "CANCELED");
				return;
			}
			
			Log.i(TAG, "Purchase successful.");

			if (purchase.getSku().equals(mAibKey)) 
			{
				Log.i(TAG, "Purchase is premium upgrade. Congratulating user.");
				Log.i(TAG, "Thank you for upgrading to premium!");
				purchaseSuccessIab();
			}
		}
	}

	
}
