package com.talnora.core.task.command.abstracts;

import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.tools.EfunLogUtil;

import java.util.Map;

/**
 * One request to a server: its interface on the preferred domain, the spare domain when the
 * preferred one gives no answer.
 */
public abstract class EfunCommand {

    private String commandMsg;
    private String language;
    private String preferredUrl;
    private String sparedUrl;
    private String response;
    private EfunCommandCallBack callback;

    /**
     * @return the path appended to the domain, "" when the domain is the whole address
     */
    protected abstract String getInterfaceName();

    protected abstract Map<String, String> getParams();

    /**
     * Runs the request (blocking, off the UI thread) and keeps the response.
     */
    public void execute() {
        response = request(preferredUrl);
        if (TextUtils.isEmpty(response)) {
            response = request(sparedUrl);
        }
    }

    private String request(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return null;
        }
        String name = getInterfaceName();
        String url = TextUtils.isEmpty(name) ? domain : domain.endsWith("/") ? domain + name : domain + "/" + name;
        EfunLogUtil.logI("request " + url);
        return HttpRequest.post(url, getParams(), false);
    }

    public String getResponse() {
        return response;
    }

    public String getCommandMsg() {
        return commandMsg;
    }

    public void setCommandMsg(String commandMsg) {
        this.commandMsg = commandMsg;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPreferredUrl() {
        return preferredUrl;
    }

    public void setPreferredUrl(String preferredUrl) {
        this.preferredUrl = preferredUrl;
    }

    public String getSparedUrl() {
        return sparedUrl;
    }

    public void setSparedUrl(String sparedUrl) {
        this.sparedUrl = sparedUrl;
    }

    public EfunCommandCallBack getCallback() {
        return callback;
    }

    public void setCallback(EfunCommandCallBack callback) {
        this.callback = callback;
    }
}
