package cn.telnoren.courseteacher.wxapi;

import com.talroro.pay.activity.CommonPayBaseWXPayEntryActivity;

/**
 * WeChat Pay hands its answer to the activity of this name in the
 * app's package (<package>.wxapi.WXPayEntryActivity); the pay library's base class reads it and
 * opens the result screen or reports the payment.
 */
public class WXPayEntryActivity extends CommonPayBaseWXPayEntryActivity {
}
