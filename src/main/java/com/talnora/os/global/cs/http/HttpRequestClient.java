/*
 * Builds AsyncTasks that send a GlobalCsRequest as GET or POST and report the result to the
 * request's own callback. The preferred URL is tried first, and the spare domain only when no body
 * came back. newCall just creates the task, so the caller must execute it. doInBackground produces
 * a body or null. onPostExecute turns that into onSuccess or onError.
 */
package com.talnora.os.global.cs.http;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.global.cs.http.bean.GlobalCsRequest;

public class HttpRequestClient {

    /**
     * Chooses between HttpRequest.get and HttpRequest.post.
     */
    public enum Request {
        GET, POST
    }

    /**
     * Three-argument form; it always passes needEncrypt as true.
     */
    public static AsyncTask<String, String, String> newCall(final GlobalCsRequest request, Context ctx, final Request requestType) {
        return newCall(request, ctx, requestType, true);
    }

    public static AsyncTask<String, String, String> newCall(final GlobalCsRequest request, Context ctx, final Request requestType, final boolean needEncrypt) {
        // Any arguments given to execute are ignored; everything comes from the captured request.
        return new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String[] params) {
                // Stays null if both URLs are null or neither call returns a body.
                String response = null;
                try {
                    EfunLogUtil.logI("preferred url ===> " + request.getPreferredUrl());
                    EfunLogUtil.logI("spare url ===>" + request.getSpareDomainUrl());
                    EfunLogUtil.logI(request.getRequestParams().toString());
                    switch (requestType) {

                        case GET:
                            if (request.getPreferredUrl() != null) {
                                response = HttpRequest.get(request.getPreferredUrl(), request.getRequestParams(), needEncrypt);
                            }

                            // The spare URL is tried when the preferred one is null or returned
                            // null or "". If the preferred call throws instead, control jumps to
                            // the catch and the spare is not tried.
                            if ((response == null || response.length() == 0) && request.getSpareDomainUrl() != null) {
                                response = HttpRequest.get(request.getSpareDomainUrl(), request.getRequestParams(), needEncrypt);
                            }
                            break;

                        case POST:
                            // Same fallback as GET, using post.
                            if (request.getPreferredUrl() != null) {
                                response = HttpRequest.post(request.getPreferredUrl(), request.getRequestParams(), needEncrypt);
                            }

                            if ((response == null || response.length() == 0) && request.getSpareDomainUrl() != null) {
                                response = HttpRequest.post(request.getSpareDomainUrl(), request.getRequestParams(), needEncrypt);
                            }
                            break;
                    }
                } catch (Exception e) {
                    // Any exception only logs its message. The method then returns whatever
                    // response holds, usually null, which leads to onError.
                    EfunLogUtil.logI(e.getMessage());
                }

                return response;
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);

                // Runs on the main thread. Null or empty means failure. getCallback() is called
                // without a null check, so every request must carry a callback.
                if (!TextUtils.isEmpty(response)) {
                    EfunLogUtil.logI(request.getInterfaceAddr() + "请求成功:" + response);
                    request.getCallback().onSuccess(response);
                } else {
                    EfunLogUtil.logI(request.getInterfaceAddr() + "请求失败");
                    request.getCallback().onError();
                }
            }
        };
    }
}
