package cn.telnoren.courseteacher.fragment;

import java.util.List;

/**
 * Answer of the photos' upload before a notification is sent: with the
 * resource ids the notification goes out; a failed upload stops the sending.
 */
public class SendNotificationFragment$14 implements ComposerPhotos.UploadCallback {

    public final SendNotificationFragment this$0;

    public SendNotificationFragment$14(SendNotificationFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onUploaded(List<String> resourceIds) {
        this.this$0.sendWithPhotos(resourceIds);
    }

    @Override
    public void onFailed(String message) {
        this.this$0.sendDone(false, message);
    }
}
