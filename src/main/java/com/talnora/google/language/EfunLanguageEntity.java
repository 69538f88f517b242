/*
 * Holds the inputs for a language change (the target language, a callback and a user id), which
 * EfunLanguageImpl reads through the getters. Values are set on the nested Builder and copied once
 * by the private constructor, so the entity itself exposes no setters.
 */
package com.talnora.google.language;

import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseCallback;
import com.talnora.google.base.EfunLanguageEnum;

/**
 * 语言firebase参数实体类
 */
public class EfunLanguageEntity extends EfunFirebaseBean{
    private EfunLanguageEnum language;
    private EfunFirebaseCallback callback;
    private String userId;



    private EfunLanguageEntity(Builder builder) {
        this.language = builder.language;
        this.callback = builder.callback;
        this.userId = builder.userId;
    }

    public EfunLanguageEnum getLanguage() {
        return language;
    }

    public EfunFirebaseCallback getCallback() {
        return callback;
    }

    public String getUserId() {
        return userId;
    }

    public static class Builder{
        private EfunLanguageEnum language;
        private EfunFirebaseCallback callback;
        private String userId;



        public Builder setLanguage(EfunLanguageEnum language) {
            this.language = language;
            return this;
        }

        /**
         * Stores the callback that is later passed on with the server report of a language change.
         */
        public Builder setLanguageCallback(EfunFirebaseCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Each call returns a new entity; any field never set stays null.
         */
        public EfunLanguageEntity build(){
            return new EfunLanguageEntity(this);
        }
    }
}
