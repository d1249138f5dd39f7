/*
 * Puts a new CommonPayFragment into the container_pay view; replace removes any fragment already
 * in that container, so it holds only the new one after each onCreate.
 */
package com.talroro.pay.activity;

import android.os.Bundle;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.pay.R;
import com.talroro.pay.fragment.CommonPayFragment;

/**
 * @desc 支付Activity
 * 
 */
public class CommonPayActivity extends NPBaseActionBarActivity{
	
	private CommonPayFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonpay_activity_pay);
		mFragment = new CommonPayFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.container_pay, mFragment).commit();
	}
}
