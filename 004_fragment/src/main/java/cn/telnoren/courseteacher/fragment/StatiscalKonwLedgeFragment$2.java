/*
 * Toggles the sort drop-down from access$000 so it opens below the anchor view from access$100.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;

public class StatiscalKonwLedgeFragment$2 implements View.OnClickListener {
    public final StatiscalKonwLedgeFragment this$0;

    public StatiscalKonwLedgeFragment$2(StatiscalKonwLedgeFragment this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View view) {
        // Checking isShowing first lets one button both open and close the same list.
        if(StatiscalKonwLedgeFragment.access$000(this.this$0).isShowing()) {
            StatiscalKonwLedgeFragment.access$000(this.this$0).dismiss();
        } else {
            StatiscalKonwLedgeFragment.access$000(this.this$0)
                    .showAsDropDown(StatiscalKonwLedgeFragment.access$100(this.this$0));
        }
    }
}
