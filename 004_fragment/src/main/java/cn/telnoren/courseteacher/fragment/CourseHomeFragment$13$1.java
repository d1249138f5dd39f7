/*
 * Click handler nested in CourseHomeFragment$13 that opens WaitApprovalActivity, starting it from
 * the outer fragment reached through this$1.this$0 with that fragment's activity as context.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.Intent;
import android.view.View;

import cn.telnoren.courseteacher.activity.WaitApprovalActivity;

public class CourseHomeFragment$13$1 implements View.OnClickListener {
    public final CourseHomeFragment$13 this$1;

    public CourseHomeFragment$13$1(CourseHomeFragment$13 outer) {
        this.this$1 = outer;
    }

    public void onClick(View v) {
        this.this$1.this$0.startActivity(new Intent(this.this$1.this$0.getActivity(), WaitApprovalActivity.class));
    }
}
