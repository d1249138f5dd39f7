/*
 * Stand-in for Umeng feedback (not served by any registry): one conversation and one contact
 * record for the whole process, kept in memory; updateUserInfo writes the contact to the log
 * under the tag "UmengFeedback".
 */
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {

    private static final Conversation defaultConversation = new Conversation();
    private static UserInfo userInfo;
    private static String welcomeInfo;

    public FeedbackAgent(Context context) {
    }

    public void setWelcomeInfo(String welcome) {
        welcomeInfo = welcome;
    }

    public Conversation getDefaultConversation() {
        return defaultConversation;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public void updateUserInfo() {
        UserInfo info = userInfo;
        Log.i("UmengFeedback", "updateUserInfo " + (info == null ? null : info.getContact()));
    }
}
