package com.talroro.control.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that measures all its rows and takes their full height, for use inside a
 * ScrollView or a list row (it does not scroll by itself).
 */
public class NPGridView extends GridView {

	public NPGridView(Context context) {
		super(context);
	}

	public NPGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NPGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
