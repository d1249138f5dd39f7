/*
 * Inflates common_viewpager_trans_layout without attaching it and takes navigation, loading and
 * analytics behaviour from NPCommonBaseFragment.
 */
package com.talroro.common.baseui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talroro.npbaseuilib.R;

public class NPCommonLeftFragment extends NPCommonBaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		return inflater.inflate(R.layout.common_viewpager_trans_layout, container, false);
	}

}
