/*
 * Builds the settings screen: it inflates the layout, wires most rows to one click dispatcher, and
 * restores two slide switches from SharedPreferences. Rows are shown or hidden by session status
 * and style config, and the local cache size is displayed. Clicks either open other activities or
 * run inline flows: social sharing, opening the store page to rate the app, an update check,
 * clearing the cache and logging out. mController is created only by the share flow. The broadcast
 * receiver reads it to hand single-sign-on results to the matching handler. That receiver is
 * registered in onCreateView and unregistered in onDestroyView, so the two must stay paired.
 */
package com.talroro.common.module.setting;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talroro.common.baseui.define.NPBaseUIDefine;
import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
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
import com.talroro.domain.NPDomain;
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

/**
 * Subclasses may override initView and the exitOpen hook; every click listener set in initView
 * except the empty one on mLayoutSetting points back to this fragment's onClick.
 */
public class CommonSettingFragment extends NPCommonBaseFragment
{
    private TextView    mPassword;
    private TextView    mBinding;
    private TextView    mAbout;
    private TextView    mDelete;
    private TextView    mExit;
    private TextView    mShare;
    private TextView    mUpdate;
    private TextView    mFeedBack;
    private TextView    mGrade;
    private RelativeLayout mExitRelativeLayout;
    private NPSlideSwitch mSlideSwitch;
    private NPSlideSwitch mWifiSlideSwitch;
    private TextView    mFilesize;
    private RelativeLayout mLinearLayout;
    private RelativeLayout mLayoutDisplayQuestion;
    private RelativeLayout mLayoutWifi;
    private View mLineDisplayQuestions;
    private View mLineWifi;
    private View mLineBinding;
    private View mLinePassword;
    /**
     * Reloaded from NPDBUser on every click on the password row, so it never carries stale data
     * between clicks.
     */
    private NPLoginUserL mLoginUserInfo;
    private RelativeLayout mLayoutSetting;
    private RelativeLayout mLayoutsettingpassword;
    private RelativeLayout mLayoutsettingbinding;
    private RelativeLayout mLayoutsettingabout;
    private RelativeLayout mLayoutsettingshare;
    private RelativeLayout mLayoutsettingupdate;
    private RelativeLayout mLayoutsettingfacebook;
    private RelativeLayout mLayoutsettinggrade;
    private File file;
    /**
     * Stays null until the share row is first clicked; the broadcast receiver returns early while
     * it is null.
     */
    private UMSocialService mController;
    private boolean isThirdLogin = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_common_setting, container, false);
        // Uses the runtime class name, so a subclass reports its own page name to analytics
        // instead of this class's.
        mAnalyticsPageName = getClass().getName();
        // Only local broadcasts with this exact action reach mRecentEditPhotoReceiver;
        // LocalBroadcastManager keeps delivery inside this process.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("common.sina.share.success");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRecentEditPhotoReceiver, intentFilter);
        mPassword = (TextView) view.findViewById(R.id.set_modify_password);
        mBinding = (TextView) view.findViewById(R.id.set_binding);
        mAbout = (TextView) view.findViewById(R.id.set_about);
        mDelete = (TextView) view.findViewById(R.id.set_delete);
        mExit = (TextView) view.findViewById(R.id.seting_exit);
        mShare = (TextView) view.findViewById(R.id.set_share);
        mUpdate = (TextView) view.findViewById(R.id.set_update);
        mFeedBack = (TextView) view.findViewById(R.id.set_feceback);
        mGrade = (TextView) view.findViewById(R.id.set_grade);
        mExitRelativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout_exit);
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
        mLayoutDisplayQuestion = (RelativeLayout) view.findViewById(R.id.layout_display_questions);
        mLayoutWifi = (RelativeLayout) view.findViewById(R.id.layout_wifi);
        mLineDisplayQuestions = view.findViewById(R.id.line_displayquestions);
        mLineWifi = view.findViewById(R.id.line_displaywifi);
        mLinePassword = view.findViewById(R.id.line_password);
        mLineBinding = view.findViewById(R.id.line_binding);
        mSlideSwitch = (NPSlideSwitch) view.findViewById(R.id.activitySwitch);
        mWifiSlideSwitch = (NPSlideSwitch) view.findViewById(R.id.wifi_activitySwitch);
        // Must come after every findViewById above, because initView reads these fields and would
        // hit null views otherwise.
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Unregisters the same receiver instance that onCreateView registered, so each created
        // view adds exactly one registration and removes it.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRecentEditPhotoReceiver);
    }

    protected void initView(View view)
    {
        // The title comes from a string resource; initNetworkAndProgressView is set up next,
        // before any listener can fire.
        setNavitationBarToBackImage(view, getActivity().getResources().getString(R.string.common_setting_title));
        initNetworkAndProgressView(view);
        // mExit and mExitRelativeLayout both lead to the same logout branch in onClick, so tapping
        // either the text or its surrounding row logs out.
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
        // The empty listener makes this layout clickable, so taps on its blank area are consumed
        // here and do not reach views beneath it.
        mLayoutSetting.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });
        // Each toggle writes its preference right away; no in-memory copy exists, so the stored
        // value is the only state.
        mWifiSlideSwitch.setSlideListener(new NPSlideSwitch.SlideListener()
        {
            @Override
            public void open()
            {
                setIsOpenWifi(true);
            }

            @Override
            public void close()
            {
                setIsOpenWifi(false);
            }
        });
        mSlideSwitch.setSlideListener(new NPSlideSwitch.SlideListener()
        {
            @Override
            public void open()
            {
                setGuided(true);
            }

            @Override
            public void close()
            {
                setGuided(false);
            }
        });

        // Restores the switch from storage; with no stored key the getter returns true, so a fresh
        // install shows this switch on.
        if (getIsDisplayQuestions())
        {
            mSlideSwitch.setState(true);
        }
        else
        {
            mSlideSwitch.setState(false);
        }
        // Same restore for the wifi switch, also defaulting to on when nothing has been stored
        // yet.
        if(getIsOpenWifi())
        {
            mWifiSlideSwitch.setState(true);
        }
        else
        {
            mWifiSlideSwitch.setState(false);
        }
        // Only the OnLineLogin status shows the password and binding rows plus their divider
        // lines; a null status or any other status hides all four.
        NPDomain.NPConnectUserStatus userStatus = NPSessionStore.sharedSession().getUserStatus();
        if (userStatus != null && userStatus == NPDomain.NPConnectUserStatus.OnLineLogin)
        {
            mLayoutsettingpassword.setVisibility(View.VISIBLE);
            mLayoutsettingbinding.setVisibility(View.VISIBLE);
            mLineBinding.setVisibility(View.VISIBLE);
            mLinePassword.setVisibility(View.VISIBLE);
        }
        else
        {
            mLayoutsettingpassword.setVisibility(View.GONE);
            mLayoutsettingbinding.setVisibility(View.GONE);
            mLineBinding.setVisibility(View.GONE);
            mLinePassword.setVisibility(View.GONE);
        }
        // Row visibility follows the style config only; the switch state above is still restored
        // even when its row is hidden.
        if (CommonStyleConfig.sharedInstance().ismIsDisplayQuestions())
        {
            mLayoutDisplayQuestion.setVisibility(View.VISIBLE);
            mLineDisplayQuestions.setVisibility(View.VISIBLE);
        }
        else
        {
            mLayoutDisplayQuestion.setVisibility(View.GONE);
            mLineDisplayQuestions.setVisibility(View.GONE);
        }
        // Same rule as above for the wifi row and its divider line.
        if(CommonStyleConfig.sharedInstance().ismIsDisplayWifi())
        {
            mLayoutWifi.setVisibility(View.VISIBLE);
            mLineWifi.setVisibility(View.VISIBLE);
        }
        else
        {
            mLayoutWifi.setVisibility(View.GONE);
            mLineWifi.setVisibility(View.GONE);
        }
        // 计算缓存文件大小
        getCacheSize();
    }

    /**
     * 是否开启新手引导
     */
    private void setGuided(boolean isVisibility){ // 设置新手引导页是否启动
        // Writes key "isDisplayQuestions" into the preference file named by NPBaseUIDefine;
        // getIsDisplayQuestions reads the same key, so both strings must change together.
        SharedPreferences sharePreferences = getActivity().getSharedPreferences(NPBaseUIDefine.SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePreferences.edit();
        editor.putBoolean("isDisplayQuestions", isVisibility);
        // commit() writes synchronously, so the value is stored before the switch callback
        // returns.
        editor.commit();
    }

    /**
     * 是否用wifi
     */
    private void setIsOpenWifi(boolean isUserWifi){ // 设置wifi是否启动
        // Writes key "isOpenWifi" in the same preference file; getIsOpenWifi must use the
        // identical key string.
        SharedPreferences sharePreferences = getActivity().getSharedPreferences(NPBaseUIDefine.SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePreferences.edit();
        editor.putBoolean("isOpenWifi", isUserWifi);
        editor.commit();
    }

    /**
     * 判断新手引导页是否显示
     */
    private boolean getIsDisplayQuestions(){
        SharedPreferences sharePreferences = getActivity().getSharedPreferences(NPBaseUIDefine.SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        // Defaults to true when the key has never been written.
        boolean isDisplay = sharePreferences.getBoolean("isDisplayQuestions", true);
        return isDisplay;
    }

    /**
     * 判断是否用wifi
     */
    private boolean getIsOpenWifi(){
        SharedPreferences sharePreferences = getActivity().getSharedPreferences(NPBaseUIDefine.SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        // Defaults to true when the key has never been written, matching the question switch.
        boolean isOpenWifi = sharePreferences.getBoolean("isOpenWifi", true);
        return isOpenWifi;
    }

    /**
     * Shows "0M" first, then measures the cache directory. Only a positive size replaces that text
     * with the formatted value; a size of 0 or any exception leaves "0M" on screen. Called once at
     * startup and again after a successful cache clear.
     */
    private void getCacheSize()
    {
        String cacheNum = "0M";
        mFilesize.setText(cacheNum);
        try
        {
            long fileSize = NPFileSizeUtil.getDirSize(new File(NPResourceDefinition.getLocalCacheFilePath()));
            if (fileSize > 0)
            {
                cacheNum = NPFileSizeUtil.formetFileSize(fileSize);
            }
        }
        catch (Exception e)
        {
            mFilesize.setText(cacheNum);
        }
        mFilesize.setText(cacheNum);
    }
    @Override
    public void onClick(View v)
    {
        // Dispatches on the clicked view's id; an id that matches no branch is ignored.
        int viewId = v.getId();
        if (viewId == R.id.navitationLeftBut)
        {
            backClick(v);
        }
        else if (viewId == R.id.layout_setting_password)
        {
            mLoginUserInfo = NPDBUser.sharedInstance().getLoginUserInfo();
            // Compares the user id, turned into a string, with the stored password. For example,
            // user id 1234 with password "1234" opens CommonNotifyPassWord and passes the password
            // as the "password" extra. Any other password opens CommonInitialModifyPassword.
            if ((mLoginUserInfo.getUserId() + "").equals(mLoginUserInfo.getPassword())) // 初始密码
            {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CommonNotifyPassWord.class);
                intent.putExtra("password", mLoginUserInfo.getPassword());
                getActivity().startActivity(intent);
            }
            else
            {
                getActivity().startActivity(new Intent(getActivity(), CommonInitialModifyPassword.class));
            }

        }
        else if (viewId == R.id.layout_setting_binding)
        {
            getActivity().startActivity(new Intent(getActivity(), CommonAccountBinding.class));
        }
        else if (viewId == R.id.layout_setting_about)
        {
            getActivity().startActivity(new Intent(getActivity(), CommonAbout.class));
        }
        // 设置-分享
        else if (viewId == R.id.layout_setting_share)
        {
            analyticsEvent("setting_share", "设置分享");
            // The service is fetched under the descriptor "com.umeng.share"; keeping it in
            // mController lets the receiver route sign-on results through the same service later.
            mController = UMServiceFactory.getUMSocialService("com.umeng.share");
            String appWxId = CommonThirdConfig.sharedInstance().getmWxAppId();
            String appWxIdKey  = CommonThirdConfig.sharedInstance().getmWxAppSecret();
            // Two handlers use the same app id and secret; the second one, flagged with
            // setToCircle(true), serves the moments/circle target and the first serves plain chat.
            UMWXHandler wxHandler = new UMWXHandler(getActivity(),appWxId,appWxIdKey);
            wxHandler.addToSocialSDK();
            UMWXHandler wxCircleHandler = new UMWXHandler(getActivity(),appWxId,appWxIdKey);
            wxCircleHandler.setToCircle(true);
            wxCircleHandler.addToSocialSDK();
            String appQqId = CommonThirdConfig.sharedInstance().getmQqAppId();
            // The QQ id and key from config feed both the QZone and the QQ handler created next.
            String appQqSecret = CommonThirdConfig.sharedInstance().getmQqAppKey();
            // 添加QZone平台
            QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(getActivity(), appQqId,
                    appQqSecret);
            qZoneSsoHandler.addToSocialSDK();

            // 添加QQ支持
            UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(getActivity(), appQqId,
                    appQqSecret);
            qqSsoHandler.addToSocialSDK();

            //添加新浪平台支持
            new SinaSsoHandler(getActivity()).addToSocialSDK();

            // The Renren handler needs three config values: the id, the app key and the secret
            // key.
            String   ceshiId = CommonThirdConfig.sharedInstance().getmRenrenId();
            String   ceshiKey = CommonThirdConfig.sharedInstance().getmRenrenAppKey();
            String   ceshimKeySecret = CommonThirdConfig.sharedInstance().getmRenrenSecreKey();
            RenrenSsoHandler RenrenSsoHandler = new RenrenSsoHandler(getActivity(), ceshiId,
                    ceshiKey,ceshimKeySecret);
            // Every handler is registered with addToSocialSDK before openShare runs, so each
            // registered platform is set up by the time the share board opens.
            RenrenSsoHandler.addToSocialSDK();

            // 设置分享的内容
            String shareContent = CommonThirdConfig.sharedInstance().getmShareContent();
            // General text, set before the platform-specific content objects below.
            mController.setShareContent(shareContent);

            //设置QQ分享
            QQShareContent qqShareContent = new QQShareContent();
            qqShareContent.setTitle(CommonThirdConfig.sharedInstance().getmShareName());
            qqShareContent.setShareContent(CommonThirdConfig.sharedInstance().getmShareContent());
            qqShareContent.setTargetUrl(CommonThirdConfig.sharedInstance().getmShareDownloadUrl());
            UMImage mUMImgBitmap = new UMImage(getActivity(), CommonThirdConfig.sharedInstance().
                    getmShareAppIcon());

            qqShareContent.setShareMedia(mUMImgBitmap);
            // Each platform-specific content object is built from the same config name, text,
            // download URL and app icon, then passed in its own setShareMedia call.
            mController.setShareMedia(qqShareContent);


            //设置QQ空间分享内容
            QZoneShareContent qzone = new QZoneShareContent();
            qzone.setTitle(CommonThirdConfig.sharedInstance().getmShareName());
            qzone.setShareContent(CommonThirdConfig.sharedInstance().getmShareContent());
            qzone.setTargetUrl(CommonThirdConfig.sharedInstance().getmShareDownloadUrl());

            UMImage UMImgBitmap = new UMImage(getActivity(),
                    CommonThirdConfig.sharedInstance().getmShareAppIcon());
            qzone.setShareMedia(UMImgBitmap);
            mController.setShareMedia(qzone);


            //设置微信分享内容
            WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
            weiXinShareContent.setTitle(CommonThirdConfig.sharedInstance().getmShareName());
            weiXinShareContent.setShareContent(CommonThirdConfig.sharedInstance().getmShareContent());
            weiXinShareContent.setTargetUrl(CommonThirdConfig.sharedInstance().getmShareDownloadUrl());
            UMImage MUMImgBitmap = new UMImage(getActivity(), CommonThirdConfig.sharedInstance().
                    getmShareAppIcon());
            weiXinShareContent.setShareImage(MUMImgBitmap);
            mController.setShareMedia(weiXinShareContent);

            //设置微信朋友圈分享内容
            CircleShareContent circleShareContent = new CircleShareContent();
            circleShareContent.setTitle(CommonThirdConfig.sharedInstance().getmShareContent());
            circleShareContent.setShareContent(CommonThirdConfig.sharedInstance().getmShareContent());
            circleShareContent.setTargetUrl(CommonThirdConfig.sharedInstance().getmShareDownloadUrl());
            UMImage Bitmap = new UMImage(getActivity(),
                    CommonThirdConfig.sharedInstance().getmShareAppIcon());
            circleShareContent.setShareImage(Bitmap);
            mController.setShareMedia(circleShareContent);


            // 设置分享图片
            mController.setShareMedia(new UMImage(getActivity(), CommonThirdConfig.
                    sharedInstance().getmShareAppIcon()));

            // Limits the share board to these eight platforms.
            mController.getConfig().setPlatforms(SHARE_MEDIA.DOUBAN,
                    SHARE_MEDIA.RENREN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.TENCENT);
            // Results of single-sign-on flows started from this board come back as the local
            // broadcast that mRecentEditPhotoReceiver handles.
            mController.openShare(getActivity(), false);
        }
        // 设置-评分//用户 进去应用商店
        else if (viewId == R.id.layout_setting_grade)
        {
            try
            {
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK opens the store outside this app's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            }
            catch (ActivityNotFoundException e)
            {
                Toast.makeText(getActivity(),
                        getActivity().getResources().getString(R.string.common_setting_into_market_fail), Toast.LENGTH_SHORT).show();
            }
        }
        // 检测更新
        else if (viewId == R.id.layout_setting_update)
        {
            analyticsEvent("setting_update", "设置检查更新");
            // Allows checks on any network and turns off the SDK's own popup, so the listener
            // below decides what the user sees.
            UmengUpdateAgent.setUpdateOnlyWifi(false);
            UmengUpdateAgent.setUpdateAutoPopup(false);
            // The listener is set before update() is called, so it is in place when the result
            // comes back.
            UmengUpdateAgent.setUpdateListener(new UmengUpdateListener()
            {
                @Override
                public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo)
                {
                    // The result arrives asynchronously; if the fragment has been detached by
                    // then, getActivity() is null and nothing is shown.
                    if (getActivity() == null)
                    {
                        return;
                    }
                    // Each listed status shows either the update dialog or a toast; any status
                    // value not listed here is ignored.
                    switch (updateStatus)
                    {
                        case 0: // has update
                            UmengUpdateAgent.showUpdateDialog(getActivity(), updateInfo);

                            break;
                        case 1: // has no update
                            Toast.makeText(getActivity(),
                                    getActivity().getResources().getString(R.string.common_updata_not),Toast.LENGTH_SHORT).show();

                            break;
                        case 2: // none wifi
                            Toast.makeText(getActivity(),
                                    getActivity().getResources().getString(R.string.common_updata_join_wifi),Toast.LENGTH_SHORT).show();

                            break;
                        case 3: // time out
                            Toast.makeText(getActivity(),
                                    getActivity().getResources().getString(R.string.common_updata_checkerror), Toast.LENGTH_SHORT).show();

                            break;
                    }
                }
            });
            // Starts the check; the outcome is reported only through the listener above.
            UmengUpdateAgent.update(getActivity());
        }
        else if (viewId == R.id.set_layout_delete)
        {
            // The deletion runs only after the user confirms; the cancel button just dismisses the
            // dialog.
            analyticsEvent("setting_clear", "设置清除缓存");
            new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText((String) getActivity().getResources().getText(R.string.common_alert_title_texttip))
                    .setContentText(getActivity().getResources().getString(R.string.common_setting_clear_cache_tip))
                    .setConfirmText((String) getActivity().getResources().getText(R.string.common_confirm_tip))
                    .showCancelButton(true)
                    .setCancelText((String) getActivity().getResources().getText(R.string.common_cancel_tip))
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
                    {
                        @Override
                        public void onClick(SweetAlertDialog sDialog)
                        {
                            sDialog.dismiss();
                        }
                    }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
            {
                @Override
                public void onClick(SweetAlertDialog sDialog) // 清除缓存
                {
                    try
                    {
                        // Deletes the cache directory recursively. On failure the same dialog
                        // switches to the error type with a single confirm button and cleared
                        // listeners. It then returns, so the displayed size is not refreshed.
                        NPFileSizeUtil.recursionDeleteFile(new File(NPResourceDefinition.getLocalCacheFilePath()));
                    }
                    catch (Exception e)
                    {
                        sDialog.setContentText(
                                getActivity().getResources().getString(R.string.common_setting_clear_cache_fail_tip))
                                .setConfirmText(getActivity().getResources().getString(R.string.common_confirm_tip))
                                .showCancelButton(false).setCancelClickListener(null).setConfirmClickListener(null)
                                .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        return;
                    }
                    // Refreshes the size text first, then turns the same dialog into a success
                    // message with only a confirm button.
                    getCacheSize();
                    sDialog.setContentText(getActivity().getResources()
                            .getString(R.string.common_setting_clear_cache_success_tip))
                            .setConfirmText(getActivity().getResources().getString(R.string.common_confirm_tip))
                            .showCancelButton(false).setCancelClickListener(null).setConfirmClickListener(null)
                            .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                }
            }).show();
        }
        // 设置-意见反馈
        else if (viewId == R.id.layout_setting_feceback)
        {
            Intent intent = new Intent();
            intent.setClass(getActivity(), CommonFeedback.class);
            getActivity().startActivity(intent);
        }
        else if (viewId == R.id.seting_exit || viewId == R.id.relativeLayout_exit) // 退出登录
        {
            // Logout asks for confirmation, and all the clearing happens inside the confirm
            // listener.
            analyticsEvent("setting_exit", "退出");
            new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText((String) getActivity().getResources().getText(R.string.common_alert_title_texttip))
                    .setContentText(getActivity().getResources().getString(R.string.common_exit_logoutUser_tip))
                    .setConfirmText((String) getActivity().getResources().getText(R.string.common_confirm_tip))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                    {
                        @Override
                        public void onClick(SweetAlertDialog sDialog)
                        {
                            // Order on confirm: delete local resources, log out and clear the user
                            // record, and wipe all database tables. A DbException there is
                            // swallowed so logout still continues. Then the dialog closes, the
                            // third-party login is signed off, exitOpen runs and the activity
                            // finishes.
                            NPFileSizeUtil.recursionDeleteFile(
                                    new File(NPResourceDefinition.getLocalResourcesFilePath()));
                            NPDBUser.sharedInstance().logoutAndClear();
                            try
                            {
                                NPDBConfig.getDbUtils().clearAllTableData();
                            }
                            catch (DbException e)
                            {
                            }
                            // Closing the dialog before finish() keeps it from staying attached to
                            // an activity that is closing.
                            sDialog.dismiss();
                            CommonThirdConfig.sharedInstance().profileSignOff();//注销第三方登录
                            exitOpen();//退出
                            getActivity().finish();
                        }
                    }).showCancelButton(true).setCancelText(getActivity().getResources()
                    .getString(R.string.common_cancel_tip)).setCancelClickListener(null)
                    .show();

        }
    }

    /**
     * Hook that runs after local data is cleared and before the activity finishes; it does nothing
     * here, so a subclass overrides it to add its own exit step.
     */
    protected void exitOpen()
    {
    }

    /**
     * Recursively deletes everything under root but not root itself. listFiles() returns null for
     * a plain file or an unreadable directory, so the loop is skipped in those cases. Exceptions
     * from delete are swallowed.
     */
    private void deleteAllFiles(File root)
    {
        File files[] = root.listFiles();
        if (files != null)
        {
            for (File f : files)
            {
                // A directory's contents are removed first, because File.delete fails on a
                // directory that is not empty.
                if (f.isDirectory())
                { // 判断是否为文件夹
                    deleteAllFiles(f);
                    try
                    {
                        f.delete();
                    }
                    catch (Exception e)
                    {
                    }
                }
                else
                {
                    if (f.exists())
                    { // 判断是否存在
                        // For a regular file this recursive call does nothing, since listFiles()
                        // returns null; the file is then deleted directly.
                        deleteAllFiles(f);
                        try
                        {
                            f.delete();
                        }
                        catch (Exception e)
                        {
                        }
                    }
                }
            }
        }
    }

    /**
     * Unpacks requestCode, resultCode and the nested result intent from the broadcast. It then
     * forwards them to the sign-on handler registered for that request code. A missing code or
     * result defaults to -1.
     */
    private BroadcastReceiver mRecentEditPhotoReceiver = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent)
        {
            int mRequestCode = intent.getIntExtra("requestCode", -1);
            int mResultCode  = intent.getIntExtra("resultCode", -1);
            Intent mData = intent.getParcelableExtra("data");

            // Without a share service, which exists only after the share row was clicked, there is
            // no handler to route to.
            if (mController == null) {
                return;
            }
            //根据requestCode获取相应的SsoHandler
            UMSsoHandler ssoHandler = mController.getConfig().
                    getSsoHandler(mRequestCode);
            // A null handler means no handler is registered for this request code, and the
            // broadcast is dropped.
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(mRequestCode, mResultCode, mData);
            }
        }
    };
}
