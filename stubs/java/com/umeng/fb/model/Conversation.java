/*
 * Stand-in for Umeng feedback (not served by any registry): a feedback conversation kept in
 * memory. A sync "sends" the user replies not yet sent (they become "sent", are written to the
 * log under the tag "UmengFeedback" and go back through onSendUserReply) and receives no
 * developer reply (onReceiveDevReply gets an empty list); both callbacks run on the main thread.
 */
package com.umeng.fb.model;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    private final List<Reply> replies = new ArrayList<Reply>();

    public List<Reply> getReplyList() {
        return replies;
    }

    public void addUserReply(String content) {
        Reply reply = new Reply(content, String.valueOf(System.nanoTime()), "user_reply", System.currentTimeMillis());
        reply.status = "not_sent";
        replies.add(reply);
    }

    public void addReply(Reply reply) {
        replies.add(reply);
    }

    public void sync(final SyncListener listener) {
        final List<Reply> sent = new ArrayList<Reply>();
        for (Reply reply : replies) {
            if ("user_reply".equals(reply.type) && !"sent".equals(reply.status)) {
                reply.status = "sent";
                Log.i("UmengFeedback", "sent " + reply.content);
                sent.add(reply);
            }
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSendUserReply(sent);
                listener.onReceiveDevReply(new ArrayList<Reply>());
            }
        });
    }
}
