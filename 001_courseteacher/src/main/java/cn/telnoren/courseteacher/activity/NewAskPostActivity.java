package cn.telnoren.courseteacher.activity;

import android.os.Bundle;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.fragment.NewAskPostFragment;

import com.talroro.control.base.activity.NPBaseActionBarActivity;

/**
 * The reply composer, opened from a topic (AskThemeFragment$7: uid, topicType, askType 2) or from a reply's popup (AskThemeFragment$MyAdapter$4$2: uid, askType 1, nameAndcontent, parentId): hosts NewAskPostFragment, which reads the extras from this activity's intent.
 */
public class NewAskPostActivity extends NPBaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teach_fragment_host);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.teach_fragment_container, new NewAskPostFragment()).commit();
		}
	}
}
