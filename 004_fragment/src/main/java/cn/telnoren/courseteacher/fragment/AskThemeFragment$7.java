/*
 * Handles clicks on the topic's praise, comment and collection views, telling them apart by view
 * id. Praise and collection change state on the server through NPAPIDiscuss, choosing the cancel
 * or add call from the current flag and passing a nested callback for the result. Comment opens
 * NewAskPostActivity for the same topic. Other ids are ignored.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.Intent;
import android.view.View;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.activity.NewAskPostActivity;

import com.talroro.api.NPAPIDiscuss;

public class AskThemeFragment$7 implements View.OnClickListener
{
    public final AskThemeFragment this$0;

    public AskThemeFragment$7(final AskThemeFragment this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.iv_praised: {
                AskThemeFragment.access$1400(this$0, "asktheme_praised", this$0.getResources().getString(R.string.asktheme_praised));
                // access$302 gets -1 in this branch and 1 in the collection branch.
                AskThemeFragment.access$302(this$0, -1);
                // The current isAgree flag picks the call: an agreed topic is cancelled, any other
                // is agreed, and the break keeps the add call from also running.
                if (AskThemeFragment.access$600(this$0).userAction.isAgree) {
                    NPAPIDiscuss.sharedInstance().cancelAgreedTopic(this$0.mTopicUid, new AskThemeFragment$7$3(this));
                    break;
                }
                NPAPIDiscuss.sharedInstance().addAgreedTopic(this$0.mTopicUid, new AskThemeFragment$7$4(this));
                break;
            }
            case R.id.mylayout_comment: {
                AskThemeFragment.access$1000(this$0, "asktheme_comment", this$0.getResources().getString(R.string.asktheme_comment));
                final Intent intent = new Intent(this$0.getActivity(), NewAskPostActivity.class);
                intent.putExtra("uid", this$0.mTopicUid);
                // topicType is sent as a String extra, while askType 2 is sent as an int extra.
                intent.putExtra("topicType", "" + String.valueOf(AskThemeFragment.access$600(this$0).topicType));
                intent.putExtra("askType", 2);
                this$0.startActivity(intent);
                break;
            }
            case R.id.mylayout_collection: {
                AskThemeFragment.access$1100(this$0, "asktheme_collection", this$0.getResources().getString(R.string.asktheme_collection));
                AskThemeFragment.access$302(this$0, 1);
                // The animation from access$1200 starts on the view from access$500 before the
                // request is sent.
                AskThemeFragment.access$500(this$0).startAnimation(AskThemeFragment.access$1200(this$0));
                // When access$1300 is true the collection is cancelled, otherwise it is added.
                if (AskThemeFragment.access$1300(this$0)) {
                    NPAPIDiscuss.sharedInstance().cancelCollectTopic(this$0.mTopicUid, new AskThemeFragment$7$1(this));
                    break;
                }
                NPAPIDiscuss.sharedInstance().addCollectTopic(this$0.mTopicUid, new AskThemeFragment$7$2(this));
                break;
            }
            default: {
                break;
            }
        }
    }
}
