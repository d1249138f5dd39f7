/*
 * Stand-in for Umeng social (not served by any registry): the activity WeChat answers to; the
 * project's WeChat entry activity extends it. No WeChat calls it here.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
