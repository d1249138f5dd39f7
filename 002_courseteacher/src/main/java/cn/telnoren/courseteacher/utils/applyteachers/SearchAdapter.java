/*
 * Suggests schools for an auto-complete field: the constructor copies the full list once, and
 * SchoolFilter builds a new mObjects of the schools whose name contains the trimmed typed text, in
 * their original order. Until the first filtering mObjects is empty, so no suggestion shows.
 * getItem and getView read only mObjects, so a drop-down position indexes the filtered list, not
 * the full one.
 */
package cn.telnoren.courseteacher.utils.applyteachers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import cn.telnoren.courseteacher.R;

import com.newport.service.Dictionary.NPSchool;

import java.util.ArrayList;
import java.util.List;

/**
 * The school suggestions of the teacher application's school field: the schools whose name holds the typed text. mObjects is the list shown, so a position
 * of the drop-down (ApplyTeachersFragment$1) indexes it.
 */
public class SearchAdapter extends BaseAdapter implements Filterable {

	public List<NPSchool> mObjects = new ArrayList<NPSchool>();

	private final Context mContext;
	private final List<NPSchool> mAllObjects;
	private SchoolFilter mFilter;

	public SearchAdapter(Context context, List<NPSchool> schools) {
		mContext = context;
		// A copy, so later changes to the caller's list do not reach the suggestions; null gives
		// an empty list.
		mAllObjects = schools == null ? new ArrayList<NPSchool>() : new ArrayList<NPSchool>(schools);
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public NPSchool getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.teach_simple_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.teach_simple_item_text)).setText(getItem(position).name);
		return convertView;
	}

	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new SchoolFilter();
		}
		return mFilter;
	}

	private class SchoolFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			List<NPSchool> matches = new ArrayList<NPSchool>();
			// Null or all-blank text trims to an empty string, which String.contains finds in
			// every name, so every school with a name matches; typing " Uni " searches for "Uni".
			String text = prefix == null ? "" : prefix.toString().trim();
			for (NPSchool school : mAllObjects) {
				// Matching is case-sensitive and may hit anywhere in the name; a school with a
				// null name never shows.
				if (school.name != null && school.name.contains(text)) {
					matches.add(school);
				}
			}
			FilterResults results = new FilterResults();
			results.values = matches;
			results.count = matches.size();
			return results;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Replaced rather than filled in place, so the list filtered before is left as it was.
			mObjects = (List<NPSchool>) results.values;
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				// No matches invalidates the data set instead of reporting a change, the adapter's
				// signal that it has nothing to show.
				notifyDataSetInvalidated();
			}
		}

		@Override
		public CharSequence convertResultToString(Object resultValue) {
			// The school's name is what the field receives when a suggestion is picked.
			return ((NPSchool) resultValue).name;
		}
	}
}
