/*
 * Hosts the account-binding screen in a CommonAccountBindingFragment and routes activity results
 * back to it. Results of its binding requests make the fragment reload user data. Other results go
 * to the social SDK's SSO handler only while the fragment reports a third-party login.
 */
package com.talroro.common.module.accountbinding;

import android.content.Intent;
import android.os.Bundle;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.npthirdcommonlib.R;
import com.umeng.socialize.sso.UMSsoHandler;

public class CommonAccountBinding extends NPBaseActionBarActivity {
    private CommonAccountBindingFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_common_account_binding);

        mFragment = new CommonAccountBindingFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.account_binding_container,
                mFragment).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2006: login binding request, 3006: its success result; 2008/3008: the phone bound. The
        // fragment's requests arrive with its index above the low 16 bits.
        if ((requestCode & 0xffff) == 2006 || (requestCode & 0xffff) == 2008) {
            if (resultCode == 3006 || resultCode == 3008) {
                // Reloads the fragment's user data so the new binding shows.
                this.mFragment.getUserDataInfor();
            }
        } else {
            // The shared controller's config maps the request code to a handler for the
            // third-party sign-in.
            if (mFragment.mThridLogin) {
                UMSsoHandler ssoHandler = mFragment.mShareController.getConfig().getSsoHandler(requestCode);
                // A null handler means no handler is registered for this code, so the result is
                // dropped.
                if (ssoHandler != null) {
                    ssoHandler.authorizeCallBack(requestCode, resultCode, data);
                }
            }
        }
    }
}
