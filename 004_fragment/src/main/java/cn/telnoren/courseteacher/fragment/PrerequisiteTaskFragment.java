package cn.telnoren.courseteacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.activity.HomeworkTestSettingActivity;

import com.talroro.api.NPAPIHte;
import com.newport.service.Hte.NPHte;

import java.util.ArrayList;
import java.util.List;

/**
 * The prerequisite task picker of HomeworkTestTaskSettingActivity and PrerequisiteTaskActivity
 *: "none" and the course's other published homework
 * (SearchPretaskList) for the course and homework of the extras courseId/hteId, else of
 * HomeworkTestSettingActivity. A row becomes HomeworkTestSettingActivity.preTaskId (0: none) and
 * the answer RESULT_OK with the extras preTaskId and preTaskName.
 */
public class PrerequisiteTaskFragment extends PickListFragment<NPHte> {

	public static final String EXTRA_TASK_ID = "preTaskId";
	public static final String EXTRA_TASK_NAME = "preTaskName";

	private long mCourseId;
	private long mHteId;

	public PrerequisiteTaskFragment() {
		super(NPHte.class, R.string.prerequisite_task_title, EXTRA_TASK_ID, EXTRA_TASK_NAME);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intent intent = getActivity().getIntent();
		mCourseId = intent.getLongExtra("courseId", HomeworkTestSettingActivity.courseId);
		mHteId = intent.getLongExtra("hteId", HomeworkTestSettingActivity.hteId);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	long idOf(NPHte item) {
		return item.uid;
	}

	@Override
	String nameOf(NPHte item) {
		return item.name;
	}

	@Override
	public void loadingDataList() {
		loadingDataBegin();
		NPAPIHte.sharedInstance().searchPretaskList(mCourseId, mHteId, new ItemsCallback());
	}

	/** "none" comes first. */
	@Override
	void showItems(List<NPHte> list) {
		List<NPHte> rows = new ArrayList<NPHte>();
		NPHte none = new NPHte();
		none.setUid(0);
		none.setName(getResources().getString(R.string.prerequisite_task_none));
		rows.add(none);
		if (list != null) {
			rows.addAll(list);
		}
		super.showItems(rows);
	}

	@Override
	void picked(NPHte task) {
		HomeworkTestSettingActivity.preTaskId = task.uid;
	}

	@Override
	void bindRow(TextView text, NPHte task) {
		super.bindRow(text, task);
		text.setSelected(task.uid == HomeworkTestSettingActivity.preTaskId);
	}
}
