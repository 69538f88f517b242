/*
 * Keeps this device's Firebase topic subscriptions in line with the user's notification switch,
 * the game language and an optional store channel. One SharedPreferences file records the last
 * topic, store topic, user and switch state. The main topic is "efun_", then the game code, "_",
 * then the language. The store topic appends "_" and the channel store to it. setNoticeState
 * subscribes or unsubscribes both topics, writes the record and can report the change over HTTP;
 * loginIn does the same without the report. changeLanguage moves saved subscriptions to the new
 * language topic, and loginOut drops both and clears the file. Each method reads what earlier
 * calls stored.
 */
package com.talnora.google.groupswitch;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseTemplate;
import com.talnora.google.base.EfunHttpInterfaceEnum;
import com.talnora.google.base.EfunHttpOperationEnum;
import com.talnora.google.base.EfunSharespaceValueEnum;
import com.talnora.google.http.EfunFirebaseHttp;
import com.talnora.google.http.FirebaseHttpEntity;
import com.talnora.google.utils.EfunReferenceObjectException;

/**
 * @description 组别订阅接口
 */

public class EfunGroupswitchImpl extends EfunFirebaseTemplate {

    /**
     * 数据库名称
     */
    private final String DB_NAME = "Efun_fire_switch";

    /**
     * 推送状态
     */
    private final String noticeConsole = "switchConsole";
    /**
     * 主题名称
     */
    private final String noticeName = "switchName";

    /**
     * Key under which the last user id is stored. isSameUser compares against it.
     */
    private final String localUserId = "localUserId";


    /**
     * Key for the full store topic name, for example "efun_abc_en-US_gp" when the channel store is
     * "gp".
     */
    private final String storeKey = "storeKey";

    /**
     * 获取主题名称
     *
     * @param activity activity
     * @return 主题名称
     */
    private String getTopicName(final Context activity) {
        // With game code "abc" and SDK language "zh_CH", getLocalLanguage yields "zh-CN", giving
        // "efun_abc_zh-CN".
        return "efun_" + EfunResConfiguration.getGameCode(activity) + "_" + getLocalLanguage(activity);
    }

    /**
     * A null bean or any bean that is not an EfunGroupswitchEntity throws
     * EfunReferenceObjectException. This overload always sends the server report.
     */
    public void setNoticeState(final Context activity, final EfunFirebaseBean bean) {
        if (!(bean instanceof EfunGroupswitchEntity)) {
            throw new EfunReferenceObjectException(EfunGroupswitchEntity.class, bean);
        }
        setNoticeState(activity, (EfunGroupswitchEntity) bean, true);
    }

    /**
     * 订阅业务
     *
     * @param activity         activity
     * @param entity           实体
     * @param allowRequstHttp 　是否允许请求网络
     */
    public void setNoticeState(final Context activity, final EfunGroupswitchEntity entity, final boolean allowRequstHttp) {
        // 获取本地topic
        String localName = getLocalCacheByKey(activity, DB_NAME, noticeName);
        // If no topic has been stored yet, a name is built from the current game code and
        // language. A topic that is already stored is kept, even if the language has changed
        // since.
        if (EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(localName)) {
            localName = getTopicName(activity);
        }
        // The main topic is subscribed again on every call with the switch on, even if it was
        // already subscribed.
        if (entity.getSwitch()) {
            subTopic(localName);
            //　商店订阅
            if (entity.getChannelStore() != null && !"".equals(entity.getChannelStore())) {
                // 存进数据
                String newStoreName = localName + "_" + entity.getChannelStore();
                // Reads the previously saved store topic, so a change of channel can drop the old
                // one before the new one is subscribed.
                String localStoreName = getLocalCacheByKey(activity, DB_NAME, storeKey);
                // 老数据存在或渠道商不同时，取消之前的订阅
                if (!EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(localStoreName)
                        || !newStoreName.equals(localStoreName)) {
                    unSubTopic(localStoreName);
                }
                // 订阅新的渠道商信息
                subTopic(newStoreName);
                // Saves the new store topic so later calls, changeLanguage and loginOut can find
                // it.
                saveLocalCache(activity, DB_NAME, storeKey, newStoreName);
            } else {
                // 按当前主题名称更新之前的商店订阅
                String localStoreName = getLocalCacheByKey(activity, DB_NAME, storeKey);
                // 如果之前订阅过
                if (!EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(localStoreName)) {
                    if (localStoreName.contains("_")) {
                        // The suffix starts at the last underscore and keeps it. For
                        // "efun_abc_zh-CN_gp" and localName "efun_abc_en-US", it gives "_gp" and
                        // then "efun_abc_en-US_gp".
                        String store = localStoreName.substring(localStoreName.lastIndexOf("_"), localStoreName.length());
                        String newStore = localName + store;
                        if (!newStore.equals(localStoreName)) {
                            unSubTopic(localStoreName);
                            subTopic(newStore);
                            saveLocalCache(activity, DB_NAME, storeKey, newStore);
                        } else {
                            // The stored store topic already matches the current topic, so it is
                            // only subscribed again.
                            subTopic(localStoreName);
                        }
                    }
                }
            }
        } else {
            // Turning the switch off unsubscribes both the main topic and any saved store topic.
            // Their names stay stored so a later call can subscribe them again.
            unSubTopic(localName);
            // 如果关闭了订阅，则取消商店订阅
            String localStoreName = getLocalCacheByKey(activity, DB_NAME, storeKey);
            unSubTopic(localStoreName);
        }
        // These values are written whether the switch is on or off. getNoticeState and isSameUser
        // read them later.
        saveLocalCache(activity, DB_NAME, localUserId, entity.getUserId());
        saveLocalCache(activity, DB_NAME, noticeName, localName);
        saveLocalCache(activity, DB_NAME, noticeConsole, entity.getSwitch() ? EfunSharespaceValueEnum.TYPE_SUB.getCurrentType() : EfunSharespaceValueEnum.TYPE_UNSUB.getCurrentType());
        // Only the bean-taking overload passes true, so loginIn updates subscriptions without
        // reporting to the server.
        if (allowRequstHttp) {
            FirebaseHttpEntity.Builder builder = new FirebaseHttpEntity.Builder(activity, entity.getUserId())
                    .setCallback(entity.getCallback())
                    .setOperationType(EfunHttpOperationEnum.GROUP_SWITCH)
                    .setTopicName(localName)
                    .setLanguage(getLocalLanguage(activity))
                    .setNoticeState(entity.getSwitch());
            EfunFirebaseHttp http = new EfunFirebaseHttp();
            String url = EfunHttpInterfaceEnum.ADDRESS.getAddress(activity) + EfunHttpInterfaceEnum.REPORT_TOPIC.getValue();
            http.requestHttp(activity, url, builder.build());
        }
    }

    /**
     * Returns true only when the last stored switch state equals TYPE_SUB.
     */
    public boolean getNoticeState(final Context activity) {
        String localState = getLocalCacheByKey(activity, DB_NAME, noticeConsole);
        // 开启状态 则返回true,其余则false
        return EfunSharespaceValueEnum.TYPE_SUB.getCurrentType().equals(localState);
    }

    /**
     * 判断当前和之前是否同一用户
     *
     * @param activity activity
     * @param userId   用户id
     * @return boolean 用户相同，则返回true，其余返回false
     */
    public boolean isSameUser(final Context activity, final String userId) {
        String hositoryUser = getLocalCacheByKey(activity, DB_NAME, localUserId);
        // Returns false when no user has been stored or when userId is null. String.equals(null)
        // is false.
        return !EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(hositoryUser) && hositoryUser.equals(userId);
    }


    @Override
    public void loginIn(final Context activity, final EfunFirebaseBean bean) {
        // Same type rule as setNoticeState, but no HTTP report is sent.
        if (!(bean instanceof EfunGroupswitchEntity)) {
            throw new EfunReferenceObjectException(EfunGroupswitchEntity.class, bean);
        }
        setNoticeState(activity, (EfunGroupswitchEntity) bean, false);
    }

    /**
     * Acts only if a topic was saved and it differs from the name built from the current language.
     * Either subscription is renewed only when the saved state is TYPE_SUB, while the saved names
     * are always updated.
     */
    @Override
    public void changeLanguage(final Context activity, final EfunFirebaseBean bean) {
        // 获取订阅的Topic
        String localName = getLocalCacheByKey(activity, DB_NAME, noticeName);
        // 存在订阅，则其余覆盖
        if (!EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(localName)) {
            String switchType = getLocalCacheByKey(activity, DB_NAME, noticeConsole);
            if (!localName.equals(getTopicName(activity))) {
                unSubTopic(localName);
                if (EfunSharespaceValueEnum.TYPE_SUB.getCurrentType().equals(switchType)) {
                    subTopic(getTopicName(activity));
                }
                saveLocalCache(activity, DB_NAME, noticeName, getTopicName(activity));
                // 商店订阅
                String localStoreName = getLocalCacheByKey(activity, DB_NAME, storeKey);
                // 如果之前订阅过
                if (!EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(localStoreName)) {
                    // 解除之前的订阅
                    unSubTopic(localStoreName);
                    // 获取后缀
                    String newStoreName = null;
                    // A saved store name without an underscore leaves newStoreName null, so the
                    // old store topic stays unsubscribed and is not replaced.
                    if (localStoreName.contains("_")) {
                        String store = localStoreName.substring(localStoreName.lastIndexOf("_"), localStoreName.length());
                        if (store != null && !"".equals(store)) {
                            newStoreName = getTopicName(activity) + store;
                        }
                    }
                    if (newStoreName != null && !"".equals(newStoreName) ) {
                        // 如果订阅了状态
                        if (EfunSharespaceValueEnum.TYPE_SUB.getCurrentType().equals(switchType)) {
                            unSubTopic(localStoreName);
                            subTopic(newStoreName);
                        }
                        saveLocalCache(activity, DB_NAME, storeKey, newStoreName);
                    }
                }
            }
        }
    }

    /**
     * The bean is not read. Clearing the whole file afterwards resets the topic, store topic, user
     * and switch state.
     */
    @Override
    public void loginOut(final Context activity, final EfunFirebaseBean bean) {
        // 获取主题
        String localName = getLocalCacheByKey(activity, DB_NAME, noticeName);
        // 干掉
        unSubTopic(localName);
        // 商店订阅
        String localStoreName = getLocalCacheByKey(activity, DB_NAME, storeKey);
        // 干掉
        unSubTopic(localStoreName);
        removeLocalCache(activity, DB_NAME);
    }

}
