/*
 * Stand-in for the WeChat SDK (not served by any registry): the command type of a WeChat Pay answer.
 */
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {

    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
