package com.talnora.appcomment.utils;

import com.talnora.appcomment.bean.AppCommentBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds the rating page's query.
 */
public class BuildRequestUtils {

    /**
     * @return the bean's fields as a URL query, URL-encoded, without the leading "?"
     */
    public static String buildParam(AppCommentBean bean) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : bean.toParams().entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
