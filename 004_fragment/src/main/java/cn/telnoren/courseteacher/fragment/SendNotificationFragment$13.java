package cn.telnoren.courseteacher.fragment;

import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;

/**
 * Answer of sendNotification: closes
 * the screen when the notification is sent, else says why.
 */
public class SendNotificationFragment$13 implements NPOnClientCallback<Long> {

    public final SendNotificationFragment this$0;

    public SendNotificationFragment$13(SendNotificationFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onSuccess(Long notificationId) {
        this.this$0.sendDone(true, null);
    }

    @Override
    public void onError(NPError error) {
        this.this$0.sendDone(false, error.userTipMessage);
    }
}
