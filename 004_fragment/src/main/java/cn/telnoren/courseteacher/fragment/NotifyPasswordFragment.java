/*
 * Lets the user change their password: the new password is typed twice, a three-step strength
 * indicator updates on each keystroke, and the navigation bar's right button submits the change.
 * The current password comes from the "password" extra of the hosting activity's intent and
 * survives recreation through the saved-instance bundle. onCreateView must inject the annotated
 * views before initview attaches the text watcher. onClick checks that the two entries match and
 * are not empty before calling the user API, and finishes the activity once the update succeeds.
 */
package cn.telnoren.courseteacher.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.telnoren.courseteacher.common.base.fragment.NPBaseFragment;

import com.talroro.api.BaseApi;
import com.talroro.api.NPAPIUser;
import com.talroro.error.NPError;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.pay.R;
import com.talroro.utilitys.checkstrong.NPCheckStrong;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import info.wangchen.simplehud.SimpleHUD;

public class NotifyPasswordFragment extends NPBaseFragment {
    /**
     * Current password, sent as the old password in the update request; set once in onCreate.
     */
    private String mPassword;
    /**
     * The fields below are filled by ViewUtils.inject from the matching view ids; they stay null
     * until onCreateView runs.
     */
    @ViewInject(R.id.password_againnewpass)
    private EditText mAgainNewPass;
    @ViewInject(R.id.password_newpass)
    EditText mNewPass;
    @ViewInject(R.id.password_normal)
    TextView mNormal;
    @ViewInject(R.id.password_strong)
    TextView mStrong;
    @ViewInject(R.id.password_weak)
    TextView mWeak;


    @Override // android.support.v4.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the fragment is being recreated, so the value saved in
        // onSaveInstanceState is used instead of re-reading the intent.
        if (savedInstanceState != null) {
            this.mPassword = savedInstanceState.getString("password");
        } else {
            this.mPassword = getActivity().getIntent().getStringExtra("password");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130903254, container, false);
        // Must run before initview, which dereferences mNewPass; without it the injected fields
        // are null and addTextChangedListener throws.
        ViewUtils.inject(this, view);
        initview(view);
        return view;
    }

    private void initview(View view) {
        this.mAnalyticsPageName = getClass().getName();
        // The back icon and the save text create the buttons whose ids onClick handles.
        setNavitationBar(view, getResources().getString(R.string.notify_password_title), CommonSkinConfig.sharedInstance().navBarbackIconId, -1, null, getResources().getString(R.string.notify_password_save));
        this.mNewPass.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Highlights the weak / normal / strong indicators according to the security level of the new password
            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s; both hold the same text at this point.
                String editpassword = NotifyPasswordFragment.this.mNewPass.getText().toString();
                int level = NPCheckStrong.GetPwdSecurityLevel(editpassword);
                // Level 0 resets all three labels to the grey unselected look.
                if (level == 0) {
                    NotifyPasswordFragment.this.mWeak.setBackgroundResource(R.color.modifypasswordnormal);
                    NotifyPasswordFragment.this.mWeak.setTextColor(NotifyPasswordFragment.this.getResources().getColor(R.color.grey_dark_light));
                    NotifyPasswordFragment.this.mNormal.setBackgroundResource(R.color.modifypasswordnormal);
                    NotifyPasswordFragment.this.mNormal.setTextColor(NotifyPasswordFragment.this.getResources().getColor(R.color.grey_dark_light));
                    NotifyPasswordFragment.this.mStrong.setBackgroundResource(R.color.modifypasswordnormal);
                    NotifyPasswordFragment.this.mStrong.setTextColor(NotifyPasswordFragment.this.getResources().getColor(R.color.grey_dark_light));
                } else if (level < 3) {
                    NotifyPasswordFragment.this.mWeak.setBackgroundResource(R.color.modifypassword);
                    NotifyPasswordFragment.this.mWeak.setTextColor(NotifyPasswordFragment.this.getResources().getColor(R.color.white));
                    NotifyPasswordFragment.this.mNormal.setBackgroundResource(R.color.modifypasswordnormal);
                    NotifyPasswordFragment.this.mNormal.setTextColor(NotifyPasswordFragment.this.getResources().getColor(R.color.grey_dark_light));
                    NotifyPasswordFragment.this.mStrong.setBackgroundResource(R.color.modifypasswordnormal);
                    NotifyPasswordFragment.this.mStrong.setTextColor(NotifyPasswordFragment.this.getResources().getColor(R.color.grey_dark_light));
                } else if (level > 2 && level < 5) {
                    NotifyPasswordFragment.this.mNormal.setBackgroundResource(R.color.modifypassword);
                    NotifyPasswordFragment.this.mNormal.setTextColor(NotifyPasswordFragment.this.getResources().getColor(R.color.white));
                    NotifyPasswordFragment.this.mStrong.setBackgroundResource(R.color.modifypasswordnormal);
                    NotifyPasswordFragment.this.mStrong.setTextColor(NotifyPasswordFragment.this.getResources().getColor(R.color.grey_dark_light));
                } else {
                    NotifyPasswordFragment.this.mStrong.setBackgroundResource(R.color.modifypassword);
                    NotifyPasswordFragment.this.mStrong.setTextColor(NotifyPasswordFragment.this.getResources().getColor(R.color.white));
                }
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override // android.support.v4.app.Fragment
    public void onSaveInstanceState(Bundle outState) {
        // Saved so that onCreate can restore it from the bundle when the fragment is recreated.
        outState.putString("password", this.mPassword);
        super.onSaveInstanceState(outState);
    }

    @Override // cn.telnoren.courseteacher.common.base.fragment.NPBaseFragment
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navitationLeftBut:
                backClick(v);
                return;
            case R.id.navitationRightTextBut:
                // Two empty fields count as equal and fall through to the empty check; "abc"
                // against "abd" stops here with a toast.
                if (!this.mNewPass.getText().toString().equals(this.mAgainNewPass.getText().toString())) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.notify_password_differ), Toast.LENGTH_SHORT).show();
                    return;
                } else if ((this.mNewPass.getText() != null && this.mNewPass.getText().length() != 0) || (this.mAgainNewPass.getText() != null && this.mAgainNewPass.getText().length() != 0)) {
                    SimpleHUD.showLoadingMessage(getActivity(), getResources().getString(R.string.notify_password_saving), true);
                    // Sends the current password taken in onCreate along with the new text; an error
                    // replaces the HUD with its message.
                    NPAPIUser.sharedInstance().updateUserPassword(this.mPassword, this.mNewPass.getText().toString(), new BaseApi.ISuccess() {
                        @Override // com.talroro.api.BaseApi.ISuccess
                        public void onSuccess() {
                            // The fragment may be detached by the time the callback fires, so a
                            // null activity skips the HUD and toast entirely.
                            final FragmentActivity activity = NotifyPasswordFragment.this.getActivity();
                            if (activity == null) {
                                return;
                            }
                            // The HUD, toast and finish touch the UI, so they are posted to the UI
                            // thread in case the callback arrives on another thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override // java.lang.Runnable
                                public void run() {
                                    SimpleHUD.dismiss(activity);
                                    Toast.makeText(activity, activity.getResources().getString(R.string.modify_password_success), Toast.LENGTH_SHORT).show();
                                    activity.finish();
                                }
                            });
                        }

                        @Override // com.talroro.api.BaseApi.ISuccess
                        public void onError(NPError error) {
                            // Shows the error's user-facing message in place of the loading HUD
                            // and leaves the activity open so the user can try again.
                            SimpleHUD.showErrorMessage(getActivity(), error.userTipMessage);
                        }
                    });
                    return;
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.notify_password_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                return;
        }
    }
}
