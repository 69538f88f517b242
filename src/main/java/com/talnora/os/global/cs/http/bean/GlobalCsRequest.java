package com.talnora.os.global.cs.http.bean;

import android.text.TextUtils;

import com.talnora.os.global.cs.common.config.EfunGlobalCsConfig;
import com.talnora.os.global.cs.http.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * One customer-service request: the interface on a preferred and a spare domain, its parameters
 * and its callback. Built with {@link Builder}.
 */
public class GlobalCsRequest {

    private String preferredDomain;
    private String spareDomain;
    private String interfaceAddr;
    private final Map<String, String> params = new HashMap<>();
    private RequestCallback callback;

    /**
     * @return the interface on the preferred domain, null when that domain is not set
     */
    public String getPreferredUrl() {
        return url(preferredDomain);
    }

    /**
     * @return the interface on the spare domain, null when that domain is not set
     */
    public String getSpareDomainUrl() {
        return url(spareDomain);
    }

    private String url(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return null;
        }
        return domain.endsWith("/") ? domain + interfaceAddr : domain + "/" + interfaceAddr;
    }

    public String getInterfaceAddr() {
        return interfaceAddr;
    }

    public Map<String, String> getRequestParams() {
        return params;
    }

    public RequestCallback getCallback() {
        return callback;
    }

    public static class Builder {

        private final GlobalCsRequest request = new GlobalCsRequest();

        public Builder preferredDomain(String domain) {
            request.preferredDomain = domain;
            return this;
        }

        public Builder spareDomain(String domain) {
            request.spareDomain = domain;
            return this;
        }

        public Builder interfaceAddr(String interfaceAddr) {
            request.interfaceAddr = interfaceAddr;
            return this;
        }

        /**
         * Adds the signed user's parameters every request carries, from EfunGlobalCsConfig.
         */
        public Builder addFixedParams() {
            EfunGlobalCsConfig config = EfunGlobalCsConfig.getInstance();
            request.params.put("userid", config.getUid());
            request.params.put("signature", config.getSign());
            request.params.put("timestamp", config.getTimeStamp());
            request.params.put("gameCode", config.getGameCode());
            request.params.put("language", config.getLanguage());
            return this;
        }

        public Builder params(Map<String, String> params) {
            request.params.putAll(params);
            return this;
        }

        public Builder params(String key, String value) {
            request.params.put(key, value);
            return this;
        }

        public Builder callback(RequestCallback callback) {
            request.callback = callback;
            return this;
        }

        public GlobalCsRequest build() {
            return request;
        }
    }
}
