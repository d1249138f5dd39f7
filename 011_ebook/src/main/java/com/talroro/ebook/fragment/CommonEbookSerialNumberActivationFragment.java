/*
 * Lets the user enter an activation code for the e-book passed in through the hosting activity's
 * intent, then activates it in two server steps. Both the keyboard's Go action and the navigation
 * bar's right button trim the input, reject empty text with a toast, and otherwise call
 * loadingData. loadingData looks the code up and checks that it resolves to the same book by uid.
 * On a match, loadingEBookWithoutSerialNumber sends the code with the book's commodity id to add
 * the book. On success the activity finishes with result 9028, and most failures offer a retry
 * that restarts from the lookup.
 */
package com.talroro.ebook.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talroro.api.NPAPIEBook;
import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.error.NPError;
import com.talroro.npebook.R;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.ebook.NPEBook;

import info.wangchen.simplehud.SimpleHUD;

/**
 * <pre>
 *     desc   : 通过序列号激活电子书界面
 * </pre>
 */
public class CommonEbookSerialNumberActivationFragment extends NPCommonBaseFragment{
    /**
     * Intent of the hosting activity, read once in initView to get the book being activated.
     */
    private Intent mIntent;
    private EditText mEidtText;
    /**
     * Last trimmed input, set just before each submission and reused by every retry, so a retry
     * resends the code as first submitted rather than what the field holds now.
     */
    private String mContent;
    /**
     * Book the code must belong to, read from the "npebook" serializable extra. Its uid is
     * compared with the lookup result, and its commodity id is sent when adding.
     */
    private NPEBook mNpeBook;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.commonebook_fragment_serial_number_activation, container, false);
        initView(view);
        return view;
    }

    private void initView(View rootView) {
        // The confirm text given here is the right-hand item that onClick handles as
        // navitationRightTextBut.
        setNavitationBar(rootView,getResources().getString(R.string.commonebook_use_activation_code), CommonSkinConfig.sharedInstance().navBarbackIconId,-1, null, getResources().getString(R.string.commonpay_confirm));
        mIntent = getActivity().getIntent();
        // There is no null check, and both loadingData and the add step dereference this, so the
        // activity must be started with the "npebook" extra.
        mNpeBook= (NPEBook) mIntent.getSerializableExtra("npebook");
        mEidtText= (EditText) rootView.findViewById(R.id.edit_activation_code);
        //设置软键盘的前往按钮响应
        mEidtText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Go action is consumed; returning false for any other action leaves it
                // to the default handling.
                if(actionId== EditorInfo.IME_ACTION_GO){
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) mEidtText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before validation, so it closes even when the input
                    // turns out to be empty.
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    mContent = mEidtText.getText().toString().trim();
                    // Whitespace-only input becomes empty after trim and is rejected here, the
                    // same way the confirm button does in onClick.
                    if (TextUtils.isEmpty(mContent)){
                        Toast.makeText(getActivity(), getResources().getString(R.string.commonebook_input_content_not_null), Toast.LENGTH_SHORT).show();
                    }else{
                        //通过序列号获取电子书
                        loadingData();
                    }
                    return true;
                }
                return false;
            }
        });
    }
    @Override
    public void onClick(View v) {
        // The left button goes back; the right button submits the code exactly as the keyboard's
        // Go action does.
        if(v.getId()== R.id.navitationLeftBut){
            backClick(v);
        }else if(v.getId()== R.id.navitationRightTextBut){
            //这里通过序列号 获取当前电子书
            mContent = mEidtText.getText().toString().trim();
            if (TextUtils.isEmpty(mContent)){
                Toast.makeText(getActivity(), getResources().getString(R.string.commonebook_input_content_not_null), Toast.LENGTH_SHORT).show();
            }else{
                //通过序列号获取电子书
                loadingData();
            }
        }
    }

    /**
     * Shows a loading HUD and resolves the code to a book on the server. It goes on to add the
     * book only when the returned uid equals the expected book's uid. A code for any other book
     * shows a failure dialog with retry and cancel.
     */
    private void loadingData(){
        SimpleHUD.showLoadingMessage(getActivity(),getString(R.string.commonebook_loading), true);
        NPAPIEBook.sharedInstance().getEBookWithSerialNumber(mContent, new NPOnClientCallback<NPEBook>() {
            @Override
            public void onSuccess(NPEBook npeBook) {
                if (mNpeBook.getUid() == npeBook.getUid()){
                    //输入正确，但需要继续添加当前电子书
                    loadingEBookWithoutSerialNumber(mContent);
                    SimpleHUD.dismiss();
                }else{
                    SimpleHUD.dismiss();
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText(getResources().getString(R.string.commonpay_alert_title_texttip))
                            .setContentText(getResources().getString(R.string.commonebook_activationfail))
                            .setConfirmText(getResources().getString(R.string.commonpay_confirm))
                            .showCancelButton(true)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    //重新获取
                                    sweetAlertDialog.dismiss();
                                    // Retry repeats the lookup with the stored mContent, not with
                                    // the field's current text.
                                    loadingData();
                                }
                            })
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    //取消
                                    sweetAlertDialog.dismiss();
                                }
                            })
                            .show();

                }
            }
            @Override
            public void onError(NPError npError) {
                // Lookup errors show the error's userTipMessage through SimpleHUD. Unlike a uid
                // mismatch, no retry dialog follows.
                SimpleHUD.showErrorMessage(getActivity(),npError.userTipMessage);
            }
        });
    }

    /**
     * Adds the book using the entered code together with the expected book's commodity id. A true
     * result shows the success dialog. A false result or an onError leads to the same failure
     * dialog, which has no cancel button and whose confirm retries.
     */
    private void loadingEBookWithoutSerialNumber(String serialnumber){
        NPAPIEBook.sharedInstance().addEBook(serialnumber, mNpeBook.getCommodityId(), new NPOnClientCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean == true){
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText(getResources().getString(R.string.commonpay_alert_title_texttip))
                            .setContentText(getResources().getString(R.string.commonebook_activationsuccess))
                            .setConfirmText(getResources().getString(R.string.commonpay_confirm))
                            .showCancelButton(false)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    // Result code 9028 is set before finishing, so the activity
                                    // that launched this screen receives it only on successful
                                    // activation.
                                    getActivity().setResult(9028);
                                    getActivity().finish();
                                }
                            })
                            .show();
                }else{
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText(getResources().getString(R.string.commonpay_alert_title_texttip))
                            .setContentText(getResources().getString(R.string.commonebook_activationfail))
                            .setConfirmText(getResources().getString(R.string.commonpay_confirm))
                            .showCancelButton(false)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    //重新获取
                                    sweetAlertDialog.dismiss();
                                    // Retry restarts from the lookup rather than from addEBook, so
                                    // the uid check runs again before the next add.
                                    loadingData();
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onError(NPError npError) {
                // Errors from the add step get the same failure dialog as a false result.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText(getResources().getString(R.string.commonpay_alert_title_texttip))
                        .setContentText(getResources().getString(R.string.commonebook_activationfail))
                        .setConfirmText(getResources().getString(R.string.commonpay_confirm))
                        .showCancelButton(false)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                //重新获取
                                sweetAlertDialog.dismiss();
                                loadingData();
                            }
                        })
                        .show();
            }
        });
    }
}
