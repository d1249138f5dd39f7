/*
 * Closes the sort drop-down held in access$000 when the view this listener is attached to is
 * clicked.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;

public class StatiscalKonwLedgeFragment$1 implements View.OnClickListener {
    public final StatiscalKonwLedgeFragment this$0;

    public StatiscalKonwLedgeFragment$1(StatiscalKonwLedgeFragment this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View view) {
        StatiscalKonwLedgeFragment.access$000(this.this$0).dismiss();
    }
}
