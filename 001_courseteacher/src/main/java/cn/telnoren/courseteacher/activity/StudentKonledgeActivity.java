package cn.telnoren.courseteacher.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.telnoren.courseteacher.R;

import com.newport.service.statistics.NPStuSecKPGraspRate;
import com.newport.service.statistics.NPStuSecKPGraspRateSummary;
import com.talroro.api.NPAPIStatistics3;
import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.error.NPError;
import com.talroro.reflector.NPOnClientCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Knowledge-point mastery of a class or of one student (written for the missing activity that
 * StatiscalKonwLedgeFragment$8 opens with konwledgeType 1, courseId, classId and className, and
 * $10 with konwledgeType 2, courseId, studentId and studentName): each knowledge point of the
 * course with its mastery, from StatisticsService3 getClassKPGraspRate or getStuKPGraspRate.
 */
public class StudentKonledgeActivity extends NPBaseActionBarActivity implements View.OnClickListener {

	private final List<NPStuSecKPGraspRate> mRows = new ArrayList<NPStuSecKPGraspRate>();
	private RowAdapter mAdapter;
	private TextView mSummary;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teachb_statistical_detail);
		mSummary = (TextView) findViewById(R.id.teachb_detail_summary);
		mAdapter = new RowAdapter();
		((ListView) findViewById(R.id.teachb_detail_list)).setAdapter(mAdapter);
		long courseId = getIntent().getLongExtra("courseId", 0);
		if (getIntent().getIntExtra("konwledgeType", 1) == 2) {
			ClassResultsActivity.setNavigationBar(this, getResources().getString(
					R.string.statistical_student_knowledge, getIntent().getStringExtra("studentName")), this);
			NPAPIStatistics3.sharedInstance().getStuKPGraspRate(courseId, getIntent().getLongExtra("studentId", 0),
					new GraspCallback());
		} else {
			ClassResultsActivity.setNavigationBar(this, getResources().getString(
					R.string.statistical_class_knowledge_title, getIntent().getStringExtra("className")), this);
			NPAPIStatistics3.sharedInstance().getClassKPGraspRate(courseId, getIntent().getLongExtra("classId", 0),
					new GraspCallback());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.navitationLeftBut) {
			finish();
		}
	}

	static String percent(double rate) {
		return ClassResultsActivity.number(rate * 100) + "%";
	}

	class GraspCallback implements NPOnClientCallback<NPStuSecKPGraspRateSummary> {
		@Override
		public void onSuccess(NPStuSecKPGraspRateSummary summary) {
			if (isFinishing()) {
				return;
			}
			mRows.clear();
			if (summary.stuSecKPGraspRateList != null) {
				mRows.addAll(summary.stuSecKPGraspRateList);
			}
			mSummary.setText(mRows.isEmpty() ? getResources().getString(R.string.statistical_no_points)
					: getResources().getString(R.string.statistical_average_grasp, percent(summary.graspRate)));
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onError(NPError error) {
			Toast.makeText(StudentKonledgeActivity.this, error.userTipMessage, Toast.LENGTH_SHORT).show();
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
			return mRows.get(position).uid;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(StudentKonledgeActivity.this)
						.inflate(R.layout.teachb_statistical_detail_item, parent, false);
			}
			NPStuSecKPGraspRate row = mRows.get(position);
			((TextView) convertView.findViewById(R.id.teachb_detail_name)).setText(row.name);
			((TextView) convertView.findViewById(R.id.teachb_detail_value)).setText(percent(row.graspRate) + "  "
					+ getResources().getString(R.string.statistical_point_row, ClassResultsActivity.number(row.score),
					ClassResultsActivity.number(row.fullScore)));
			return convertView;
		}
	}
}
