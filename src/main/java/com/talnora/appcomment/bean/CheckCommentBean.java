package com.talnora.appcomment.bean;

/**
 * The role and login whose comment status is asked: the same fields as the rating page's.
 */
public class CheckCommentBean extends AppCommentBean {
}
