/*
 * Stand-in for the maker's addition to PullToRefresh (not served by any registry): the "last
 * updated" label the lists show while pulled, made from the current date and time.
 */
package com.handmark.pulltorefresh.library.hexstudy;

import android.content.Context;
import android.text.format.DateUtils;

public class NPPullToRefresh {

    public static String setingPullDownToRefreshLable(Context context) {
        return DateUtils.formatDateTime(context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
    }
}
