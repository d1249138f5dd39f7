/*
 * Opens the per-student knowledge screen when a row of the statistics list is tapped, passing the
 * student's name and uid along with the course uid.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telnoren.courseteacher.activity.StudentKonledgeActivity;

import com.newport.service.statistics.NPStuKPAvgGraspRate;

public class StatiscalKonwLedgeFragment$10 implements AdapterView.OnItemClickListener {
    public final StatiscalKonwLedgeFragment this$0;

    public StatiscalKonwLedgeFragment$10(StatiscalKonwLedgeFragment this$0) {
        this.this$0 = this$0;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped position indexes straight into the list from access$2100, so that list must
        // line up with the rows shown.
        NPStuKPAvgGraspRate konwledgeDTO = (NPStuKPAvgGraspRate) StatiscalKonwLedgeFragment.access$2100(this.this$0)
                .get(position);
        // Rows without a student number are skipped, so tapping them does nothing.
        if (konwledgeDTO.getStuNo() != null) {
            Intent intent = new Intent();
            String studentName = konwledgeDTO.getStuName();
            intent.putExtra("studentName", studentName);
            // Type 2 goes with a student id, while the class-level launch in $8 sends type 1 with
            // class extras.
            intent.putExtra("konwledgeType", 2);
            intent.putExtra("courseId", StatiscalKonwLedgeFragment.access$1800(this.this$0).getUid());
            intent.putExtra("studentId", konwledgeDTO.uid);
            intent.setClass(this.this$0.getActivity(), StudentKonledgeActivity.class);
            // Request code 99 differs from the 999 used by the class-level launch.
            this.this$0.startActivityForResult(intent, 99);
        }
    }
}
