package cn.telnoren.courseteacher.fragment;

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
import com.newport.service.statistics.NPStuKPAvgGraspRate;
import com.newport.service.statistics.NPStuKPAvgGraspRateSummary;
import com.newport.service.type.NPStatisticsOrderBy;
import com.talroro.api.NPAPICourse;
import com.talroro.api.NPAPIStatistics3;
import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Knowledge-point mastery tab of the course statistics (written for the missing outer class of
 * StatiscalKonwLedgeFragment$1..$10): each student's mastery (marked score over full score of the
 * answers to exercises with knowledge points) from StatisticsService3 getAllStuKPGraspRate, for the
 * course or one class. Sort popup ($1..$5), class filter ($6, $7, $9); the class button opens the
 * class's mastery per point ($8), a student's row the student's ($10), both in StudentKonledgeActivity.
 */
public class StatiscalKonwLedgeFragment extends NPBaseFragment {

    private NPCourse mCourse;
    private NPStatisticsOrderBy mOrderBy = NPStatisticsOrderBy.studentNoAsc;
    private long mClassId;

    private View mAnchor;
    private TextView mSortLabel;
    private TextView mClassLabel;
    private TextView mSummary;
    private TextView mEmpty;
    private GraspAdapter mGraspAdapter;
    private final List<NPStuKPAvgGraspRate> mRates = new ArrayList<NPStuKPAvgGraspRate>();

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
        ListView listView = (ListView) view.findViewById(R.id.teachb_stat_list);
        mGraspAdapter = new GraspAdapter();
        listView.setAdapter(mGraspAdapter);
        listView.setOnItemClickListener(new StatiscalKonwLedgeFragment$10(this));

        View sortView = inflater.inflate(R.layout.teachb_statistical_sort_popup, null);
        mSortWindow = StatiscalResutlsFragment.popup(sortView);
        mTickId = (ImageView) sortView.findViewById(R.id.teachb_sort_tick_id);
        mTickUp = (ImageView) sortView.findViewById(R.id.teachb_sort_tick_up);
        mTickDown = (ImageView) sortView.findViewById(R.id.teachb_sort_tick_down);
        mTextId = (TextView) sortView.findViewById(R.id.teachb_sort_text_id);
        mTextUp = (TextView) sortView.findViewById(R.id.teachb_sort_text_up);
        mTextDown = (TextView) sortView.findViewById(R.id.teachb_sort_text_down);
        mTextId.setText(R.string.staticalkonwledge_idsort);
        mTextUp.setText(R.string.staticalkonwledge_totop);
        mTextDown.setText(R.string.staticalkonwledge_tolow);
        sortView.findViewById(R.id.teachb_sort_dim).setOnClickListener(new StatiscalKonwLedgeFragment$1(this));
        sortView.findViewById(R.id.teachb_sort_row_id).setOnClickListener(new StatiscalKonwLedgeFragment$3(this));
        sortView.findViewById(R.id.teachb_sort_row_up).setOnClickListener(new StatiscalKonwLedgeFragment$4(this));
        sortView.findViewById(R.id.teachb_sort_row_down).setOnClickListener(new StatiscalKonwLedgeFragment$5(this));
        mSortLabel.setText(mTextId.getText());
        mSortLabel.setOnClickListener(new StatiscalKonwLedgeFragment$2(this));

        View classView = inflater.inflate(R.layout.teachb_statistical_class_popup, null);
        mClassWindow = StatiscalResutlsFragment.popup(classView);
        mClasses.clear();
        mClasses.add(StatiscalResutlsFragment.allClasses(getResources().getString(R.string.statistical_all_classes)));
        mClassAdapter = new StatisticalClassAdapter(getActivity(), mClasses);
        ListView classList = (ListView) classView.findViewById(R.id.teachb_class_list);
        classList.setAdapter(mClassAdapter);
        classList.setOnItemClickListener(new StatiscalKonwLedgeFragment$7(this));
        classView.findViewById(R.id.teachb_class_dim).setOnClickListener(new StatiscalKonwLedgeFragment$6(this));
        mClassLabel.setOnClickListener(new StatiscalKonwLedgeFragment$9(this));

        detail.setText(R.string.statistical_class_knowledge);
        detail.setOnClickListener(new StatiscalKonwLedgeFragment$8(this));

        initNetworkAndProgressView(view);
        if (mCourse != null) {
            NPAPICourse.sharedInstance().getCourseClass(mCourse.uid, new ClassesCallback());
        }
        loadingData();
        return view;
    }

    /** The name of the chosen class. */
    private String getClassName() {
        for (NPClass c : mClasses) {
            if (c.uid == mClassId) {
                return c.name;
            }
        }
        return "";
    }

    private void loadingData() {
        mClassLabel.setText(getClassName());
        if (mCourse == null) {
            return;
        }
        loadingDataBegin();
        NPAPIStatistics3.sharedInstance().getAllStuKPGraspRate(mCourse.uid, mClassId, mOrderBy,
                new GraspCallback(++mLoadSeq));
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
            mClassLabel.setText(getClassName());
        }

        @Override
        public void onError(NPError error) {
        }
    }

    class GraspCallback implements NPOnClientCallback<NPStuKPAvgGraspRateSummary> {
        private final int mSeq;

        GraspCallback(int seq) {
            mSeq = seq;
        }

        @Override
        public void onSuccess(NPStuKPAvgGraspRateSummary summary) {
            if (!isAdded() || mSeq != mLoadSeq) {
                return;
            }
            mRates.clear();
            if (summary.stuKPAvgGraspRateList != null) {
                mRates.addAll(summary.stuKPAvgGraspRateList);
            }
            mSummary.setText(getResources().getString(R.string.statistical_average_grasp,
                    StatiscalResutlsFragment.percent(summary.graspRate)));
            mGraspAdapter.notifyDataSetChanged();
            mEmpty.setVisibility(mRates.isEmpty() ? View.VISIBLE : View.GONE);
            loadSucceeded();
        }

        @Override
        public void onError(NPError error) {
            if (isAdded() && mSeq == mLoadSeq) {
                loadFailed(error);
            }
        }
    }

    class GraspAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mRates.size();
        }

        @Override
        public Object getItem(int position) {
            return mRates.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mRates.get(position).uid;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.teachb_statistical_rank_item,
                        parent, false);
            }
            NPStuKPAvgGraspRate rate = mRates.get(position);
            ((TextView) convertView.findViewById(R.id.teachb_rank_no)).setText(
                    getResources().getString(R.string.statistical_rank, rate.rank));
            ((TextView) convertView.findViewById(R.id.teachb_rank_name)).setText(rate.stuName);
            ((TextView) convertView.findViewById(R.id.teachb_rank_stuno)).setText(
                    rate.stuNo + "  " + (rate.className == null ? "" : rate.className));
            ((TextView) convertView.findViewById(R.id.teachb_rank_value)).setText(
                    StatiscalResutlsFragment.percent(rate.graspRate));
            return convertView;
        }
    }

    static PopupWindow access$000(StatiscalKonwLedgeFragment fragment) {
        return fragment.mSortWindow;
    }

    static View access$100(StatiscalKonwLedgeFragment fragment) {
        return fragment.mAnchor;
    }

    static void access$200(StatiscalKonwLedgeFragment fragment, String eventId, String label) {
        fragment.analyticsEvent(eventId, label);
    }

    static ImageView access$300(StatiscalKonwLedgeFragment fragment) {
        return fragment.mTickId;
    }

    static ImageView access$400(StatiscalKonwLedgeFragment fragment) {
        return fragment.mTickUp;
    }

    static ImageView access$500(StatiscalKonwLedgeFragment fragment) {
        return fragment.mTickDown;
    }

    static TextView access$600(StatiscalKonwLedgeFragment fragment) {
        return fragment.mTextId;
    }

    static TextView access$700(StatiscalKonwLedgeFragment fragment) {
        return fragment.mTextUp;
    }

    static TextView access$800(StatiscalKonwLedgeFragment fragment) {
        return fragment.mTextDown;
    }

    static NPStatisticsOrderBy access$902(StatiscalKonwLedgeFragment fragment, NPStatisticsOrderBy orderBy) {
        fragment.mOrderBy = orderBy;
        return orderBy;
    }

    static TextView access$1000(StatiscalKonwLedgeFragment fragment) {
        return fragment.mSortLabel;
    }

    static void access$1100(StatiscalKonwLedgeFragment fragment) {
        fragment.loadingData();
    }

    static void access$1200(StatiscalKonwLedgeFragment fragment, String eventId, String label) {
        fragment.analyticsEvent(eventId, label);
    }

    static void access$1300(StatiscalKonwLedgeFragment fragment, String eventId, String label) {
        fragment.analyticsEvent(eventId, label);
    }

    static PopupWindow access$1400(StatiscalKonwLedgeFragment fragment) {
        return fragment.mClassWindow;
    }

    static List<NPClass> access$1500(StatiscalKonwLedgeFragment fragment) {
        return fragment.mClasses;
    }

    static long access$1600(StatiscalKonwLedgeFragment fragment) {
        return fragment.mClassId;
    }

    static long access$1602(StatiscalKonwLedgeFragment fragment, long classId) {
        fragment.mClassId = classId;
        return classId;
    }

    static StatisticalClassAdapter access$1700(StatiscalKonwLedgeFragment fragment) {
        return fragment.mClassAdapter;
    }

    static NPCourse access$1800(StatiscalKonwLedgeFragment fragment) {
        return fragment.mCourse;
    }

    static String access$1900(StatiscalKonwLedgeFragment fragment) {
        return fragment.getClassName();
    }

    static void access$2000(StatiscalKonwLedgeFragment fragment, String eventId, String label) {
        fragment.analyticsEvent(eventId, label);
    }

    static List<NPStuKPAvgGraspRate> access$2100(StatiscalKonwLedgeFragment fragment) {
        return fragment.mRates;
    }
}
