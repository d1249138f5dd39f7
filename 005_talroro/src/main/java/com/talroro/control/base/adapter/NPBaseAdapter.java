package com.talroro.control.base.adapter;

import android.widget.BaseAdapter;

/**
 * Base of the list and grid adapters that the list fragments and managers hold as mAdapter.
 */
public abstract class NPBaseAdapter extends BaseAdapter {
}
