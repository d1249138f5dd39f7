/*
 * Reacts to the select-all checkbox by clearing the fragment's remembered ids and names, copying
 * mCheck3's state into mCheck and redrawing the list.
 */
package cn.telnoren.courseteacher.fragment;

import android.widget.CompoundButton;

import cn.telnoren.courseteacher.R;

public class SelectAllListener implements CompoundButton.OnCheckedChangeListener {
	private final ChooseClassFragment fragment;

	public SelectAllListener(ChooseClassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragment.MobClickEvent("select_all", fragment.getResources().getString(R.string.select_all));
		// Both maps are emptied whichever way the box turns, which drops any row-by-row
		// selections.
		fragment.remberIds.clear();
		fragment.remberNames.clear();
		if (fragment.mCheck3.isChecked()) {
			fragment.mCheck = true;
		}else{
			fragment.mCheck = false;
		}
		fragment.mAdapter.notifyDataSetChanged();
	}

}
