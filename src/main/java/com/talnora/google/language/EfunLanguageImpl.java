/*
 * Applies a language change requested through an EfunLanguageEntity. When the requested code
 * differs from the local one, it saves a converted code in the local database. If a token exists,
 * it then passes the change on to the group switch and guild modules and reports it to the server.
 * Login and logout do nothing here.
 */
package com.talnora.google.language;

import android.content.Context;
import android.util.Log;

import com.talnora.core.db.EfunDatabase;
import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseTemplate;
import com.talnora.google.base.EfunHttpInterfaceEnum;
import com.talnora.google.base.EfunHttpOperationEnum;
import com.talnora.google.base.EfunLanguageEnum;
import com.talnora.google.groupswitch.EfunGroupswitchEntity;
import com.talnora.google.groupswitch.EfunGroupswitchImpl;
import com.talnora.google.guildpush.EfunGuildImpl;
import com.talnora.google.http.EfunFirebaseHttp;
import com.talnora.google.http.FirebaseHttpEntity;
import com.talnora.google.utils.EfunReferenceObjectException;

public class EfunLanguageImpl extends EfunFirebaseTemplate {

    @Override
    public void loginIn(Context activity, EfunFirebaseBean bean) {

    }

    @Override
    public void changeLanguage(Context activity, EfunFirebaseBean bean) {
        // Any other bean type throws, so callers must pass an EfunLanguageEntity.
        if(!(bean instanceof EfunLanguageEntity)){
            throw new EfunReferenceObjectException(EfunLanguageEntity.class,bean);
        }
        EfunLanguageEntity entity = (EfunLanguageEntity) bean;
        //获取当前语言
        String language = getLocalLanguage(activity);
        Log.i("efun","本地语言："+language+"  firebase语言:"+entity.getLanguage());
        //需要修改
        if(entity.getLanguage() != null && entity.getLanguage().getLanguageCode()!=null && !entity.getLanguage().getLanguageCode().equals("")&& !language.equals(entity.getLanguage().getLanguageCode())){
            Log.i("efun","修改本地语言");
            String languageCode = entity.getLanguage().getLanguageCode();
            // The simplified Chinese code is stored as "zh_CH"; every other code has its hyphens
            // turned into underscores, so "en-US" would be saved as "en_US".
            if(languageCode.equals(EfunLanguageEnum.zh_CN.getLanguageCode())){
                languageCode = "zh_CH";
            }else{
                languageCode = languageCode.replace("-","_");
            }
            //修改
            EfunDatabase.saveSimpleInfo(activity,"Efun.db","EFUN_SDK_LANGUAGE",languageCode);
            Log.i("efun","修改开关语言");
            // Without a token, the new language is only saved locally, and neither the other
            // modules nor the server are told.
            if(hasToken(activity)){
                //修改开关语言
                EfunGroupswitchImpl switchimpl = new EfunGroupswitchImpl();
                switchimpl.changeLanguage(activity, new EfunGroupswitchEntity.Builder().build());
                //修改公会语言
                Log.i("efun","修改公会语言");
                new EfunGuildImpl().changeLanguage(activity,null);
                //修改服务端语言
                Log.i("efun","上报服务端");
                // The server receives the requested code as given, not the converted form saved
                // above.
                FirebaseHttpEntity.Builder builder = new FirebaseHttpEntity.Builder(activity,entity.getUserId())
                        .setCallback(entity.getCallback())
                        .setLanguage(entity.getLanguage().getLanguageCode())
                        .setOperationType(EfunHttpOperationEnum.LANGUAGE_CHANGE)
                        .setUserId(entity.getUserId());
                EfunFirebaseHttp http = new EfunFirebaseHttp();
                String url = EfunHttpInterfaceEnum.ADDRESS.getAddress(activity)+ EfunHttpInterfaceEnum.REPORT_LANGUAGE.getValue();
                http.requestHttp(activity,url,builder.build());
            }
        }
    }

    @Override
    public void loginOut(Context activity, EfunFirebaseBean bean) {

    }
}
