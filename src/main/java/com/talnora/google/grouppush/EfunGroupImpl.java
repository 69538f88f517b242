/*
 * Turns group entities into game-scoped topic names, subscribes them through the inherited
 * subTopic, and records each in the Efun_fire_group cache. loginOut reads back every cached name,
 * unsubscribes it, then removes the cache.
 */
package com.talnora.google.grouppush;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseTemplate;

/**
 * Group push: subscribes the game's group topics ("efun_<gameCode>_<topic>_<language>") and keeps
 * them, by the game's topic name, until logout.
 */
public class EfunGroupImpl extends EfunFirebaseTemplate {

    private final String DB_NAME = "Efun_fire_group";

    public void joinGroup(final Context activity, final EfunGroupEntity entity) {
        // For game code "ab", topic "guild" and language "en", this gives "efun_ab_guild_en".
        String topicName = "efun_" + EfunResConfiguration.getGameCode(activity) + "_" + entity.getTopic() + "_" + entity.getLanguage();
        subTopic(topicName);
        // The key is the bare topic, so joining the same topic in another language stores under
        // the same key.
        saveLocalCache(activity, DB_NAME, entity.getTopic(), topicName);
    }

    @Override
    public void loginIn(final Context activity, final EfunFirebaseBean bean) {
    }

    @Override
    public void changeLanguage(final Context activity, final EfunFirebaseBean bean) {
    }

    @Override
    public void loginOut(final Context activity, final EfunFirebaseBean bean) {
        for (Object topicName : getLocalCacheMap(activity, DB_NAME).values()) {
            // Cache values come back as Objects, so String.valueOf turns each one into the topic
            // name.
            unSubTopic(String.valueOf(topicName));
        }
        removeLocalCache(activity, DB_NAME);
    }
}
