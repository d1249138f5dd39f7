/*
 * Opens NotificationContentActivity for a tapped row, looking the NPNotification up by position in
 * the list from access$200 and passing only its uid as the notificationId extra.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telnoren.courseteacher.activity.NotificationContentActivity;

import com.newport.service.notification.NPNotification;

public class CourseHomeFragment$4 implements AdapterView.OnItemClickListener {
    public final CourseHomeFragment this$0;

    public CourseHomeFragment$4(CourseHomeFragment fragment) {
        this.this$0 = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NPNotification notification = (NPNotification)CourseHomeFragment.access$200(this.this$0).get(position);
        Intent intent = new Intent();
        intent.putExtra("notificationId", notification.uid);
        intent.setClass(this.this$0.getActivity(), NotificationContentActivity.class);
        // Unlike the handler in CourseHomeFragment$3, this starts the screen through the host
        // activity rather than the fragment.
        this.this$0.getActivity().startActivity(intent);
    }
}
