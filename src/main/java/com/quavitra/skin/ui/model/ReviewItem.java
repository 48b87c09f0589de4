/*
 * A read-only reply record with no setters and no constructor that sets fields, so only reflection
 * or deserialization fills it. The ids are ints and the reply type is text. Serializable lets
 * lists of replies travel inside TieBaInfo.
 */
package com.quavitra.skin.ui.model;

import java.io.Serializable;

/**
 * A reply; type "0" answers the post, "1" answers targetUserName.
 */
public class ReviewItem implements Serializable {
    private int userId;
    private String userName;
    private int replyId;
    private String type;
    private String content;
    private String targetUserName;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getReplyId() {
        return replyId;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getTargetUserName() {
        return targetUserName;
    }
}
