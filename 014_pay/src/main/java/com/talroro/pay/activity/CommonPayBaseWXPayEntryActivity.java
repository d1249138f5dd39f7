/*
 * Receives WeChat Pay results from the WeChat SDK and routes them. Success sends the refresh
 * broadcast; error and user-cancel codes open CommonPayResultActivity with FAIL. Each intent, at
 * creation or later, goes to IWXAPI.handleIntent, which calls back onResp.
 */
package com.talroro.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talroro.pay.NPCommonPayConfig;
import com.talroro.pay.NPCommonPayNotification;
import com.talroro.pay.NPCommonPayResult;
import com.talroro.pay.R;
import com.lidroid.xutils.util.LogUtils;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * @desc 微信支付回调(需要添加Activity到微信支付的包名下面并在AndroidMainfest中注册)
 * 
 */
public class CommonPayBaseWXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
    protected IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.commonpay_result);
		
    	// The app id comes from the shared config, so settingWebChat must have run in this process
    	// before WeChat starts this activity.
    	api = WXAPIFactory.createWXAPI(this, NPCommonPayConfig.sharedInstance().getmWebchat_AppId());
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent before it is handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtils.d("onPayFinish, errCode = " + resp.errCode);
		// errCode 0 is success: listeners for SENDBROADCAST refresh their data, and no result
		// screen is shown.
		if(resp.errCode == 0) {
			Intent intent = new Intent();  
			intent.setAction(NPCommonPayNotification.SENDBROADCAST);  
			sendBroadcast(intent);
			finish();
    	}else if(resp.errCode == -1) {
    		Intent intent = new Intent();
    		intent.setClass(this, CommonPayResultActivity.class);
            NPCommonPayResult result = NPCommonPayResult.FAIL;
    		intent.putExtra("payresult", result);
    		startActivity(intent);
    		finish();
    	}else if(resp.errCode == -2) {
    		Intent intent = new Intent();
    		intent.setClass(this, CommonPayResultActivity.class);
            NPCommonPayResult result = NPCommonPayResult.FAIL;
    		intent.putExtra("payresult", result);
    		startActivity(intent);
    		finish();
    	}
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			
		}
	}
}
