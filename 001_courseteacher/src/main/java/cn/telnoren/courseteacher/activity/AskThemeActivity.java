package cn.telnoren.courseteacher.activity;

import android.os.Bundle;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.fragment.AskThemeFragment;

import com.talroro.control.base.activity.NPBaseActionBarActivity;

/**
 * A discussion topic with its replies, opened from a row of the course discussion (AskFragment); extras uid (the topic) and prisePosition (its row): hosts AskThemeFragment, which reads the extras from this activity's intent.
 */
public class AskThemeActivity extends NPBaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teach_fragment_host);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.teach_fragment_container, new AskThemeFragment()).commit();
		}
	}
}
