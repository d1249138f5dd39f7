/*
 * Opens CheckHomeWorkActivity for a tapped row: the position indexes the list from access$000, and
 * the chosen NPHte's name, uid, publish and end times and submitted and total student counts go
 * into the intent as extras, along with the uid of the object from access$100.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telnoren.courseteacher.activity.CheckHomeWorkActivity;

import com.newport.service.Hte.NPHte;

public class CourseHomeFragment$3 implements AdapterView.OnItemClickListener {
    public final CourseHomeFragment this$0;

    public CourseHomeFragment$3(CourseHomeFragment fragment) {
        this.this$0 = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight to an item only while this list is in the same order as the
        // adapter's rows.
        NPHte hte = (NPHte)CourseHomeFragment.access$000(this.this$0).get(position);
        long publishTime = hte.getPublishDateTime();
        long endTime = hte.getEndDateTime();
        int numSubmitStu = hte.getSubmittedStuCount();
        int totalStu = hte.getTotalStuCount();
        Intent intent = new Intent(this.this$0.getActivity(), CheckHomeWorkActivity.class);
        intent.putExtra("submitCount", numSubmitStu);
        intent.putExtra("hteName", hte.getName());
        intent.putExtra("totalCount", totalStu);
        intent.putExtra("courseId", CourseHomeFragment.access$100(this.this$0).getUid());
        intent.putExtra("hteId", hte.getUid());
        intent.putExtra("publishTime", publishTime);
        intent.putExtra("endTime", endTime);
        this.this$0.startActivity(intent);
    }
}
