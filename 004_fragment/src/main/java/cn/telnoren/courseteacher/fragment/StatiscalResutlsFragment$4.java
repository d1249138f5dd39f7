/*
 * Applies the second of the three sort choices with the same steps as its sibling handlers:
 * highlight the second row, recolor the labels, store NPStatisticsOrderBy.ScoreAsc, reload and
 * dismiss the dropdown.
 */
package cn.telnoren.courseteacher.fragment;

import cn.telnoren.courseteacher.R;
import android.view.View;

import cn.telnoren.courseteacher.configer.NPCourseTeacherConfiger;

import com.newport.service.type.NPStatisticsOrderBy;

public class StatiscalResutlsFragment$4 implements View.OnClickListener {
    public final StatiscalResutlsFragment fragment;

    public StatiscalResutlsFragment$4(StatiscalResutlsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The key and its localized string go to access$1100, a different method from the one the
        // first row's handler calls.
        StatiscalResutlsFragment.access$1100(this.fragment, "statiscalresult_totop", this.fragment.getResources().getString(R.string.statiscalresult_totop));
        StatiscalResutlsFragment.access$300(this.fragment).setVisibility(View.INVISIBLE);
        // Only the second marker is shown. The other two stay INVISIBLE so the rows do not
        // shift.
        StatiscalResutlsFragment.access$400(this.fragment).setVisibility(View.VISIBLE);
        StatiscalResutlsFragment.access$500(this.fragment).setVisibility(View.INVISIBLE);
        // The checked color is read from the NPCourseTeacherConfiger singleton at click time,
        // while the unchecked colors come from resources.
        StatiscalResutlsFragment.access$700(this.fragment).setTextColor(NPCourseTeacherConfiger.sharedInstance().statianal_checked_text_color);
        StatiscalResutlsFragment.access$600(this.fragment).setTextColor(this.fragment.getResources().getColor(R.color.statistical_unchecked_text));
        StatiscalResutlsFragment.access$800(this.fragment).setTextColor(this.fragment.getResources().getColor(R.color.statistical_unchecked_text));
        StatiscalResutlsFragment.access$902(this.fragment, NPStatisticsOrderBy.ScoreAsc);
        // The header shows the second row's label text, read after its color change.
        StatiscalResutlsFragment.access$1000(this.fragment).setText(StatiscalResutlsFragment.access$700(this.fragment).getText().toString());
        this.fragment.loadingDataList();
        StatiscalResutlsFragment.access$000(this.fragment).dismiss();
    }
}
