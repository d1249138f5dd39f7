/*
 * Fills in the score-specific hooks of StatisticalListFragment. onCreateView builds the shared
 * list and popups with this tab's sort and detail texts, wires the nine $N listeners, then starts
 * the first load. Each load calls request with the current course uid, class id and order, and the
 * base class passes the answer back through rows, summary, rowId and bindRow. The static access
 * methods let the $N listener classes read the popups, tick images and texts, write the order and
 * class id, and log analytics events.
 */
package cn.telnoren.courseteacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.telnoren.courseteacher.R;

import com.newport.service.course.NPClass;
import com.newport.service.course.NPCourse;
import com.newport.service.statistics.NPStuCourseScoreRank;
import com.newport.service.statistics.NPStuCourseScoreRankSummary;
import com.newport.service.type.NPStatisticsOrderBy;
import com.talroro.api.NPAPIStatistics3;
import com.talroro.reflector.NPOnClientCallback;

import java.util.List;

/**
 * Score ranking tab of the course statistics: the students of the course, or of one class, with their course
 * score (the sum of their marked answers) and rank, from StatisticsService3 getAllStuCourseScoreRank.
 * A popup sorts by student number or score ($1..$5), a popup filters by class ($6..$8), and a button
 * opens the class results ($9). The course is the one CourseHomeManager shows.
 */
public class StatiscalResutlsFragment
        extends StatisticalListFragment<NPStuCourseScoreRank, NPStuCourseScoreRankSummary> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createView must run before listen, because listen reads the content views of mSortWindow
        // and mClassWindow, which only createView creates; in the other order listen would hit
        // null windows.
        View view = createView(inflater, container, R.string.statiscalresult_idsort, R.string.statiscalresult_totop,
                R.string.statiscalresult_tolow, R.string.statistical_class_results);
        // Arguments go by position into listen: $1 sort dim, $2 sort label, $3 to $5 sort by id,
        // up and down, $6 class dim, $7 class pick (an item click listener), $8 class label, $9
        // detail button.
        listen(new StatiscalResutlsFragment$1(this), new StatiscalResutlsFragment$2(this),
                new StatiscalResutlsFragment$3(this), new StatiscalResutlsFragment$4(this),
                new StatiscalResutlsFragment$5(this), new StatiscalResutlsFragment$6(this),
                new StatiscalResutlsFragment$7(this), new StatiscalResutlsFragment$8(this),
                new StatiscalResutlsFragment$9(this));
        // The first load runs with the order createView set (studentNoAsc) and class id 0, the
        // all-classes entry; if mCourse is null, load only sets the class label.
        loadingDataList();
        return view;
    }

    /** Loads the ranking of the chosen class in the chosen order. */
    public void loadingDataList() {
        // Delegates to load, which takes a new sequence number, so an answer to an earlier request
        // is ignored when it arrives.
        load();
    }

    @Override
    void request(NPOnClientCallback<NPStuCourseScoreRankSummary> callback) {
        // mClassId stays 0, the uid of the all-classes entry, until a class is picked; mCourse is
        // non-null here because load returns early otherwise.
        NPAPIStatistics3.sharedInstance().getAllStuCourseScoreRank(mCourse.uid, mClassId, mOrderBy, callback);
    }

    @Override
    List<NPStuCourseScoreRank> rows(NPStuCourseScoreRankSummary summary) {
        // May be null; RowsCallback then shows an empty list.
        return summary.stuCourseScoreRankList;
    }

    @Override
    String summary(NPStuCourseScoreRankSummary summary) {
        // The average goes through number, so 80.0 shows as "80" and 78.4567 as "78.46".
        return getResources().getString(R.string.statistical_average_score, number(summary.averageScore));
    }

    @Override
    long rowId(NPStuCourseScoreRank rank) {
        // Used as the list adapter's item id for the row.
        return rank.uid;
    }

    @Override
    void bindRow(View view, NPStuCourseScoreRank rank) {
        // The value column shows score and full score through number, e.g. 45.5 and 50.0 become
        // "45.5" and "50" in the statistical_score_of text.
        showRow(view, rank.rank, rank.stuName, rank.stuNo, rank.className,
                getResources().getString(R.string.statistical_score_of, number(rank.score), number(rank.fullScore)));
    }

    /**
     * Static accessors for the $N listener classes: each reads one field of the fragment, or
     * writes one and returns it.
     */
    static PopupWindow access$000(StatiscalResutlsFragment fragment) {
        return fragment.mSortWindow;
    }

    static View access$100(StatiscalResutlsFragment fragment) {
        return fragment.mAnchor;
    }

    /**
     * Four separate accessors (access$200, $1100, $1200, $1700) all forward to analyticsEvent with
     * the same arguments.
     */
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

    /**
     * Writes the order and returns the value written, so a caller can use the assignment as an
     * expression; the next load then sends this order.
     */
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

    /**
     * Writes the chosen class id and returns it; className and the next request both read this
     * value.
     */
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
