/*
 * Applies the first of three sort choices. It marks the first option row, gives its label the
 * configured checked color and the other two labels the unchecked resource color, and copies that
 * label into the header text. It then stores the student-number ascending order, reloads the list
 * and closes the dropdown. The handlers for the other two rows follow the same sequence.
 */
package cn.telnoren.courseteacher.fragment;

import cn.telnoren.courseteacher.R;
import android.view.View;

import cn.telnoren.courseteacher.configer.NPCourseTeacherConfiger;

import com.newport.service.type.NPStatisticsOrderBy;

public class StatiscalResutlsFragment$3 implements View.OnClickListener {
    public final StatiscalResutlsFragment fragment;

    public StatiscalResutlsFragment$3(StatiscalResutlsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Passes a fixed key and its localized string to access$200 before any view is changed.
        StatiscalResutlsFragment.access$200(this.fragment, "statiscalresult_idsort", this.fragment.getResources().getString(R.string.statiscalresult_idsort));
        // Exactly one of the three markers is VISIBLE. INVISIBLE keeps the rows aligned.
        StatiscalResutlsFragment.access$300(this.fragment).setVisibility(View.VISIBLE);
        StatiscalResutlsFragment.access$400(this.fragment).setVisibility(View.INVISIBLE);
        StatiscalResutlsFragment.access$500(this.fragment).setVisibility(View.INVISIBLE);
        StatiscalResutlsFragment.access$600(this.fragment).setTextColor(NPCourseTeacherConfiger.sharedInstance().statianal_checked_text_color);
        StatiscalResutlsFragment.access$700(this.fragment).setTextColor(this.fragment.getResources().getColor(R.color.statistical_unchecked_text));
        StatiscalResutlsFragment.access$800(this.fragment).setTextColor(this.fragment.getResources().getColor(R.color.statistical_unchecked_text));
        StatiscalResutlsFragment.access$902(this.fragment, NPStatisticsOrderBy.studentNoAsc);
        // The header text is copied from the label that was just given the checked color, so it
        // matches the selected row.
        StatiscalResutlsFragment.access$1000(this.fragment).setText(StatiscalResutlsFragment.access$600(this.fragment).getText().toString());
        this.fragment.loadingDataList();
        StatiscalResutlsFragment.access$000(this.fragment).dismiss();
    }
}
