/*
 * Adapts the class filter's list to the popup ListView. The constructor keeps the list it is given
 * without copying it, so when StatisticalListFragment clears and refills mClasses, the rows change
 * after notifyDataSetChanged. Only the text colour of the selected row differs from the others.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.configer.NPCourseTeacherConfiger;

import com.newport.service.course.NPClass;

import java.util.List;

/**
 * The classes of the class filter popup of the two statistics tabs: one
 * row per class of the list it is given, the chosen one in the checked colour.
 */
class StatisticalClassAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<NPClass> mClasses;
    /**
     * Starts at 0, which is the all-classes entry in StatisticalListFragment; no bounds check is
     * made, so a position outside the list leaves every row unchecked.
     */
    private int mSelectedPosition;

    StatisticalClassAdapter(Context context, List<NPClass> classes) {
        mContext = context;
        mClasses = classes;
    }

    /**
     * Only stores the position; the colours change once the caller runs notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    @Override
    public int getCount() {
        return mClasses.size();
    }

    @Override
    public Object getItem(int position) {
        return mClasses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The class uid is the item id; the all-classes entry gives 0.
        return mClasses.get(position).uid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; the text and colour are set on every call, so a reused row
        // never keeps an earlier selection colour.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.statistical_class_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.class_name);
        name.setText(mClasses.get(position).name);
        name.setTextColor(position == mSelectedPosition
                ? NPCourseTeacherConfiger.sharedInstance().statianal_checked_text_color
                : mContext.getResources().getColor(R.color.statistical_unchecked_text));
        return convertView;
    }
}
