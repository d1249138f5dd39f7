package cn.telnoren.courseteacher.common.login;

import android.support.v4.app.FragmentTransaction;

import com.talroro.common.module.login.CommonLoginSelected;
import com.talroro.npthirdcommonlib.R;

/**
 * The teacher app's login screen: CommonLoginSelected with the
 * app's fragment, whose showHome opens the main screen after any login (stored account,
 * account and password, social).
 */
public class LoginSelected extends CommonLoginSelected {

	@Override
	protected void loadingFragment() {
		setContentView(R.layout.activity_common_login_selected);
		mFragment = new LoginSelectedFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.login_contaniner, mFragment).commit();
	}
}
