package com.talnora.appcomment.http;

import com.talnora.appcomment.bean.CheckCommentBean;
import com.talnora.core.task.command.abstracts.EfunCommand;

import java.util.Map;

/**
 * Asks whether the role has already commented; the response's code is "1000" (not yet) or "1003"
 * (already). The preferred and spare URLs are the whole addresses.
 */
public class CheckCommentCommand extends EfunCommand {

    private final CheckCommentBean checkBean;

    public CheckCommentCommand(String preferredUrl, String spareUrl, CheckCommentBean checkBean) {
        this.checkBean = checkBean;
        setPreferredUrl(preferredUrl);
        setSparedUrl(spareUrl);
    }

    @Override
    protected String getInterfaceName() {
        return "";
    }

    @Override
    protected Map<String, String> getParams() {
        return checkBean.toParams();
    }
}
