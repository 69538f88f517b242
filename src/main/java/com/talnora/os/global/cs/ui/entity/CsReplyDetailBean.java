package com.talnora.os.global.cs.ui.entity;

import java.util.List;

/**
 * The messages of one question (cs_getListByUidTpggid).
 */
public class CsReplyDetailBean {

    private List<ResultBean> data;

    public List<ResultBean> getData() {
        return data;
    }

    /**
     * One message.
     */
    public static class ResultBean {

        /** "player" for the player's messages, anything else for customer service */
        private String reply_role;
        private String icon;
        private String createTime;
        private String theQuestions;

        public String getReply_role() {
            return reply_role;
        }

        public String getIcon() {
            return icon;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTheQuestions() {
            return theQuestions;
        }
    }
}
