package cn.telnoren.courseteacher.common.guide;

import android.content.Intent;
import android.os.Bundle;

import cn.telnoren.courseteacher.common.login.LoginSelected;

import com.talroro.common.utils.CommonTool;
import com.talroro.control.base.activity.NPBaseActionBarActivity;

/**
 * The app's launcher: the guide pages on the first use,
 * otherwise straight to the login screen.
 */
public class GuideActivity extends NPBaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!CommonTool.checkIsFirstUseApp(this)) {
			startActivity(new Intent(this, LoginSelected.class));
			finish();
			return;
		}
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(android.R.id.content, new GuideFragment()).commit();
		}
	}
}
