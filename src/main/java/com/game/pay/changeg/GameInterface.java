/*
 * Wraps the cn.cmgame charge SDK for the game. initializeApp stores the Activity and initializes
 * the SDK. doBilling then looks up the caller's pay code in a static item table and may show a
 * confirmation dialog built from resources found by name. pdoBilling sends the item's point id to
 * the SDK, and the result comes back through IPayCallback under the caller's code. Result codes 1
 * and 3 are raised locally. Static fields carry state between these steps, so initializeApp must
 * run before doBilling, and pdoBilling depends on values that doBilling has just stored.
 */
package com.game.pay.changeg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public final class GameInterface {

	private static final String TAG = GameInterface.class.getName();
public static final String STRING_PAY_STATUS="pay_status";
public final static String STRING_CHARGE_STATUS="3rdpay_status";
public static final String STRING_PAY_PRICE="pay_price";	
public static final String STRING_ERROR_CODE="error_code";
public static final String STRING_MSG_CODE="msg_code";
	
	/**
	 * Selects the billing path; doBilling checks only for NONE, which answers every purchase with
	 * result code 1 without billing.
	 */
	static PayType  mPayType = PayType.YIFUTONG_ZHANGZHIFU;
	/**
	 * Set by initializeApp; doBilling posts its work through this activity and resolves dialog
	 * resources from it, so it must be set first.
	 */
	static public Activity mActivity = null;
	/**
	 * mCallback and mBillingIndex are written by doBilling and read later by pdoBilling; a newer
	 * doBilling replaces them for any result still pending.
	 */
	static IPayCallback mCallback = null;
	static String mBillingIndex = null;
	

	/**
	 * Reads the current package's label from PackageManager and casts it to String.
	 */
	public static String getApplicationName(Context context) {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = context.getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(
					context.getPackageName(), 0);
		} catch (Exception e) {
			applicationInfo = null;
		}
		return (String) packageManager
				.getApplicationLabel(applicationInfo);
	}
	/**
	 * Returns the package versionCode, or 0 when context is null, PackageManager or PackageInfo is
	 * missing, or the lookup throws.
	 */
	public static int getVersionCode(final Context context) {
		
		int versionCode = 0;
		
		try {
			if ( context == null ) {
				return versionCode;
			}
			
			final PackageManager packageManager = context.getPackageManager();
			
			if ( packageManager != null ) {
				final PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
				if ( packInfo != null ) {
					versionCode = packInfo.versionCode;
				}
			}
			
		} catch ( final Exception ex ) {

			ex.printStackTrace();
			
		}
		
		return versionCode;
	}

	public interface ILoginCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	/**
	 * Both overloads store the activity that doBilling needs and initialize the charge SDK with
	 * it.
	 */
	public static void initializeApp(final Activity activity, String gameName,
			String version, String customerServiceTel, String characterInfo,
			final ILoginCallback callback) {
		mActivity = activity;
		cn.cmgame.billing.api.GameInterface.initializeApp(activity);
	}

	
	public static void initializeApp(final Activity activity) {
		mActivity = activity;
		cn.cmgame.billing.api.GameInterface.initializeApp(activity);
	}
		
	public interface ILaunchCallback {
		void onAnimationCompleted(boolean success);
	}

	public static void showStartDialog(Context context,
			boolean hasCancelButton, boolean hasNoLoginNoChargeButton,
			String mark, final ILaunchCallback callback) {
			
			
		
	}

	// Resolves a resource written as "R.<type>.<name>" in this package
	public static int getResId(Context context, String resIdString) {
		Resources res = context.getResources();
		String pkgName = context.getPackageName();
		// For "R.layout.addon_pay_layout" the split gives ["R","layout","addon_pay_layout"], so
		// parts[1] is the resource type and parts[2] its name; input needs at least three
		// dot-separated parts, and getIdentifier returns 0 when no such resource exists.
		String[] parts = resIdString.split("\\.");
		return res.getIdentifier(parts[2], parts[1], pkgName);
	}
	
	public static enum PayType
	{
		NONE,
		YIFUTONG_ONLY,
		ZHANGZHIFU_ONLY,
		YIFUTONG_ZHANGZHIFU,
		ZHANGZHIFU_YIFUTONG
	}

	/**
	 * One purchasable item: getPayInfo matches mPayCode, the SDK receives mChargeSDKPointid, mFee
	 * is an integer string shown divided by 100, and mName fills the confirmation text when
	 * mShowConfirm is true.
	 */
	static class PayInfo {
		String mPayCode;
		String mChargeSDKPointid;
		String mFee;
		String mName;
		String mDes;
		boolean mShowConfirm;

		/**
		 * Same as the six-argument constructor, with mShowConfirm set to false.
		 */
		public PayInfo(String payCode, String aPointId, String fee,
				String name, String des) {
			mPayCode = payCode;
			mFee = fee;
			mName = name;
			mDes = des;
			mChargeSDKPointid = aPointId;
			mShowConfirm = false;
		}
		
		public PayInfo(String payCode, String aPointId, String fee,
				String name, String des,boolean aShowConfirm) {
			mPayCode = payCode;
			mFee = fee;
			mName = name;
			mDes = des;
			mChargeSDKPointid = aPointId;
			mShowConfirm = aShowConfirm;
		}
	}

	/**
	 * Item chosen by the latest doBilling; it becomes null after a failed lookup.
	 */
	static PayInfo mCurPayInfo = null;

	/**
	 * getPayInfo searches this table in order, so an earlier entry wins when several codes share a
	 * suffix; each pay code here equals its point id, and only 003, 004 and 005 ask for
	 * confirmation.
	 */
	private static PayInfo[] mPayinfo = {
			new PayInfo("001","001", "500",
					" 50000金币  ", "50000金币", false),
			new PayInfo("002","002", "1000"," 110000金币 ",
					"110000金币", false),
			new PayInfo("003","003", "1000", " 兰博基尼  ", "兰博基尼", true),
			new PayInfo("004","004", "600", " 奥迪车  ", "奥迪车。", true),
			new PayInfo("005","005", "2000", " 布加迪威龙  ", "布加迪威龙", true),
			new PayInfo("006","006", "2900", " 限时特惠  ", "满级魔女琪琪", false),
			new PayInfo("007","007", "400", " 首次复活  ", "特惠大礼包", false),
			new PayInfo("008","008", "600", " 解锁人物  ",
					"超值礼包(200钻石、10个炸弹球、10个彩色球)", false),
			new PayInfo("009","009", "800",
					" 双倍礼包（双倍欢乐豆礼包800欢乐豆送800） ", "满星过关", false),
			new PayInfo("010","010", "2000", " 节日豪华礼包  ",
					"获得500金币+200000绿币+10手雷+10血包", false),
					new PayInfo("011", "011","800",
							" 节日豪华礼包  ", "获得500金币+200000绿币+10手雷+10血包", false),
					new PayInfo("012","012", "400",
							" 20000M点 ", "至尊大礼包(无尽辅助线、100钻石、10个炸弹球、10个彩色球)", false),
					new PayInfo("013","013", "400",
							" 满血复活（新） ", "畅玩大礼包(无限体力、100钻石、10个炸弹球、10个彩色球)", false),
				new PayInfo("014", "014","1500",
									"满星过关", "满星过关", false),
									
				new PayInfo("015", "015","1000",
											" 158钻石   ", "再加5步", false),
											
				new PayInfo("016", "016","800",
														" 超级炸弹  ", "大关解锁", false),
														
				new PayInfo("017", "017","400",
																	" 首次复活  ", "特惠大礼包", false),
																	
				new PayInfo("018", "018","600",
																" 解锁人物  ",
														"超值礼包(200钻石、10个炸弹球、10个彩色球)", false),
														
														
				new PayInfo("019", "019","800",
															" 双倍礼包（双倍欢乐豆礼包800欢乐豆送800） ", "满星过关", false),
															
															
				new PayInfo("020", "020","600",
											" 限时贺礼（买1000欢乐豆送500欢乐豆）   ", "体力加满", false),
																		
				new PayInfo("021", "021","800",
					" 技能礼包（好运卡 3个，无敌炸弹3个、超级加倍3个、闪亮明牌3个） ", "满星过关", false),
					
				new PayInfo("022", "022","400",
					" 20000M点 ", "至尊大礼包(无尽辅助线、100钻石、10个炸弹球、10个彩色球)", false),
					
				new PayInfo("023", "023","400",
							" 满血复活（新） ", "畅玩大礼包(无限体力、100钻石、10个炸弹球、10个彩色球)", false),
				new PayInfo("024", "024","1500",
									"满星过关", "满星过关", false)
};

	public static void exit(Context context) {
		exit( context, null);
	}
	public interface GameExitCallback{
		void onConfirmExit();
		void onCancelExit();
	}
	static PayInfo getPayInfo(String payCode) {
		for (int i = 0; i < mPayinfo.length; ++i) {
			// Matching uses endsWith rather than equals: "1" finds "001", the first entry, and
			// "21" finds "021".
			if (mPayinfo[i].mPayCode.endsWith(payCode))
				return mPayinfo[i];
		}

		return null;
	}

	public interface IPayCallback {

		void onResult(int resultCode, String billingIndex, Object obj);

	}

	public final class UiType {

		public final static int FULLSCREEN = 1;
		public final static int COMPACT = 2;

	}

	public static void doBilling(final Context context, final boolean isSMS,
			final boolean isTimeBilling, final String billingIndex,
			String channelID, final IPayCallback callback) {
		// The work runs on the stored activity's UI thread because the confirmation path creates
		// and shows a Dialog; this method returns before billing starts.
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// With pay type NONE nothing is billed, and a non-null callback gets result code 1
				// with the original index.
				if( mPayType == PayType.NONE){
					if(callback!= null){
						callback.onResult(1,billingIndex,null);
					}
				}else{
					// These are stored before validation, so a failed lookup still replaces the
					// previous index and callback.
					mBillingIndex = billingIndex;
					mCallback = callback;
					mCurPayInfo = billingIndex == null ? null : getPayInfo(mBillingIndex);
					// A null or unknown index only logs, and the callback is not invoked.
					if ( billingIndex == null || mCurPayInfo == null ) {
						Log.d(TAG, "param error!!!!!! billingIndex:" + billingIndex);
						return;
					}
					
					// From here on, mBillingIndex holds the SDK point id that pdoBilling sends,
					// while billingIndex keeps the caller's code for reporting.
					mBillingIndex = mCurPayInfo.mChargeSDKPointid;
					Log.d(TAG, "doBilling billingIndex:"+billingIndex+" mCurPayInfo:"+mCurPayInfo);
					if(mCurPayInfo.mShowConfirm)
					{
						// The price is mFee parsed as a double and divided by 100, so "1000" for
						// item 003 shows as 10.0.
						String msg = "立即获得" + mCurPayInfo.mName+",仅需 "+
							(Double.valueOf(mCurPayInfo.mFee)/100)+"元.点击确定按钮付费，话费由运营商代收，请确定是否购买？";
						// The app package must contain addon_pay_layout, the three ids and a
						// transparent style, because each is resolved by name at run time.
						int addon_pay_id = getResId(mActivity,
								"R.layout.addon_pay_layout");
						int confirm_btn_id = getResId(mActivity,
								"R.id.addon_confirm_btn");

						int cancel_btn_id = getResId(mActivity,
								"R.id.addon_cancel_btn");
						
						
						int msg_tv_id = getResId(mActivity, "R.id.addon_msg_tv");
						
						int transparent_style_id = getResId(mActivity, "R.style.transparent");

						LayoutInflater inflater = (LayoutInflater) mActivity
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);						
						View layout = inflater.inflate(addon_pay_id, null);
						final Dialog dialog = new Dialog(context,
								transparent_style_id);
						dialog.setContentView(layout);
						
						
						Button pay_btn = (Button) layout.findViewById(confirm_btn_id);

						pay_btn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Confirm closes the dialog and continues to pdoBilling with the
								// same arguments.
								dialog.dismiss();
								pdoBilling(context,isSMS,isTimeBilling,billingIndex,channelID,callback);
							}
						});
						

						Button cancel_btn = (Button) layout
								.findViewById(cancel_btn_id);

						cancel_btn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								if(callback!= null){
									// Cancel reports result code 3 without contacting the SDK.
									callback.onResult(3,billingIndex,null);
								}
							}
						});
						
						TextView tv = (TextView) layout.findViewById(msg_tv_id);
						tv.setText(msg);
						dialog.show();
					}else{
						// Items without mShowConfirm go straight to the SDK with no dialog.
						pdoBilling(context,isSMS,isTimeBilling,billingIndex,channelID,callback);
					}
				}
			}
		});

	}
	/**
	 * Sends the point id stored in mBillingIndex and delivers the SDK result to mCallback, so it
	 * relies on a preceding doBilling; the billingIndex argument only labels the result.
	 */
	public static void pdoBilling(final Context context, final boolean isSMS,
			final boolean isTimeBilling, final String billingIndex,
			String channelID, final IPayCallback callback) {
		cn.cmgame.billing.api.GameInterface.IPayCallback callBack = new cn.cmgame.billing.api.GameInterface.IPayCallback(){

			@Override
			public void onResult(int resultCode, String sdkIndex,
					Object obj) {
				// Report the caller's own billing index, not the SDK point id
				mCallback.onResult(resultCode, billingIndex, obj);
			}};
			
		cn.cmgame.billing.api.GameInterface.doBilling(context,
						isSMS, isTimeBilling, mBillingIndex,
						channelID, callBack);
	}


	public static void doBilling(final Context context, final int uiType,
			final int bgType, final String billingIndex, String channelID,
			final IPayCallback callback) {

		// Forwards to the boolean overload with isSMS and isTimeBilling both true.
		doBilling(context, true,true,billingIndex, channelID, callback);
	}

	public static void setActivateFlag(String billingIndex, boolean activateFlag) {
	}

	public static boolean getActivateFlag(String billingIndex) {
		return false;
	}

	public static void viewMoreGames(Context context) {
		cn.cmgame.billing.api.GameInterface.viewMoreGames(context);
	}

	public static boolean isMusicEnabled() {
		return cn.cmgame.billing.api.GameInterface.isMusicEnabled();
	}

	public static int getGamePlayerAuthState() {
		return 0;
	}

	public static void exitApp() {
	}

	public static void doScreenShotShare(Context context, Uri uri) {
	}



	/**
	 * Adapts the caller's GameExitCallback to the SDK's own; with a null callback, which
	 * exit(Context) passes, the SDK's confirm and cancel events are dropped.
	 */
	public static void exit(Context context,final GameExitCallback callback) {
		cn.cmgame.billing.api.GameInterface.GameExitCallback exitCallback = new cn.cmgame.billing.api.GameInterface.GameExitCallback() {
			public void onConfirmExit() {
				if (callback != null) {
					callback.onConfirmExit();
				}
			}

			public void onCancelExit() {
				if (callback != null) {
					callback.onCancelExit();
				}
			}
		};
		cn.cmgame.billing.api.GameInterface.exit(context,exitCallback);
	}
}
