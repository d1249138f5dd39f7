/*
 * Handles a tap on one image in a reply's image grid. It turns the reply's attachments into a list
 * of url strings in the same order. It then hands that list and the tapped position to
 * AskThemeFragment.access$700 on the fragment behind the adapter.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.newport.service.discuss.NPDiscussAttachment;
import com.newport.service.discuss.NPDiscussReply;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 点击回复图片
 */
public class AskThemeFragment$MyAdapter$2 implements AdapterView.OnItemClickListener {

    public final /* synthetic */ AskThemeFragment.MyAdapter this$1;
    public final /* synthetic */ NPDiscussReply val$mReply;

    public AskThemeFragment$MyAdapter$2(AskThemeFragment.MyAdapter adapter, NPDiscussReply reply) {
        this.this$1 = adapter;
        this.val$mReply = reply;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<String> listArrayList = new ArrayList<String>();

        // The attachment list is iterated without a null check, so the reply must carry a list. An
        // empty list sends an empty url list.
        Iterator<NPDiscussAttachment> iterator = val$mReply.getListDiscussAttachment()
                .iterator();
        do {
            // The loop ends only when the attachments run out. The position is passed unchanged,
            // so it matches the url list because each attachment keeps its slot: attachments [a,
            // b-without-url, c] give three entries, and position 2 still points at c.
            if (!iterator.hasNext()) {
                AskThemeFragment.access$700(this$1.this$0, position, listArrayList);

                return;
            }
            NPDiscussAttachment attachment= iterator.next();
            // attachments without a url keep their slot as an empty string
            if (attachment.url != null) {
                listArrayList.add(attachment.url);
            } else {
                listArrayList.add("");
            }
        } while (true);
    }
}
