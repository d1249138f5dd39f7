package com.talroro.utilitys.font;

import android.util.DisplayMetrics;

/**
 * Holds the screen metrics that the app sets at start-up.
 */
public class NPFontSize {

	public static DisplayMetrics mScreenMetric;
}
