/*
 * Stand-in for the WeChat SDK (not served by any registry). There is no WeChat here: registerApp
 * is written to the log under the tag "WXAPI" and answers true; handleIntent writes the intent
 * to the log and answers the handler as WeChat Pay does when the user goes back without paying
 * (a pay answer, errCode -2), so a payment through WeChat always stays unpaid. sendReq (a pay
 * request) is written to the log and, as WeChat does when it is done with a request, opens the
 * app's answer screen "<package>.wxapi.WXPayEntryActivity", which then reads that answer through
 * handleIntent. Nothing here can answer paid.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

    private static final String TAG = "WXAPI";
    private static final int ERR_USER_CANCEL = -2;

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                Log.i(TAG, "registerApp " + id);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Log.i(TAG, "handleIntent " + intent);
                BaseResp resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return ConstantsAPI.COMMAND_PAY_BY_WX;
                    }
                };
                resp.errCode = ERR_USER_CANCEL;
                handler.onResp(resp);
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Log.i(TAG, "sendReq " + req);
                Intent answer = new Intent();
                answer.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
                if (!(context instanceof Activity)) {
                    answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(answer);
                return true;
            }
        };
    }
}
