package cn.telnoren.courseteacher.common.login;

import android.content.Intent;

import cn.telnoren.courseteacher.activity.MainActivity;

import com.talroro.common.module.login.CommonLoginSelectedFragment;

/**
 * The fragment of LoginSelected: after a successful login it
 * opens MainActivity; the base class then closes the login screen.
 */
public class LoginSelectedFragment extends CommonLoginSelectedFragment {

	@Override
	public void showHome() {
		startActivity(new Intent(getActivity(), MainActivity.class));
	}
}
