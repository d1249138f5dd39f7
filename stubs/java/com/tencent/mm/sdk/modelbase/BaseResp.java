/*
 * Stand-in for the WeChat SDK (not served by any registry): WeChat's answer to the app
 * (errCode 0 done, -1 failed, -2 cancelled by the user) and the command it answers.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;

    public abstract int getType();
}
