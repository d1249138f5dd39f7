package cn.telnoren.courseteacher.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.telnoren.courseteacher.R;

import com.newport.service.statistics.NPHTEPercentage;
import com.newport.service.statistics.NPHTEPercentageSummary;
import com.talroro.api.NPAPIStatistics3;
import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.error.NPError;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.reflector.NPOnClientCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Class results of a course (written for the missing activity that StatiscalResutlsFragment$9
 * opens with the extra courseId): each published homework with how many of the course's students
 * handed it in, their average score and the share that passed (60% of the full marks), from
 * StatisticsService3 getAllHtePercentage.
 */
public class ClassResultsActivity extends NPBaseActionBarActivity implements View.OnClickListener {

	private final List<NPHTEPercentage> mRows = new ArrayList<NPHTEPercentage>();
	private RowAdapter mAdapter;
	private TextView mSummary;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teachb_statistical_detail);
		setNavigationBar(this, getResources().getString(R.string.statistical_class_results), this);
		mSummary = (TextView) findViewById(R.id.teachb_detail_summary);
		mAdapter = new RowAdapter();
		((ListView) findViewById(R.id.teachb_detail_list)).setAdapter(mAdapter);
		long courseId = getIntent().getLongExtra("courseId", 0);
		NPAPIStatistics3.sharedInstance().getAllHtePercentage(courseId, 0, new PercentageCallback());
	}

	/** The title, the skin's colour and a back button on the included navigation bar. */
	static void setNavigationBar(NPBaseActionBarActivity activity, String title, View.OnClickListener back) {
		View bar = activity.findViewById(R.id.topLayout);
		if (CommonSkinConfig.sharedInstance().navitationBarBgColor != 0) {
			bar.setBackgroundColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
		}
		((TextView) activity.findViewById(R.id.navitationTitleName)).setText(title);
		ImageButton left = (ImageButton) activity.findViewById(R.id.navitationLeftBut);
		if (CommonSkinConfig.sharedInstance().navBarbackIconId > 0) {
			left.setImageResource(CommonSkinConfig.sharedInstance().navBarbackIconId);
		}
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(back);
	}

	static String number(double value) {
		if (value == Math.rint(value)) {
			return String.valueOf((long) value);
		}
		return String.valueOf(Math.round(value * 100) / 100.0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.navitationLeftBut) {
			finish();
		}
	}

	class PercentageCallback implements NPOnClientCallback<NPHTEPercentageSummary> {
		@Override
		public void onSuccess(NPHTEPercentageSummary summary) {
			if (isFinishing()) {
				return;
			}
			mRows.clear();
			if (summary.htePercentageList != null) {
				mRows.addAll(summary.htePercentageList);
			}
			mSummary.setText(mRows.isEmpty() ? getResources().getString(R.string.statistical_no_homework) : "");
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onError(NPError error) {
			Toast.makeText(ClassResultsActivity.this, error.userTipMessage, Toast.LENGTH_SHORT).show();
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
				convertView = LayoutInflater.from(ClassResultsActivity.this)
						.inflate(R.layout.teachb_statistical_detail_item, parent, false);
			}
			NPHTEPercentage row = mRows.get(position);
			((TextView) convertView.findViewById(R.id.teachb_detail_name)).setText(row.hteName);
			((TextView) convertView.findViewById(R.id.teachb_detail_value)).setText(getResources().getString(
					R.string.statistical_hte_row, row.submittedStuCount, row.totalStuCount, number(row.averageScore),
					number(row.fullScore), number(row.passPercentage * 100) + "%"));
			return convertView;
		}
	}
}
