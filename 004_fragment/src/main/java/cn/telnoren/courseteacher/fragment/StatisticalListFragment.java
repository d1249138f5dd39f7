/*
 * Holds the shared state of a statistics tab: the course, the chosen order and class id, the two
 * popups and the row list. createView inflates everything and starts fetching the course's
 * classes; the subclass then calls listen and load. load shows the class name and calls the
 * subclass's request with a RowsCallback tagged with a new sequence number, and only the callback
 * matching mLoadSeq refills mRows, the summary and the empty text. RowAdapter draws each row by
 * calling the subclass's bindRow.
 */
package cn.telnoren.courseteacher.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.common.base.fragment.NPBaseFragment;
import cn.telnoren.courseteacher.uimanager.CourseHomeManager;

import com.newport.service.course.NPClass;
import com.newport.service.course.NPCourse;
import com.newport.service.type.NPStatisticsOrderBy;
import com.talroro.api.NPAPICourse;
import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Common part of the two course statistics tabs StatiscalResutlsFragment and StatiscalKonwLedgeFragment
 *: a list of the students (rows T, from an answer S of StatisticsService3) of the
 * course shown by CourseHomeManager, or of one class, with a sort popup, a class filter popup, a summary
 * line and a detail button. The tabs keep the access$ methods their $N listener classes call.
 */
public abstract class StatisticalListFragment<T, S> extends NPBaseFragment {

    NPCourse mCourse;
    /**
     * createView sets this again, so a recreated view starts sorted by student number.
     */
    NPStatisticsOrderBy mOrderBy = NPStatisticsOrderBy.studentNoAsc;
    /**
     * 0 selects the all-classes entry built by allClasses.
     */
    long mClassId;

    View mAnchor;
    TextView mSortLabel;
    TextView mClassLabel;
    private TextView mDetail;
    private TextView mSummary;
    private TextView mEmpty;
    private RowAdapter mRowAdapter;
    /**
     * Backing list of RowAdapter; only RowsCallback refills it.
     */
    final List<T> mRows = new ArrayList<T>();

    PopupWindow mSortWindow;
    ImageView mTickId;
    ImageView mTickUp;
    ImageView mTickDown;
    TextView mTextId;
    TextView mTextUp;
    TextView mTextDown;

    PopupWindow mClassWindow;
    /**
     * Index 0 is always the all-classes entry: createView adds it first, and ClassesCallback keeps
     * it when it adds the server's classes behind it.
     */
    final List<NPClass> mClasses = new ArrayList<NPClass>();
    StatisticalClassAdapter mClassAdapter;

    /** Only the answer of the latest load is shown. */
    private int mLoadSeq;

    /** Asks the server for the rows of the chosen class in the chosen order. */
    abstract void request(NPOnClientCallback<S> callback);

    /**
     * May return null, which RowsCallback treats as no rows.
     */
    abstract List<T> rows(S answer);

    abstract String summary(S answer);

    abstract long rowId(T row);

    /** Fills a row view, with showRow. */
    abstract void bindRow(View view, T row);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per fragment; if it is null, load sends no request and no classes are fetched,
        // so the list stays empty.
        mCourse = CourseHomeManager.getmCourseInfo();
    }

    /** Inflates the list, its popups (sorting with the three given texts) and the detail button. */
    View createView(LayoutInflater inflater, ViewGroup container, int byIdText, int upText, int downText,
            int detailText) {
        View view = inflater.inflate(R.layout.statistical_list, container, false);
        // The page name comes from the concrete subclass, so each tab reports under its own name.
        mAnalyticsPageName = getClass().getName();
        mAnchor = view.findViewById(R.id.stat_bar);
        mSortLabel = (TextView) view.findViewById(R.id.stat_sort);
        mClassLabel = (TextView) view.findViewById(R.id.stat_class);
        mDetail = (TextView) view.findViewById(R.id.stat_detail);
        mSummary = (TextView) view.findViewById(R.id.stat_summary);
        mEmpty = (TextView) view.findViewById(R.id.stat_empty);
        mEmpty.setText(R.string.statistical_empty);
        mRowAdapter = new RowAdapter();
        ((ListView) view.findViewById(R.id.stat_list)).setAdapter(mRowAdapter);

        // Inflated without a parent because the PopupWindow hosts it.
        View sortView = inflater.inflate(R.layout.statistical_sort_popup, null);
        mSortWindow = popup(sortView);
        mTickId = (ImageView) sortView.findViewById(R.id.sort_tick_id);
        mTickUp = (ImageView) sortView.findViewById(R.id.sort_tick_up);
        mTickDown = (ImageView) sortView.findViewById(R.id.sort_tick_down);
        mTextId = (TextView) sortView.findViewById(R.id.sort_text_id);
        mTextUp = (TextView) sortView.findViewById(R.id.sort_text_up);
        mTextDown = (TextView) sortView.findViewById(R.id.sort_text_down);
        mTextId.setText(byIdText);
        mTextUp.setText(upText);
        mTextDown.setText(downText);
        // Sets the order to match the label set next, so a recreated view never shows one order
        // while requesting another.
        mOrderBy = NPStatisticsOrderBy.studentNoAsc;
        mSortLabel.setText(mTextId.getText());

        View classView = inflater.inflate(R.layout.statistical_class_popup, null);
        mClassWindow = popup(classView);
        // Cleared first because mClasses outlives the view, and createView runs again when the
        // view is recreated.
        mClasses.clear();
        mClasses.add(allClasses(getResources().getString(R.string.statistical_all_classes)));
        // The adapter shares mClasses itself, so later changes to the list show after
        // notifyDataSetChanged.
        mClassAdapter = new StatisticalClassAdapter(getActivity(), mClasses);
        ((ListView) classView.findViewById(R.id.class_list)).setAdapter(mClassAdapter);

        mDetail.setText(detailText);

        initNetworkAndProgressView(view);
        if (mCourse != null) {
            // The answer goes to ClassesCallback, which ignores it if the fragment has left by
            // then.
            NPAPICourse.sharedInstance().getCourseClass(mCourse.uid, new ClassesCallback());
        }
        return view;
    }

    /** Joins the tab's $N listeners to the sort popup, the class popup and the detail button. */
    void listen(View.OnClickListener sortDim, View.OnClickListener sortLabel, View.OnClickListener byId,
            View.OnClickListener up, View.OnClickListener down, View.OnClickListener classDim,
            AdapterView.OnItemClickListener classPick, View.OnClickListener classLabel, View.OnClickListener detail) {
        // Needs createView to have run, since it reads the popups' content views.
        View sortView = mSortWindow.getContentView();
        sortView.findViewById(R.id.sort_dim).setOnClickListener(sortDim);
        sortView.findViewById(R.id.sort_row_id).setOnClickListener(byId);
        sortView.findViewById(R.id.sort_row_up).setOnClickListener(up);
        sortView.findViewById(R.id.sort_row_down).setOnClickListener(down);
        mSortLabel.setOnClickListener(sortLabel);
        View classView = mClassWindow.getContentView();
        ((ListView) classView.findViewById(R.id.class_list)).setOnItemClickListener(classPick);
        classView.findViewById(R.id.class_dim).setOnClickListener(classDim);
        mClassLabel.setOnClickListener(classLabel);
        mDetail.setOnClickListener(detail);
    }

    /**
     * Uid 0 matches the default mClassId, so className returns this entry's name until another
     * class is picked.
     */
    static NPClass allClasses(String name) {
        NPClass all = new NPClass();
        all.setUid(0);
        all.setName(name);
        return all;
    }

    static PopupWindow popup(View content) {
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A transparent background together with the outside-touchable flag lets a touch outside
        // the content close the window.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        return window;
    }

    /** "12.5" or "12" for a score, mastery and the like. */
    public static String number(double value) {
        // Whole values print without a fraction: 12.0 gives "12".
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        // Other values are rounded to two decimals: 12.3456 gives 1234.56, rounded to 1235, then
        // "12.35"; 12.001 rounds to 1200 and prints "12.0".
        return String.valueOf(Math.round(value * 100) / 100.0);
    }

    /**
     * The rate is a fraction: 0.875 gives "87.5%", 0.5 gives "50%".
     */
    public static String percent(double rate) {
        return number(rate * 100) + "%";
    }

    /** The name of the chosen class. */
    String className() {
        // Linear search by uid; if the chosen id is not in the list (classes not loaded yet), the
        // empty string is returned.
        for (NPClass c : mClasses) {
            if (c.uid == mClassId) {
                return c.name;
            }
        }
        return "";
    }

    /** Loads the rows of the chosen class in the chosen order. */
    void load() {
        // The label is updated even when there is no course to load.
        mClassLabel.setText(className());
        if (mCourse == null) {
            return;
        }
        loadingDataBegin();
        // Pre-increment gives this callback the new number, so every callback still in flight now
        // mismatches and is dropped.
        request(new RowsCallback(++mLoadSeq));
    }

    /** A student's row: rank, name, student number and class, and the value. */
    void showRow(View view, int rank, String name, String stuNo, String className, String value) {
        ((TextView) view.findViewById(R.id.rank_no)).setText(
                getResources().getString(R.string.statistical_rank, rank));
        ((TextView) view.findViewById(R.id.rank_name)).setText(name);
        ((TextView) view.findViewById(R.id.rank_stuno)).setText(
                stuNo + "  " + (className == null ? "" : className));
        ((TextView) view.findViewById(R.id.rank_value)).setText(value);
    }

    class ClassesCallback implements NPOnClientCallback<List<NPClass>> {
        @Override
        public void onSuccess(List<NPClass> classes) {
            // A null list leaves the current entries; the isAdded check drops answers that arrive
            // after the fragment has left.
            if (!isAdded() || classes == null) {
                return;
            }
            // Keeps the all-classes entry at index 0 before adding the server's classes.
            NPClass all = mClasses.get(0);
            mClasses.clear();
            mClasses.add(all);
            mClasses.addAll(classes);
            mClassAdapter.notifyDataSetChanged();
            // The chosen class may only now be found, so the label is refreshed.
            mClassLabel.setText(className());
        }

        /**
         * Errors are ignored, so the popup keeps only the all-classes entry.
         */
        @Override
        public void onError(NPError error) {
        }
    }

    class RowsCallback implements NPOnClientCallback<S> {
        private final int mSeq;

        RowsCallback(int seq) {
            mSeq = seq;
        }

        @Override
        public void onSuccess(S answer) {
            // Drops stale answers: if loads 3 and 4 are in flight and 3 answers last, its seq 3 is
            // not mLoadSeq 4, and the list keeps load 4's rows.
            if (!isAdded() || mSeq != mLoadSeq) {
                return;
            }
            List<T> rows = rows(answer);
            mRows.clear();
            if (rows != null) {
                mRows.addAll(rows);
            }
            // The summary is set even when there are no rows.
            mSummary.setText(summary(answer));
            mRowAdapter.notifyDataSetChanged();
            // The empty text shows exactly when no rows remain.
            mEmpty.setVisibility(mRows.isEmpty() ? View.VISIBLE : View.GONE);
            loadingDataSucceed();
        }

        @Override
        public void onError(NPError error) {
            // Only the latest load reports its error.
            if (isAdded() && mSeq == mLoadSeq) {
                loadingDataError(error);
            }
        }
    }

    class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mRows.size();
        }

        @Override
        public Object getItem(int position) {
            return mRows.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id comes from the subclass's rowId.
            return rowId(mRows.get(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; bindRow sets every field, so no old values remain.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.statistical_rank_item,
                        parent, false);
            }
            bindRow(convertView, mRows.get(position));
            return convertView;
        }
    }
}
