/*
 * Stand-in for Umeng feedback (not served by any registry): one message of a feedback
 * conversation; type "user_reply" or "dev_reply", status "not_sent", "sending" or "sent".
 */
package com.umeng.fb.model;

public class Reply {

    public String content;
    public String reply_id;
    public String type;
    public String status;
    public long created_at;

    public Reply(String content, String replyId, String type, long createdAt) {
        this.content = content;
        this.reply_id = replyId;
        this.type = type;
        this.created_at = createdAt;
    }
}
