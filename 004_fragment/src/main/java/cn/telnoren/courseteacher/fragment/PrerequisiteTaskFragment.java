package cn.telnoren.courseteacher.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.activity.HomeworkTestSettingActivity;
import cn.telnoren.courseteacher.common.base.fragment.NPBaseListFragment;

import com.talroro.api.NPAPIHte;
import com.talroro.control.base.adapter.NPBaseAdapter;
import com.talroro.error.NPError;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.Hte.NPHte;

import java.util.ArrayList;
import java.util.List;

/**
 * The prerequisite task picker of HomeworkTestTaskSettingActivity and PrerequisiteTaskActivity
 * (written for the missing screens): "none" and the course's other published homework
 * (SearchPretaskList) for the course and homework of the extras courseId/hteId, else of
 * HomeworkTestSettingActivity. A row becomes HomeworkTestSettingActivity.preTaskId (0: none) and
 * the answer RESULT_OK with the extras preTaskId and preTaskName.
 */
public class PrerequisiteTaskFragment extends NPBaseListFragment {

	public static final String EXTRA_TASK_ID = "preTaskId";
	public static final String EXTRA_TASK_NAME = "preTaskName";

	private long mCourseId;
	private long mHteId;
	private List<NPHte> mTaskList = new ArrayList<NPHte>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_teach_pick_list, container, false);
		mAnalyticsPageName = getClass().getName();
		Intent intent = getActivity().getIntent();
		mCourseId = intent.getLongExtra("courseId", HomeworkTestSettingActivity.courseId);
		mHteId = intent.getLongExtra("hteId", HomeworkTestSettingActivity.hteId);
		setNavitationBar(view, getResources().getString(R.string.prerequisite_task_title),
				CommonSkinConfig.sharedInstance().navBarbackIconId, -1);
		initNetworkAndProgressView(view);
		initListView(view, new TaskAdapter());
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.navitationLeftBut) {
			backClick(v);
		}
	}

	@Override
	public void loadingDataList() {
		loadingDataBegin();
		NPAPIHte.sharedInstance().searchPretaskList(mCourseId, mHteId, new TaskCallback());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof NPHte)) {
			return;
		}
		NPHte task = (NPHte) item;
		HomeworkTestSettingActivity.preTaskId = task.uid;
		Intent data = new Intent();
		data.putExtra(EXTRA_TASK_ID, task.uid);
		data.putExtra(EXTRA_TASK_NAME, task.name);
		getActivity().setResult(Activity.RESULT_OK, data);
		getActivity().finish();
	}

	class TaskCallback implements NPOnClientCallback<List<NPHte>> {
		@Override
		public void onSuccess(List<NPHte> list) {
			if (!isAdded()) {
				return;
			}
			mTaskList.clear();
			NPHte none = new NPHte();
			none.setUid(0);
			none.setName(getResources().getString(R.string.prerequisite_task_none));
			mTaskList.add(none);
			if (list != null) {
				mTaskList.addAll(list);
			}
			loadingDataSucceed();
		}

		@Override
		public void onError(NPError error) {
			if (isAdded()) {
				loadingDataError(error);
			}
		}
	}

	class TaskAdapter extends NPBaseAdapter {
		@Override
		public int getCount() {
			return mTaskList.size();
		}

		@Override
		public NPHte getItem(int position) {
			return mTaskList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.teach_simple_list_item, parent, false);
			}
			NPHte task = getItem(position);
			TextView text = (TextView) convertView.findViewById(R.id.teach_simple_item_text);
			text.setText(task.name);
			text.setSelected(task.uid == HomeworkTestSettingActivity.preTaskId);
			return convertView;
		}
	}
}
