/*
 * Shows the payment result by putting a new CommonPayResultFragment into container_payresult; the
 * fragment reads the payresult, infolist and price extras from this activity's intent.
 */
package com.talroro.pay.activity;

import android.os.Bundle;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.pay.R;
import com.talroro.pay.fragment.CommonPayResultFragment;

/**
 * @desc 支付Result Activity
 * 
 */
public class CommonPayResultActivity extends NPBaseActionBarActivity{
	
	private CommonPayResultFragment mFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonpay_activity_pay_result);
		mFragment = new CommonPayResultFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container_payresult, mFragment).commit();
	}
}
