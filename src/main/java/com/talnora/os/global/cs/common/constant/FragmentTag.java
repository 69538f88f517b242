package com.talnora.os.global.cs.common.constant;

/**
 * Back stack tags of the customer-service pages.
 */
public class FragmentTag {

    public static final String CS_INDEX = "cs_index";
    public static final String CS_ASK = "cs_ask";
    public static final String CS_REPLY = "cs_reply";
    public static final String CS_REPLY_DETAIL = "cs_reply_detail";
}
