/*
 * Wraps one report in an EfunCommand whose parameters are the entity's map and whose address is
 * the url given. It runs the command through EfunCommandExecute and turns the server's text answer
 * into a single call of the entity's callback.
 */
package com.talnora.google.http;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.base.EfunFirebaseCallback;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends reports to the push server off the UI thread and answers the entity's callback on the UI
 * thread: onSuccess when the server answers code 1000, onFailure otherwise.
 */
public class EfunFirebaseHttp {

    public void requestHttp(Context context, String url, final FirebaseHttpEntity entity) {
        EfunCommand command = new EfunCommand() {
            @Override
            protected String getInterfaceName() {
                // The caller passes the complete address, interface path included, as url.
                return "";
            }

            @Override
            protected Map<String, String> getParams() {
                return entity.getParams();
            }
        };
        command.setPreferredUrl(url);
        command.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand cmd) {
                String response = cmd.getResponse();
                EfunLogUtil.logI("firebase report answered: " + response);
                EfunFirebaseCallback callback = entity.getCallback();
                // With no callback, the answer is only logged.
                if (callback == null) {
                    return;
                }
                if (TextUtils.isEmpty(response)) {
                    callback.onFailure("no answer from the push server");
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // optString also turns a numeric code into text, so both {"code":1000} and
                    // {"code":"1000"} count as success. Any other code passes the answer's
                    // message, or an empty string when it has none.
                    if ("1000".equals(json.optString("code"))) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFailure(json.optString("message"));
                    }
                } catch (Exception e) {
                    callback.onFailure(response);
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(context, command);
    }
}
