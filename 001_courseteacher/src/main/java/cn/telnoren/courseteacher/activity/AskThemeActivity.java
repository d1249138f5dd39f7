package cn.telnoren.courseteacher.activity;

import android.os.Bundle;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.fragment.AskThemeFragment;

import com.talroro.control.base.activity.NPBaseActionBarActivity;

/**
 * A discussion topic with its replies, opened from a row of the course discussion (AskFragment); extras uid (the topic) and prisePosition (its row) (written for the missing activity): hosts AskThemeFragment, which reads the extras from this activity's intent.
 */
public class AskThemeActivity extends NPBaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teachc_activity_container);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.teachc_container, new AskThemeFragment()).commit();
		}
	}
}
