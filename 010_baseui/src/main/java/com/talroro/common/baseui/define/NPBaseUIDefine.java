/*
 * Holds shared base-UI constants: two notification names, a preferences name prefixed with the app
 * folder name, and COMMON_NOT_IMAGE, which button setup treats as hidden.
 */
package com.talroro.common.baseui.define;

import com.talroro.config.NPResourceDefinition;

public class NPBaseUIDefine {
	
	public static final String Common_Userinfo_Editphont_Notification = "common.userinfo.editphoto";
	public static final String Common_Succeed_Notification = "common.sina.share.success";

	public static final String SHAREDPREFERENCES_NAME = NPResourceDefinition.getAppFolderName()+ "_isDisplayQuestions";
	public static final int COMMON_NOT_IMAGE = -1;
}
