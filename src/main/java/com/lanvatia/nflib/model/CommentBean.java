/*
 * Mutable bag of public string fields filled by the caller and handed on as-is; nothing here
 * validates or derives them.
 */
package com.lanvatia.nflib.model;

/**
 * 发表评论的参数，发给评论输入页。
 */
public class CommentBean {
    public String circleId;
    public String replyId;
    public String conmentName;
    public String remarktype;
    public String webside;
    public String circleType;
}
