package com.talnora.google.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.EfunFirebaseInstanceIDService;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Map;

/**
 * Base for Firebase topic modules. It handles topic subscribe and unsubscribe, and it keeps each
 * module's state in its own SharedPreferences file named by dbName. Subclasses define what login,
 * language change and logout do.
 */
public abstract class EfunFirebaseTemplate {


    /**
     * 订阅主题
     *
     * @param topicName 主题名称
     */
    protected void subTopic(String topicName) {
        // A null or empty name is ignored, so nothing is sent to FirebaseMessaging.
        if(topicName != null && !"".equals(topicName))  {
            EfunLogUtil.logI("sub topicName:"+topicName);
            FirebaseMessaging.getInstance().subscribeToTopic(topicName);
        }
    }

    /**
     * 取消订阅
     *
     * @param topicName 主题名称
     */
    protected void unSubTopic(String topicName) {
        if(topicName != null && !"".equals(topicName))  {
            EfunLogUtil.logI("unSub topicName:"+topicName);
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topicName);
        }

    }


    /**
     * 保存到本地
     *
     * @param activity activity
     * @param dbName 模块名称
     * @param key 键
     * @param value 值
     */
    protected void saveLocalCache(final Context activity, final String dbName, final String key, final String value) {
        SharedPreferences sp = activity.getSharedPreferences(dbName, Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString(key, value);
        // commit() writes synchronously on the calling thread.
        et.commit();
    }


    /**
     * 删除指定键值对
     *
     * @param activity activity
     * @param dbName   　模块名
     * @param key 键
     */
    protected void removeLocalCacheByKey(final Context activity, final String dbName, final String key) {
        SharedPreferences sp = activity.getSharedPreferences(dbName, Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.remove(key);
        et.commit();
    }

    /**
     * 删除模块下所有数据
     *
     * @param context 上下文
     * @param dbName  模块名称
     */
    protected void removeLocalCache(final Context context, final String dbName) {
        SharedPreferences sp = context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.clear();
        et.commit();
    }

    /**
     * 透过key值获取本地缓存的值
     *
     * @param context 上下文
     * @param dbName  库名称
     * @param key     建
     * @return 值
     */
    protected String getLocalCacheByKey(final Context context, final String dbName, final String key) {
        SharedPreferences sp = context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
        // A missing key yields TYPE_DEFAULT rather than null, so callers compare against
        // TYPE_DEFAULT to tell that nothing was stored.
        return sp.getString(key, EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType());
    }

    /**
     * 获取数据库内部所有key-value
     *
     * @param context 上下文
     * @param dbName  数据库名
     * @return 所有键值对
     */
    protected Map<String, ?> getLocalCacheMap(final Context context, final String dbName) {
        SharedPreferences sp = context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
        // This is SharedPreferences.getAll(), whose returned map callers must not modify.
        return sp.getAll();
    }

    /**
     * 获取当前语言
     *
     * @param context 上下文
     * @return 以"-"分隔的语言代码
     */
    protected String getLocalLanguage(final Context context) {
        String language = EfunResConfiguration.getSDKLanguage(context);
        // The SDK may report Chinese as "zh_CH" or "zh-CH", and both become the zh_CN code.
        if ("zh_CH".equals(language) || "zh-CH".equals(language)) {
            language = EfunLanguageEnum.zh_CN.getLanguageCode();
        }
        // Underscores become hyphens to match EfunLanguageEnum codes, e.g. "ko_KR" gives "ko-KR".
        if (language.contains("_")) {
            language = language.replace("_", "-");
        }
        return language;
    }

    /**
     * 是否在本地获取到Token
     *
     * @param context 上下文
     * @return boolean
     */
    protected boolean hasToken(final Context context) {
        // Only checks for a locally stored token and requests nothing.
        return EfunFirebaseInstanceIDService.hasToken(context);
    }


    /**
     * 用户登录
     *
     * @param activity activity
     * @param bean     具体业务实体
     */
    public abstract void loginIn(final Context activity, final EfunFirebaseBean bean);

    /**
     * 用户切换语言
     *
     * @param activity activity
     * @param bean     具体业务实体
     */
    public abstract void changeLanguage(final Context activity, final EfunFirebaseBean bean);

    /**
     * 用户注销
     *
     * @param activity activity
     * @param bean     具体业务实体
     */
    public abstract void loginOut(final Context activity, final EfunFirebaseBean bean);


}
