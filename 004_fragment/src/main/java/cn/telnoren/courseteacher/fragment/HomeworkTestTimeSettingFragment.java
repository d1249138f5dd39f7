/*
 * Lets the teacher pick a date and a time for the start or the end of a homework. The host
 * activity's class decides which of the two it is, and so which title is shown and which intent
 * extras are read. The strings received set the pickers. The done button writes the pickers'
 * values back in the same forms as the result, then finishes.
 */
package cn.telnoren.courseteacher.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.activity.HomeworkTestSettingActivity;
import cn.telnoren.courseteacher.activity.HomeworkTestStartTimeSettingActivity;
import cn.telnoren.courseteacher.common.base.fragment.NPBaseFragment;

import java.util.Locale;

/**
 * The date and time picker of HomeworkTestStartTimeSettingActivity and
 * HomeworkTestEndTimeSettingActivity: it opens on the start or
 * the end that HomeworkTestSettingFragment sent (the "Flag" extras, yyyy-MM-dd and HH:mm) and
 * "finish" answers RESULT_OK with the chosen date and time in the same forms (EXTRA_DATE,
 * EXTRA_TIME); back leaves them unchanged.
 */
public class HomeworkTestTimeSettingFragment extends NPBaseFragment {

	public static final String EXTRA_DATE = "date";
	public static final String EXTRA_TIME = "time";

	private DatePicker mDatePicker;
	private TimePicker mTimePicker;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_homework_test_time_setting, container, false);
		mAnalyticsPageName = getClass().getName();
		// Any host other than the start activity is treated as the end.
		boolean start = getActivity() instanceof HomeworkTestStartTimeSettingActivity;
		setNavitationBar(view, getResources().getString(start ? R.string.homework_setting_start_title
				: R.string.homework_setting_end_title), getResources().getString(R.string.back),
				getResources().getString(R.string.teach_done));
		mDatePicker = (DatePicker) view.findViewById(R.id.homework_time_setting_date);
		mTimePicker = (TimePicker) view.findViewById(R.id.homework_time_setting_time);
		// Uses the 24-hour view, so the hour read and written matches the HH:mm form.
		mTimePicker.setIs24HourView(true);
		Intent intent = getActivity().getIntent();
		String date = intent.getStringExtra(start ? HomeworkTestSettingActivity.HomeWorkSettingStartDateFlag
				: HomeworkTestSettingActivity.HomeWorkSettingEndDateFlag);
		String time = intent.getStringExtra(start ? HomeworkTestSettingActivity.HomeWorkSettingStartTimeFlag
				: HomeworkTestSettingActivity.HomeWorkSettingEndTimeFlag);
		// A string that is missing or not of the expected shape leaves the picker at its initial
		// value. DatePicker months count from 0, so a month part of 3 becomes 2.
		if (date != null && date.matches("\\d+-\\d+-\\d+")) {
			String[] parts = date.split("-");
			mDatePicker.updateDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
		}
		if (time != null && time.matches("\\d+:\\d+")) {
			String[] parts = time.split(":");
			mTimePicker.setCurrentHour(Integer.parseInt(parts[0]));
			mTimePicker.setCurrentMinute(Integer.parseInt(parts[1]));
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navitationLeftTextBut:
			backClick(v);
			break;
		case R.id.navitationRightTextBut:
			// Dropping focus commits any value still being typed into a picker's field before it
			// is read.
			mDatePicker.clearFocus();
			mTimePicker.clearFocus();
			Intent data = new Intent();
			// Month index 2 and day 5 give the parts 03 and 05. Locale.US keeps the digits ASCII
			// whatever the device language.
			data.putExtra(EXTRA_DATE, String.format(Locale.US, "%04d-%02d-%02d", mDatePicker.getYear(),
					mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth()));
			data.putExtra(EXTRA_TIME, String.format(Locale.US, "%02d:%02d", mTimePicker.getCurrentHour(),
					mTimePicker.getCurrentMinute()));
			// The result is set before finish so that it reaches the opener.
			getActivity().setResult(Activity.RESULT_OK, data);
			getActivity().finish();
			break;
		default:
			break;
		}
	}
}
