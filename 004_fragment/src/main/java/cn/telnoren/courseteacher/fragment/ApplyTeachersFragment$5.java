/*
 * Confirms logout from the application screen. It clears the stored user, closes the dialog and
 * the current activity, then opens the login selection screen.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.Intent;

import cn.telnoren.courseteacher.common.login.LoginSelected;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talroro.db.NPDBUser;

public class ApplyTeachersFragment$5 implements SweetAlertDialog.OnSweetClickListener {
    public final ApplyTeachersFragment fragment;

    public ApplyTeachersFragment$5(ApplyTeachersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        NPDBUser.sharedInstance().logoutAndClear();
        sDialog.dismiss();

        fragment.getActivity().finish();
        // finish() only schedules the activity to close, so getActivity() can still be used
        // afterwards to build and start the intent.
        Intent it = new Intent();
        it.putExtra("out", 23);
        it.setClass(fragment.getActivity(), LoginSelected.class);
        fragment.getActivity().startActivity(it);
    }
}
