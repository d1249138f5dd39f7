package com.talroro.common.module.webchat;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * Common第三方授权响应Act，子类只要继承，不需要写任何代码就可以响应授权事件
 */
public class CommonWXEntryActivity extends WXCallbackActivity {}
