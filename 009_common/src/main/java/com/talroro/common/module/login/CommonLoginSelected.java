/*
 * Entry activity for choosing a login method. It places CommonLoginSelectedFragment in
 * login_contaniner and reacts to results coming back from screens started from it. Results 30001
 * and 30002 count as a completed login. Any other result, while the fragment is in a third-party
 * login, is handed to the Umeng SSO handler for that request code.
 */
package com.talroro.common.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.talroro.common.baseui.activity.CommonBeseExitActivity;
import com.talroro.npthirdcommonlib.R;
import com.umeng.socialize.sso.UMSsoHandler;

import info.wangchen.simplehud.SimpleHUD;

public class CommonLoginSelected extends CommonBeseExitActivity {
    protected CommonLoginSelectedFragment mFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingFragment();
    }
    /**
     * Protected so a subclass can swap the layout or fragment. It must set mFragment, because
     * onActivityResult and loginSuccess dereference it.
     */
    protected void loadingFragment(){
        setContentView(R.layout.activity_common_login_selected);
        mFragment = new CommonLoginSelectedFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction  = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.login_contaniner,mFragment).commit();
    }
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // Back-key handling is left to onExitKeyDown from the base exit activity.
        return onExitKeyDown(keyCode, event, this);
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==30001){
            loginSuccess();
        }else if(resultCode==30002){
            loginSuccess();
        }else if(mFragment.mThridLogin){
            //友盟的登录回调要放到onActivityResult里
            SimpleHUD.dismiss();
            UMSsoHandler ssoHandler = mFragment.mLoginController.getConfig().getSsoHandler(requestCode) ;
            if(ssoHandler != null){
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }
    private void loginSuccess(){
        // Result code 3000 is returned to whoever started this activity. The fragment's
        // mShowHomeNofinish flag decides whether this screen stays open after showHome.
        setResult(3000, getIntent());
        mFragment.showHome();
        if(!mFragment.mShowHomeNofinish){
            finish();
        }
    }

}
