/*
 * Keeps a choose-class fragment's selection in step with one row's checkbox. Checking stores the
 * course group's name and check state under its groupId and adds the group's class count to the
 * running total in the num label. Unchecking removes both entries, subtracts the same count and
 * clears the fragment's mCheck flag.
 */
package cn.telnoren.courseteacher.fragment;

import android.widget.CompoundButton;

import cn.telnoren.courseteacher.R;

import com.newport.service.notification.NPNotificationCourse;

class ClassCheckListener implements CompoundButton.OnCheckedChangeListener {
	private transient final ChooseClassFragment.MyAdapter adapter;
	private transient final ChooseClassFragment.ViewHolder viewHolder;
	private transient final NPNotificationCourse notification;

	@Override
	public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
		// Branches on the holder's checkbox state rather than on the isChecked argument.
		if (viewHolder.mCheck.isChecked()) {
			adapter.fragment.remberNames.put(notification.groupId,notification.name);
			adapter.fragment.remberIds.put(notification.groupId,viewHolder.mCheck.isChecked());
			// A group with a null or empty class list leaves the total and label untouched.
			if (notification.classs != null && notification.classs.size() > 0) {
				adapter.fragment.classNum+=notification.classs.size();
				String classstring = adapter.fragment.getResources().getString(R.string.classes);
				adapter.fragment.num.setText(String.format(classstring, adapter.fragment.classNum));
			}
		}else{
			adapter.fragment.remberIds.remove(Long.valueOf(notification.groupId));
			adapter.fragment.remberNames.remove(Long.valueOf(notification.groupId));
			// Unchecking any single row clears mCheck, the flag that SelectAllListener sets from
			// the select-all box.
			adapter.fragment.mCheck = false;
			if (notification.classs != null && notification.classs.size() > 0) {
				// Example: a total of 5 with a three-class group unchecked becomes 2, which is
				// then formatted into the classes string.
				adapter.fragment.classNum -= notification.classs.size();
				String classstring = adapter.fragment.getResources().getString(R.string.classes);
				adapter.fragment.num.setText(String.format(classstring, adapter.fragment.classNum));
			}
		}
	}

	public ClassCheckListener(ChooseClassFragment.MyAdapter adapter,ChooseClassFragment.ViewHolder viewHolder,NPNotificationCourse notification) {
		this.adapter = adapter;
		this.viewHolder = viewHolder;
		this.notification = notification;
	}
}
