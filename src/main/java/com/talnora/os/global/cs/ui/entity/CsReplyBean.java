/*
 * Holds one page of the question list as its getters return it; it has no setters. Only the nested
 * ResultBean is Serializable, so a single question can go into an Intent or Bundle while the page
 * itself cannot.
 */
package com.talnora.os.global.cs.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's questions (cs_listV3). pageIndex counts from 1.
 */
public class CsReplyBean {

    private int pageIndex;
    private int totalPage;
    /**
     * Returned as is, not copied, so callers share the list.
     */
    private List<ResultBean> result;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One question.
     */
    public static class ResultBean implements Serializable {

        /**
         * A long, so ids beyond the int range are kept.
         */
        private long tgppid;
        private String theQuestions;
        private String createTime;
        private String lastModifiedTime;
        /** 9 once the player rated the answer */
        private int replyStatus;
        /** 1 while a reply is unread */
        private int hasNew;

        public long getTgppid() {
            return tgppid;
        }

        public String getTheQuestions() {
            return theQuestions;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getLastModifiedTime() {
            return lastModifiedTime;
        }

        public int getReplyStatus() {
            return replyStatus;
        }

        public int getHasNew() {
            return hasNew;
        }
    }
}
