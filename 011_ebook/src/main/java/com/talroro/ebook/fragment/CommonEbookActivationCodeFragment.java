/*
 * Lets the user type an activation code and submit it, either with the keyboard's Go action or the
 * navigation bar's confirm button; both paths end in GoUserActivationCode. A blank code only shows
 * a toast. Otherwise the trimmed code is sent to NPAPIEBook, and on success the returned NPEBook
 * and the code are passed to CommonEbookConfirmActivationCodeActivity, started with request code
 * 9006. When that screen returns result 9001, the fragment broadcasts the
 * commonebook.talroro.activecode action and finishes its activity. A failed lookup shows a dialog
 * whose retry button runs the submission again.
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
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import com.talroro.api.NPAPIEBook;
import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.ebook.activity.CommonEbookConfirmActivationCodeActivity;
import com.talroro.error.NPError;
import com.talroro.npebook.R;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.ebook.NPEBook;

import info.wangchen.simplehud.SimpleHUD;

public class CommonEbookActivationCodeFragment extends NPCommonBaseFragment {
	private EditText mEidtText;
	/**
	 * Holds the last trimmed code submitted, kept in a field so the success callback can forward
	 * it as the serialNumber extra.
	 */
	private String mContent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.commonebook_fragment_activation_code, container, false);
		initView(rootView);
		return rootView;
	}

	private void initView(View rootView) {
		setNavitationBar(
				rootView,
				getResources().getString(
						R.string.commonebook_use_activation_code),
				CommonSkinConfig.sharedInstance().navBarbackIconId, -1, null,
				getResources().getString(R.string.commonebook_confirm));

		mEidtText = (EditText) rootView.findViewById(R.id.edit_activation_code);
		// Only IME_ACTION_GO is handled: the keyboard is hidden, the code is submitted and true is
		// returned to consume the action. Any other action returns false and keeps its default
		// behaviour.
		mEidtText.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean isSuccessed = false;
				if (actionId == EditorInfo.IME_ACTION_GO) {
					((InputMethodManager) mEidtText.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(getActivity()
									.getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);

					GoUserActivationCode();
					isSuccessed = true;
				}
				return isSuccessed;
			}
		});
	}

	@Override
	public void onClick(View view) {
		// The right text button logs an analytics event and then takes the same submission path as
		// the keyboard's Go action.
		if (view.getId() == R.id.navitationLeftBut) {
			backClick(view);
		} else if (view.getId() == R.id.navitationRightTextBut) {
			this.analyticsEvent("activationCodeTest", "确认验证激活码");
			GoUserActivationCode();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The confirm screen reports a successful activation with 9001
		if (requestCode == 9006 && resultCode == 9001) {
			// The broadcast is sent before finishing, so any receiver registered for this action
			// is told of the activation while this screen closes.
			Intent intent = new Intent("commonebook.talroro.activecode");
			getActivity().sendBroadcast(intent);
			getActivity().finish();
		}
	}

	private void GoUserActivationCode() {
		// Trimming makes a code of only spaces count as empty; for example "  " becomes "" and
		// triggers the toast instead of a request.
		mContent = mEidtText.getText().toString().trim();
		if (TextUtils.isEmpty(mContent)) {
			Toast.makeText(
					getActivity(),
					getResources().getString(
							R.string.commonebook_input_content_not_null),
					Toast.LENGTH_SHORT).show();
		} else {
			SimpleHUD.showLoadingMessage(
					getActivity(),
					getResources().getString(
							R.string.commonebook_please_waitting), true);
			NPAPIEBook.sharedInstance().getEBookWithSerialNumber(mContent,
					new NPOnClientCallback<NPEBook>() {

						@Override
						public void onSuccess(NPEBook npeBook) {
							SimpleHUD.dismiss();
							Intent intent = new Intent(getActivity(),
									CommonEbookConfirmActivationCodeActivity.class);
							// The keys ebook and serialNumber must match the ones
							// CommonEbookConfirmActivationCodeFragment reads back from its
							// activity's intent.
							intent.putExtra("ebook", npeBook);
							intent.putExtra("serialNumber", mContent);
							startActivityForResult(intent, 9006);
						}

						@Override
						public void onError(NPError npError) {
							SimpleHUD.dismiss();
							new SweetAlertDialog(getActivity(),
									SweetAlertDialog.NORMAL_TYPE)
									.setTitleText(
											getResources()
													.getString(
															R.string.commonebook_alert_title_texttip))
									.setContentText(npError.userTipMessage)
									.setCancelText(
											getResources().getString(
													R.string.commonebook_cancel))
									.setConfirmText(
											getResources().getString(
													R.string.commonebook_retry))
									.setConfirmClickListener(
											new OnSweetClickListener() {
												@Override
												public void onClick(
														SweetAlertDialog sweetAlertDialog) {
													sweetAlertDialog.dismiss();
													// Retry runs the whole method again, so the current
													// text is re-read and re-checked before a new
													// request is sent.
													GoUserActivationCode();
												}
											}).showCancelButton(true)
									.setCancelClickListener(null).show();
						}
					});
		}
	}
}
