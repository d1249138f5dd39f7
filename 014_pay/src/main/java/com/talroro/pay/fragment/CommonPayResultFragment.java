/*
 * Builds the result screen from the hosting activity's intent. A payresult extra of FAIL shows the
 * failure layout. Any other value shows the success layout, with the infolist lines joined into
 * one text and the price extra shown as text. Both navigation bar buttons close the activity.
 */
package com.talroro.pay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.pay.NPCommonPayNotification;
import com.talroro.pay.NPCommonPayResult;
import com.talroro.pay.R;

import java.util.ArrayList;

/**
 * @desc 支付结果Fragment
 * 
 */
public class CommonPayResultFragment extends NPCommonBaseFragment {
	
	private LinearLayout mPaySuccessLayout;
	private LinearLayout mPayFailLayout;
	private TextView mPayInfomation;
	private TextView mPrice;

    private ArrayList<String> mPayResultList;
    private double mCommodityPrice;
    /**
     * Starts empty, and each list entry is added after a newline, so entries A and B give a
     * newline, A, a newline, then B.
     */
    private String mInfomation = "";
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.commonpay_fragment_pay_result, container, false);
		initView(view);
		return view;
	}
	
	private void initView(View view) {
		setNavitationBar(view, getString(R.string.commonpay_payresult), NPCommonPayNotification.NAVITATIONBAR_PAYRESULT, -1, null, getString(R.string.commonpay_finish));
		mPaySuccessLayout = (LinearLayout) view.findViewById(R.id.paysuccess_layout);
		mPayFailLayout = (LinearLayout) view.findViewById(R.id.payfail_layout);
		mPayInfomation = (TextView) view.findViewById(R.id.payInfomation);
		mPrice = (TextView) view.findViewById(R.id.payresult_price);
		NPCommonPayResult payResult = (NPCommonPayResult) getActivity().getIntent().getSerializableExtra("payresult");
		// Only an explicit FAIL takes this branch; a missing extra is read as null and goes to the
		// success branch.
		if(payResult == NPCommonPayResult.FAIL) {
			mPayFailLayout.setVisibility(View.VISIBLE);
			mPaySuccessLayout.setVisibility(View.GONE);
		}else {
		    mPayResultList = getActivity().getIntent().getStringArrayListExtra("infolist");
		    // A missing price defaults to 0 and shows as 0.0, because the double becomes text by
		    // string concatenation.
		    mCommodityPrice = getActivity().getIntent().getDoubleExtra("price", 0);
			mPayFailLayout.setVisibility(View.GONE);
			mPaySuccessLayout.setVisibility(View.VISIBLE);
			for(int i = 0; i < mPayResultList.size(); i++) {
				String infomation = mPayResultList.get(i);
				mInfomation = mInfomation + "\n" + infomation;
			}
			mPayInfomation.setText(mInfomation);
			mPrice.setText(mCommodityPrice + "");
		}
	}

	@Override
	public void onClick(View view) {
		// The left icon and the right text button both finish the activity, returning to whatever
		// started it.
		int id = view.getId();
		if(id == R.id.navitationLeftBut) {
			getActivity().finish();
		}else if(id == R.id.navitationRightTextBut) {
			getActivity().finish();
		}
	} 
}
