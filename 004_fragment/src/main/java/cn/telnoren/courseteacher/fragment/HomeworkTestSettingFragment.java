/*
 * Edits the start and end date-times and the prerequisite task of one item identified by hteId,
 * then submits them. onCreate reads the two timestamps as longs from saved state or from the host
 * intent. initView formats them, splits each into date and time strings, and shows them. Tapping a
 * start or end row opens a picker activity that is handed the current values, and onActivityResult
 * writes the picked strings into both the labels and the fields the finish button reads. The
 * finish button validates those strings, turns them back into timestamps and sends them, with the
 * prerequisite id and the checkbox state, through NPAPIHte.setHte.
 */
package cn.telnoren.courseteacher.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import cn.telnoren.courseteacher.activity.HomeworkTestEndTimeSettingActivity;
import cn.telnoren.courseteacher.activity.HomeworkTestSettingActivity;
import cn.telnoren.courseteacher.activity.HomeworkTestStartTimeSettingActivity;
import cn.telnoren.courseteacher.activity.HomeworkTestTaskSettingActivity;
import cn.telnoren.courseteacher.common.base.fragment.NPBaseFragment;

import com.talroro.api.NPAPICompletionHandle;
import com.talroro.api.NPAPIHte;
import com.talroro.error.NPError;
import com.talroro.pay.R;
import com.talroro.utilitys.time.NPTimeUtil;
import com.talroro.utilitys.time.NPTimeUtil.NPDateFormatterType;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class HomeworkTestSettingFragment extends NPBaseFragment{

	public static final long serialVersionUID = 0;

	/**
	 * Set only when onCreate runs without saved state, so it stays null after the fragment is
	 * recreated.
	 */
	Intent intent;

	
	@ViewInject(R.id.homeworkSettingStartDateLayout)
	private View mStartDateLayout;
	@ViewInject(R.id.homeworkSettingStartDateText)
	TextView mStartDateText;
	
	@ViewInject(R.id.homeworkSettingStartTimeLayout)
	private View mStartTimeLayout;
	@ViewInject(R.id.hHomeworkSettingStartTimeText)
	TextView mStartTimeText;
	
	@ViewInject(R.id.homeworkSettingEndDateLayout)
	private View mEndDateLayout;
	@ViewInject(R.id.homeworkSettingEndDateText)
	TextView mEndDateText;
	
	@ViewInject(R.id.homeworkSettingEndTimeLayout)
	private View mEndTimeLayout;
	@ViewInject(R.id.hHomeworkSettingEndTimeText)
	TextView mEndTimeText;
	
	@ViewInject(R.id.homeworkTaskLayout)
	private View mTaskLayout;
	@ViewInject(R.id.hHomeworkTaskText)
	private TextView mTaskText;
	
	@ViewInject(R.id.homeworkSettingCheckBox)
	CheckBox mRadioButton;
	
	// 发布日期
	long mPublishDateTime;
	// 截止日期
	private long mEndDateTime;
	
	// 类型
	int mSettingType;
	
	long courseId;
	long hteId;
	
	/**
	 * These four mirror the labels and are the only values the finish button parses. initView
	 * fills them from the labels, and onActivityResult overwrites them with picker results.
	 */
	String startDate;
	String endDate;
	String startTime;
	String endTime;
	/**
	 * Sent to both picker activities under the ...Flag keys. onActivityResult assigns strStarDate,
	 * strStartTime, strEndDate and strEndTime together with their label-mirroring twins, so a
	 * second picker launch sees the latest pick.
	 */
	String strStarDate;
	String strStartTime;
	String strEndDate;
	String strEndTime;
	String strStartHour;
	String strStartMinute;
	String strEndHour;
	String strEndMinute;
	private String strPublishDateTime;
	private String strEndDateTime;
	Date dateStart;
	Date dateEnd;
	boolean isChecked=true;
	
	Calendar mCalendar = Calendar.getInstance();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view= inflater.inflate(R.layout.fragment_homework_test_setting, container,false);
		ViewUtils.inject(this, view);
		initView(view);
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state takes precedence over the intent, and any missing key reads as 0.
		if(savedInstanceState!=null){
			mSettingType = savedInstanceState.getInt("setting",0);
			
			courseId = savedInstanceState.getLong("courseId",0);
			hteId = savedInstanceState.getLong("hteId", 0);
			mPublishDateTime = savedInstanceState.getLong("publishTime",0);
			mEndDateTime = savedInstanceState.getLong("endTime",0);
			
		}else{
			intent = getActivity().getIntent();
			mSettingType = intent.getIntExtra("setting", 0);
			courseId = intent.getLongExtra("courseId", 0);
			hteId = intent.getLongExtra("hteId", 0);
			mPublishDateTime = intent.getLongExtra("publishTime",0);
			mEndDateTime = intent.getLongExtra("endTime",0);
		}
	}
	private void initView(View view){
    	mAnalyticsPageName = this.getClass().getName();
    	
    	mStartDateLayout.setOnClickListener(mOnClickListener);
    	mStartTimeLayout.setOnClickListener(mOnClickListener);
    	mEndDateLayout.setOnClickListener(mOnClickListener);
    	mEndTimeLayout.setOnClickListener(mOnClickListener);
    	mTaskLayout.setOnClickListener(mOnClickListener);
    	// The checkbox always starts checked, and its state becomes the boolean argument of
    	// setHte.
    	mRadioButton.setChecked(true);
    	// The splitting below expects each formatted string to hold one space between date and
    	// time and one colon between hour and minute. Otherwise rs[1] or arrtime[1] throws
    	// ArrayIndexOutOfBoundsException.
    	strPublishDateTime = NPTimeUtil.timestamp2String(mPublishDateTime, NPDateFormatterType.yyyyMMddHHmm);
    	strEndDateTime = NPTimeUtil.timestamp2String(mEndDateTime, NPDateFormatterType.yyyyMMddHHmm);
    	
    	String pattern = " ";
    	String tiemPattern = ":";
    	Pattern pat = Pattern.compile(pattern);
    	Pattern timePat = Pattern.compile(tiemPattern);
    	// Read once so that both fallbacks below substitute the same instant.
    	long nowTime = NPTimeUtil.getNowMillisecondTimes();
    	
    	// A timestamp that formats to this fixed string is treated as unset and replaced by the
    	// current time. The two branches differ only in that substitution. Example: a time part of
    	// 09:30 splits into hour 09 and minute 30.
    	if(strPublishDateTime.equals("1970-01-01 08:00")){
    		strPublishDateTime = NPTimeUtil.timestamp2String(nowTime, NPDateFormatterType.yyyyMMddHHmm);
    		String rs[] = pat.split(strPublishDateTime);
    		strStarDate = rs[0];
    		strStartTime =rs[1];
    		String arrtime[] = timePat.split(strStartTime);
    		strStartHour = arrtime[0];
    		strStartMinute = arrtime[1];
    		dateStart = NPTimeUtil.strToDate(strStarDate);
    		mStartDateText.setText(rs[0]);
    		mStartTimeText.setText(rs[1]);
    	}else{
    		String rs[] = pat.split(strPublishDateTime);
        	strStarDate = rs[0];
        	dateStart = NPTimeUtil.strToDate(strStarDate);
        	strStartTime =rs[1];
        	String arrtime[] = timePat.split(strStartTime);
        	strStartHour = arrtime[0];
        	strStartMinute = arrtime[1];
        	mStartDateText.setText(rs[0]);
    		mStartTimeText.setText(rs[1]);
    	}
    		
    	// The same fallback applies to the end timestamp. When neither time is set, start and end
    	// show the same minute, which the start-after-end check allows.
    	if(strEndDateTime.equals("1970-01-01 08:00")){
    		strEndDateTime = NPTimeUtil.timestamp2String(nowTime, NPDateFormatterType.yyyyMMddHHmm);
    		String EndDateTime[] = pat.split(strEndDateTime);
    		strEndDate = EndDateTime[0];
    		strEndTime = EndDateTime[1];
    		String arrtime[] = timePat.split(strEndTime);
    		strEndHour = arrtime[0];
    		strEndMinute = arrtime[1];
    		dateEnd = NPTimeUtil.strToDate(strEndDate);
    		mEndDateText.setText(EndDateTime[0]);
    		mEndTimeText.setText(EndDateTime[1]);
    	}else{
    		String EndDateTime[] = pat.split(strEndDateTime);
    		strEndDate = EndDateTime[0];
    		strEndTime = EndDateTime[1];
    		String arrtime[] = timePat.split(strEndTime);
    		strEndHour = arrtime[0];
    		strEndMinute = arrtime[1];
    		dateEnd = NPTimeUtil.strToDate(strEndDate);
    		mEndDateText.setText(EndDateTime[0]);
    		mEndTimeText.setText(EndDateTime[1]);
    	}
    	
    	// Copied back from the labels so the finish button has values even if no picker is ever
    	// opened.
    	startDate =mStartDateText.getText().toString();
    	endDate = mEndDateText.getText().toString();
    	startTime =mStartTimeText.getText().toString();
    	endTime = mEndTimeText.getText().toString();
    	
    	// The title depends on the mode: the setting label when mSettingType equals
    	// HomeworkSettingType_Setting, otherwise the add label. The right button shows the finish
    	// text.
    	setNavitationBar(view,"",getResources().getString(
				R.string.naviagtion_status_finish),
				mSettingType == HomeworkTestSettingActivity.HomeworkSettingType_Setting?
				getResources().getString(R.string.naviagtion_status_setting):
				getResources().getString(R.string.naviagtion_status_add));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		
		// Only the mode, the ids and the two timestamps are saved. On recreation, initView
		// rebuilds every string field from those timestamps.
		outState.putInt("setting",mSettingType);
		outState.putLong("courseId",courseId);
		outState.putLong("hteId", hteId);
		outState.putLong("publishTime",mPublishDateTime);
		outState.putLong("endTime",mEndDateTime);
		super.onSaveInstanceState(outState);
	}
	/** The pickers' answers (HomeworkTestTimeSettingFragment, PrerequisiteTaskFragment) come back here. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker or a missing result intent leaves the labels unchanged.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		// The request code chosen in mOnClickListener decides which pair is updated: start, end or
		// task.
		if (requestCode == HomeworkTestSettingActivity.HomeworkSettingStartRequsetCode) {
			startDate = strStarDate = data.getStringExtra("date");
			startTime = strStartTime = data.getStringExtra("time");
			mStartDateText.setText(startDate);
			mStartTimeText.setText(startTime);
		} else if (requestCode == HomeworkTestSettingActivity.HomeworkSetttingRequset_Code) {
			endDate = strEndDate = data.getStringExtra("date");
			endTime = strEndTime = data.getStringExtra("time");
			mEndDateText.setText(endDate);
			mEndTimeText.setText(endTime);
		} else if (requestCode == HomeworkTestSettingActivity.HomeworkSettingTaskRequest) {
			// Only the label changes here, and this fragment stores no task id.
			mTaskText.setText(data.getStringExtra("preTaskName"));
		}
	}

	@Override
	public TextView getView() {
		return mTaskText;
	}
	
	 public OnClickListener mOnClickListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The date and time rows on the same side share one picker activity and one request
			// code, so both values are always edited together.
			switch (v.getId()) {
			case R.id.homeworkSettingEndTimeLayout:
			case R.id.homeworkSettingEndDateLayout:
				Intent intent=new Intent(getActivity(),HomeworkTestEndTimeSettingActivity.class);
				// Both pickers get the same eight extras: the four label texts as CharSequence and
				// the four str fields. Only the target class and the request code differ.
				intent.putExtra(HomeworkTestSettingActivity.HomeWorkSettingStartDate, mStartDateText.getText());
				intent.putExtra("HomeWorkSettingStartTime", mStartTimeText.getText());
				intent.putExtra(HomeworkTestSettingActivity.HomeWorkSettingEndDate, mEndDateText.getText());
				intent.putExtra("HomeWorkSettingEndTime", mEndTimeText.getText());
				intent.putExtra(HomeworkTestSettingActivity.HomeWorkSettingStartDateFlag, strStarDate);
				intent.putExtra(HomeworkTestSettingActivity.HomeWorkSettingStartTimeFlag, strStartTime);
				intent.putExtra(HomeworkTestSettingActivity.HomeWorkSettingEndDateFlag, strEndDate);
				intent.putExtra(HomeworkTestSettingActivity.HomeWorkSettingEndTimeFlag, strEndTime);
				startActivityForResult(intent, HomeworkTestSettingActivity.HomeworkSetttingRequset_Code);
				break;
			case R.id.homeworkSettingStartDateLayout:
			case R.id.homeworkSettingStartTimeLayout:
				Intent startIntent=new Intent(getActivity(),HomeworkTestStartTimeSettingActivity.class);
				startIntent.putExtra(HomeworkTestSettingActivity.HomeWorkSettingStartDate, mStartDateText.getText());
				startIntent.putExtra("HomeWorkSettingStartTime", mStartTimeText.getText());
				startIntent.putExtra(HomeworkTestSettingActivity.HomeWorkSettingEndDate, mEndDateText.getText());
				startIntent.putExtra("HomeWorkSettingEndTime", mEndTimeText.getText());
				startIntent.putExtra(HomeworkTestSettingActivity.HomeWorkSettingStartDateFlag, strStarDate);
				startIntent.putExtra(HomeworkTestSettingActivity.HomeWorkSettingStartTimeFlag, strStartTime);
				startIntent.putExtra(HomeworkTestSettingActivity.HomeWorkSettingEndDateFlag, strEndDate);
				startIntent.putExtra(HomeworkTestSettingActivity.HomeWorkSettingEndTimeFlag, strEndTime);
				startActivityForResult(startIntent, HomeworkTestSettingActivity.HomeworkSettingStartRequsetCode);
				break;

			case R.id.homeworkTaskLayout:
				Intent homeTestTaskIntent=new Intent(getActivity(),HomeworkTestTaskSettingActivity.class);
				// No extras are sent, and only preTaskName is read from the result.
				startActivityForResult(homeTestTaskIntent, HomeworkTestSettingActivity.HomeworkSettingTaskRequest);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navitationLeftTextBut:
			backClick(v);
			break;
		case R.id.navitationRightTextBut: {
			long nowTime = NPTimeUtil.getNowMillisecondTimes();
			// Rejoins date and time with the single space initView split on, so parsing with the
			// same format yields minute-precision timestamps. These are computed before the empty
			// checks below.
			String strStartTime =startDate + " " + startTime;
			String strEndTime = endDate + " " + endTime;
			long startDateTime= NPTimeUtil.string2Timestamp(strStartTime, 
					NPDateFormatterType.yyyyMMddHHmm);
			long endDateTime= NPTimeUtil.string2Timestamp(strEndTime, 
					NPDateFormatterType.yyyyMMddHHmm);
			long preTaskId = HomeworkTestSettingActivity.preTaskId;
			
			// Checks run in the order start date, start time, end date, end time, and only the
			// first missing value is reported. Each break leaves the switch, so setHte is not
			// called.
			if (TextUtils.isEmpty(startDate)) {
				Toast.makeText(getActivity(),
						getResources().getString(R.string.homework_no_start_date),
						 Toast.LENGTH_SHORT).show();
				break;
			} else if (TextUtils.isEmpty(startTime)) {
					Toast.makeText(getActivity(),
							getResources().getString(R.string.homework_no_start_time_date), 
							Toast.LENGTH_SHORT).show();
					break;
				} else if (TextUtils.isEmpty(endDate)) {
					Toast.makeText(getActivity(),
							getResources().getString(R.string.homework_no_end_date), 
							Toast.LENGTH_SHORT).show();
					break;
				} else if (TextUtils.isEmpty(endTime)) {
					Toast.makeText(getActivity(),
							getResources().getString(R.string.homework_no_end_time_date), 
							Toast.LENGTH_SHORT).show();
					break;
				}
			
			// A start in the past is rejected unless the screen is in setting mode and the stored
			// publish time has already passed. Example: in setting mode with mPublishDateTime an
			// hour ago, a start ten minutes ago passes. In any other mode, or with a future
			// mPublishDateTime, the same start is rejected.
			if(startDateTime < nowTime && (mPublishDateTime >= NPTimeUtil.getNowMillisecondTimes() 
					|| mSettingType != HomeworkTestSettingActivity.HomeworkSettingType_Setting)){
					Toast.makeText(getActivity(),
							getResources().getString(
									R.string.homework_start_time_must_biger), 
									Toast.LENGTH_SHORT).show();
					break;
			}		
			// A start equal to the end passes; only a start strictly later than the end is
			// rejected.
			if(startDateTime > endDateTime){
				Toast.makeText(getActivity(),
						getResources().getString(R.string.homework_start_time_must_lesser_end_time), 
						Toast.LENGTH_SHORT).show();
				break;
			}

			// preTaskId is read from the activity's static field. On success the host activity
			// closes. On error a message is shown and the screen stays open.
			NPAPIHte.sharedInstance().setHte(hteId,startDateTime,endDateTime,preTaskId,mRadioButton.isChecked(),new NPAPICompletionHandle() {
				@Override
				public void onComplete(JSONObject result, Exception error) {
					if(error==null){
						getActivity().finish();
					}else{
						// NPError wraps the exception and supplies the text shown to the user.
						Toast.makeText(getActivity(), new NPError(error).userTipMessage, Toast.LENGTH_SHORT).show();
					}
			}
			});
		}
			break;
		
		default:
			break;
		}
	}

}
