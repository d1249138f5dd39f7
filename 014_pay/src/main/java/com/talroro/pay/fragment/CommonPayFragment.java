package com.talroro.pay.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talroro.api.NPAPIUserOrder;
import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.error.NPError;
import com.talroro.pay.NPCommonPayConfig;
import com.talroro.pay.NPCommonPayNotification;
import com.talroro.pay.NPCommonPayResult;
import com.talroro.pay.R;
import com.talroro.pay.activity.CommonPayResultActivity;
import com.talroro.pay.model.NPPayProductInfo;
import com.talroro.reflector.NPOnClientCallback;
import com.newport.service.ebook.NPEBook;
import com.newport.service.userOrder.UserProductInfo;
import com.newport.service.userOrder.UserProductInfoDto;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The pay screen of CommonPayActivity. It shows the product of the
 * extra "payproductinfo" (name, description, price; the author of the extra "ebook" when a book is
 * bought) and lets the user choose WeChat Pay or Alipay. "Pay now" asks the server for an order
 * (NPAPIUserOrder.buildUserOrder) and then asks the chosen channel to pay it:
 * - WeChat Pay: a PayReq to WeChat, which answers through the app's WXPayEntryActivity
 *   (CommonPayBaseWXPayEntryActivity): a failed or cancelled payment opens the result screen with
 *   FAIL there; a done payment is broadcast (NPCommonPayNotification.SENDBROADCAST), and this
 *   screen then asks the server whether the order is paid (NPAPIUserOrder.userPaid). Only the
 *   server's yes opens the result screen with SUCCESS and closes this screen with the result
 *   NPCommonPayNotification.mPayToDetail (40102, which the table of contents reloads on).
 * - Alipay: the project has no Alipay SDK, so the payment is not made: the result screen shows
 *   FAIL.
 */
public class CommonPayFragment extends NPCommonBaseFragment {

	private static final String PAYMENT_NUMBER_WECHAT = "1";
	private static final String PAYMENT_CODE_WECHAT = "wxpay";

	private TextView mProductName;
	private TextView mProductDescription;
	private TextView mProductAuthor;
	private TextView mProductPrice;
	private RadioGroup mChannelGroup;
	private Button mPayButton;

	private NPPayProductInfo mProductInfo;
	private NPEBook mEbook;
	private List<UserProductInfo> mProductList;
	private double mTotalPrice;
	private long mOrderNumber;

	private BroadcastReceiver mPaidReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (mOrderNumber != 0) {
				checkPaid();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.commonpay_fragment_pay, container, false);
		initView(view);
		getActivity().registerReceiver(mPaidReceiver, new IntentFilter(NPCommonPayNotification.SENDBROADCAST));
		return view;
	}

	@Override
	public void onDestroyView() {
		getActivity().unregisterReceiver(mPaidReceiver);
		super.onDestroyView();
	}

	private void initView(View view) {
		setNavitationBar(view, getString(R.string.commonpay_title), NPCommonPayNotification.NAVITATIONBAR_BACK, -1);
		mProductName = (TextView) view.findViewById(R.id.pay_product_name);
		mProductDescription = (TextView) view.findViewById(R.id.pay_product_description);
		mProductAuthor = (TextView) view.findViewById(R.id.pay_product_author);
		mProductPrice = (TextView) view.findViewById(R.id.pay_product_price);
		mChannelGroup = (RadioGroup) view.findViewById(R.id.pay_channel_group);
		mPayButton = (Button) view.findViewById(R.id.pay_submit);
		mPayButton.setOnClickListener(this);

		mProductInfo = (NPPayProductInfo) getActivity().getIntent().getSerializableExtra("payproductinfo");
		mEbook = (NPEBook) getActivity().getIntent().getSerializableExtra("ebook");
		int count = mProductInfo.getProductCount() > 0 ? mProductInfo.getProductCount() : 1;
		double price = mProductInfo.getProductPrice() != null ? mProductInfo.getProductPrice() : 0;
		mTotalPrice = Math.round(price * count * 100) / 100.0;
		mProductList = new ArrayList<UserProductInfo>();
		mProductList.add(new UserProductInfo(mProductInfo.getProductId(), mProductInfo.getProductName(), price, count));

		mProductName.setText(mProductInfo.getProductName());
		mProductDescription.setText(mProductInfo.getProductDescription());
		if (mEbook != null && mEbook.getAuthor() != null) {
			mProductAuthor.setText(getString(R.string.commonpay_author, mEbook.getAuthor()));
		} else {
			mProductAuthor.setVisibility(View.GONE);
		}
		mProductPrice.setText(getString(R.string.commonpay_price, mTotalPrice));
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.navitationLeftBut) {
			getActivity().finish();
		} else if (id == R.id.pay_submit) {
			buildOrder();
		}
	}

	/** Asks the server for an order of the product, then for the payment of it. */
	private void buildOrder() {
		mPayButton.setEnabled(false);
		UserProductInfoDto productInfo = new UserProductInfoDto(mProductList, mTotalPrice);
		NPAPIUserOrder.sharedInstance().buildUserOrder(productInfo, new NPOnClientCallback<Long>() {
			@Override
			public void onSuccess(Long orderNumber) {
				mPayButton.setEnabled(true);
				mOrderNumber = orderNumber;
				if (mChannelGroup.getCheckedRadioButtonId() == R.id.pay_channel_alipay) {
					// no Alipay SDK in the project: the payment is not made
					showResult(NPCommonPayResult.FAIL);
				} else {
					payWithWeChat();
				}
			}

			@Override
			public void onError(NPError error) {
				mPayButton.setEnabled(true);
				alertDialog(error.userTipMessage);
			}
		});
	}

	private void payWithWeChat() {
		String appId = NPCommonPayConfig.sharedInstance().getmWebchat_AppId();
		IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), appId);
		api.registerApp(appId);
		PayReq request = new PayReq();
		request.appId = appId;
		request.partnerId = NPCommonPayConfig.sharedInstance().getmWebchat_MchId();
		request.prepayId = String.valueOf(mOrderNumber);
		request.nonceStr = UUID.randomUUID().toString().replace("-", "");
		request.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		request.packageValue = "Sign=WXPay";
		api.sendReq(request);
	}

	/** WeChat reported the payment done: the server decides whether the order is paid. */
	private void checkPaid() {
		NPAPIUserOrder.sharedInstance().userPaid(mOrderNumber, PAYMENT_NUMBER_WECHAT, PAYMENT_CODE_WECHAT, mTotalPrice,
				mProductList, new NPOnClientCallback<Boolean>() {
			@Override
			public void onSuccess(Boolean paid) {
				if (paid) {
					showResult(NPCommonPayResult.SUCCESS);
					getActivity().setResult(NPCommonPayNotification.mPayToDetail);
					getActivity().finish();
				} else {
					showResult(NPCommonPayResult.FAIL);
				}
			}

			@Override
			public void onError(NPError error) {
				alertDialog(error.userTipMessage);
			}
		});
	}

	private void showResult(NPCommonPayResult result) {
		Intent intent = new Intent(getActivity(), CommonPayResultActivity.class);
		intent.putExtra("payresult", result);
		if (result == NPCommonPayResult.SUCCESS) {
			ArrayList<String> infoList = new ArrayList<String>();
			infoList.add(mProductInfo.getProductName());
			infoList.add(getString(R.string.commonpay_order_number, mOrderNumber));
			intent.putStringArrayListExtra("infolist", infoList);
			intent.putExtra("price", mTotalPrice);
		}
		startActivity(intent);
	}
}
