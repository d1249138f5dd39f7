/*
 * Lists each student's knowledge-point mastery for a course, either for the whole course or for
 * one class. The shared StatisticalListFragment base supplies the view, the sort and class popups,
 * the fields they use and load(), and this class fills in its hooks. Those hooks are request
 * (which API call to make), rows and summary (how to read the answer), and rowId and bindRow (how
 * to show one student). The fields mOrderBy and mClassId select the data and are changed from
 * outside through the access methods, after which load() is called again.
 */
package cn.telnoren.courseteacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.telnoren.courseteacher.R;

import com.newport.service.course.NPClass;
import com.newport.service.course.NPCourse;
import com.newport.service.statistics.NPStuKPAvgGraspRate;
import com.newport.service.statistics.NPStuKPAvgGraspRateSummary;
import com.newport.service.type.NPStatisticsOrderBy;
import com.talroro.api.NPAPIStatistics3;
import com.talroro.reflector.NPOnClientCallback;

import java.util.List;

/**
 * Knowledge-point mastery tab of the course statistics: each student's mastery (marked score over full score of the
 * answers to exercises with knowledge points) from StatisticsService3 getAllStuKPGraspRate, for the
 * course or one class. Sort popup ($1..$5), class filter ($6, $7, $9); the class button opens the
 * class's mastery per point ($8), a student's row the student's ($10), both in StudentKonledgeActivity.
 */
public class StatiscalKonwLedgeFragment
        extends StatisticalListFragment<NPStuKPAvgGraspRate, NPStuKPAvgGraspRateSummary> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The four strings label the sort options (by id, high to low, low to high) and the
        // class-mastery button.
        View view = createView(inflater, container, R.string.staticalkonwledge_idsort, R.string.staticalkonwledge_totop,
                R.string.staticalkonwledge_tolow, R.string.statistical_class_knowledge);
        ((ListView) view.findViewById(R.id.stat_list)).setOnItemClickListener(
                new StatiscalKonwLedgeFragment$10(this));
        // The arguments are positional: $9, a class-filter handler, comes before $8, the class
        // button's handler. Swapping them would attach each handler to the wrong control.
        listen(new StatiscalKonwLedgeFragment$1(this), new StatiscalKonwLedgeFragment$2(this),
                new StatiscalKonwLedgeFragment$3(this), new StatiscalKonwLedgeFragment$4(this),
                new StatiscalKonwLedgeFragment$5(this), new StatiscalKonwLedgeFragment$6(this),
                new StatiscalKonwLedgeFragment$7(this), new StatiscalKonwLedgeFragment$9(this),
                new StatiscalKonwLedgeFragment$8(this));
        // The first load uses whatever order and class the base fields hold when the view is
        // created.
        load();
        return view;
    }

    @Override
    void request(NPOnClientCallback<NPStuKPAvgGraspRateSummary> callback) {
        // The current order and class are read at call time, so a load right after access$902 or
        // access$1602 uses the new value.
        NPAPIStatistics3.sharedInstance().getAllStuKPGraspRate(mCourse.uid, mClassId, mOrderBy, callback);
    }

    @Override
    List<NPStuKPAvgGraspRate> rows(NPStuKPAvgGraspRateSummary summary) {
        // The server's list is returned as it is; its order is the sort that was requested.
        return summary.stuKPAvgGraspRateList;
    }

    @Override
    String summary(NPStuKPAvgGraspRateSummary summary) {
        // The overall mastery rate is formatted by the base's percent() and placed into the
        // statistical_average_grasp template.
        return getResources().getString(R.string.statistical_average_grasp, percent(summary.graspRate));
    }

    @Override
    long rowId(NPStuKPAvgGraspRate rate) {
        // The student's uid is used as the row id.
        return rate.uid;
    }

    @Override
    void bindRow(View view, NPStuKPAvgGraspRate rate) {
        // A row shows rank, name, student number, class and the mastery as a percent.
        showRow(view, rate.rank, rate.stuName, rate.stuNo, rate.className, percent(rate.graspRate));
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

    /**
     * Returns the value it stores, so a caller can assign the new order and use it in the same
     * expression; a reload through access$1100 is still needed afterwards.
     */
    static NPStatisticsOrderBy access$902(StatiscalKonwLedgeFragment fragment, NPStatisticsOrderBy orderBy) {
        fragment.mOrderBy = orderBy;
        return orderBy;
    }

    static TextView access$1000(StatiscalKonwLedgeFragment fragment) {
        return fragment.mSortLabel;
    }

    static void access$1100(StatiscalKonwLedgeFragment fragment) {
        fragment.load();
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

    /**
     * Same pattern as access$902, for the class filter.
     */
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
        return fragment.className();
    }

    static void access$2000(StatiscalKonwLedgeFragment fragment, String eventId, String label) {
        fragment.analyticsEvent(eventId, label);
    }

    /**
     * Gives the row-click handler the current rows, so it can map a clicked position to a student.
     */
    static List<NPStuKPAvgGraspRate> access$2100(StatiscalKonwLedgeFragment fragment) {
        return fragment.mRows;
    }
}
