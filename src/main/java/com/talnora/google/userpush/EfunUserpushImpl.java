/*
 * Registers and unregisters this device's push token against a user on the server. loginIn stores
 * the user id in a local cache and posts the token as a join. loginOut reads that cached id back
 * and posts the same token as a removal, so it only sends once an earlier loginIn has saved an id.
 * getUserMessage builds a user entity from the token, time zone and language.
 */
package com.talnora.google.userpush;

import android.content.Context;

import com.talnora.google.EfunFirebaseInstanceIDService;
import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseTemplate;
import com.talnora.google.base.EfunHttpInterfaceEnum;
import com.talnora.google.base.EfunHttpOperationEnum;
import com.talnora.google.base.EfunSharespaceValueEnum;
import com.talnora.google.http.EfunFirebaseHttp;
import com.talnora.google.http.FirebaseHttpEntity;
import com.talnora.google.utils.EfunReferenceObjectException;

import java.util.TimeZone;

/**
 * firebaes用户消息推送工具类
 *
 *
 */
public class EfunUserpushImpl extends EfunFirebaseTemplate {

    /**
     * 本地保存登录用户id的数据库的文件名称
     */
    private final String DB_NAME = "Efun_firebase_user";
    /**
     * 本地保存登录用户id数据库中关系名称
     */
    private final String EFUN_USERID = "Efun_firebase_userId";


    public EfunUserpushImpl(){

    }



    @Override
    public void loginIn(Context activity,EfunFirebaseBean bean) {
        // Rejects any bean that is not an EfunUserpushEntity by throwing.
        if(!(bean instanceof EfunUserpushEntity)){
            throw new EfunReferenceObjectException(EfunUserpushEntity.class,bean);
        }
        //获取传入的用户id
        EfunUserpushEntity entity = (EfunUserpushEntity) bean;
        // A null or empty user id, or a missing token below, makes the call return without saving
        // or sending anything.
        if(entity.getUserId() != null && !"".equals(entity.getUserId())) {
            //向服务端发送token信息
            //获取缓存中的token
            String token = EfunFirebaseInstanceIDService.getFirebaseToken(activity);
            if (token != null && !"".equals(token)) {
                //信息保存在本地
                saveLocalCache(activity,DB_NAME,EFUN_USERID,entity.getUserId());
                FirebaseHttpEntity httpBean = new FirebaseHttpEntity.Builder(activity,entity.getUserId())
                        .setOperationType(EfunHttpOperationEnum.DEVICE_JION)
                        .setToken(token)
                        .setTimestamp(entity.getTimestamp())
                        .setLanguage(getLocalLanguage(activity))
                        .build();
                //发送
                EfunFirebaseHttp http = new EfunFirebaseHttp();
                // Join and removal both go to the same REPORT_TOKEN address; the operation type in
                // the entity tells them apart.
                String url = EfunHttpInterfaceEnum.ADDRESS.getAddress(activity)+EfunHttpInterfaceEnum.REPORT_TOKEN.getValue();
                http.requestHttp(activity,url,httpBean);
            }
        }
    }

    @Override
    public void changeLanguage(Context activity, EfunFirebaseBean bean) {

    }

    @Override
    public void loginOut(Context activity,EfunFirebaseBean bean) {
        //获取本地登录用户的id
        String userId =  getLocalCacheByKey(activity,DB_NAME,EFUN_USERID);
        // A null id, or one equal to the TYPE_DEFAULT value, counts as no logged-in user, and
        // nothing is sent.
        if(userId != null && !EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(userId)){
            //向服务端发送token信息
            //获取缓存中的token
            String token = EfunFirebaseInstanceIDService.getFirebaseToken(activity);
            if (token != null && !"".equals(token)) {
                // Unlike loginIn, no timestamp is set on the removal request.
                FirebaseHttpEntity httpBean = new FirebaseHttpEntity.Builder(activity,userId)//获取本地的用户userId
                        .setOperationType(EfunHttpOperationEnum.DEVICE_REMOVE)
                        .setToken(token)
                        .setLanguage(getLocalLanguage(activity))
                        .build();
                //发送
                EfunFirebaseHttp http = new EfunFirebaseHttp();
                String url = EfunHttpInterfaceEnum.ADDRESS.getAddress(activity)+EfunHttpInterfaceEnum.REPORT_TOKEN.getValue();
                http.requestHttp(activity,url,httpBean);
            }
        }
    }



    public EfunUserpushEntity getUserMessage(Context context,String userId){
        //获取token信息
        String token = EfunFirebaseInstanceIDService.getFirebaseToken(context);
        // A token equal to the TYPE_DEFAULT value means there is no token yet, and null is
        // returned instead of an entity.
        if(EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(token)){
            //token信息未获取到
            return null;
        }
        //获取当前的时区
        TimeZone tz = TimeZone.getDefault();
        // Uses the short standard-time name of the device's default zone and ignores daylight
        // saving.
        String strTz = tz.getDisplayName(false, TimeZone.SHORT);
        return new EfunUserpushEntity.Builder()
                .setUserId(userId)
                .setToken(token)
                .setGmtTime(strTz) //设置同步的时区
                .setLanguage(getLocalLanguage(context))//设置同步的语言信息
                .build();
    }
}
