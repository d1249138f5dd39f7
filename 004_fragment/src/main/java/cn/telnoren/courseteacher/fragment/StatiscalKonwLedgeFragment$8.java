/*
 * Opens the knowledge screen for the whole selected class. It passes the course uid, the class
 * name and the class uid from access$1600, which the class filter listener sets.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.Intent;
import android.view.View;

import cn.telnoren.courseteacher.activity.StudentKonledgeActivity;

public class StatiscalKonwLedgeFragment$8 implements View.OnClickListener {
    public final StatiscalKonwLedgeFragment this$0;

    public StatiscalKonwLedgeFragment$8(StatiscalKonwLedgeFragment this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        // Type 1 goes with class extras, while the row listener in $10 sends type 2 with student
        // extras.
        intent.putExtra("konwledgeType", 1);
        intent.putExtra("courseId", StatiscalKonwLedgeFragment.access$1800(this.this$0).getUid());
        intent.putExtra("className", StatiscalKonwLedgeFragment.access$1900(this.this$0));
        intent.putExtra("classId", StatiscalKonwLedgeFragment.access$1600(this.this$0));
        intent.setClass(this.this$0.getActivity(), StudentKonledgeActivity.class);
        // Request code 999, unlike the 99 used when a single student is opened.
        this.this$0.startActivityForResult(intent, 999);
    }
}
