package cn.telnoren.courseteacher.fragment;

import cn.telnoren.courseteacher.R;
import android.view.View;

import cn.telnoren.courseteacher.configer.NPCourseTeacherConfiger;

import com.newport.service.type.NPStatisticsOrderBy;

public class StatiscalKonwLedgeFragment$4 implements View.OnClickListener {
    public final StatiscalKonwLedgeFragment this$0;

    public StatiscalKonwLedgeFragment$4(StatiscalKonwLedgeFragment this$0) {
        this.this$0 = this$0;
    }

    /**
     * Selects MasterAsc ordering. Exactly one of the three markers is visible; the others are
     * invisible and still hold their space. Only this label gets the checked colour, and the
     * other two are reset to the plain colour.
     */
    public void onClick(View view) {
        StatiscalKonwLedgeFragment.access$1200(this.this$0, "staticalkonwledge_totop",
                this.this$0.getResources().getString(R.string.staticalkonwledge_totop));
        StatiscalKonwLedgeFragment.access$300(this.this$0).setVisibility(View.INVISIBLE);
        StatiscalKonwLedgeFragment.access$400(this.this$0).setVisibility(View.VISIBLE);
        StatiscalKonwLedgeFragment.access$500(this.this$0).setVisibility(View.INVISIBLE);
        StatiscalKonwLedgeFragment.access$700(this.this$0)
                .setTextColor(NPCourseTeacherConfiger.sharedInstance().statianal_checked_text_color);
        StatiscalKonwLedgeFragment.access$600(this.this$0).setTextColor(this.this$0.getResources().getColor(R.color.statistical_unchecked_text));
        StatiscalKonwLedgeFragment.access$800(this.this$0).setTextColor(this.this$0.getResources().getColor(R.color.statistical_unchecked_text));
        // The order is stored before access$1100 runs, so that call reads the new value. The
        // header then takes this label's text.
        StatiscalKonwLedgeFragment.access$902(this.this$0, NPStatisticsOrderBy.MasterAsc);
        StatiscalKonwLedgeFragment.access$1000(this.this$0)
                .setText(StatiscalKonwLedgeFragment.access$700(this.this$0).getText().toString());
        StatiscalKonwLedgeFragment.access$1100(this.this$0);
        StatiscalKonwLedgeFragment.access$000(this.this$0).dismiss();
    }
}
