/*
 * Keeps one role's guild push in a local store: the role key, the guild, the topic with language
 * and whether it is subscribed. setGuildNoticeState is the only method that records a guild; it
 * subscribes to or leaves its topic and reports the choice to the server. loginIn, changeLanguage
 * and loginOut then resubscribe, move or drop that stored topic. A new role clears the store
 * through loginOut, so loginIn must see the role before its guild is set.
 */
package com.talnora.google.guildpush;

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
 * Guild push of the role logged in: the guild's topic "efun_<gameCode>_<serverCode>_<guildId>"
 * plus "_<language>", subscribed while the guild notice is on.
 */
public class EfunGuildImpl extends EfunFirebaseTemplate {

    /**
     * Name of the local store that holds every key below; loginOut removes it whole.
     */
    private final String DB_NAME = "Efun_fire_guild";
    /** "<userId>_<serverCode>_<roleId>" of the role */
    private final String roleKey = "guildRole";
    /** the guild's topic without language */
    private final String guildKey = "guildName";
    /** the topic subscribed or to subscribe, with language */
    private final String topicKey = "guildTopic";
    /**
     * Holds TYPE_SUB's value while the notice is on and TYPE_UNSUB's while it is off; loginIn and
     * changeLanguage subscribe only on TYPE_SUB.
     */
    private final String stateKey = "guildState";

    private String getRole(final EfunGuildEntity entity) {
        // For userId "u1", serverCode "s2" and roleId "r3" this gives "u1_s2_r3".
        return entity.getUserId() + "_" + entity.getServerCode() + "_" + entity.getRoleId();
    }

    private String getGuildName(final Context activity, final EfunGuildEntity entity) {
        return "efun_" + EfunResConfiguration.getGameCode(activity) + "_" + entity.getServerCode() + "_" + entity.getGuildId();
    }

    /**
     * Whether this role's guild notice was set up for this guild.
     */
    public boolean hasInit(final Context activity, final EfunGuildEntity entity) {
        // Both the role and the guild must match what was stored. A quit removes the guild key, so
        // after one this is false until the notice is set again.
        return getRole(entity).equals(getLocalCacheByKey(activity, DB_NAME, roleKey))
                && getGuildName(activity, entity).equals(getLocalCacheByKey(activity, DB_NAME, guildKey));
    }

    public boolean getGuildNoticeState(final Context activity, final EfunGuildEntity entity) {
        // Another role or guild reads as off, whatever was stored for the previous one.
        return hasInit(activity, entity)
                && EfunSharespaceValueEnum.TYPE_SUB.getCurrentType().equals(getLocalCacheByKey(activity, DB_NAME, stateKey));
    }

    /**
     * Turns the guild notice on or off (off when quitting the guild, which also forgets the guild)
     * and reports it.
     */
    public void setGuildNoticeState(final Context activity, final EfunGuildEntity entity, final boolean isQuitGuild) {
        String guildName = getGuildName(activity, entity);
        String topicName = guildName + "_" + getLocalLanguage(activity);
        String localTopic = getLocalCacheByKey(activity, DB_NAME, topicKey);
        // The stored topic is left when it differs, as after a change of guild or language, so the
        // device does not stay on the old topic.
        if (!topicName.equals(localTopic)) {
            unSubTopic(localTopic);
        }
        // Quitting always turns the notice off: state true with quit true gives off, and the topic
        // is left.
        boolean on = entity.getGuildState() && !isQuitGuild;
        if (on) {
            subTopic(topicName);
        } else {
            unSubTopic(topicName);
        }
        saveLocalCache(activity, DB_NAME, roleKey, getRole(entity));
        // A quit drops guild, topic and state, which makes hasInit false; otherwise all three are
        // stored for loginIn and changeLanguage to reuse.
        if (isQuitGuild) {
            removeLocalCacheByKey(activity, DB_NAME, guildKey);
            removeLocalCacheByKey(activity, DB_NAME, topicKey);
            removeLocalCacheByKey(activity, DB_NAME, stateKey);
        } else {
            saveLocalCache(activity, DB_NAME, guildKey, guildName);
            saveLocalCache(activity, DB_NAME, topicKey, topicName);
            saveLocalCache(activity, DB_NAME, stateKey, on ? EfunSharespaceValueEnum.TYPE_SUB.getCurrentType() : EfunSharespaceValueEnum.TYPE_UNSUB.getCurrentType());
        }
        // The report is sent in both cases, with noticeState "1" when on and "0" when off, and the
        // entity's callback receives the server's answer.
        FirebaseHttpEntity httpEntity = new FirebaseHttpEntity.Builder(activity, entity.getUserId())
                .setCallback(entity.getCallback())
                .setOperationType(EfunHttpOperationEnum.GUILD_SWITCH)
                .setTopicName(topicName)
                .setLanguage(getLocalLanguage(activity))
                .setNoticeState(on)
                .build();
        String url = EfunHttpInterfaceEnum.ADDRESS.getAddress(activity) + EfunHttpInterfaceEnum.REPORT_TOPIC.getValue();
        new EfunFirebaseHttp().requestHttp(activity, url, httpEntity);
    }

    /**
     * Role login: another role's guild topic is left; the same role's is subscribed again if on.
     */
    @Override
    public void loginIn(final Context activity, final EfunFirebaseBean bean) {
        if (!(bean instanceof EfunGuildEntity)) {
            throw new EfunReferenceObjectException(EfunGuildEntity.class, bean);
        }
        String role = getRole((EfunGuildEntity) bean);
        if (role.equals(getLocalCacheByKey(activity, DB_NAME, roleKey))) {
            if (EfunSharespaceValueEnum.TYPE_SUB.getCurrentType().equals(getLocalCacheByKey(activity, DB_NAME, stateKey))) {
                subTopic(getLocalCacheByKey(activity, DB_NAME, topicKey));
            }
        } else {
            // loginOut leaves the previous role's topic and clears the whole store, role key
            // included, so the new role must be saved after it.
            loginOut(activity, bean);
            saveLocalCache(activity, DB_NAME, roleKey, role);
        }
    }

    /**
     * Moves the guild topic to the current language.
     */
    @Override
    public void changeLanguage(final Context activity, final EfunFirebaseBean bean) {
        String guildName = getLocalCacheByKey(activity, DB_NAME, guildKey);
        if (EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType().equals(guildName)) {
            return;
        }
        String topicName = guildName + "_" + getLocalLanguage(activity);
        // The old topic is left even while the state is unsubscribed. The new name is saved in any
        // case, so later toggles and loginOut act on it.
        unSubTopic(getLocalCacheByKey(activity, DB_NAME, topicKey));
        if (EfunSharespaceValueEnum.TYPE_SUB.getCurrentType().equals(getLocalCacheByKey(activity, DB_NAME, stateKey))) {
            subTopic(topicName);
        }
        saveLocalCache(activity, DB_NAME, topicKey, topicName);
    }

    @Override
    public void loginOut(final Context activity, final EfunFirebaseBean bean) {
        unSubTopic(getLocalCacheByKey(activity, DB_NAME, topicKey));
        removeLocalCache(activity, DB_NAME);
    }
}
