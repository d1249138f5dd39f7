package cn.telnoren.courseteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.fragment.HomeWorkTestFragment;
import cn.telnoren.courseteacher.fragment.HomeworkTestSettingFragment;

import com.talroro.control.base.activity.NPBaseActionBarActivity;

/**
 * Host of HomeworkTestSettingFragment: the start and end time
 * and the prerequisite task of a homework or test, started from the homework list
 * (HomeWorkTestFragment) with the extras setting (HomeworkSettingType_Setting or _Add), courseId,
 * hteId, publishTime and endTime. It keeps the keys and request codes its pickers share, the
 * chosen prerequisite task (preTaskId, which the fragment sends with SetHte) and the course and
 * homework shown (for the task picker, which gets no extras). When it closes, the homework list
 * reloads.
 */
public class HomeworkTestSettingActivity extends NPBaseActionBarActivity {

	public static final int HomeworkSettingType_Add = 0;
	public static final int HomeworkSettingType_Setting = 1;

	public static final String HomeWorkSettingStartDate = "HomeWorkSettingStartDate";
	public static final String HomeWorkSettingEndDate = "HomeWorkSettingEndDate";
	public static final String HomeWorkSettingStartDateFlag = "HomeWorkSettingStartDateFlag";
	public static final String HomeWorkSettingStartTimeFlag = "HomeWorkSettingStartTimeFlag";
	public static final String HomeWorkSettingEndDateFlag = "HomeWorkSettingEndDateFlag";
	public static final String HomeWorkSettingEndTimeFlag = "HomeWorkSettingEndTimeFlag";

	public static final int HomeworkSetttingRequset_Code = 101;
	public static final int HomeworkSettingStartRequsetCode = 102;
	public static final int HomeworkSettingTaskRequest = 103;

	/** The chosen prerequisite task (0: none). */
	public static long preTaskId;
	/** The course and homework being set. */
	public static long courseId;
	public static long hteId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teach_fragment_host);
		courseId = getIntent().getLongExtra("courseId", 0);
		hteId = getIntent().getLongExtra("hteId", 0);
		if (savedInstanceState == null) {
			preTaskId = 0;
			getSupportFragmentManager().beginTransaction()
					.add(R.id.teach_fragment_container, new HomeworkTestSettingFragment()).commit();
		}
	}

	@Override
	public void finish() {
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(HomeWorkTestFragment.ACTION_REFRESH));
		super.finish();
	}
}
