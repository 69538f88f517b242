/*
 * Collects the parameters of one push server report in a map while the Builder's setters run,
 * together with the callback that EfunFirebaseHttp answers. The constructor always adds the game
 * code and the user. build() hands over the builder's own map, not a copy, so setters called
 * afterwards still change the built entity.
 */
package com.talnora.google.http;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.google.base.EfunFirebaseCallback;
import com.talnora.google.base.EfunHttpOperationEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * One report to the push server: its parameters and the callback for the answer.
 */
public class FirebaseHttpEntity {

    private final Map<String, String> params;
    private final EfunFirebaseCallback callback;

    private FirebaseHttpEntity(Builder builder) {
        this.params = builder.params;
        this.callback = builder.callback;
    }

    /** The parameters sent; those never set are left out. */
    public Map<String, String> getParams() {
        return params;
    }

    public EfunFirebaseCallback getCallback() {
        return callback;
    }

    public static class Builder {
        private final Map<String, String> params = new HashMap<>();
        private EfunFirebaseCallback callback;

        public Builder(Context context, String userId) {
            // The game code goes straight into the map, so unlike the setters it is stored even
            // when null.
            params.put("gameCode", EfunResConfiguration.getGameCode(context));
            setUserId(userId);
        }

        private Builder put(String key, String value) {
            // A null value leaves any earlier value of that key in place rather than removing it.
            if (value != null) {
                params.put(key, value);
            }
            return this;
        }

        public Builder setUserId(String userId) {
            return put("userId", userId);
        }

        public Builder setOperationType(EfunHttpOperationEnum operationType) {
            // operationType must not be null, since its value is read before the put.
            return put("operationType", operationType.getValue());
        }

        public Builder setToken(String token) {
            return put("token", token);
        }

        public Builder setTimestamp(String timestamp) {
            return put("timestamp", timestamp);
        }

        public Builder setLanguage(String language) {
            return put("language", language);
        }

        public Builder setTopicName(String topicName) {
            return put("topicName", topicName);
        }

        public Builder setNoticeState(boolean noticeState) {
            // Sent as text: "1" for on and "0" for off.
            return put("noticeState", noticeState ? "1" : "0");
        }

        public Builder setCallback(EfunFirebaseCallback callback) {
            this.callback = callback;
            return this;
        }

        public FirebaseHttpEntity build() {
            return new FirebaseHttpEntity(this);
        }
    }
}
