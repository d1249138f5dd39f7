/*
 * Stand-in for Umeng feedback (not served by any registry): told, after a sync, which user
 * replies were sent and which developer replies arrived.
 */
package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

public interface SyncListener {

    void onSendUserReply(List<Reply> replyList);

    void onReceiveDevReply(List<Reply> replyList);
}
