package cn.telnoren.courseteacher.fragment;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talroro.control.base.adapter.NPBaseAdapter;

import java.util.List;

/**
 * Shared base of the list adapters of CourseHomeFragment, CheckHomeworkFragment and
 * HomeWorkTestFragment, and of ResourceImageAdapter: the rows of a list that the fragment keeps, each row view inflated once
 * from one layout (with the fragment's activity) and then filled by bindView.
 */
abstract class ListRowAdapter<T> extends NPBaseAdapter {

	private final Fragment mFragment;
	private final List<T> mList;
	private final int mLayoutId;

	ListRowAdapter(Fragment fragment, List<T> list, int layoutId) {
		mFragment = fragment;
		mList = list;
		mLayoutId = layoutId;
	}

	abstract void bindView(View row, int position, T item);

	/** The list then holds the given rows (none for null). */
	void setItems(List<T> items) {
		mList.clear();
		if (items != null) {
			mList.addAll(items);
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mFragment.getActivity()).inflate(mLayoutId, parent, false);
		}
		bindView(convertView, position, getItem(position));
		return convertView;
	}
}
