package cn.telnoren.courseteacher.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.newport.service.statistics.NPStuCourseScoreRank;
import com.newport.service.statistics.NPStuCourseScoreRankSummary;
import com.newport.service.type.NPStatisticsOrderBy;
import com.talroro.api.NPAPICourse;
import com.talroro.api.NPAPIStatistics3;
import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Score ranking tab of the course statistics (written for the missing outer class of
 * StatiscalResutlsFragment$1..$9): the students of the course, or of one class, with their course
 * score (the sum of their marked answers) and rank, from StatisticsService3 getAllStuCourseScoreRank.
 * A popup sorts by student number or score ($1..$5), a popup filters by class ($6..$8), and a button
 * opens the class results ($9). The course is the one CourseHomeManager shows.
 */
public class StatiscalResutlsFragment extends NPBaseFragment {

    private NPCourse mCourse;
    private NPStatisticsOrderBy mOrderBy = NPStatisticsOrderBy.studentNoAsc;
    private long mClassId;

    private View mAnchor;
    private TextView mSortLabel;
    private TextView mClassLabel;
    private TextView mSummary;
    private TextView mEmpty;
    private ListView mListView;
    private RankAdapter mRankAdapter;
    private final List<NPStuCourseScoreRank> mRanks = new ArrayList<NPStuCourseScoreRank>();

    private PopupWindow mSortWindow;
    private ImageView mTickId;
    private ImageView mTickUp;
    private ImageView mTickDown;
    private TextView mTextId;
    private TextView mTextUp;
    private TextView mTextDown;

    private PopupWindow mClassWindow;
    private final List<NPClass> mClasses = new ArrayList<NPClass>();
    private StatisticalClassAdapter mClassAdapter;

    /** Only the answer of the latest load is shown. */
    private int mLoadSeq;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCourse = CourseHomeManager.getmCourseInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.teachb_statistical_list, container, false);
        mAnalyticsPageName = getClass().getName();
        mAnchor = view.findViewById(R.id.teachb_stat_bar);
        mSortLabel = (TextView) view.findViewById(R.id.teachb_stat_sort);
        mClassLabel = (TextView) view.findViewById(R.id.teachb_stat_class);
        TextView detail = (TextView) view.findViewById(R.id.teachb_stat_detail);
        mSummary = (TextView) view.findViewById(R.id.teachb_stat_summary);
        mEmpty = (TextView) view.findViewById(R.id.teachb_stat_empty);
        mEmpty.setText(R.string.statistical_empty);
        mListView = (ListView) view.findViewById(R.id.teachb_stat_list);
        mRankAdapter = new RankAdapter();
        mListView.setAdapter(mRankAdapter);

        View sortView = inflater.inflate(R.layout.teachb_statistical_sort_popup, null);
        mSortWindow = popup(sortView);
        mTickId = (ImageView) sortView.findViewById(R.id.teachb_sort_tick_id);
        mTickUp = (ImageView) sortView.findViewById(R.id.teachb_sort_tick_up);
        mTickDown = (ImageView) sortView.findViewById(R.id.teachb_sort_tick_down);
        mTextId = (TextView) sortView.findViewById(R.id.teachb_sort_text_id);
        mTextUp = (TextView) sortView.findViewById(R.id.teachb_sort_text_up);
        mTextDown = (TextView) sortView.findViewById(R.id.teachb_sort_text_down);
        mTextId.setText(R.string.statiscalresult_idsort);
        mTextUp.setText(R.string.statiscalresult_totop);
        mTextDown.setText(R.string.statiscalresult_tolow);
        sortView.findViewById(R.id.teachb_sort_dim).setOnClickListener(new StatiscalResutlsFragment$1(this));
        sortView.findViewById(R.id.teachb_sort_row_id).setOnClickListener(new StatiscalResutlsFragment$3(this));
        sortView.findViewById(R.id.teachb_sort_row_up).setOnClickListener(new StatiscalResutlsFragment$4(this));
        sortView.findViewById(R.id.teachb_sort_row_down).setOnClickListener(new StatiscalResutlsFragment$5(this));
        mSortLabel.setText(mTextId.getText());
        mSortLabel.setOnClickListener(new StatiscalResutlsFragment$2(this));

        View classView = inflater.inflate(R.layout.teachb_statistical_class_popup, null);
        mClassWindow = popup(classView);
        mClasses.clear();
        mClasses.add(allClasses(getResources().getString(R.string.statistical_all_classes)));
        mClassAdapter = new StatisticalClassAdapter(getActivity(), mClasses);
        ListView classList = (ListView) classView.findViewById(R.id.teachb_class_list);
        classList.setAdapter(mClassAdapter);
        classList.setOnItemClickListener(new StatiscalResutlsFragment$7(this));
        classView.findViewById(R.id.teachb_class_dim).setOnClickListener(new StatiscalResutlsFragment$6(this));
        mClassLabel.setOnClickListener(new StatiscalResutlsFragment$8(this));

        detail.setText(R.string.statistical_class_results);
        detail.setOnClickListener(new StatiscalResutlsFragment$9(this));

        initNetworkAndProgressView(view);
        if (mCourse != null) {
            NPAPICourse.sharedInstance().getCourseClass(mCourse.uid, new ClassesCallback());
        }
        loadingDataList();
        return view;
    }

    static NPClass allClasses(String name) {
        NPClass all = new NPClass();
        all.setUid(0);
        all.setName(name);
        return all;
    }

    static PopupWindow popup(View content) {
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        return window;
    }

    /** "12.5" or "12" for a score, mastery and the like. */
    static String number(double value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.valueOf(Math.round(value * 100) / 100.0);
    }

    static String percent(double rate) {
        return number(rate * 100) + "%";
    }

    private String className(long classId) {
        for (NPClass c : mClasses) {
            if (c.uid == classId) {
                return c.name;
            }
        }
        return "";
    }

    /** Loads the ranking of the chosen class in the chosen order. */
    public void loadingDataList() {
        mClassLabel.setText(className(mClassId));
        if (mCourse == null) {
            return;
        }
        loadingDataBegin();
        NPAPIStatistics3.sharedInstance().getAllStuCourseScoreRank(mCourse.uid, mClassId, mOrderBy,
                new RankCallback(++mLoadSeq));
    }

    /** The base class's protected loading hooks and paging, for the nested classes. */
    private void loadSucceeded() {
        loadingDataSucceed();
    }

    private void loadFailed(NPError error) {
        loadingDataError(error);
    }

    class ClassesCallback implements NPOnClientCallback<List<NPClass>> {
        @Override
        public void onSuccess(List<NPClass> classes) {
            if (!isAdded() || classes == null) {
                return;
            }
            NPClass all = mClasses.get(0);
            mClasses.clear();
            mClasses.add(all);
            mClasses.addAll(classes);
            mClassAdapter.notifyDataSetChanged();
            mClassLabel.setText(className(mClassId));
        }

        @Override
        public void onError(NPError error) {
        }
    }

    class RankCallback implements NPOnClientCallback<NPStuCourseScoreRankSummary> {
        private final int mSeq;

        RankCallback(int seq) {
            mSeq = seq;
        }

        @Override
        public void onSuccess(NPStuCourseScoreRankSummary summary) {
            if (!isAdded() || mSeq != mLoadSeq) {
                return;
            }
            mRanks.clear();
            if (summary.stuCourseScoreRankList != null) {
                mRanks.addAll(summary.stuCourseScoreRankList);
            }
            mSummary.setText(getResources().getString(R.string.statistical_average_score,
                    number(summary.averageScore)));
            mRankAdapter.notifyDataSetChanged();
            mEmpty.setVisibility(mRanks.isEmpty() ? View.VISIBLE : View.GONE);
            loadSucceeded();
        }

        @Override
        public void onError(NPError error) {
            if (isAdded() && mSeq == mLoadSeq) {
                loadFailed(error);
            }
        }
    }

    class RankAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mRanks.size();
        }

        @Override
        public Object getItem(int position) {
            return mRanks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mRanks.get(position).uid;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.teachb_statistical_rank_item,
                        parent, false);
            }
            NPStuCourseScoreRank rank = mRanks.get(position);
            ((TextView) convertView.findViewById(R.id.teachb_rank_no)).setText(
                    getResources().getString(R.string.statistical_rank, rank.rank));
            ((TextView) convertView.findViewById(R.id.teachb_rank_name)).setText(rank.stuName);
            ((TextView) convertView.findViewById(R.id.teachb_rank_stuno)).setText(
                    rank.stuNo + "  " + (rank.className == null ? "" : rank.className));
            ((TextView) convertView.findViewById(R.id.teachb_rank_value)).setText(
                    getResources().getString(R.string.statistical_score_of, number(rank.score), number(rank.fullScore)));
            return convertView;
        }
    }

    static PopupWindow access$000(StatiscalResutlsFragment fragment) {
        return fragment.mSortWindow;
    }

    static View access$100(StatiscalResutlsFragment fragment) {
        return fragment.mAnchor;
    }

    static void access$200(StatiscalResutlsFragment fragment, String eventId, String label) {
        fragment.analyticsEvent(eventId, label);
    }

    static ImageView access$300(StatiscalResutlsFragment fragment) {
        return fragment.mTickId;
    }

    static ImageView access$400(StatiscalResutlsFragment fragment) {
        return fragment.mTickUp;
    }

    static ImageView access$500(StatiscalResutlsFragment fragment) {
        return fragment.mTickDown;
    }

    static TextView access$600(StatiscalResutlsFragment fragment) {
        return fragment.mTextId;
    }

    static TextView access$700(StatiscalResutlsFragment fragment) {
        return fragment.mTextUp;
    }

    static TextView access$800(StatiscalResutlsFragment fragment) {
        return fragment.mTextDown;
    }

    static NPStatisticsOrderBy access$902(StatiscalResutlsFragment fragment, NPStatisticsOrderBy orderBy) {
        fragment.mOrderBy = orderBy;
        return orderBy;
    }

    static TextView access$1000(StatiscalResutlsFragment fragment) {
        return fragment.mSortLabel;
    }

    static void access$1100(StatiscalResutlsFragment fragment, String eventId, String label) {
        fragment.analyticsEvent(eventId, label);
    }

    static void access$1200(StatiscalResutlsFragment fragment, String eventId, String label) {
        fragment.analyticsEvent(eventId, label);
    }

    static PopupWindow access$1300(StatiscalResutlsFragment fragment) {
        return fragment.mClassWindow;
    }

    static List<NPClass> access$1400(StatiscalResutlsFragment fragment) {
        return fragment.mClasses;
    }

    static long access$1500(StatiscalResutlsFragment fragment) {
        return fragment.mClassId;
    }

    static long access$1502(StatiscalResutlsFragment fragment, long classId) {
        fragment.mClassId = classId;
        return classId;
    }

    static StatisticalClassAdapter access$1600(StatiscalResutlsFragment fragment) {
        return fragment.mClassAdapter;
    }

    static void access$1700(StatiscalResutlsFragment fragment, String eventId, String label) {
        fragment.analyticsEvent(eventId, label);
    }

    static NPCourse access$1800(StatiscalResutlsFragment fragment) {
        return fragment.mCourse;
    }
}
