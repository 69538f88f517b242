/*
 * Bridges the Cocos2d-x Lua game to a third-party account, payment and service SDK by overriding
 * the SDKInterface hooks. Lua requests arrive as JSON through invoke, which returns a string, or
 * through invokeOnGLThread. Each request is split into an "event" name and a "params" object, and
 * onInvoke dispatches it to a private helper that builds an SDK entity. Results go back to Lua
 * through SDKHelper, using initCallback, loginCallback and callToLua. Lifecycle events are
 * forwarded to the EfunSDK singleton while mHasInvokeSdkInit is true, and onDestroy ends the
 * process with System.exit.
 */
package org.cocos2dx.lua;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.core.db.EfunDatabase;
import com.talnora.google.base.EfunLanguageEnum;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.sdk.callback.EfunAccountSettingCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunAccountSettingEntity;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPushEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.web.ads.inter.EfunAdsWeb;

import java.io.InputStream;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.utils.SDKHelper;
import org.cocos2dx.utils.SDKInterface;
import org.json.JSONException;
import org.json.JSONObject;

public class MySDKInterface extends SDKInterface {

	// TAG
	private final String mTAG	=	"KKK";

	/**
	 * All three flags start true. They are boxed Booleans, so initSdk null-checks mHasInitSdk
	 * before unboxing it. mHasInvokeSdkInit gates every lifecycle forward to the SDK below.
	 */
	private Boolean mHasInvokeSdkInit	=	true;
	private Boolean mHasInitSdk	=	true;
	private Boolean mNeedCallToLua	=	true;

	public MySDKInterface (Cocos2dxActivity ac) {
		super(ac);
	}
	
	@Override
	protected void showExitAlert(String str) {

		try {
			// Expects JSON with "title" and "content". A malformed string or a missing key throws
			// a JSONException, which is only printed, and then no dialog is shown.
			JSONObject json = new JSONObject(str);
			// Because the dialog is not cancelable, only its two buttons can close it.
			Dialog dialog = new AlertDialog.Builder(activity)
					.setTitle(json.getString("title"))
					.setCancelable(false)
					.setMessage(json.getString("content"))
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@ Override
								public void onClick(DialogInterface dialog, int which) {
									onExitGame(); // 退出
								}
							})
					.setNeutralButton("取消", new DialogInterface.OnClickListener() {
								// 加入按钮事件监听器
								@ Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create();

			dialog.show();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void init() {
		Log.w(mTAG, "sdk init");
		// The flag is set before initial runs, so a later initSdk reports "success" from this flag
		// rather than from any result the SDK gives.
		mHasInitSdk = true;
		mNeedCallToLua = true;
		EfunSDK.getInstance().initial(activity);
	}
	
	@Override
	protected void initSdk() {

		// The null branch sends no init callback to Lua. After init(), mHasInitSdk is true, so
		// initSdk calls initCallback("success").
		if(mHasInitSdk == null){
			Log.v("gamesdk", "mHasInitSdk == null");
			mNeedCallToLua = true;
		}else{
			
			Log.v("gamesdk", "mHasInitSdk == " + mHasInitSdk);
			
			if(mHasInitSdk){
				SDKHelper.getInstance().initCallback("success");
			}else{
				SDKHelper.getInstance().initCallback("failed");
			}
		}
	}
	
	@Override
	protected void showLogin() {
		Log.w(mTAG, "showLogin");
		EfunLoginEntity entity = new EfunLoginEntity(new OnEfunLoginListener() {
			@Override
			public void onFinishLoginProcess(LoginParameters parameters) {

				// Codes "1000" and "1006" count as success. Any other code, including "1101",
				// sends nothing back to Lua.
				if ("1000".equals(parameters.getCode()) || "1006".equals(parameters.getCode())) {

				// 验证成功
					JSONObject obj	=	new JSONObject();
					try {
						obj.put("userId", String.valueOf(parameters.getUserId()));
						obj.put("timestamp", String.valueOf(parameters.getTimestamp()));
						obj.put("emailMsn", parameters.getEmailMsn());
						obj.put("sign", parameters.getSign());
						obj.put("region", parameters.getRegion());
						obj.put("fbId", parameters.getFbId());
						obj.put("thirdPlateId", parameters.getThirdPlateId());
						obj.put("loginType", parameters.getLoginType());
						obj.put("userIconUrl", parameters.getUserIconUrl());

					} catch (JSONException e) {
						// If a put fails, the partly filled object is still passed to
						// loginCallback below.
						e.printStackTrace();
					}

					SDKHelper.getInstance().loginCallback(obj.toString());
				 		
				} else if("1101".equals(parameters.getCode())) {
				}
			}
		});

		// 设置 mac 自动登录方式
		entity.setAutoLoginType("mac");
		EfunSDK.getInstance().efunLogin(activity, entity);
	}

	@Override
	protected void showReLogin() {
		Log.d(mTAG, "showReLogin");
		// Re-login reuses the full login flow, with the same success codes and the same callback.
		showLogin();
	}
	
	@Override
	protected String getUserAge() {
		return "0";
	}


	
	@Override
	protected void doPay(String payData) {
		Log.w(mTAG, "doPay, payData : " + payData);
		
		// Fields default to "" so that a JSONException partway through still leaves a usable
		// value. For example, if "roleLevel" is missing, userId through roleName keep their parsed
		// values, roleLevel, remark and productId stay "", and the payment is still submitted.
		String userId = "";
		String serverCode = "";
		String roleId = "";
		String roleName = "";
		String roleLevel = "";
		String remark = "";
		String productId = "";

		try{
			JSONObject obj = new JSONObject(payData);
			userId = obj.getString("userId");
			serverCode = obj.getString("serverCode");
			roleId = obj.getString("roleId");
			roleName = obj.getString("roleName");
			roleLevel = obj.getString("roleLevel");
			remark = obj.getString("cpUserInfo");
			if(remark == null) remark = "";
			// The product id is read from "hwProId" and the remark from "cpUserInfo", not from
			// keys with matching names.
			productId = obj.getString("hwProId");
		}catch (JSONException e) {
			e.printStackTrace();
		}
		EfunPayEntity efunPayEntity = new EfunPayEntity(userId, serverCode, roleId,
				roleName, roleLevel, remark, productId, new EfunPayCallBack() {
			@Override
			public void onPaySuccess(Bundle bundle) {
				// Both payment callbacks only log, so Lua gets no success or failure result from
				// this path.
				Log.i("efun","doPay success.");
				
			}
			
			@Override
			public void onPayFailure(Bundle bundle) {
				Log.i("efun","doPay failed!");				
			}
		});
		EfunSDK.getInstance().efunPay(activity, efunPayEntity);
	}
	
	@Override
	protected void logout() {
	}
	
	@Override
	protected String getChannelID() {
		// The channel, dispatch and platform values are fixed constants returned to the shared
		// layer.
		return "999000";
	}
	
	@Override
	protected String getKKKChanleId() {
		return "98";
	}
	
	@Override
	protected String getKKKDispatchId() {
		return "9000";
	}
	
	@Override
	protected String getPlatform() {
		return "cjzz";
	}
	
	@Override
	protected String getGameInfo() {
		Log.v("gamesdk", "getGameInfo!!");
		return "{\"appId\":\"YOUR_APP_ID\",\"appKey\":\"YOUR_APP_KEY\",\"gameId\":\"990\",\"gameName\":\"wdsm\",\"secret\":\"YOUR_APP_SECRET\"}";
		
	}
	
	@Override
	protected String getApiFlag(){
		Log.v("gamesdk", "getApiFlag");
		// Each key names an optional hook flagged as supported. Several of these are overridden in
		// this class, such as getGameInfo, getUserAge, goGmPage and getKKKChanleId.
		String apiFlag = "{\"getGameInfo\":true, \"getUserAge\":true, \"getPkgList\":true, \"goGmPage\":true, \"getKKKChanleId\":true, \"getDeviceId\":true}";
		Log.v("gamesdk", "apiFlag = " + apiFlag);
		return apiFlag;
	}
	
	@Override
	protected void goGmPage(String type) {

	}
	
	@Override
	protected void putPlayerData(String playerDataStr, int type) {
		Log.w("gamesdk", "putPlayerData playerData:"+playerDataStr + ",putType:" + type);
	}
	
	@Override
	protected void onBackKeyClicked() {
		// The SDK's back handling runs first, and then the quit dialog is always shown, whatever
		// the SDK did.
		EfunSDK.getInstance().onBackPressed();

		Dialog dialog = new AlertDialog.Builder(activity)
				.setTitle("Quit Game")
				.setCancelable(false)
				.setMessage("Are you sure？")
				.setPositiveButton("Sure",
						new DialogInterface.OnClickListener() {
							@ Override
							public void onClick(DialogInterface dialog, int which) {
								onExitGame(); // 退出
							}
						})
				.setNeutralButton("Cancel",
						new DialogInterface.OnClickListener() {
							// 加入按钮事件监听器
							@ Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create();
		
		dialog.show();  
	}
	
	@Override
	protected void showUserCenter() {
		Log.v(mTAG, "showUserCenter");
	}
	
	@Override
	protected void showToolBar(int style) {
	}
	
	@Override
	protected boolean isHasSwitchAccount() {
		return true;
	}
	
	@Override
	protected boolean isHasPlatform() {
		return true;
	}
	
	@Override
	protected void checkBindPhone() {
	}
	
	@Override
	protected void showBindPhoneView() {
	}
	
	@Override
	protected void showPersonView() {
		
	}
	
	@Override
	protected void onExitGame() {
		// Both exit dialogs route their positive button here.
		activity.finish();
	}
	
	@Override
	protected void onResume() {
		if(mHasInvokeSdkInit){
			EfunSDK.getInstance().onResume(activity);
			// Resume and pause are also reported to Lua through SDKHelper, after the SDK has been
			// notified.
			SDKHelper.getInstance().resumeCallback();
		}
	}
	
	@Override
	protected void onStop() {
		if(mHasInvokeSdkInit){
			EfunSDK.getInstance().onStop(activity);
		}
	}
	
	@Override
	protected void onPause() {
		if(mHasInvokeSdkInit){
			EfunSDK.getInstance().onPause(activity);
			SDKHelper.getInstance().pauseCallback();
		}
	}

	@Override
	protected void onDestroy() {
		if(mHasInvokeSdkInit){
			EfunSDK.getInstance().onDestroy(activity);
		}
		
		// Runs after the SDK cleanup and ends the whole process, so nothing in the app continues
		// after onDestroy.
		System.exit(0);
	}
	
	@Override
	protected void onStart() {
		if(mHasInvokeSdkInit){
			EfunSDK.getInstance().onStart(activity);
		}
	}

	@Override
	protected void onRestart() {
		if(mHasInvokeSdkInit){
			EfunSDK.getInstance().onRestart(activity);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(mHasInvokeSdkInit){
			EfunSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		if(mHasInvokeSdkInit){
			EfunSDK.getInstance().onNewIntent(activity, intent);
		}
	}

	@Override
	protected void onWindowFocusChanged(boolean hasFocus) {
		// These two hooks do nothing, even when the flag is set.
		if(mHasInvokeSdkInit){

		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {

		if(mHasInvokeSdkInit){

		}
	}

	@Override
	protected void invokeOnGLThread(String data) {
		// Same parsing as invoke, but the helper's return value is discarded. Missing "event" or
		// "params" only prints the exception.
		try{
			JSONObject root = new JSONObject(data);
			String op = root.getString("event");
			JSONObject obj = root.getJSONObject("params");
			onInvoke(op, obj);
		}catch (JSONException e){
			e.printStackTrace();
		}
	}

	@Override
	protected String invoke(String data) {
		// Stays "" when parsing fails or the event returns nothing, so Lua always receives a
		// non-null string.
		String result = "";
		try{
			JSONObject root = new JSONObject(data);
			String op = root.getString("event");
			JSONObject obj = root.getJSONObject("params");
			result = onInvoke(op, obj);
		}catch (JSONException e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The do/while(false) lets each matched event break straight to the return. An unknown event
	 * returns "". Only efunIsBind yields a value: {"event":"efunIsBind","params":{}} returns "0"
	 * or "1". A JSONException from a helper propagates to invoke or invokeOnGLThread.
	 */
	protected String onInvoke(String op, JSONObject obj) throws JSONException {
		String result = "";
		do{
			if(op.equals("setLang")) {
				efunSetLang(obj);
				break;
			}
			if(op.equals("efunRoleLogin")) {
				efunRoleLogin(obj);
				break;
			}
			if(op.equals("efunAdsWall")) {
				efunAdsWall(obj);
				break;
			}
			if(op.equals("efunAccountSetting")) {
				efunAccountSetting(obj);
				break;
			}
			if(op.equals("efunEventTrack")) {
				efunEventTrack(obj);
				break;
			}
			if(op.equals("efunIsBind")) {
				result = efunIsBind();
				break;
			}
			if(op.equals("efunCustomerService")) {
				efunCustomerService(obj);
				break;
			}
		} while(false);
		return result;
	}

	private void efunSetLang(JSONObject obj) throws JSONException {
		String lang = obj.getString("lang");
		HashMap<String, EfunLanguageEnum> langMap = new HashMap<>();
		langMap.put("en_US", EfunLanguageEnum.en_US);
		langMap.put("es_ES", EfunLanguageEnum.es_ES);
		langMap.put("de_DE", EfunLanguageEnum.de_DE);
		langMap.put("fr_FR", EfunLanguageEnum.fr_FR);
		langMap.put("ru_RU", EfunLanguageEnum.ru_RU);
		// The incoming key "zh_CH" maps to the zh_CN enum. Any unlisted code falls back to en_US,
		// so "ja_JP" gives en_US.
		langMap.put("zh_CH", EfunLanguageEnum.zh_CN);
		EfunLanguageEnum language = langMap.get(lang);
		if (language == null) {
			language = EfunLanguageEnum.en_US;
		}
		EfunSDK.getInstance().efunSetLanguage(activity, language);
	}

	private void efunRoleLogin(JSONObject obj) throws JSONException {
		String roleId = obj.getString("roleId");
		String serverCode = obj.getString("serverCode");
		String userId = obj.getString("userId");
		// The push entity needs all three keys. A missing key throws before the SDK is called.
		EfunPushEntity entity = new EfunPushEntity.BuildLoginRole().setRoleId(roleId)
				.setServerCode(serverCode).setUserId(userId).build();
		EfunSDK.getInstance().efunRoleLogin(activity, entity);
	}

	private	void efunCustomerService(JSONObject obj) throws	JSONException {
		String userId =	obj.getString("userId");
		String serverCode =	obj.getString("serverCode");
		String serverName =	obj.getString("serverName");
		String roleId =	obj.getString("roleId");
		String roleLevel =	obj.getString("roleLevel");
		String roleName	=	obj.getString("roleName");
		String vipLevel	=	obj.getString("vipLevel");
		String remark =obj.getString("remark");
		// All eight keys are required. roleLevel and serverName are not constructor arguments, so
		// they are set afterwards.
		EfunCustomerServiceEntity efunCustomerServiceEntity	=	new	EfunCustomerServiceEntity(userId,serverCode,roleId,
				roleName,vipLevel,remark);
		efunCustomerServiceEntity.setRoleLevel(roleLevel);
		efunCustomerServiceEntity.setServerName(serverName);
		EfunSDK.getInstance().efunCustomerService(activity,efunCustomerServiceEntity);
	}

	private void efunAccountSetting(JSONObject obj) throws JSONException {
		String rolePhoto = obj.getString("rolePhoto");
		String serverName = obj.getString("serverName");
		String roleName = obj.getString("roleName");
		String roleLevel = obj.getString("roleLevel");
		Bitmap bitmap;
		try {
			// For a value like "assets/img/a.png", substring(7) removes the seven characters
			// "assets/" and leaves "img/a.png", which is opened from the APK assets. Any other
			// value is decoded as a file path.
			if (rolePhoto.startsWith("assets")) {
				rolePhoto = rolePhoto.substring(7);
				Log.i("gamesdk", rolePhoto);
				InputStream inputStream = activity.getResources().getAssets().open(rolePhoto);
				bitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
			} else {
				bitmap = BitmapFactory.decodeFile(rolePhoto);
			}
		} catch (Exception e) {
			// Any read or decode failure leaves the bitmap null, and the account screen is still
			// opened with a null bitmap.
			bitmap = null;
		}
		EfunAccountSettingEntity entity = new EfunAccountSettingEntity(bitmap, serverName,
			roleName, roleLevel, new EfunAccountSettingCallback() {
			@Override
			public void onLogin(LoginParameters loginParameters) {
				if (loginParameters != null) {
					// Uses the same success codes as showLogin, but the result goes to Lua as the
					// "efunOnSwitch" event instead of through loginCallback.
					if ("1006".equals(loginParameters.getCode()) || "1000".equals(loginParameters.getCode())) {
						JSONObject obj = new JSONObject();
						try {
							obj.put("userId", String.valueOf(loginParameters.getUserId()));
							obj.put("timestamp", String.valueOf(loginParameters.getTimestamp()));
							obj.put("emailMsn", loginParameters.getEmailMsn());
							obj.put("sign", loginParameters.getSign());
							obj.put("region", loginParameters.getRegion());
							obj.put("fbId", loginParameters.getFbId());
							obj.put("thirdPlateId", loginParameters.getThirdPlateId());
							obj.put("loginType", loginParameters.getLoginType());
							obj.put("userIconUrl", loginParameters.getUserIconUrl());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						SDKHelper.getInstance().callToLua("efunOnSwitch", obj.toString());
					} else
						Log.i("efun", "Login failed, code = " + loginParameters.getCode());
				} else {
					Log.i("efun", "Login failed!!!");
				}
			}

			@Override
			public void onSwitchServer() {
				Log.i("efun", "回调给原厂啦！切换服务器");
				JSONObject	obj	=	new	JSONObject();
				try {
					// Sends a fixed payload under "efunOnSwitchServer". Lua only learns that a
					// server switch was requested.
					obj.put("key","111");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				SDKHelper.getInstance().callToLua("efunOnSwitchServer", obj.toString());
			}

			@Override
			public void onBind() {
				// 将绑定结果返回给原厂
				Log.i("efun", "回调给原厂啦！绑定成功");
				// A bind is reported with an empty payload, and a cancel below is only logged.
				SDKHelper.getInstance().callToLua("efunOnBind", "");
			}

			@Override
			public void onCancel() {
				Log.i("efun", "回调给原厂啦！取消");
			}

			@Override
			@Deprecated
			public void onProcessFinished(int code, Object resultObject) {
				Log.i("efun","onProcessFinished");
			}
		});
		EfunSDK.getInstance().efunAccountSetting(activity, entity);
	}

	private void efunEventTrack(JSONObject obj) throws JSONException {
		String event = obj.getString("event");
		EfunTrackingEventEntity entity = new EfunTrackingEventEntity(event);
		EfunSDK.getInstance().efunTrackingEvent(activity,entity);
	}

	private void efunAdsWall(JSONObject obj) throws JSONException {

		// getInt throws if "beforeLogin" is missing or not numeric. Only the value 1 selects
		// before-login mode, and any other number is treated as after login.
		int beforeLogin = obj.getInt("beforeLogin");

		EfunAdsWallEntity adsWallEntity = EfunAdsWallEntity.getAdsWallDefault(beforeLogin == 1, 0.8f, 0.5f, new EfunAdsWeb.CloseCallBack() {
			@Override
			public void webViewClosed() {
				JSONObject json = new JSONObject();
				try {
					json.put("beforeLogin", beforeLogin);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
			
		);

		EfunSDK.getInstance().efunAdsWall(activity, adsWallEntity);
	}

	private String efunIsBind() {
		// Reads "bind_method" from the SDK's "Efun.db" store. A null or empty value returns "0",
		// and any other value returns "1".
		String bindMethod = EfunDatabase.getSimpleString(activity, "Efun.db", "bind_method");
		if (bindMethod == null || "".equals(bindMethod)) {
			return "0";
		}
		return "1";
	}
}
