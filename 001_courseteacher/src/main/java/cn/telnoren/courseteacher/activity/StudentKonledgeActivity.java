/*
 * Fills the statistical detail page with knowledge-point mastery for the intent's courseId:
 * konwledgeType 2 asks for one student's rates (studentId, studentName), any other value for a
 * class's (classId, className). Each row shows a point's name with its rate, score and full score;
 * the summary line gives the average rate, or statistical_no_points when the list comes back
 * empty.
 */
package cn.telnoren.courseteacher.activity;

import android.os.Bundle;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.fragment.StatisticalListFragment;

import com.newport.service.statistics.NPStuSecKPGraspRate;
import com.newport.service.statistics.NPStuSecKPGraspRateSummary;
import com.talroro.api.NPAPIStatistics3;

import java.util.List;

/**
 * Knowledge-point mastery of a class or of one student: each knowledge point of the
 * course with its mastery, from StatisticsService3 getClassKPGraspRate or getStuKPGraspRate.
 */
public class StudentKonledgeActivity
		extends StatisticalDetailActivity<NPStuSecKPGraspRate, NPStuSecKPGraspRateSummary> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		long courseId = getIntent().getLongExtra("courseId", 0);
		// The default of 1 means an intent without the extra gets the class view.
		if (getIntent().getIntExtra("konwledgeType", 1) == 2) {
			setNavigationBar(getResources().getString(
					R.string.statistical_student_knowledge, getIntent().getStringExtra("studentName")));
			NPAPIStatistics3.sharedInstance().getStuKPGraspRate(courseId, getIntent().getLongExtra("studentId", 0),
					new RowsCallback(R.string.statistical_no_points));
		} else {
			setNavigationBar(getResources().getString(
					R.string.statistical_class_knowledge_title, getIntent().getStringExtra("className")));
			NPAPIStatistics3.sharedInstance().getClassKPGraspRate(courseId, getIntent().getLongExtra("classId", 0),
					new RowsCallback(R.string.statistical_no_points));
		}
	}

	@Override
	List<NPStuSecKPGraspRate> rows(NPStuSecKPGraspRateSummary summary) {
		// RowsCallback treats a null list as no rows, which shows the empty text instead of the
		// average.
		return summary.stuSecKPGraspRateList;
	}

	@Override
	String summary(NPStuSecKPGraspRateSummary summary) {
		return getResources().getString(R.string.statistical_average_grasp,
				StatisticalListFragment.percent(summary.graspRate));
	}

	@Override
	long rowId(NPStuSecKPGraspRate row) {
		return row.uid;
	}

	@Override
	String rowName(NPStuSecKPGraspRate row) {
		return row.name;
	}

	@Override
	String rowValue(NPStuSecKPGraspRate row) {
		// Percent first, two spaces, then the score and full score, each passed through
		// StatisticalListFragment.number into statistical_point_row.
		return StatisticalListFragment.percent(row.graspRate) + "  "
				+ getResources().getString(R.string.statistical_point_row, StatisticalListFragment.number(row.score),
				StatisticalListFragment.number(row.fullScore));
	}
}
