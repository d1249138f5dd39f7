/*
 * Subclasses pass the item class, the title and the two result extra names to the constructor,
 * implement idOf and nameOf, and send their load result through ItemsCallback into showItems or
 * onItemsError. ItemAdapter reads mItems directly. onItemClick turns the clicked row into the
 * activity's RESULT_OK and finishes the activity. picked, showItems and bindRow are hooks a
 * subclass may override around this flow.
 */
package cn.telnoren.courseteacher.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.common.base.fragment.NPBaseListFragment;

import com.talroro.control.base.adapter.NPBaseAdapter;
import com.talroro.error.NPError;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.reflector.NPOnClientCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The scaffolding of the teacher application's pickers (LocalListFragment, SchoolListFragment,
 * PrerequisiteTaskFragment): a titled list of names (fragment_teach_pick_list) with a back button.
 * A row answers RESULT_OK with its id and name in the picker's two extras.
 */
public abstract class PickListFragment<T> extends NPBaseListFragment {

	/**
	 * The rows ItemAdapter shows; within this class only showItems changes it, and it replaces the
	 * rows as a whole.
	 */
	final List<T> mItems = new ArrayList<T>();
	/**
	 * Used at run time to check and cast the clicked row, because T itself is erased.
	 */
	private final Class<T> mItemClass;
	private final int mTitleId;
	private final String mIdExtra;
	private final String mNameExtra;

	PickListFragment(Class<T> itemClass, int titleId, String idExtra, String nameExtra) {
		mItemClass = itemClass;
		mTitleId = titleId;
		mIdExtra = idExtra;
		mNameExtra = nameExtra;
	}

	abstract long idOf(T item);

	abstract String nameOf(T item);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_teach_pick_list, container, false);
		mAnalyticsPageName = getClass().getName();
		setNavitationBar(view, getResources().getString(mTitleId),
				CommonSkinConfig.sharedInstance().navBarbackIconId, -1);
		initNetworkAndProgressView(view);
		initListView(view, new ItemAdapter());
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.navitationLeftBut) {
			backClick(v);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// A row object that is not a T is ignored, and the screen stays open.
		if (mItemClass.isInstance(item)) {
			T chosen = mItemClass.cast(item);
			// picked runs before the result is built, so a subclass can record the choice
			// somewhere else first.
			picked(chosen);
			Intent data = new Intent();
			data.putExtra(mIdExtra, idOf(chosen));
			data.putExtra(mNameExtra, nameOf(chosen));
			// The result must be set before finish so the caller receives the id and name.
			getActivity().setResult(Activity.RESULT_OK, data);
			getActivity().finish();
		}
	}

	/** The chosen row, before the answer. */
	void picked(T item) {
	}

	/** Replaces the rows and ends the loading. */
	void showItems(List<T> list) {
		mItems.clear();
		// A null list empties the rows instead of failing.
		if (list != null) {
			mItems.addAll(list);
		}
		loadingDataSucceed();
	}

	void onItemsError(NPError error) {
		loadingDataError(error);
	}

	void bindRow(TextView text, T item) {
		text.setText(nameOf(item));
	}

	class ItemsCallback implements NPOnClientCallback<List<T>> {
		@Override
		public void onSuccess(List<T> list) {
			// A result that arrives after the fragment is detached is dropped.
			if (isAdded()) {
				showItems(list);
			}
		}

		@Override
		public void onError(NPError error) {
			if (isAdded()) {
				onItemsError(error);
			}
		}
	}

	class ItemAdapter extends NPBaseAdapter {
		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public T getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused as they are; bindRow rewrites the text each time, so an
			// override must reset anything else it sets.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.teach_simple_list_item, parent, false);
			}
			bindRow((TextView) convertView.findViewById(R.id.teach_simple_item_text), getItem(position));
			return convertView;
		}
	}
}
