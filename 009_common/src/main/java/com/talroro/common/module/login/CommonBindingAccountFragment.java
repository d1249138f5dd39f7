/*
 * Links a third-party sign-in to an existing account that the user names with a user name and
 * password. The third-party details arrive as extras on the host activity's intent, or from the
 * saved state bundle after recreation, and are kept in fields. onSaveInstanceState writes them
 * back under the same keys. Pressing the bind button hides the keyboard, checks both fields, shows
 * a loading HUD and calls NPAPIUser.bindLocalUser. Success finishes the activity with result
 * 30005; failure clears the HUD and shows the server's message.
 */
package com.talroro.common.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talroro.api.NPAPIUser;
import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.common.config.NPThridCommonSkin;
import com.talroro.error.NPError;
import com.talroro.npthirdcommonlib.R;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.type.NPOAuthServerType;
import com.newport.service.user.NPSession;

import info.wangchen.simplehud.SimpleHUD;

/**
 * 绑定尚商云账号
 */
public class CommonBindingAccountFragment extends NPCommonBaseFragment {

    private EditText mUserName;
    private EditText mUserPassword;
    private Button mBtnBinding;
    /**
     * Filled from the "userName" key, not from the typed account name, which is read from
     * mUserName at click time.
     */
    private String userId;
    private String userImage;
    private String appName;
    private NPOAuthServerType serverType;
    private String uId;
    private String accessToken;
    /**
     * Defaults to 0 when the extra or saved key is absent.
     */
    private long expires_in;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_binding_account, container, false);
        mAnalyticsPageName = this.getClass().getName();
        initView(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the fragment is being recreated, so the values saved by
        // onSaveInstanceState are read instead of the intent extras.
        if(savedInstanceState!=null){
            userId=savedInstanceState.getString("userName");
            userImage=savedInstanceState.getString("userIcon");
            appName=savedInstanceState.getString("appName");
            uId=savedInstanceState.getString("uId");
            accessToken=savedInstanceState.getString("accessToken");
            expires_in=savedInstanceState.getLong("expires_in", 0);
            serverType=(NPOAuthServerType) savedInstanceState.getSerializable("npoAuthServerType");

        }else {
            getIntentData();
        }
    }

    private void getIntentData(){
        Intent intent = getActivity().getIntent();
        userId =  intent.getStringExtra("userName");
        userImage = intent.getStringExtra("userIcon");
        appName = intent.getStringExtra("appName");
        uId = intent.getStringExtra("uId");
        accessToken = intent.getStringExtra("accessToken");
        expires_in = intent.getLongExtra("expires_in", 0);
        // The server type is read through getExtras, so the launching intent must carry extras.
        // The value is cast back from Serializable to NPOAuthServerType.
        Bundle b = intent.getExtras();
        serverType = (NPOAuthServerType) b.getSerializable("npoAuthServerType");
    }
    private void initView(View view){
        getIntentData();
        super.setNavitationBarToBackImage(view,getResources().getString(R.string.common_binging_userinfo_fragment_have_account_numbe));
        mAnalyticsPageName = this.getClass().getName();
        mUserName = (EditText)view.findViewById(R.id.binding_user_name);
        mUserPassword = (EditText) view.findViewById(R.id.binding_password_text);
        mBtnBinding = (Button) view.findViewById(R.id.binding_button);

        mBtnBinding.setBackgroundResource(NPThridCommonSkin.sharedInstance().mLoginButtonBackgroud);
        mBtnBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                analyticsEvent("binding_talroro","三方登录绑定账号");
                String mName= mUserName.getText().toString();
                String mPassword = mUserPassword.getText().toString();
                // The keyboard is hidden before validation so it closes even when a toast rejects
                // the input.
                InputMethodManager imm = (InputMethodManager) mUserPassword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // An empty name or password shows a toast and returns before any HUD or request,
                // so nothing is left loading.
                if(mName==null||mName.length()<=0){
                    Toast.makeText(getActivity(),getResources().getString(R.string.common_username_notnull), Toast.LENGTH_SHORT).show();
                    return;
                }
                if(mPassword==null||mPassword.length()<=0){
                    Toast.makeText(getActivity(),getResources().getString(R.string.common_password_notnull), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The loading HUD stays up until one of the callbacks replaces it with a success
                // message or dismisses it.
                SimpleHUD.showLoadingMessage(getActivity(),getResources().getString(R.string.common_thrid_login_binding_tip),false);
                // Sends the server type, the third-party id, and the third-party name and icon
                // from the intent, together with the account and password typed on this screen.
                NPAPIUser.sharedInstance().bindLocalUser(serverType,uId,true,userId,userImage,mName,mPassword,new NPOnClientCallback<NPSession>() {
                    @Override
                    public void onSuccess(NPSession npSession) {
                        SimpleHUD.showSuccessMessage(getActivity(), getResources().getString(R.string.common_binding_useraccount_success));
                        Intent intent = getActivity().getIntent();
                        // Returns result 30005 with the activity's own launch intent as data, then
                        // closes the screen.
                        getActivity().setResult(30005, intent);
                        getActivity().finish();
                    }

                    @Override
                    public void onError(NPError npError) {
                        SimpleHUD.dismiss();
                        alertDialog(npError.userTipMessage);
                    }


                });
            }
        });

    }
    @Override
    public void onSaveInstanceState(Bundle outState){
        // The keys match those read in onCreate, so a recreated fragment gets every field back.
        // "userName" holds the third-party name, not the typed one.
        outState.putString("userName",userId);
        outState.putString("userIcon",userImage);
        outState.putString("appName",appName);
        outState.putString("accessToken",accessToken);
        outState.putString("uId",uId);
        outState.putLong("expires_in",expires_in);
        outState.putSerializable("npoAuthServerType",serverType);
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onClick(View view) {
        // Only the navigation bar back button is handled here. The bind button has its own
        // listener, set in initView.
        int id=view.getId();
        if(id== R.id.navitationLeftBut){
            backClick(view);
        }
    }
}
