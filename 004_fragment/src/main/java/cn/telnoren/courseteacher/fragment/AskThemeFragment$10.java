/*
 * Receives a topic's detail and hands it to showTopic. Only after that does it set the photo's tap
 * listener, so the viewer opens on the content just shown. A missing topic, or a fragment no
 * longer added, changes nothing.
 */
package cn.telnoren.courseteacher.fragment;

import com.newport.service.discuss.NPDiscussTopic;
import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;

/**
 * Answer of topicDetail: shows the topic; its single
 * photo opens in the viewer by $10$1.
 */
public class AskThemeFragment$10 implements NPOnClientCallback<NPDiscussTopic> {

    public final AskThemeFragment this$0;

    public AskThemeFragment$10(AskThemeFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onSuccess(NPDiscussTopic topic) {
        if (!this.this$0.isAdded() || topic == null) {
            return;
        }
        this.this$0.showTopic(topic);
        // The listener receives this callback so $10$1 can reach the fragment.
        this.this$0.mTopicImage.setOnClickListener(new AskThemeFragment$10$1(this));
    }

    @Override
    public void onError(NPError error) {
        // This line does not check isAdded itself; the error goes straight to showMessage.
        this.this$0.showMessage(error.userTipMessage);
    }
}
