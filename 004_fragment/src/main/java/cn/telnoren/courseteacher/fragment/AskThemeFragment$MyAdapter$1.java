/*
 * Gathers the URLs of a reply's attachments when its view is clicked and passes them to the
 * fragment through access$700, together with 0.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;

import com.newport.service.discuss.NPDiscussAttachment;
import com.newport.service.discuss.NPDiscussReply;

import java.util.ArrayList;

public class AskThemeFragment$MyAdapter$1 implements View.OnClickListener
{
    public final AskThemeFragment.MyAdapter this$1;
    public final NPDiscussReply mReply;

    public AskThemeFragment$MyAdapter$1(final AskThemeFragment.MyAdapter this$1, final NPDiscussReply reply) {
        this.this$1 = this$1;
        this.mReply = reply;
    }
    
    @Override
    public void onClick(final View view) {
        final ArrayList<String> list = new ArrayList<String>();
        for (final NPDiscussAttachment npDiscussAttachment : mReply.getListDiscussAttachment()) {
            // A null url is stored as an empty string, so the list keeps one entry for each
            // attachment, in the same order.
            if (npDiscussAttachment.url != null) {
                list.add(npDiscussAttachment.url);
            }
            else {
                list.add("");
            }
        }
        AskThemeFragment.access$700(this$1.this$0, 0, list);
    }
}
