package cn.telnoren.courseteacher.fragment;

import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.Hte.NPHte;

import java.util.List;

/**
 * The answer to the course home's homework load
 * (searchHteSubmissionListForCourseHP). It shows the list and then makes the shortcut buttons
 * live ($13$1-$3 open the waiting approvals, markings and questions), also after an error.
 */
public class CourseHomeFragment$13 implements NPOnClientCallback<List<NPHte>> {

	public final CourseHomeFragment this$0;

	public CourseHomeFragment$13(CourseHomeFragment fragment) {
		this.this$0 = fragment;
	}

	@Override
	public void onSuccess(List<NPHte> list) {
		if (this$0.isAdded()) {
			this$0.showHteList(list);
			this$0.bindShortcuts(this);
		}
	}

	@Override
	public void onError(NPError error) {
		if (this$0.isAdded()) {
			this$0.bindShortcuts(this);
			this$0.showError(error);
		}
	}
}
