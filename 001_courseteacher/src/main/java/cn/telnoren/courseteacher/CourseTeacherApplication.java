/*
 * Sets up the shared libraries once per process, reading every key, text, colour and drawable from
 * this app's resources and writing it into the libraries' sharedInstance singletons, which their
 * screens read later. The steps run in a fixed sequence: the framework's own start-up, the folder
 * and host settings, the third-party, pay, skin and style singletons, the teacher-specific
 * configer, the courseware registration, and finally the stored login session.
 */
package cn.telnoren.courseteacher;

import android.content.res.Resources;

import cn.telnoren.courseteacher.configer.NPCourseTeacherConfiger;

import com.talroro.applications.NPFrameworkApplication;
import com.talroro.common.config.CommonDomianConfig;
import com.talroro.common.config.CommonStyleConfig;
import com.talroro.common.config.CommonThirdConfig;
import com.talroro.common.config.NPThridCommonSkin;
import com.talroro.config.NPResourceDefinition;
import com.talroro.db.NPDBUser;
import com.talroro.npcoursewarelib.NPCWMApplication;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.pay.NPCommonPayConfig;

/**
 * The teacher app's Application: the start-up settings of the
 * shared libraries. The app's folder on the device, then the hosts (a setting, see
 * CommonDomianConfig), network receiver, database and image loaders, the third-party and pay
 * accounts, the skins with the app's icons and colours, the courseware player, and last the
 * session of the user who logged in before.
 */
public class CourseTeacherApplication extends NPFrameworkApplication {

	@Override
	public void onCreate() {
		// The framework application's own start-up runs before any setting below is written.
		super.onCreate();
		Resources res = getResources();
		// Every later file the libraries keep for this app goes under this folder name, so
		// changing the string resource moves where they look.
		NPResourceDefinition.setAppFolderName(res.getString(R.string.app_folder_name));
		CommonDomianConfig.sharedInstance().settingDomainConfig(this);

		CommonThirdConfig third = CommonThirdConfig.sharedInstance();
		// Each third-party account is read from string resources, so keys change per build without
		// touching this code.
		third.settingUmeng(res.getString(R.string.third_umeng_appkey));
		third.settingQQ(res.getString(R.string.third_qq_appid), res.getString(R.string.third_qq_appkey));
		third.settingWx(res.getString(R.string.third_wx_appid), res.getString(R.string.third_wx_appsecret));
		third.settingRenren(res.getString(R.string.third_renren_appid), res.getString(R.string.third_renren_appkey),
				res.getString(R.string.third_renren_secret));
		// The share card reuses the app name and app icon, so renaming the app or changing its
		// icon also changes what is shared.
		third.settingShare(res.getString(R.string.app_name), res.getString(R.string.share_app_content),
				res.getString(R.string.share_app_download_url), R.drawable.app_icon);
		third.settingAnalytics();
		third.settingFeedback();
		third.settingSSO();

		NPCommonPayConfig.sharedInstance().setAppName(res.getString(R.string.app_name));
		// The pay config gets the same app id as the third-party account above; only that first
		// argument comes from resources.
		NPCommonPayConfig.sharedInstance().settingWebChat(res.getString(R.string.third_wx_appid), "", "", "");

		CommonSkinConfig skin = CommonSkinConfig.sharedInstance();
		skin.setBgColor(res.getColor(R.color.app_background_color));
		skin.setNavitationBarBgColor(res.getColor(R.color.app_theme_color));
		skin.setNavBarbackIconId(R.drawable.nav_back);
		skin.setUserBgImageId(R.drawable.user_default_protrait);
		skin.setCourseImageId(R.drawable.course_default_cover);
		skin.setBookImageId(R.drawable.book_default_cover);
		// Resources have no placeholder of their own: they reuse the course cover.
		skin.setResourceImageId(R.drawable.course_default_cover);
		skin.setLineColor(res.getColor(R.color.app_line_color));
		skin.setTextColor(res.getColor(R.color.app_text_color));
		skin.setSubTextColor(res.getColor(R.color.app_sub_text_color));
		// The theme colour also serves as the selected text, the checked home tab, the about-page
		// link and the statistics tabs, so changing app_theme_color recolours all of them
		// together.
		skin.setTextSelectedColor(res.getColor(R.color.app_theme_color));
		skin.setCourseHomeTabDrawable(R.drawable.course_home_tab_bg);
		skin.setCourseHomeTabcheckedTextColor(res.getColor(R.color.app_theme_color));
		skin.setCourseHomeTabUncheckedTextColor(res.getColor(R.color.app_sub_text_color));

		NPThridCommonSkin thirdSkin = NPThridCommonSkin.sharedInstance();
		thirdSkin.setmIsNotCourseTeacher(false);
		thirdSkin.setmLoginButtonBackgroud(R.drawable.login_button_bg);
		thirdSkin.setmAboutProduceName(res.getString(R.string.about_product_name));
		thirdSkin.setmAcountName(res.getString(R.string.about_account_name));
		thirdSkin.setmAboutWebTextColor(res.getColor(R.color.app_theme_color));
		thirdSkin.setmProduceNameTextColor(res.getColor(R.color.app_text_color));
		thirdSkin.setmVersionTextColor(res.getColor(R.color.app_sub_text_color));

		CommonStyleConfig.sharedInstance().setmIsDisplayWifi(true);

		NPCourseTeacherConfiger teacher = NPCourseTeacherConfiger.sharedInstance();
		teacher.setStatianal_checked_text_color(res.getColor(R.color.app_theme_color));
		// Unchecked statistics text uses the menu colour, not the sub-text colour used for other
		// unchecked tabs.
		teacher.setStatianal_actionbar_unchencked_text_color(res.getColor(R.color.menu_text_color));
		teacher.setCourseHome_stational_drawable(R.drawable.statistical_tab_left_bg);
		teacher.setCourseHome_stational_right_drawable(R.drawable.statistical_tab_right_bg);

		// The courseware player is registered with this application context after every skin and
		// style setting is in place.
		NPCWMApplication.registered(this);
		// The last user's session is read only after all settings above, as the final start-up
		// step.
		NPDBUser.sharedInstance().loadingSessionData();
	}
}
