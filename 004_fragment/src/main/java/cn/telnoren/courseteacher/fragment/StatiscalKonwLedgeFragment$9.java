/*
 * Toggles the class filter drop-down under the same anchor as the sort drop-down, after passing a
 * fixed key and its label to access$2000.
 */
package cn.telnoren.courseteacher.fragment;

import cn.telnoren.courseteacher.R;
import android.view.View;

public class StatiscalKonwLedgeFragment$9 implements View.OnClickListener {
    public final StatiscalKonwLedgeFragment this$0;

    public StatiscalKonwLedgeFragment$9(StatiscalKonwLedgeFragment this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View view) {
        StatiscalKonwLedgeFragment.access$2000(this.this$0, "statisticalkownledge_classfilter",
                this.this$0.getResources().getString(R.string.statisticalkownledge_classfilter));
        // The list opens when hidden and closes when shown, so repeated clicks alternate, and
        // access$2000 runs on every click.
        if(StatiscalKonwLedgeFragment.access$1400(this.this$0).isShowing()) {
            StatiscalKonwLedgeFragment.access$1400(this.this$0).dismiss();
        } else {
            StatiscalKonwLedgeFragment.access$1400(this.this$0)
                    .showAsDropDown(StatiscalKonwLedgeFragment.access$100(this.this$0));
        }
    }
}
