/*
 * Applies the third sort choice, NPStatisticsOrderBy.ScoreDesc, with the same steps as the other
 * two row handlers. After any one of them runs, exactly one row is marked and colored as checked.
 */
package cn.telnoren.courseteacher.fragment;

import cn.telnoren.courseteacher.R;
import android.view.View;

import cn.telnoren.courseteacher.configer.NPCourseTeacherConfiger;

import com.newport.service.type.NPStatisticsOrderBy;

public class StatiscalResutlsFragment$5 implements View.OnClickListener {
    public final StatiscalResutlsFragment fragment;

    public StatiscalResutlsFragment$5(StatiscalResutlsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The key "statiscalresult_tolow" and its localized text go to access$1200 before any view
        // changes.
        StatiscalResutlsFragment.access$1200(this.fragment, "statiscalresult_tolow", this.fragment.getResources().getString(R.string.statiscalresult_tolow));
        StatiscalResutlsFragment.access$300(this.fragment).setVisibility(View.INVISIBLE);
        StatiscalResutlsFragment.access$400(this.fragment).setVisibility(View.INVISIBLE);
        // Only the third marker is shown. The others stay INVISIBLE so the layout keeps its
        // spacing.
        StatiscalResutlsFragment.access$500(this.fragment).setVisibility(View.VISIBLE);
        // The third label gets the checked color and the first two are reset, which undoes
        // whatever an earlier choice colored.
        StatiscalResutlsFragment.access$800(this.fragment).setTextColor(NPCourseTeacherConfiger.sharedInstance().statianal_checked_text_color);
        StatiscalResutlsFragment.access$600(this.fragment).setTextColor(this.fragment.getResources().getColor(R.color.statistical_unchecked_text));
        StatiscalResutlsFragment.access$700(this.fragment).setTextColor(this.fragment.getResources().getColor(R.color.statistical_unchecked_text));
        StatiscalResutlsFragment.access$902(this.fragment, NPStatisticsOrderBy.ScoreDesc);
        StatiscalResutlsFragment.access$1000(this.fragment).setText(StatiscalResutlsFragment.access$800(this.fragment).getText().toString());
        // loadingDataList runs only after the order and header are updated, and then the dropdown
        // is dismissed, in the same order as the other two handlers.
        this.fragment.loadingDataList();
        StatiscalResutlsFragment.access$000(this.fragment).dismiss();
    }
}
