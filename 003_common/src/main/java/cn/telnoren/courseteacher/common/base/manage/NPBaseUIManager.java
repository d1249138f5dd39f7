package cn.telnoren.courseteacher.common.base.manage;

import android.app.Activity;

import cn.telnoren.courseteacher.define.IConstants;

import com.talroro.common.baseui.manage.NPCommonBaseUIManager;

/**
 * The teacher app's base of a page that NPUIManager slides in:
 * NPCommonBaseUIManager under the app's name, as NPBaseFragment is NPCommonBaseFragment.
 */
public abstract class NPBaseUIManager extends NPCommonBaseUIManager implements IConstants {

	public NPBaseUIManager(Activity activity, NPUIManager uiManager) {
		super(activity, uiManager);
	}
}
