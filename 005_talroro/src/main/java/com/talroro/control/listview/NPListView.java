package com.talroro.control.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that measures all its rows and takes their full height, for use inside a
 * ScrollView (it does not scroll by itself).
 */
public class NPListView extends ListView {

	public NPListView(Context context) {
		super(context);
	}

	public NPListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NPListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
