package cn.telnoren.courseteacher.fragment;

import cn.telnoren.courseteacher.R;
import android.view.View;

import cn.telnoren.courseteacher.configer.NPCourseTeacherConfiger;

import com.newport.service.type.NPStatisticsOrderBy;

public class StatiscalKonwLedgeFragment$3 implements View.OnClickListener {
    public final StatiscalKonwLedgeFragment this$0;

    public StatiscalKonwLedgeFragment$3(StatiscalKonwLedgeFragment this$0) {
        this.this$0 = this$0;
    }

    /**
     * Selects ordering by student number, ascending. The three sort options work as one group.
     * Only this option's marker is made visible. The other two become invisible but keep
     * their layout space. Only this label takes the checked colour.
     */
    public void onClick(View view) {
        StatiscalKonwLedgeFragment.access$200(this.this$0, "staticalkonwledge_idsort",
                this.this$0.getResources().getString(R.string.staticalkonwledge_idsort));
        StatiscalKonwLedgeFragment.access$300(this.this$0).setVisibility(View.VISIBLE);
        StatiscalKonwLedgeFragment.access$400(this.this$0).setVisibility(View.INVISIBLE);
        StatiscalKonwLedgeFragment.access$500(this.this$0).setVisibility(View.INVISIBLE);
        StatiscalKonwLedgeFragment.access$600(this.this$0)
                .setTextColor(NPCourseTeacherConfiger.sharedInstance().statianal_checked_text_color);
        StatiscalKonwLedgeFragment.access$700(this.this$0).setTextColor(this.this$0.getResources().getColor(R.color.statistical_unchecked_text));
        StatiscalKonwLedgeFragment.access$800(this.this$0).setTextColor(this.this$0.getResources().getColor(R.color.statistical_unchecked_text));
        // The order is stored before access$1100 runs, so that call sees the new value. The header
        // then copies this label's text.
        StatiscalKonwLedgeFragment.access$902(this.this$0, NPStatisticsOrderBy.studentNoAsc);
        StatiscalKonwLedgeFragment.access$1000(this.this$0)
                .setText(StatiscalKonwLedgeFragment.access$600(this.this$0).getText().toString());
        StatiscalKonwLedgeFragment.access$1100(this.this$0);
        StatiscalKonwLedgeFragment.access$000(this.this$0).dismiss();
    }
}
