/*
 * Handles the third of three sort options. It switches the statistics to MasterDesc ordering,
 * updates the option markers, label colours and header text, then calls access$1100 and closes the
 * sort drop-down. The listeners for the other two options take the same steps with their own
 * values.
 */
package cn.telnoren.courseteacher.fragment;

import cn.telnoren.courseteacher.R;
import android.view.View;

import cn.telnoren.courseteacher.configer.NPCourseTeacherConfiger;

import com.newport.service.type.NPStatisticsOrderBy;

public class StatiscalKonwLedgeFragment$5 implements View.OnClickListener {
    public final StatiscalKonwLedgeFragment this$0;

    public StatiscalKonwLedgeFragment$5(StatiscalKonwLedgeFragment this$0) {
        this.this$0 = this$0;
    }

    /**
     * Selects MasterDesc ordering. This option's marker alone is visible, the other two are
     * set invisible without collapsing, and only this label is shown in the checked colour.
     */
    public void onClick(View view) {
        // Passes a fixed key and its localised label to access$1300 before any view or ordering
        // state changes.
        StatiscalKonwLedgeFragment.access$1300(this.this$0, "staticalkonwledge_tolow",
                this.this$0.getResources().getString(R.string.staticalkonwledge_tolow));
        StatiscalKonwLedgeFragment.access$300(this.this$0).setVisibility(View.INVISIBLE);
        StatiscalKonwLedgeFragment.access$400(this.this$0).setVisibility(View.INVISIBLE);
        StatiscalKonwLedgeFragment.access$500(this.this$0).setVisibility(View.VISIBLE);
        StatiscalKonwLedgeFragment.access$700(this.this$0).setTextColor(this.this$0.getResources().getColor(R.color.statistical_unchecked_text));
        StatiscalKonwLedgeFragment.access$600(this.this$0).setTextColor(this.this$0.getResources().getColor(R.color.statistical_unchecked_text));
        StatiscalKonwLedgeFragment.access$800(this.this$0)
                .setTextColor(NPCourseTeacherConfiger.sharedInstance().statianal_checked_text_color);
        // The ordering is set before access$1100 runs, so that call already sees MasterDesc.
        StatiscalKonwLedgeFragment.access$902(this.this$0, NPStatisticsOrderBy.MasterDesc);
        // The header from access$1000 copies this option's label text, so it always matches the
        // checked option.
        StatiscalKonwLedgeFragment.access$1000(this.this$0)
                .setText(StatiscalKonwLedgeFragment.access$800(this.this$0).getText().toString());
        StatiscalKonwLedgeFragment.access$1100(this.this$0);
        // Dismissing last keeps the drop-down open until every update above has been applied.
        StatiscalKonwLedgeFragment.access$000(this.this$0).dismiss();
    }
}
