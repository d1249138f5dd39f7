package cn.telnoren.courseteacher.activity;

import android.os.Bundle;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.fragment.StatisticalListFragment;

import com.newport.service.statistics.NPHTEPercentage;
import com.newport.service.statistics.NPHTEPercentageSummary;
import com.talroro.api.NPAPIStatistics3;

import java.util.List;

/**
 * Class results of a course: each published homework with how many of the course's students
 * handed it in, their average score and the share that passed (60% of the full marks), from
 * StatisticsService3 getAllHtePercentage.
 */
public class ClassResultsActivity extends StatisticalDetailActivity<NPHTEPercentage, NPHTEPercentageSummary> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavigationBar(getResources().getString(R.string.statistical_class_results));
		long courseId = getIntent().getLongExtra("courseId", 0);
		NPAPIStatistics3.sharedInstance().getAllHtePercentage(courseId, 0,
				new RowsCallback(R.string.statistical_no_homework));
	}

	@Override
	List<NPHTEPercentage> rows(NPHTEPercentageSummary summary) {
		return summary.htePercentageList;
	}

	@Override
	String summary(NPHTEPercentageSummary summary) {
		return "";
	}

	@Override
	long rowId(NPHTEPercentage row) {
		return row.uid;
	}

	@Override
	String rowName(NPHTEPercentage row) {
		return row.hteName;
	}

	@Override
	String rowValue(NPHTEPercentage row) {
		return getResources().getString(R.string.statistical_hte_row, row.submittedStuCount, row.totalStuCount,
				StatisticalListFragment.number(row.averageScore), StatisticalListFragment.number(row.fullScore),
				StatisticalListFragment.percent(row.passPercentage));
	}
}
