package com.talroro.npcoursewarelib.video.utils;

import android.os.Bundle;

/**
 * Packs the parameters of an on-demand video of the LeCloud player
 * (the courseware's video uuid and vuid, a check code, the account's user key, the title shown on
 * the player and whether it is a SaaS account) into the Bundle NPCWLetvSimplePlayBoard.init takes.
 */
public class NPCWLetvParamsUtils {

    static final String KEY_UUID = "uuid";
    static final String KEY_VUID = "vuid";
    static final String KEY_CHECK_CODE = "checkCode";
    static final String KEY_USER_KEY = "userKey";
    static final String KEY_NAME = "name";
    static final String KEY_SAAS = "saas";

    public static Bundle setVodParams(String uuid, String vuid, String checkCode, String userKey, String name, boolean saas) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_UUID, uuid);
        bundle.putString(KEY_VUID, vuid);
        bundle.putString(KEY_CHECK_CODE, checkCode);
        bundle.putString(KEY_USER_KEY, userKey);
        bundle.putString(KEY_NAME, name);
        bundle.putBoolean(KEY_SAAS, saas);
        return bundle;
    }
}
