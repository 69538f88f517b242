/*
 * Keeps the device's Firebase messaging token and its topic subscriptions current. When Firebase
 * reports a new token, onTokenRefresh saves it to the DB_NAME preferences file and subscribes to a
 * topic named by the game code. It then subscribes to a default topic only once, with the topic
 * name stored under Firebase_Version3_HasInit as the "done" mark. The static helpers let other
 * code read the live token, check that one exists, and build the default topic name;
 * EfunFirebaseManager uses hasToken to decide whether to do its push work at all.
 */
package com.talnora.google;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.base.EfunLanguageEnum;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * 这里需要实现firebase获取token的广播接受
 */
public class EfunFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "efun";
    /**
     * Preferences file used by both the token write and the default-topic flag in onTokenRefresh.
     */
    public static final String DB_NAME = "Efun_Firebase_DB";//数据库名字
    public static final String Firebase_Token = "Efun_Firebase_Token";//转化后的firebase
    /**
     * A non-empty value under this key means the default topic was already subscribed; the stored
     * value is that topic's name.
     */
    public static final String Firebase_Version3_HasInit = "version3_hasInit";//3.0订阅过默认的topic

    /**
     * token刷新时：保存token到本地，关注gameCode分组，
     * 并在尚未关注过时关注默认topic。
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        EfunLogUtil.logI("Refreshed token: " + refreshedToken);
        // 1. 保存最后的token到本地。
        saveLocalCache(this,DB_NAME,Firebase_Token,refreshedToken);
        Log.i(TAG,"firebase成功获取token");
        // 2 关注TAG级别的分组推送。
        try {
            String tag = EfunResConfiguration.getGameCode(this);
            // This runs on every refresh. Any Exception or Error from reading the game code or
            // subscribing is swallowed, so step 3 still runs.
            FirebaseMessaging.getInstance().subscribeToTopic(tag);
        }catch (Exception|Error e){}
        // 3. 关注以上组合成的默认topic。
        try{
            String local_topic = getLocalCache(this,DB_NAME,Firebase_Version3_HasInit);
            // getLocalCache returns "" for a missing key, so on first run this branch is taken.
            if(local_topic==null||"".equals(local_topic)){
                String topicTag = getLocalTopicName(this);
                FirebaseMessaging.getInstance().subscribeToTopic(topicTag);
                Log.i(TAG,"关注默认topic:"+topicTag);
                // The flag is written only after subscribe returns without throwing, so a failed
                // attempt is tried again on the next refresh.
                saveLocalCache(this,DB_NAME,Firebase_Version3_HasInit,topicTag);
            }
        }catch(Exception|Error e){}
    }
    private void sendRegistrationToServer(String token) {
        // TODO: Implement this method to send token to your app server.
    }







    //存入数据库
    private void saveLocalCache(Context activity, String nameDB, String key, String value) {
        SharedPreferences sp = activity.getSharedPreferences(nameDB, Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString(key, value);
        // commit writes synchronously, so the value is on disk before the caller continues.
        et.commit();
    }
    //获取数据库数据
    private String getLocalCache(Context context, String nameDB, String key) {
        return context.getSharedPreferences(nameDB, Context.MODE_PRIVATE).getString(key, "");
    }





    /**
     * 方便其他位置获取
     *
     * @return
     */
    public static String getFirebaseToken(Context context) {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        EfunLogUtil.logI("Refreshed token: " + refreshedToken);
        return refreshedToken;
    }


    /**
     * 无法获取token的时候，一般意味着该设备不支持firebase
     *
     * @return
     */
    public static boolean hasToken(Context context) {
        boolean hastoken = false;
        // Asks the Firebase instance each time rather than reading the token cached by
        // onTokenRefresh.
        String localToken = FirebaseInstanceId.getInstance().getToken();
        if (localToken != null && !"".equals(localToken)) {
            hastoken = true;
        } else {
            Log.e(TAG, "firebase没有获取到token，请确认该设备是否有google框架和google商店");
        }
        return hastoken;
    }


    //获取默认名字
    public static  String getLocalTopicName(Context context) {
        // Stays null if any step below throws, for example when no "efunLanguage" string resource
        // exists and getIdentifier yields 0.
        String result = null;
        try{
            String gameCode = EfunResConfiguration.getGameCode(context);
            //从res中读取语言后缀。
            int stringId = context.getResources().getIdentifier("efunLanguage", "string", context.getPackageName());
            String language = context.getResources().getString(stringId);
            // Only the resource value "zh_CH" is remapped, to the code of EfunLanguageEnum.zh_CN;
            // any other value is used unchanged.
            if ("zh_CH".equals(language)) {
                language = EfunLanguageEnum.zh_CN.getLanguageCode();
            }

            // The fixed prefix, the game code and the language are joined by underscores, so game
            // code "123" with language "en" gives the prefix followed by "_123_en".
            result = "efun_" + gameCode + "_" + language;
        }catch(Exception e){}
        return result;
    }


}
