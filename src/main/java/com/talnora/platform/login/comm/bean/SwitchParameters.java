package com.talnora.platform.login.comm.bean;

/**
 * The answer to a switch request: the code the server gave ("" when there was no answer) and the
 * switches it sent (null for each one it did not send).
 */
public class SwitchParameters {

    private final String code;
    private final SwitchAppCommentBean switchAppCommentBean;

    public SwitchParameters(String code, SwitchAppCommentBean switchAppCommentBean) {
        this.code = code;
        this.switchAppCommentBean = switchAppCommentBean;
    }

    public String getCode() {
        return code;
    }

    public SwitchAppCommentBean getSwitchAppCommentBean() {
        return switchAppCommentBean;
    }
}
