/*
 * Opens NewAskPostActivity to answer an existing reply. It passes the topic uid, an askType of 1,
 * a quote line and the quoted reply's uid as parentId. It then starts the activity and dismisses
 * the object returned by access$4100.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.Intent;
import android.view.View;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.activity.NewAskPostActivity;

public class AskThemeFragment$MyAdapter$4$2 implements View.OnClickListener {

    public final /* synthetic */ AskThemeFragment$MyAdapter$4 this$2;

    public AskThemeFragment$MyAdapter$4$2(AskThemeFragment$MyAdapter$4 outer) {
        this.this$2 = outer;
    }

    @Override
    public void onClick(View v) {
        AskThemeFragment.access$4400(this$2.this$1.this$0, "asktheme_commit_reply",
                this$2.this$1.this$0.getResources().getString(R.string.commit_reply));
        Intent intent = new Intent(this$2.this$1.this$0.getActivity(), NewAskPostActivity.class);

        intent.putExtra("uid", this$2.this$1.this$0.mTopicUid);
        intent.putExtra("askType", 1);
        String nameString = this$2.val$mReply.getCreateUser().getName();
        String quoteString = this$2.val$mReply.getContent();
        // The quote is built as @name:content; for example, name "user" and content "ok" give
        // "@user:ok". A null name or content shows up as the text null through string
        // concatenation.
        String nameAndcontent = "@" + nameString
                + ":" + quoteString;
        intent.putExtra("nameAndcontent", nameAndcontent);
        // Here parentId carries the reply being answered, while the "uid" extra carries the topic.
        intent.putExtra("parentId", this$2.val$mReply.getUid());

        this$2.this$1.this$0.startActivity(intent);
        AskThemeFragment.access$4100(this$2.this$1.this$0).dismiss();
    }
}
