/*
 * Closes the class filter drop-down held in access$1400 when the view this listener is attached to
 * is clicked.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;

public class StatiscalKonwLedgeFragment$6 implements View.OnClickListener {
    public final StatiscalKonwLedgeFragment this$0;

    public StatiscalKonwLedgeFragment$6(StatiscalKonwLedgeFragment this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View view) {
        StatiscalKonwLedgeFragment.access$1400(this.this$0).dismiss();
    }
}
