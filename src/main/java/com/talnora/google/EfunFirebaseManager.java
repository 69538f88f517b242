/*
 * Forms the single entry point the game calls for push features: account login and logout, role
 * login, guild and game-notice switches, topic groups and local notifications. No state is kept in
 * fields. Each method builds an entity through a builder and hands it to a new instance of the
 * matching module class. The account, guild, switch and group methods first call
 * EfunFirebaseInstanceIDService.hasToken, and they quietly do nothing, or return false, when the
 * device has no token. efunLogin drives the main flow: it unsubscribes the default topic once,
 * calls efunLogout when the user differs from before, and then registers the login if a token can
 * be read.
 */
package com.talnora.google;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.base.EfunFirebaseCallback;
import com.talnora.google.base.EfunLanguageEnum;
import com.talnora.google.grouppush.EfunGroupEntity;
import com.talnora.google.grouppush.EfunGroupImpl;
import com.talnora.google.groupswitch.EfunGroupswitchEntity;
import com.talnora.google.groupswitch.EfunGroupswitchImpl;
import com.talnora.google.guildpush.EfunGuildEntity;
import com.talnora.google.guildpush.EfunGuildImpl;
import com.talnora.google.init.EfunInitImpl;
import com.talnora.google.language.EfunLanguageEntity;
import com.talnora.google.language.EfunLanguageImpl;
import com.talnora.google.localpush.EfunLocalPushEntity;
import com.talnora.google.localpush.EfunLocalPushImpl;
import com.talnora.google.userpush.EfunUserpushImpl;
import com.google.firebase.messaging.FirebaseMessaging;

public class EfunFirebaseManager {

    /**
     * 生命周期回调，目前只打印日志。
     * @param applicationContext
     * @param savedInstanceState
     */
    public void onCreate(Context applicationContext,Bundle savedInstanceState){
        Log.i("efun","firebase推送系统：onCreate");

    }


    /**
     * 生命周期回调，目前只打印日志。
     * @param context
     * @param intent
     */
    public void onNewIntent(Context context, Intent intent){
        Log.i("efun","firebase推送系统：onNewIntent");

    }

    /**
     * Call right now,When language Changed!
     *
     * @param context
     * @param userId
     * @param language zh_CN zh_TW en ko ja ar
     */
    public void efunChangeLanguage(Context context, String userId, final EfunLanguageEnum language) {
        // language must be non-null, because getLanguageName is called before anything else.
        Log.i("efun","firebase推送系统：efunChangeLanguage："+language.getLanguageName());
        // This method is not gated on hasToken, unlike the account methods below.
        EfunLanguageImpl efunLanguage = new EfunLanguageImpl();
        EfunLanguageEntity entity = new EfunLanguageEntity.Builder()
                .setLanguage(language)
                .setUserId(userId)
                .build();
        efunLanguage.changeLanguage(context, entity);
    }

    /**
     * Call This fun when user click logout
     *
     * @param context
     */
    public void efunLogout(Context context) {
        Log.i("efun","firebase推送系统：efunLogout");
        // Without a token, none of the modules is told about the logout.
        if(EfunFirebaseInstanceIDService.hasToken(context)){
            EfunGroupswitchImpl efunGroupswitch = new EfunGroupswitchImpl();
            EfunGroupImpl efunGroup = new EfunGroupImpl();
            EfunGuildImpl efunGuild = new EfunGuildImpl();
            EfunUserpushImpl efunUserpush = new EfunUserpushImpl();
            EfunLocalPushImpl efunLocalPush = new EfunLocalPushImpl();

            // Each of the five modules runs its own loginOut and is passed a null entity.
            efunGroupswitch.loginOut(context, null);
            efunGroup.loginOut(context, null);
            efunGuild.loginOut(context, null);
            efunUserpush.loginOut(context, null);
            efunLocalPush.loginOut(context, null);
        }
    }


    /**
     * 第一次登录的时候的请求接口。
     * @param context
     * @param userId
     */
    public void efunLogin(Context context ,String userId, String store ) {
        Log.i("efun","firebase推送系统：efunLogin()  store:"+store);
        if(EfunFirebaseInstanceIDService.hasToken(context)){
            // 取消对默认topic的关注（只做一次）。
            String local_topic = getLocalCache(context,"local_chach","local_key");
            if(local_topic==null||"".equals(local_topic)){
                try{
                    String topicTag = EfunFirebaseInstanceIDService.getLocalTopicName(context);
                    FirebaseMessaging.getInstance().unsubscribeFromTopic( topicTag );
                    // The mark is saved only if the unsubscribe call did not throw; after any
                    // failure the catch drops it and the next login tries again.
                    saveLocalCache(context,"local_chach","local_key",topicTag);
                }catch(Exception|Error e){}
            }
            //检查是否是第二次登陆账号
            EfunGroupswitchImpl groupswitch = new EfunGroupswitchImpl();
            // When isSameUser reports a different user, efunLogout clears every module before the
            // new login is registered below.
            if(!groupswitch.isSameUser(context, userId)){//账号不同
                EfunLogUtil.logI("两次登陆账号不同");
                efunLogout(context);
            }else{
                EfunLogUtil.logI("两次登陆账号相同");
            }


            //开启推送。
            String registerID = EfunFirebaseInstanceIDService.getFirebaseToken(context);
            // hasToken has already passed, but the token is read again; a null or empty result
            // ends the method without registering the login.
            if(registerID==null||"".equals(registerID)){
                return;
            }
            EfunInitImpl init = new EfunInitImpl();
            // createLoginBean builds the request from the user and store, and initLogin sends it.
            init.initLogin( context,init.createLoginBean(context, userId, store));
        }
    }

    /**
     * Tells the local push module the current user, server and role, then registers the role with
     * the guild side of the init module. All of this happens only when a token exists.
     */
    public void efunLoginRole(Context context,String userId , String serverCode,String roleId){
        Log.i("efun","firebase推送系统：efunLoginRole() ");
        if(EfunFirebaseInstanceIDService.hasToken(context)){
            // 通知本地推送系统，用户数据发生变化。
            EfunLocalPushEntity localPushEntity = new EfunLocalPushEntity.BuilderDelayedPush("").setUserId(userId).setRoleId(roleId).setServerCode(serverCode).build();
            EfunLocalPushImpl localPush = new EfunLocalPushImpl();
            // The local push module is updated before the token is read again, so it is updated
            // even if that second read returns empty.
            localPush.loginIn(context,localPushEntity);

            //开启推送。
            String registerID = EfunFirebaseInstanceIDService.getFirebaseToken(context);
            if(registerID==null||"".equals(registerID)){
                return;
            }
            EfunInitImpl init = new EfunInitImpl();
            init.initGuild( context, init.createLoginRoleBean(context,userId,serverCode,roleId));
        }
    }

    /**
     * 公会推送是否已初始化。
     * @param context
     * @return
     */
    public boolean efunGuildInit(Context context,String userId ,String serverCode,String roleId,String guildId){
        Log.i("efun","firebase推送系统：efunGuildInit() ");
        if(!EfunFirebaseInstanceIDService.hasToken(context)){
            return false;
        }
        EfunGuildEntity mEfunGuild = new EfunGuildEntity.Builder()
                .setUserId(userId)
                .setRoleId(roleId)
                .setServerCode(serverCode)
                .setGuildId(guildId)
                .build();
        EfunGuildImpl efunGuild = new EfunGuildImpl();
        return efunGuild.hasInit(context, mEfunGuild);
    }

    /**
     * 获取公会推送是否打开
     * @param context
     * @param userId
     * @param serverCode
     * @param roleId
     */
    public boolean efunGuildGetState(Context context, String userId, String serverCode, String roleId, String guildId) {
        Log.i("efun","firebase推送系统：efunGuildGetState() ");
        if(!EfunFirebaseInstanceIDService.hasToken(context)){
            return false;
        }
        EfunGuildEntity efunPushEntity = new EfunGuildEntity.Builder()
                .setUserId(userId)
                .setServerCode(serverCode)
                .setRoleId(roleId)
                .setGuildId(guildId)
                .build();
        EfunGuildImpl efunGuild = new EfunGuildImpl();
        return efunGuild.getGuildNoticeState(context, efunPushEntity);
    }


    /**
     * 公会相关的推送，是否打开。
     * true为打开，false为关闭。
     *
     * @param context
     * @param userId
     * @param serverCode
     * @param roleId
     * @param guildState
     * @param isQuitGuild true for quite guild. false for switch not quite guild(eg : close openPush). and after our request-requeust end, it will call close guild noticeAlias.
     * @param callback
     */
    public void efunGuildResetState(Context context, String userId, String serverCode, String roleId,String guildId, boolean guildState, boolean isQuitGuild , EfunFirebaseCallback callback){
        Log.i("efun","firebase推送系统：efunGuildResetState() ");
        if(!EfunFirebaseInstanceIDService.hasToken(context)){
            return;
        }
        EfunGuildEntity efunPushEntity = new EfunGuildEntity.Builder()
                .setUserId(userId)
                .setServerCode(serverCode)
                .setRoleId(roleId)
                .setGuildId(guildId)
                .setGuildState(guildState)
                .setCallback(callback)
                .build();
        // isQuitGuild is passed beside the entity rather than inside it.
        new EfunGuildImpl().setGuildNoticeState(context, efunPushEntity,isQuitGuild);
    }

    /**
     * 获取游戏推送是否打开
     *
     * @param context
     */
    public boolean efunNoticeGetState(Context context) {
        Log.i("efun","firebase推送系统：efunNoticeGetState() ");
        if(!EfunFirebaseInstanceIDService.hasToken(context)){
            return false;
        }
        EfunGroupswitchImpl efunGroupswitch = new EfunGroupswitchImpl();
        return efunGroupswitch.getNoticeState(context);
    }


    /**
     * 游戏推送，是否打开，true为打开，false为关闭。
     * 此处应用内可能没有默认关注。
     * @param context
     * @param userId
     * @param isOpen
     */
    public void efunNoticeResetState(Context context,String userId, final boolean isOpen , final EfunFirebaseCallback callback) {
        Log.i("efun","firebase推送系统：efunNoticeResetState() ");
        if(!EfunFirebaseInstanceIDService.hasToken(context)){
            return ;
        }

        EfunGroupswitchImpl efunGroupswitch = new EfunGroupswitchImpl();
        EfunGroupswitchEntity entity = new EfunGroupswitchEntity.Builder()
                .setUserId(userId)
                .setSwitchOnOrOff(isOpen)
                .setCallback(callback)
                .build();
        efunGroupswitch.setNoticeState(context, entity);
    }


    /**
     * 分组推送的入口。
     * @param context
     * @param userId
     * @param serverCode
     * @param roleId
     * @param topicName not contain eFun3156_zh-TW(在这个地方调用者，不知道该怎么处理)
     */
    public void efunGroupJoin(Context context, String userId , String serverCode, String roleId, String topicName){
        Log.i("efun","firebase推送系统：efunGroupJoin() topicName:"+topicName);
        if(!EfunFirebaseInstanceIDService.hasToken(context)){
            return ;
        }
        EfunGroupEntity entity = new EfunGroupEntity.Builder()
                .setUserId(userId)
                .setServerCode(serverCode)
                .setRoleId(roleId)
                .setTopice(topicName)
                .setLanguage(getLanguage(context))
                .build();
        /**
         * 更新全局组件托管的数据。
         */
        EfunGroupImpl efunGroup = new EfunGroupImpl();
        efunGroup.joinGroup(context,entity);
    }

    /**
     * 根据时间戳 ，来做本地推送
     * @param context
     * @param entity
     */
    public void efunLocalNoticeSendMessage(Context context, EfunLocalPushEntity entity){
        Log.i("efun","firebase推送系统：efunLocalNoticeSendMessage() ");
        EfunLocalPushImpl impl = new EfunLocalPushImpl();
        impl.push(context,entity);
    }

    /**
     * 删除本地推送里面，不需要用到的特殊的本地推送。
     * only for local push. not for normal notice,
     * @param context
     * @param entity
     */
    public void efunLocalNoticeRemoveByKey( Context context , EfunLocalPushEntity entity ){
        Log.i("efun","firebase推送系统：efunLocalNoticeRemoveByKey() ");
        EfunLocalPushImpl efunLocalPush = new EfunLocalPushImpl();
        // entity must be non-null, since only its key is read here.
        efunLocalPush.destoryNoticeByKey(context, entity.getKey(), true);
    }

    /**
     * 是否存在某个本地推送，只适用于本地推送。
     * only for local push. not for normal notice,
     * @param context
     * @param entity
     */
    public boolean efunLocalNoticeCheckByKey( Context context , EfunLocalPushEntity entity ){
        Log.i("efun","firebase推送系统：efunLocalNoticeCheckByKey() ");
        EfunLocalPushImpl efunLocalPush = new EfunLocalPushImpl();
        // Reports whether the local push module holds an entry for this entity's key; entity must
        // be non-null.
        return efunLocalPush.hasKey(context, entity.getKey());
    }

    /**
     * Normalises the SDK language to hyphen form: "zh_CH" or "zh-CH" first becomes the code of
     * zh_CN, and then any underscore becomes a hyphen, so "zh_TW" gives "zh-TW".
     */
    private String getLanguage(Context context){
        String currentLanguage = EfunResConfiguration.getSDKLanguage(context);
        if("zh_CH".equals(currentLanguage) || "zh-CH".equals(currentLanguage)) {
            currentLanguage = EfunLanguageEnum.zh_CN.getLanguageCode();
        }
        if(currentLanguage.contains("_")){
            currentLanguage = currentLanguage.replace("_","-");
        }
        return currentLanguage;
    }


    //存入数据库
    private void saveLocalCache(Context activity, String nameDB, String key, String value) {
        SharedPreferences sp = activity.getSharedPreferences(nameDB, Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString(key, value);
        // commit writes synchronously, so the one-time unsubscribe mark is stored before efunLogin
        // goes on.
        et.commit();
    }
    //获取数据库数据
    private String getLocalCache(Context context, String nameDB, String key) {
        // A missing key reads as "", which efunLogin treats as "not yet unsubscribed".
        return context.getSharedPreferences(nameDB, Context.MODE_PRIVATE).getString(key, "");
    }


}
