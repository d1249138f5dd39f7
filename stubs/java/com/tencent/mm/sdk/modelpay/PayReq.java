/*
 * Stand-in for the WeChat SDK (not served by any registry): a WeChat Pay request, as the app fills
 * it: the app's WeChat id, the merchant id, the order it pays for (prepayId), a random string, the
 * time in seconds and the package value.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;

    @Override
    public String toString() {
        return "PayReq{appId=" + appId + ", partnerId=" + partnerId + ", prepayId=" + prepayId + "}";
    }
}
