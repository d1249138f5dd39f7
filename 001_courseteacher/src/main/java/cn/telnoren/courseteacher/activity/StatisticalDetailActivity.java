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

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.error.NPError;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.reflector.NPOnClientCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Common part of the statistics detail pages ClassResultsActivity and StudentKonledgeActivity (written
 * for both): a navigation bar with a back button, a summary line and a list of named rows T from an
 * answer S of StatisticsService3.
 */
public abstract class StatisticalDetailActivity<T, S> extends NPBaseActionBarActivity implements View.OnClickListener {

	private final List<T> mRows = new ArrayList<T>();
	private RowAdapter mAdapter;
	private TextView mSummary;

	abstract List<T> rows(S answer);

	/** The summary line when there are rows. */
	abstract String summary(S answer);

	abstract long rowId(T row);

	abstract String rowName(T row);

	abstract String rowValue(T row);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistical_detail);
		mSummary = (TextView) findViewById(R.id.detail_summary);
		mAdapter = new RowAdapter();
		((ListView) findViewById(R.id.detail_list)).setAdapter(mAdapter);
	}

	/** The title, the skin's colour and a back button on the included navigation bar. */
	void setNavigationBar(String title) {
		View bar = findViewById(R.id.topLayout);
		if (CommonSkinConfig.sharedInstance().navitationBarBgColor != 0) {
			bar.setBackgroundColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
		}
		((TextView) findViewById(R.id.navitationTitleName)).setText(title);
		ImageButton left = (ImageButton) findViewById(R.id.navitationLeftBut);
		if (CommonSkinConfig.sharedInstance().navBarbackIconId > 0) {
			left.setImageResource(CommonSkinConfig.sharedInstance().navBarbackIconId);
		}
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.navitationLeftBut) {
			finish();
		}
	}

	/** Shows the rows of the answer, or the text emptyText when there are none. */
	class RowsCallback implements NPOnClientCallback<S> {
		private final int mEmptyText;

		RowsCallback(int emptyText) {
			mEmptyText = emptyText;
		}

		@Override
		public void onSuccess(S answer) {
			if (isFinishing()) {
				return;
			}
			List<T> rows = rows(answer);
			mRows.clear();
			if (rows != null) {
				mRows.addAll(rows);
			}
			mSummary.setText(mRows.isEmpty() ? getResources().getString(mEmptyText) : summary(answer));
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onError(NPError error) {
			Toast.makeText(StatisticalDetailActivity.this, error.userTipMessage, Toast.LENGTH_SHORT).show();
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
			return rowId(mRows.get(position));
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(StatisticalDetailActivity.this)
						.inflate(R.layout.statistical_detail_item, parent, false);
			}
			T row = mRows.get(position);
			((TextView) convertView.findViewById(R.id.detail_name)).setText(rowName(row));
			((TextView) convertView.findViewById(R.id.detail_value)).setText(rowValue(row));
			return convertView;
		}
	}
}
