/*
 * Builds and runs the settings screen: getView inflates the layout, registers a local broadcast
 * receiver, binds every row and switch to a field, then initView wires listeners and sets
 * visibility. The two switches write booleans straight to the app's SharedPreferences, and the
 * cache row shows the size of the local cache folder. onClick dispatches on the tapped view's id:
 * it opens other screens, builds a share panel, rates the app in the market, checks for updates,
 * clears the cache, or logs out. The share branch stores mController, which the receiver later
 * uses to pass sign-in results to the matching single sign-on handler. getView must run before any
 * click, because it assigns every field that initView and onClick use.
 */
package com.talroro.common.module.setting;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talroro.common.baseui.define.NPBaseUIDefine;
import com.talroro.common.baseui.manage.NPCommonBaseUIManager;
import com.talroro.common.baseui.manage.NPCommonUIManager;
import com.talroro.common.config.CommonStyleConfig;
import com.talroro.common.config.CommonThirdConfig;
import com.talroro.common.module.about.CommonAbout;
import com.talroro.common.module.accountbinding.CommonAccountBinding;
import com.talroro.common.module.feedback.CommonFeedback;
import com.talroro.common.module.settingpassword.CommonInitialModifyPassword;
import com.talroro.common.module.settingpassword.CommonNotifyPassWord;
import com.talroro.config.NPDBConfig;
import com.talroro.config.NPResourceDefinition;
import com.talroro.control.slideswitch.NPSlideSwitch;
import com.talroro.db.NPDBUser;
import com.talroro.domain.NPDomain.NPConnectUserStatus;
import com.talroro.entity.NPLoginUserL;
import com.talroro.npthirdcommonlib.R;
import com.talroro.session.NPSessionStore;
import com.talroro.utilitys.file.NPFileSizeUtil;
import com.lidroid.xutils.exception.DbException;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.RenrenSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;

public class CommonSetingManager extends NPCommonBaseUIManager {


    /** 密码 */
    private TextView mPassword;
    /** 绑定 */
    private TextView mBinding;
    /** 关于 */
    private TextView mAbout;
    /** 清空缓存大小 */
    private TextView mDelete;
    /** 退出 */
    private TextView mExit;
    /** 分享 */
    private TextView mShare;
    /** 更新 */
    private TextView mUpdate;
    /** 意见反馈 */
    private TextView mFeedBack;
    /** 给个好评 */
    private TextView mGrade;
    /** 退出布局 */
    private RelativeLayout mExitRelativeLayout;


    /** 文件大小 */
    private TextView mFilesize;
    /** 清空缓存大小布局 */
    private RelativeLayout mLinearLayout;
    /** 修改密码布局 */
    private RelativeLayout mLayoutsettingpassword;
    /** 绑定布局 */
    private RelativeLayout mLayoutsettingbinding;
    /** 分享布局 */
    private RelativeLayout mLayoutsettingshare;
    /** 检测更新布局 */
    private RelativeLayout mLayoutsettingupdate;
    /** 意见反馈布局 */
    private RelativeLayout mLayoutsettingfacebook;
    /** 给个好评布局 */
    private RelativeLayout mLayoutsettinggrade;
    /** 关于布局 */
    private RelativeLayout mLayoutsettingabout;
    /** 设置布局 */
    private RelativeLayout mLayoutSetting;
    /** 是否提示 */
    private RelativeLayout mLayoutDisplayQuestion;
    /** WIFI图片自动下载 */
    private RelativeLayout mLayoutWifi;
    /** 是否提示 */
    private NPSlideSwitch mSlideSwitch;
    /** WIFI图片自动下载 */
    private NPSlideSwitch mWifiSlideSwitch;
    /** 是否提示分割线 */
    private View mLineDisplayQuestions;
    /** WIFI分割线 */
    private View mLineWifi;
    /** 密码分割线 */
    private View mLinePassword;
    /** 绑定分割线 */
    private View mLineBinding;
    /** 文件路径 */
    private File file;
    /** 社交分享服务 */
    private UMSocialService mController ;
    /** 用户信息 */
    private NPLoginUserL mLoginUserInfo;
    private boolean isThirdLogin = true;
    /** 广播是否已注册 */
    private boolean mReceiverRegistered = false;



    public CommonSetingManager(Activity activity, NPCommonUIManager parent) {
        super(activity, parent);
    }

    /**
     * The root is inflated with no parent, so the caller attaches the returned view. This method
     * also re-registers the receiver, so calling it again keeps one registration instead of adding
     * a second.
     */
    public View getView(){
        View view = mInflater.inflate(R.layout.manager_common_seting,null);

        // The base class's resume step runs here, before any of the view fields below are
        // assigned.
        onResume();

        this.mAnalyticsPageName = getClass().getName();
        IntentFilter filterRecentPlay = new IntentFilter();
        filterRecentPlay.addAction("common.sina.share.success");
        // LocalBroadcastManager keeps one entry per register call, so without this unregister a
        // second getView would deliver each broadcast twice.
        if (mReceiverRegistered) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mRecentEditPhotoReceiver);
        }
        // Only the "common.sina.share.success" action reaches the receiver, which reads the extras
        // requestCode, resultCode and data from it.
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mRecentEditPhotoReceiver, filterRecentPlay);
        mReceiverRegistered = true;

        // These lookups have to finish before initView, which calls methods on all of these
        // fields.
        mPassword = (TextView) view.findViewById(R.id.set_modify_password);
        mBinding = (TextView) view.findViewById(R.id.set_binding);
        mAbout = (TextView) view.findViewById(R.id.set_about);
        mDelete = (TextView) view.findViewById(R.id.set_delete);
        mExit = (TextView) view.findViewById(R.id.seting_exit);
        mShare = (TextView) view.findViewById(R.id.set_share);
        mUpdate = (TextView) view.findViewById(R.id.set_update);
        mFeedBack = (TextView) view.findViewById(R.id.set_feceback);
        mGrade = (TextView) view.findViewById(R.id.set_grade);

        mExitRelativeLayout = (RelativeLayout)view. findViewById(R.id.relativeLayout_exit);
        mFilesize = (TextView) view.findViewById(R.id.set_filesize);
        mLinearLayout = (RelativeLayout) view.findViewById(R.id.set_layout_delete);
        mLayoutsettingpassword = (RelativeLayout) view.findViewById(R.id.layout_setting_password);
        mLayoutsettingbinding = (RelativeLayout) view.findViewById(R.id.layout_setting_binding);
        mLayoutsettingshare = (RelativeLayout) view.findViewById(R.id.layout_setting_share);
        mLayoutsettingupdate = (RelativeLayout) view.findViewById(R.id.layout_setting_update);
        mLayoutsettingfacebook = (RelativeLayout) view.findViewById(R.id.layout_setting_feceback);
        mLayoutsettinggrade = (RelativeLayout) view.findViewById(R.id.layout_setting_grade);
        mLayoutsettingabout = (RelativeLayout) view.findViewById(R.id.layout_setting_about);
        mLayoutSetting = (RelativeLayout) view.findViewById(R.id.layout_setting);
        mLayoutWifi = (RelativeLayout) view.findViewById(R.id.layout_wifi);
        mLayoutDisplayQuestion = (RelativeLayout) view.findViewById(R.id.layout_display_questions);
        mLineDisplayQuestions = view.findViewById(R.id.line_displayquestions);
        mLineWifi = view.findViewById(R.id.line_displaywifi);
        mLinePassword = view.findViewById(R.id.line_password);
        mLineBinding = view.findViewById(R.id.line_binding);
        mSlideSwitch = (NPSlideSwitch) view.findViewById(R.id.activitySwitch);
        mWifiSlideSwitch = (NPSlideSwitch) view.findViewById(R.id.wifi_activitySwitch);

        initView(view);

        return view;
    }

    /**
     * Wires click and slide listeners, sets both switches from stored preferences, shows or hides
     * rows by login status and style config, and fills in the cache size.
     */
    protected void initView(View pView){
        setNavitationBarToBackImage(pView, mActivity.getResources().getString(R.string.common_setting_title));
        initNetworkAndProgressView(pView);

        // Each view registered with this goes to onClick below, which picks a branch from the view
        // id. mExit and mExitRelativeLayout both lead to the same logout branch.
        mExit.setOnClickListener(this);
        mLinearLayout.setOnClickListener(this);
        mLayoutsettingpassword.setOnClickListener(this);
        mLayoutsettingbinding.setOnClickListener(this);
        mLayoutsettingshare.setOnClickListener(this);
        mLayoutsettingupdate.setOnClickListener(this);
        mLayoutsettingfacebook.setOnClickListener(this);
        mLayoutsettinggrade.setOnClickListener(this);
        mLayoutsettingabout.setOnClickListener(this);
        mExitRelativeLayout.setOnClickListener(this);
        mLayoutWifi.setOnClickListener(this);
        // Setting a listener makes the view clickable, so a tap on it is used up here and reaches
        // no view behind it.
        mLayoutSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Each toggle is saved at once, so the stored value always follows the switch's last
        // position.
        mWifiSlideSwitch.setSlideListener(new NPSlideSwitch.SlideListener() {
            @Override
            public void open() {
                setIsOpenWifi(true);
            }

            @Override
            public void close() {
                setIsOpenWifi(false);
            }
        });
        mSlideSwitch.setSlideListener(new NPSlideSwitch.SlideListener() {
            @Override
            public void open() {
                setGuided(true);
            }

            @Override
            public void close() {
                setGuided(false);
            }
        });

        // Both preferences default to true when no value is stored, so on a fresh install both
        // switches start on.
        if(getIsDisplayQuestions()){
            mSlideSwitch.setState(true);
        }else{
            mSlideSwitch.setState(false);
        }
        if(getIsOpenWifi()){
            mWifiSlideSwitch.setState(true);
        }else{
            mWifiSlideSwitch.setState(false);
        }

        /** 第三方登陆不显示修改密码功能 */
        NPConnectUserStatus mStatus =  NPSessionStore.sharedSession().getUserStatus();
        // Only the OnLineLogin status shows the password and binding rows with their divider
        // lines. A null or any other status hides all four.
        if(mStatus != null && mStatus ==NPConnectUserStatus.OnLineLogin ){
            mLayoutsettingpassword.setVisibility(View.VISIBLE);
            mLayoutsettingbinding.setVisibility(View.VISIBLE);
            mLineBinding.setVisibility(View.VISIBLE);
            mLinePassword.setVisibility(View.VISIBLE);
        }else{
            mLayoutsettingpassword.setVisibility(View.GONE);
            mLayoutsettingbinding.setVisibility(View.GONE);
            mLineBinding.setVisibility(View.GONE);
            mLinePassword.setVisibility(View.GONE);
        }

        // The question row and the Wi-Fi row are shown only when CommonStyleConfig turns them on,
        // whatever value is stored.
        if(CommonStyleConfig.sharedInstance().ismIsDisplayQuestions()){
            mLayoutDisplayQuestion.setVisibility(View.VISIBLE);
            mLineDisplayQuestions.setVisibility(View.VISIBLE);
        }else{
            mLayoutDisplayQuestion.setVisibility(View.GONE);
            mLineDisplayQuestions.setVisibility(View.GONE);
        }

        if(CommonStyleConfig.sharedInstance().ismIsDisplayWifi()){
            mLayoutWifi.setVisibility(View.VISIBLE);
            mLineWifi.setVisibility(View.VISIBLE);
        }else{
            mLayoutWifi.setVisibility(View.GONE);
            mLineWifi.setVisibility(View.GONE);
        }
        // Runs last, after the size label has been looked up in getView.
        getCacheSize();
    }





    //set当前状态
    private void setGuided(boolean value){
        // Saves the question switch to the shared preferences file named by NPBaseUIDefine. The
        // key has to match the one that getIsDisplayQuestions reads.
        SharedPreferences sp = mActivity.getSharedPreferences(
                NPBaseUIDefine.SHAREDPREFERENCES_NAME, mActivity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isDisplayQuestions", value);
        // commit writes to disk on the calling thread and finishes before the method returns.
        editor.commit();
    }
    //set当前状态
    private void setIsOpenWifi(boolean value){
        // Same pattern as setGuided, under the key "isOpenWifi", which getIsOpenWifi reads back.
        SharedPreferences sp = mActivity.getSharedPreferences(
                NPBaseUIDefine.SHAREDPREFERENCES_NAME, mActivity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isOpenWifi", value);
        editor.commit();
    }

    //get当前状态
    private boolean getIsDisplayQuestions(){
        SharedPreferences sp = mActivity.getSharedPreferences(
                NPBaseUIDefine.SHAREDPREFERENCES_NAME, mActivity.MODE_PRIVATE);
        // A missing key gives true, which matches a switch that starts out on.
        boolean value = sp.getBoolean("isDisplayQuestions", true);
        return value;
    }
    //get当前状态
    private boolean getIsOpenWifi(){
        SharedPreferences sp = mActivity.getSharedPreferences(
                NPBaseUIDefine.SHAREDPREFERENCES_NAME, mActivity.MODE_PRIVATE);
        // A missing key gives true here as well.
        boolean value = sp.getBoolean("isOpenWifi", true);
        return value;
    }

    private void getCacheSize() {
        // The label is set to "0M" first. It changes only when the folder measures more than zero
        // bytes, so an empty folder or an exception leaves "0M".
        long size = 0;
        String sizeString = "0M";
        mFilesize.setText(sizeString);
        try {
            size = NPFileSizeUtil.getDirSize(new File(NPResourceDefinition.getLocalCacheFilePath()));
            // A size of 0 keeps "0M" instead of formatting a zero size.
            if (size > 0) {
                sizeString = NPFileSizeUtil.formetFileSize(size);
            }
        } catch (Exception e) {
            // On any exception the label is set to whatever sizeString holds at that point, which
            // is "0M" unless formatting had already finished.
            mFilesize.setText(sizeString);
        }
        mFilesize.setText(sizeString);
    }

    /** 打开侧菜单 */
    public void openSlidingMenu(){

    }

    /**
     * Handles every listener set in initView, plus the navigation bar's left button, by comparing
     * the view id.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();

        // openSlidingMenu has an empty body in this class. It is public and non-final, so a
        // subclass can override it.
        if (vId == R.id.navitationLeftBut) {
            onPause();
            openSlidingMenu();
        }else if (vId == R.id.layout_setting_password) {
            // If the stored password equals the user id written as text (for example id 1024 with
            // password "1024"), CommonNotifyPassWord opens with that password as an extra.
            // Otherwise CommonInitialModifyPassword opens.
            mLoginUserInfo = NPDBUser.sharedInstance().getLoginUserInfo();
            if((mLoginUserInfo.getUserId() + "").equals(mLoginUserInfo.getPassword())){
                Intent initial = new Intent();
                initial.setClass(mActivity,CommonNotifyPassWord.class);
                initial.putExtra("password", mLoginUserInfo.getPassword());
                mActivity.startActivity(initial);
            }else{
                mActivity.startActivity(new Intent(mActivity, CommonInitialModifyPassword.class));
            }

        }else if (vId == R.id.layout_setting_binding) {
            mActivity.startActivity(new Intent(mActivity, CommonAccountBinding.class));
        }else if (vId == R.id.layout_setting_about) {
            mActivity.startActivity(new Intent(mActivity, CommonAbout.class));
        }else if (vId == R.id.layout_setting_share) {
            analyticsEvent("setting_share", "设置分享");
            // mController stays in the field after this, and the broadcast receiver needs it to
            // pass sign-in results back. Every tap creates new handlers and share content.
            mController = UMServiceFactory.getUMSocialService("com.umeng.share");
            //设置微信分享应用和朋友圈
            String	wxAppId = CommonThirdConfig.sharedInstance().getmWxAppId();
            String  wxAppSecret = CommonThirdConfig.sharedInstance().getmWxAppSecret();
            UMWXHandler wxHandler = new UMWXHandler(mActivity, wxAppId, wxAppSecret);
            wxHandler.addToSocialSDK();
            // A second handler built from the same id and secret, with setToCircle(true), serves
            // the circle target separately from direct chat sharing.
            UMWXHandler wxCircleHandler = new UMWXHandler(mActivity, wxAppId, wxAppSecret);
            wxCircleHandler.setToCircle(true);
            wxCircleHandler.addToSocialSDK();

            //设置QQ分享、QQ空间应用id，，和appkey
            String	qqAppId = CommonThirdConfig.sharedInstance().getmQqAppId();
            String  qqAppKey = CommonThirdConfig.sharedInstance().getmQqAppKey();

            // QZone and QQ each get their own handler, built from the same app id and key.
            QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mActivity, qqAppId,qqAppKey);
            qZoneSsoHandler.addToSocialSDK();
            UMQQSsoHandler qcUMQQSsoHandler = new UMQQSsoHandler(mActivity, qqAppId,qqAppKey);
            qcUMQQSsoHandler.addToSocialSDK();

            //设置新浪SSO handler
            SinaSsoHandler sinaSsoHandler = new SinaSsoHandler(mActivity);
            sinaSsoHandler.addToSocialSDK();
            //设置人人SSO handler
            String  renrenId = CommonThirdConfig.sharedInstance().getmRenrenId();
            String  renrenAppKey = CommonThirdConfig.sharedInstance().getmRenrenAppKey();
            String  renrenSecreKey = CommonThirdConfig.sharedInstance().getmRenrenSecreKey();

            RenrenSsoHandler renrenSsoHandler = new RenrenSsoHandler(mActivity, renrenId,renrenAppKey,renrenSecreKey);
            renrenSsoHandler.addToSocialSDK();

            //设置分享内容
            mController.setShareContent(CommonThirdConfig.sharedInstance().getmShareContent());

            //设置QQ分享的具体内容
            QQShareContent qqShareContent = new QQShareContent();
            qqShareContent.setTitle(CommonThirdConfig.sharedInstance().getmShareName());                        //设置手机QQ分享内容的标题
            qqShareContent.setShareContent(CommonThirdConfig.sharedInstance().getmShareContent());              //设置手机QQ分享内容
            qqShareContent.setTargetUrl(CommonThirdConfig.sharedInstance().getmShareDownloadUrl());             //设置手机QQ分享内容跳转URL
            qqShareContent.setShareMedia(new UMImage(mActivity,CommonThirdConfig.sharedInstance().getmShareAppIcon()));//设置QQ分享图片内容
            mController.setShareMedia(qqShareContent);                              //设置分享内容。

            //设置QQ空间分享内容
            QZoneShareContent qzone = new QZoneShareContent();
            qzone.setTitle(CommonThirdConfig.sharedInstance().getmShareName());
            qzone.setShareContent(CommonThirdConfig.sharedInstance().getmShareContent());
            qzone.setTargetUrl(CommonThirdConfig.sharedInstance().getmShareDownloadUrl());                      //设置分享内容的目标URL
            qzone.setShareMedia(new UMImage(mActivity,
                    CommonThirdConfig.sharedInstance().getmShareAppIcon()));  //设置Qzone分享图片内容
            mController.setShareMedia(qzone);

            //设置微信好友分享的内容
            WeiXinShareContent weixinContent = new WeiXinShareContent();
            weixinContent.setTitle(CommonThirdConfig.sharedInstance().getmShareName());
            weixinContent.setShareContent(CommonThirdConfig.sharedInstance().getmShareContent());
            weixinContent.setTargetUrl(CommonThirdConfig.sharedInstance().getmShareDownloadUrl());
            weixinContent.setShareImage(new UMImage(mActivity, CommonThirdConfig.sharedInstance().getmShareAppIcon()));
            mController.setShareMedia(weixinContent);

            //设置朋友圈分享的内容
            CircleShareContent circleMedia = new CircleShareContent();
            // The circle entry takes its title from getmShareContent, where the other platforms
            // take theirs from getmShareName.
            circleMedia.setTitle(CommonThirdConfig.sharedInstance().getmShareContent());
            circleMedia.setShareContent(CommonThirdConfig.sharedInstance().getmShareContent());
            circleMedia.setTargetUrl(CommonThirdConfig.sharedInstance().getmShareDownloadUrl());
            circleMedia.setShareImage(new UMImage(mActivity, CommonThirdConfig.sharedInstance().getmShareAppIcon()));
            mController.setShareMedia(circleMedia);

            // 设置默认分享图片
            mController.setShareMedia(new UMImage(mActivity,CommonThirdConfig.sharedInstance().getmShareAppIcon()));
            // The share panel offers only the platforms listed here.
            mController.getConfig().setPlatforms(
                    SHARE_MEDIA.DOUBAN, SHARE_MEDIA.RENREN,
                    SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN,	SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.TENCENT);
            mController.openShare(mActivity, false);

        }else if (vId == R.id.layout_setting_grade) {
            try {
                Uri uri = Uri.parse("market://details?id=" + (mActivity.getPackageName()));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.common_setting_into_market_fail), Toast.LENGTH_SHORT).show();
            }
        }else if (vId == R.id.layout_setting_update) {
            analyticsEvent("setting_update", "设置检查更新");
            // Auto popup is turned off so that the listener below decides what appears for each
            // result.
            UmengUpdateAgent.setUpdateOnlyWifi(false); // 允许在非Wi-Fi网络下检查更新
            UmengUpdateAgent.setUpdateAutoPopup(false);
            UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
                @Override
                public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                    // Status codes not listed here show nothing.
                    switch (updateStatus) {
                        case 0: // has update
                            UmengUpdateAgent.showUpdateDialog(mActivity, updateInfo);
                            break;
                        case 1: // has no update
                            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.common_updata_not), Toast.LENGTH_SHORT).show();
                            break;
                        case 2: // none wifi
                            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.common_updata_join_wifi), Toast.LENGTH_SHORT).show();
                            break;
                        case 3: // time out
                            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.common_updata_checkerror), Toast.LENGTH_SHORT).show();
                            break;
                    }
                }});
            // The check runs in the background. Its result arrives later through the listener set
            // just above, which must be registered before this call.
            UmengUpdateAgent.update(mActivity);
        }else if (vId == R.id.set_layout_delete) {
            analyticsEvent("setting_clear", "设置清除缓存");
            // Asks for confirmation first. Cancel only closes the dialog, while confirm deletes
            // the cache folder and then turns the same dialog into a success or error message.
            new SweetAlertDialog(mActivity, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText((String)mActivity.getResources().getText(R.string.common_alert_title_texttip))
                    .setContentText(mActivity.getResources().getString(R.string.common_setting_clear_cache_tip))
                    .setConfirmText((String)mActivity.getResources().getText(R.string.common_confirm_tip))
                    .showCancelButton(true)
                    .setCancelText((String)mActivity.getResources().getText(R.string.common_cancel_tip))
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();

                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            try {
                                // Deletes the same folder that getCacheSize measures, so the label
                                // can be refreshed from it afterward.
                                NPFileSizeUtil.recursionDeleteFile(new File(NPResourceDefinition.getLocalCacheFilePath()));
                            }catch (Exception e){
                                // On failure the dialog becomes an error notice and the method
                                // returns before the size label is refreshed.
                                sDialog.setContentText(mActivity.getResources().getString(R.string.common_setting_clear_cache_fail_tip))
                                        .setConfirmText(mActivity.getResources().getString(R.string.common_confirm_tip))
                                        .showCancelButton(false)
                                        .setCancelClickListener(null)
                                        .setConfirmClickListener(null)
                                        .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                return;
                            }
                            // Measures the folder again so the label shows what is left after the
                            // delete.
                            getCacheSize();
                            sDialog.setContentText(mActivity.getResources().getString(R.string.common_setting_clear_cache_success_tip))
                                    .setConfirmText(mActivity.getResources().getString(R.string.common_confirm_tip))
                                    .showCancelButton(false)
                                    .setCancelClickListener(null)
                                    .setConfirmClickListener(null)
                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        }
                    })
                    .show();
        } else if(vId == R.id.layout_setting_feceback){
            Intent intent = new Intent();
            intent.setClass(mActivity , CommonFeedback.class);
            mActivity.startActivity(intent);
        }else if (vId == R.id.seting_exit || vId == R.id.relativeLayout_exit) {
            analyticsEvent("setting_exit", "退出");
            // Logout clears data in this order: resource files, the user record, then every
            // database table. Only then does it sign out of the third-party profile, run exitOpen,
            // unregister the receiver and finish the activity.
            new SweetAlertDialog(mActivity, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText((String)mActivity.getResources().getText(R.string.common_alert_title_texttip))
                    .setContentText(mActivity.getResources().getString(R.string.common_exit_logoutUser_tip))
                    .setConfirmText((String)mActivity.getResources().getText(R.string.common_confirm_tip))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // 清空 缓存资源 文件
                            NPFileSizeUtil.recursionDeleteFile(new File(NPResourceDefinition
                                    .getLocalResourcesFilePath()));
                            //清空 用户数据
                            NPDBUser.sharedInstance().logoutAndClear();
                            //清空 数据库
                            try {
                                // A DbException is swallowed so that logout carries on even if
                                // clearing the tables fails.
                                NPDBConfig.getDbUtils().clearAllTableData();
                            } catch (DbException e) {
                            }
                            // The dialog is closed before finish, so its window is not left
                            // attached to a finished activity.
                            sDialog.dismiss();
                            CommonThirdConfig.sharedInstance().profileSignOff();
                            // Runs after all data is cleared and before the activity finishes.
                            exitOpen();
                            if (mReceiverRegistered) {
                                // Unregistered here so the receiver does not stay registered once
                                // the activity is gone. The flag is reset to match.
                                LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mRecentEditPhotoReceiver);
                                mReceiverRegistered = false;
                            }
                            mActivity.finish();
                        }
                    })
                    .showCancelButton(true)
                    .setCancelText(mActivity.getResources().getString(R.string.common_cancel_tip))
                    .setCancelClickListener(null)
                    .show();
        }
    }

    /**
     * Has an empty body here. It is called during logout after the data is cleared, so a subclass
     * can add its own sign-out steps.
     */
    protected void exitOpen(){
    }


    /**
     * Forwards activity results, passed in as broadcast extras, to the social share service.
     */
    private BroadcastReceiver mRecentEditPhotoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent i) {
            // Missing extras read as -1, and -1 matches no handler's request code.
            int requestCode  = i.getIntExtra("requestCode", -1);
            int resultCode   = i.getIntExtra("resultCode", -1);
            Intent data      = (Intent) i.getParcelableExtra("data");
            // Every activity result of the main screen arrives here; only a started share has one.
            if (mController == null) {
                return;
            }
            // The handler is found by request code. A result that belongs to no registered handler
            // gives null and is ignored.
            UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
            if(ssoHandler != null){
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    };


}
