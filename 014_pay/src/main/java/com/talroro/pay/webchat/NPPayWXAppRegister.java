/*
 * On each broadcast it receives, it creates an IWXAPI with no app id, then registers the WeChat
 * app id from NPCommonPayConfig, which is null until settingWebChat runs.
 */
package com.talroro.pay.webchat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talroro.pay.NPCommonPayConfig;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * @desc 微信注册广播
 * 
 */
public class NPPayWXAppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp(NPCommonPayConfig.sharedInstance().getmWebchat_AppId());
	}
}
