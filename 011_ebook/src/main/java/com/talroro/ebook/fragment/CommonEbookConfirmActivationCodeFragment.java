/*
 * Shows the details of the e-book returned for an activation code and, when the user confirms,
 * redeems the code. It reads the NPEBook and the serial number from the extras its host activity
 * was started with, fills the labels, and loads the cover only when a URL is present. The confirm
 * button calls activationCode, which sends the serial number with the book's commodity id to
 * NPAPIEBook. A true result sets activity result 9001 and finishes, which the code entry screen
 * treats as success. A false result or an error opens a dialog whose retry button calls
 * activationCode again with the same values.
 */
package com.talroro.ebook.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import com.talroro.api.NPAPIEBook;
import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.error.NPError;
import com.talroro.npebook.R;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.reflector.NPOnClientCallback;
import com.talroro.utilitys.time.NPTimeUtil;
import com.talroro.utils.imageloader.HexCacheImageLoader;
import com.talroro.utils.imageloader.NPImageTool;
import com.talroro.utils.imageloader.NPImageTool.NPImageType;
import com.lidroid.xutils.ViewUtils;
import com.newport.service.ebook.NPEBook;
import com.newport.service.type.NPValidityDateUnit;

import info.wangchen.simplehud.SimpleHUD;

public class CommonEbookConfirmActivationCodeFragment extends
		NPCommonBaseFragment {
	/**
	 * Set in initView from the ebook extra; every later step reads its fields, so initView must
	 * run before activationCode.
	 */
	private NPEBook mNpeBook;
	private TextView mEbookName;
	private TextView mEbookAuthor;
	private TextView mEbookIsbn;
	private TextView mEbookPress;
	private TextView mEbookPeriodofuse;
	private TextView mEbookConfirmPreivodOfUse;
	private TextView mEbook_PressDate;
	private ImageView mEbookUrl;
	private Button mBtnConfirm;
	private TextView mIsbnText;
	private String mSerialNumber;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater
				.inflate(R.layout.commonebook_fragment_confirm_activation_code,
						container, false);
		// Runs xUtils view injection on this fragment before initView, which still looks up its
		// own views with findViewById.
		ViewUtils.inject(this, rootView);
		initView(rootView);
		return rootView;
	}

	private void initView(View rootView) {
		setNavitationBar(
				rootView,
				getResources().getString(
						R.string.commonebook_use_activation_code),
				CommonSkinConfig.sharedInstance().navBarbackIconId, -1);

		// The extras come from the activity's intent, not fragment arguments, so the host activity
		// must be started with them, as the code entry fragment does.
		Intent intent = getActivity().getIntent();
		mNpeBook = (NPEBook) intent.getSerializableExtra("ebook");

		mEbookName = (TextView) rootView.findViewById(R.id.text_ebook_name);
		mEbookAuthor = (TextView) rootView.findViewById(R.id.text_ebook_author);
		mEbookIsbn = (TextView) rootView.findViewById(R.id.text_ebook_isbn);
		mEbookPress = (TextView) rootView.findViewById(R.id.text_ebook_press);
		mEbookPeriodofuse = (TextView) rootView
				.findViewById(R.id.text_ebook_periodofuse);
		// 判断是否失效，失效则隐藏
		long time = NPTimeUtil.getCurrenInternetDateTime();
		long periodofuse = mNpeBook.getValidityDate();
		// The validity date is compared with the time from NPTimeUtil.getCurrenInternetDateTime. A
		// date equal to that time counts as expired, so its label is hidden.
		if (periodofuse > time) {
			mEbookPeriodofuse.setText(NPTimeUtil.timestamp2String(periodofuse,
					NPTimeUtil.NPDateFormatterType.yyyyMMdd));
		} else {
			mEbookPeriodofuse.setVisibility(View.GONE);
		}

		mEbook_PressDate = (TextView) rootView
				.findViewById(R.id.text_ebook_press_date);
		mEbookConfirmPreivodOfUse = (TextView) rootView
				.findViewById(R.id.confirm_preivod_of_use);
		mEbookUrl = (ImageView) rootView.findViewById(R.id.image_head_chapter);
		mBtnConfirm = (Button) rootView
				.findViewById(R.id.btn_confirmActivationCode);

		mIsbnText = (TextView) rootView.findViewById(R.id.text_isbn);

		// Must run after the findViewById calls above because it colors those fields. The ISBN
		// caption gets the secondary text color while the values get the main one.
		initColor();
		mSerialNumber = intent.getStringExtra("serialNumber");
		mEbookName.setText(mNpeBook.name);
		mEbookAuthor.setText(mNpeBook.author);
		mEbookIsbn.setText(mNpeBook.isbn);
		mEbookPress.setText(mNpeBook.contentProviderName);
		mEbook_PressDate.setText(NPTimeUtil.timestamp2String(
				mNpeBook.publishTime, NPTimeUtil.NPDateFormatterType.yyyyMMdd));
		// The duration is the number followed by a unit string; for example, afterValidityDateNum
		// 3 with unit Month gives 3 plus the month text. Any unit other than Year, Month or Day
		// falls through to the hour text.
		if (mNpeBook.getValidityDateUnit() == NPValidityDateUnit.Year) {
			mEbookConfirmPreivodOfUse.setText(mNpeBook.afterValidityDateNum
					+ getResources().getString(
							R.string.commonebook_ebookpriceunit_year));
		} else if (mNpeBook.getValidityDateUnit() == NPValidityDateUnit.Month) {
			mEbookConfirmPreivodOfUse.setText(mNpeBook.afterValidityDateNum
					+ getResources().getString(
							R.string.commonebook_ebookpriceunit_month));
		} else if (mNpeBook.getValidityDateUnit() == NPValidityDateUnit.Day) {
			mEbookConfirmPreivodOfUse.setText(mNpeBook.afterValidityDateNum
					+ getResources().getString(
							R.string.commonebook_ebookpriceunit_day));
		} else {
			mEbookConfirmPreivodOfUse.setText(mNpeBook.afterValidityDateNum
					+ getResources().getString(
							R.string.commonebook_ebookpriceunit_hour));
		}
		// With a null or empty cover URL nothing is loaded, and the ImageView keeps whatever the
		// layout gives it.
		if (mNpeBook.coverUrl != null && mNpeBook.coverUrl.length() > 0) {
			String image_url = NPImageTool.getCalculateImageUrl(
					mNpeBook.coverUrl, mEbookUrl,
					NPImageType.EBookThum);
			HexCacheImageLoader
					.loadingImage(image_url, mEbookUrl, CommonSkinConfig
							.sharedInstance().getBookImageId());
		}

		// Only the confirm button is wired here, while onClick also handles the left navigation
		// button.
		mBtnConfirm.setOnClickListener(this);
	}

	private void initColor() {
		mEbookName.setTextColor(CommonSkinConfig.sharedInstance().textColor);
		mEbookAuthor.setTextColor(CommonSkinConfig.sharedInstance().textColor);
		mEbookPress.setTextColor(CommonSkinConfig.sharedInstance().textColor);
		mEbook_PressDate
				.setTextColor(CommonSkinConfig.sharedInstance().textColor);
		mEbookIsbn.setTextColor(CommonSkinConfig.sharedInstance().textColor);
		mIsbnText.setTextColor(CommonSkinConfig.sharedInstance().subTextColor);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.navitationLeftBut) {
			backClick(v);
		} else if (v.getId() == R.id.btn_confirmActivationCode) {
			this.analyticsEvent("activationCodeConfirm", "确认激活");
			activationCode();
		}
	}

	/**
	 * Shows the given message with cancel and retry buttons. Retry resubmits with the same serial
	 * number and commodity id, so nothing is re-read from the screen.
	 */
	private void activationError(String error) {
		new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
				.setTitleText(
						getResources().getString(
								R.string.commonebook_alert_title_texttip))
				.setContentText(error)
				.setCancelText(
						getResources()
								.getString(R.string.commonebook_cancel))
				.setConfirmText(
						getResources()
								.getString(R.string.commonebook_retry))
				.setConfirmClickListener(new OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
						activationCode();
					}
				}).showCancelButton(true).setCancelClickListener(null).show();
	}

	private void activationCode() {
		SimpleHUD.showLoadingMessage(getActivity(),
				getResources().getString(R.string.commonebook_please_waitting),
				true);
		// The serial number is the code typed on the previous screen, and commodityId comes from
		// the book shown here.
		NPAPIEBook.sharedInstance().addEBook(mSerialNumber,
				mNpeBook.commodityId, new NPOnClientCallback<Boolean>() {

					@Override
					public void onSuccess(Boolean aBoolean) {
						// A success response carrying false is handled like an error, but with a
						// fixed message instead of the server's.
						if (aBoolean) {
							SimpleHUD.showSuccessMessage(
									getActivity(),
									getResources().getString(
											R.string.commonebook_activation_success));
							// Tells the code entry screen that activation succeeded
							Intent intent = new Intent();
							// 9001 is the value CommonEbookActivationCodeFragment checks for,
							// together with request code 9006, before it broadcasts and closes
							// itself.
							getActivity().setResult(9001, intent);
							getActivity().finish();
						} else {
							// The loading HUD is dismissed here because the dialog replaces it; on
							// success it is instead swapped for the success message.
							SimpleHUD.dismiss();
							activationError(getResources().getString(
									R.string.commonebook_activation_error));
						}
					}

					@Override
					public void onError(NPError npError) {
						SimpleHUD.dismiss();
						// The error's userTipMessage is shown as is in the retry dialog.
						activationError(npError.userTipMessage);

					}
				});

	}

}
