/*
 * Lets the signed-in user view and edit their profile: name, birthday, sex and avatar, with email
 * and an HTML description shown read-only. loadingData fills the views from the locally stored
 * user and, on first load, asks the server to sync, then redraws from the stored copy. Each edit
 * changes the shared mUserInfo and calls updataUser, which pushes it to the server and redraws on
 * success. Avatar changes go through picking or shooting a photo, a square crop and an HTTP upload
 * whose returned resource id becomes the avatar URL. The image results arrive by local broadcast
 * and are routed in activityResult.
 */
package com.talroro.common.module.person;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talroro.api.NPAPIUser;
import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.config.NPResourceDefinition;
import com.talroro.control.crop.Crop;
import com.talroro.control.imageview.NPRoundAngleImageView;
import com.talroro.control.richeditor.NPWebView;
import com.talroro.control.slidepopuplist.ActionSheetDialog;
import com.talroro.db.NPDBUser;
import com.talroro.error.NPError;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.npthirdcommonlib.R;
import com.talroro.reflector.NPOnClientCallback;
import com.talroro.utilitys.file.NPFileUtil;
import com.talroro.utilitys.guid.NPRandomGUID;
import com.talroro.utilitys.time.NPTimeUtil;
import com.talroro.utils.imageloader.HexImageLoader;
import com.talroro.utils.imageloader.NPImageTool;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.FileUploadEntity;
import com.lidroid.xutils.util.LogUtils;
import com.newport.service.type.NPSexType;
import com.newport.service.user.NPUser;

import info.wangchen.simplehud.SimpleHUD;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CommonPersonFragment extends NPCommonBaseFragment {

    /**
     * Working copy of the user. loadingData reloads it from the local store, and every edit
     * handler changes it in place before updataUser sends it.
     */
    private NPUser mUserInfo;

    private NPRoundAngleImageView   mUserImage;
    private LinearLayout            mUserImageLayout;
    private TextView                mTxtEmail;
    private TextView                mTxtUserName;
    private TextView                mTxtBirthday;
    private TextView                mTxtSex;
    private NPWebView mTxtDicription;

    /**
     * Created anew each time the name dialog opens; the confirm handler reads the typed value from
     * it.
     */
    private EditText                mEidtName;
    private EditText mIntroName;

    /**
     * Seeded from the stored birthday each time the date picker opens, then set to the chosen date
     * so that date can be formatted.
     */
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * Where the camera is told to write its photo. It is kept because the PICK_FROM_CAMERA result
     * is cropped from this Uri, not from the result intent.
     */
    private Uri                     mUserSelectedUrl;

    /**
     * These request codes share one switch with Crop.REQUEST_PICK and Crop.REQUEST_CROP in
     * activityResult, so each value must differ from those or the switch will not compile.
     */
    private static final int PICK_FROM_CAMERA                   = 1;
    private static final int CROP_FROM_CAMERA                   = 2;
    private static final int PICK_FROM_FILE                     = 3;
    private String mStr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_common_person, null);
        mAnalyticsPageName = this.getClass().getName();

        // The receiver is registered here and unregistered in onDestroyView, so it listens only
        // while this fragment has a view. It feeds picked, shot and cropped image results into
        // activityResult.
        IntentFilter recentEditPhoto = new IntentFilter();
        recentEditPhoto.addAction("common.userinfo.editphoto");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRecentEditPhotoReceiver, recentEditPhoto);

        this.initView(rootView);
        return rootView;
    }

    /**
     * 初始化VIEW
     * @param rootView
     */
    protected void initView(View rootView) {
        this.setNavitationBarToBackImage(rootView, getActivity().getResources().getString(R.string.common_persondata_title));
        mUserImageLayout = (LinearLayout) rootView.findViewById(R.id.userImageLayout);
        mUserImage = (NPRoundAngleImageView) rootView.findViewById(R.id.userImage);
        mTxtEmail = (TextView) rootView.findViewById(R.id.txtEmail);
        mTxtUserName = (TextView) rootView.findViewById(R.id.txtUserName);
        mTxtBirthday = (TextView) rootView.findViewById(R.id.txtBirthday);
        mTxtSex = (TextView) rootView.findViewById(R.id.txtSex);
        mTxtDicription = (NPWebView) rootView.findViewById(R.id.txtDicription);

        mUserImageLayout.setOnClickListener(this);
        mUserImage.setOnClickListener(this);
        mTxtEmail.setOnClickListener(this);
        mTxtUserName.setOnClickListener(this);
        mTxtBirthday.setOnClickListener(this);
        mTxtSex.setOnClickListener(this);

        // Passing true shows the stored data at once and then asks the server for a fresh copy.
        this.loadingData(true);
    }

    /**
     * Fills every view from the user record in the local store. With autoUpdate true it also calls
     * syncUser with no user. The success callback calls back in with false, so the refresh happens
     * once and does not loop.
     */
    public void loadingData(boolean autoUpdate) {
        mUserInfo = NPDBUser.sharedInstance().getUserInfo();
        // Only a non-empty avatar URL starts an image load; otherwise the view keeps the image it
        // already has.
        if (mUserInfo.avatarUrl != null && mUserInfo.avatarUrl.length() > 0) {
            String imgUrl = NPImageTool.getCalculateImageUrl(mUserInfo.avatarUrl, mUserImage, NPImageTool.NPImageType.UserIcon);
            HexImageLoader.loadingImage(imgUrl, mUserImage, CommonSkinConfig.sharedInstance().getUserBgImageId());
        }
        mTxtEmail.setText(mUserInfo.email);
        mTxtUserName.setText(mUserInfo.name);
        // The stored birthday is a timestamp shown as the string NPTimeUtil produces, which the
        // birthday picker later parses back.
        mTxtBirthday.setText(NPTimeUtil.timestamp2String(mUserInfo.birthday));
        switch (mUserInfo.sex) {
            case Male:
                mTxtSex.setText(getActivity().getResources().getString(R.string.common_personsexman));
                break;
            case Female:
                mTxtSex.setText(getActivity().getResources().getString(R.string.common_personsexswoman));
                break;
        // Any sex value other than Male or Female is shown with the male label.
        default:
            mTxtSex.setText(getActivity().getResources().getString(R.string.common_personsexman));
			break;
        }

        // A non-empty description is loaded as HTML with UTF-8 set both on the view and in the
        // call. A null or empty one shows the no-data tip instead.
        if (null != mUserInfo.userDescription && mUserInfo.userDescription.length() > 0) {
            mTxtDicription.getSettings().setDefaultTextEncodingName("UTF-8");
            mTxtDicription.loadDataWithBaseURL(null, mUserInfo.userDescription, "text/html", "UTF-8", null);
        } else {
            mTxtDicription.loadData(getActivity().getResources().getString(R.string.common_notData_tip), "text/html; charset=UTF-8", null);
        }

        if (autoUpdate) {
            NPAPIUser.sharedInstance().syncUser(null, new NPOnClientCallback<NPUser>() {
                @Override
                public void onSuccess(NPUser npUser) {
                    CommonPersonFragment.this.loadingData(false);
                }

                @Override
                public void onError(NPError error) {
                    // A failed background refresh only shows a toast, and the views keep the
                    // locally stored values.
                    Toast.makeText(CommonPersonFragment.this.getActivity(), error.errorMessage.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; without it, a receiver from a destroyed
        // view would still get image results.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRecentEditPhotoReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.navitationLeftBut) { // 返回按钮
        } else if (id == R.id.userImage || id == R.id.userImageLayout) { // 头像点击事件
            analyticsEvent("person_image","修改头像");
            // Offers two choices: pick from the gallery through Crop, or shoot a new photo. Both
            // are started on the host activity, so their results come back here only through
            // activityResult.
            new ActionSheetDialog(getActivity()).builder()
                    .setTitle(getActivity().getResources().getString(R.string.common_personchoosephoto))
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem(getActivity().getResources().getString(R.string.common_photopicture),
                            ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    Crop.pickImage(CommonPersonFragment.this.getActivity());
                                }
                            })
                    .addSheetItem(getActivity().getResources().getString(R.string.common_photochoosecamera),
                            ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                    // The file name carries the current time in milliseconds, so
                                    // each shot goes to a new file in the root of external
                                    // storage.
                                    mUserSelectedUrl = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "avatar_" + String.valueOf(System.currentTimeMillis()) + ".png"));
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mUserSelectedUrl);
                                    CommonPersonFragment.this.getActivity().startActivityForResult(intent, PICK_FROM_CAMERA);
                                }
                            }).show();
        } else if (id == R.id.txtEmail) {
        } else if (id == R.id.txtUserName) { // 姓名
            analyticsEvent("person_name","修改名字");
            AlertDialog.Builder nameBuilder = new AlertDialog.Builder(this.getActivity());
            nameBuilder.setTitle(getActivity().getResources().getString(R.string.common_personentername));
            View viewName = View.inflate(this.getActivity(), R.layout.common_persondata_edit, null);
            mEidtName = (EditText) viewName.findViewById(R.id.edittext_name);
            // Starts from the current name so the user edits it rather than retyping it.
            mEidtName.setText(mUserInfo.name);
            nameBuilder.setView(viewName);
            nameBuilder.setPositiveButton(getActivity().getResources().getString(R.string.common_confirm_tip),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Trimmed input is checked first; empty input is refused with a toast.
                            if (mEidtName.getText().toString().trim().equals("")) {
                                Toast.makeText(
                                        CommonPersonFragment.this.getActivity(),
                                        CommonPersonFragment.this.getActivity().getResources().getString(R.string.common_personnamenotnull),
                                        Toast.LENGTH_SHORT).show();
                            } else if (mEidtName.getText().toString().trim().equals(mTxtUserName.getText().toString())) {
                                // Reached when the trimmed input equals the name already shown, so
                                // nothing is sent.
                                Toast.makeText(
                                        CommonPersonFragment.this.getActivity(),
                                        CommonPersonFragment.this.getActivity().getResources().getString(R.string.common_personnamenotsame),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                // The label changes before the server call so the new name shows
                                // at once; loadingData redraws it from the stored user on success.
                                mTxtUserName.setText(mEidtName.getText().toString().trim());
                                mUserInfo.setName(
                                        mTxtUserName.getText().toString()
                                                .trim());
                                updataUser();
                            }
                            // The dialog closes in all three branches, including the two refused
                            // ones.
                            dialog.dismiss();
                        }
                    }).setNegativeButton(getActivity().getResources().getString(R.string.common_cancel_tip), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        } else if (id == R.id.txtBirthday) { // 生日
            analyticsEvent("person_birthday","修改生日");
            // The original birthday string is kept both to seed the picker and to tell later
            // whether the date really changed.
            final String userBirthday =  NPTimeUtil.timestamp2String(mUserInfo.birthday);
            Date d = NPTimeUtil.strToDate(userBirthday);
            mCalendar.setTime(d);

            new DatePickerDialog(this.getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // monthOfYear is zero-based, as Calendar expects, so it is passed through
                    // unchanged.
                    mCalendar.set(year, monthOfYear, dayOfMonth);
                    String dateString = DateFormat.format("yyy-MM-dd", mCalendar).toString();
                    mTxtBirthday.setText(dateString);
                    // Picking the same date as before changes only the label and sends no update.
                    if (!dateString.equals(userBirthday)) {
                        // The new timestamp is parsed from the label text just set, not taken from
                        // mCalendar.
                        mUserInfo.setBirthday(NPTimeUtil.string2Timestamp(mTxtBirthday.getText().toString()));
                        updataUser();
                    }
                }
            }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                    mCalendar.get(Calendar.DAY_OF_MONTH)).show();
        } else if (id == R.id.txtSex) { // 性别
            analyticsEvent("person_sex","修改性别");
            // Both cancel flags are false, so back or an outside tap cannot close the sheet.
            // Either choice sends an update, even when it matches the current sex.
            new ActionSheetDialog(this.getActivity())
                    .builder()
                    .setTitle(getActivity().getResources().getString(R.string.common_personchoose))
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .addSheetItem(getActivity().getResources().getString(R.string.common_personsexman),
                            ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    mUserInfo.setSex(NPSexType.Male);
                                    updataUser();
                                }
                            })
                    .addSheetItem(
                            getActivity().getResources().getString(R.string.common_personsexswoman),
                            ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    mUserInfo.setSex(NPSexType.Female);
                                    updataUser();
                                }
                            }).show();
        } else if (id == R.id.txtDicription) { // 简介
        }
    }

    /**
     * Routes image results by request code. Crop results pass even when not RESULT_OK so that
     * handleCrop can report a crop error; other codes need RESULT_OK. For example, a cancelled
     * gallery pick (REQUEST_PICK with RESULT_CANCELED) does nothing, while a cancelled crop
     * reaches handleCrop, which ignores it.
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK || requestCode == Crop.REQUEST_CROP) {
            switch (requestCode) {
                case Crop.REQUEST_PICK:
                    // A gallery pick carries the chosen image Uri in the result intent.
                    beginCrop(data.getData());
                    break;

                case Crop.REQUEST_CROP:
                    handleCrop(resultCode, data);
                    break;

                case PICK_FROM_CAMERA:
                    // The camera wrote to mUserSelectedUrl, set when the shot was started, so that
                    // Uri is cropped.
                    beginCrop(mUserSelectedUrl);
                    break;

                // Shows and uploads a bitmap passed back in the result extras; a null intent is
                // skipped.
                case CROP_FROM_CAMERA: {
                    // 裁剪回调显示图片
                    if (data != null) {
                        setCropImg(data);
                    }
                    break;

                }
                default:
                    break;
            }
        }
    }

    /**
     * Unpacks an activity result forwarded as a local broadcast: the request and result codes come
     * as int extras and the original result intent as a parcelable extra. Missing codes default to
     * -1, which is also the value of Activity.RESULT_OK.
     */
    private BroadcastReceiver mRecentEditPhotoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int requestCode = intent.getIntExtra("requestCode", -1);
            int resultCode = intent.getIntExtra("resultCode", -1);
            Intent data = intent.getParcelableExtra("data");
            CommonPersonFragment.this.activityResult(requestCode, resultCode, data);
        }
    };

    /**
     * 照片裁剪
     *
     * @param source
     */
    private void beginCrop(Uri source) {
        // Every crop writes to the same cache file named cropped, replacing the previous one, and
        // asSquare requests a square crop.
        Uri destination = Uri.fromFile(new File(getActivity().getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(getActivity());
    }

    /**
     * On RESULT_OK it uploads the cropped file by path with no bitmap. On Crop.RESULT_ERROR it
     * shows the crop error's message. Any other code, such as a cancel, does nothing.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            saveBitmap(Crop.getOutput(result).getPath(), null);
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(getActivity(), Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes the bitmap from the data extra and shows it in the avatar view at once. It then makes
     * sure the local image directory exists and calls saveBitmap with a path in that directory
     * named by the current time in milliseconds.
     */
    private void setCropImg(Intent data) {
        Bundle extra = data.getExtras();
        if (extra != null) {
            Bitmap photo = extra.getParcelable("data");
            mUserImage.setImageBitmap(photo);

            String sDStateDir = NPResourceDefinition.getLocalImageFilePath();
            NPFileUtil.fileIsExist(sDStateDir, true);
            saveBitmap(sDStateDir + System.currentTimeMillis() + ".png", photo);
        }
    }

    /**
     * Uploads the file at filePath as a PNG by POST to the upload URL. The JSON reply must hold a
     * ResourceID, which becomes the avatar URL and is then sent through updataUser. The shown
     * avatar therefore changes only after both the upload and the user sync succeed.
     */
    public void saveBitmap(String filePath, Bitmap bitmap) {
        RequestParams params = new RequestParams();
        params.addHeader("ext", "png");
        params.addHeader("contentType", "image/png");

        // Each upload sends a fresh random GUID as the hash header.
        NPRandomGUID guid = new NPRandomGUID();
        params.addHeader("hash", guid.toString());

        params.setBodyEntity(new FileUploadEntity(new File(filePath), "image/png"));
        HttpUtils http = new HttpUtils();

        http.send(HttpRequest.HttpMethod.POST,
                NPResourceDefinition.getUploadUrl(),
                params,
                new RequestCallBack<String>() {

                    /**
                     * 上传开始
                     */
                    @Override
                    public void onStart() {
                        // The loading HUD shown here is dismissed in onSuccess; on failure an
                        // error message is shown instead.
                        SimpleHUD.showLoadingMessage(CommonPersonFragment.this.getActivity(),
                                CommonPersonFragment.this.getActivity().getResources().getString(R.string.common_inprocess_upload),
                                true);
                        LogUtils.i("conn...");
                    }

                    /**
                     * 进行中
                     *
                     * @param total
                     * @param current
                     * @param isUploading
                     */
                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        // Progress is logged for both the upload and the reply download, and
                        // isUploading tells the two apart.
                        if (isUploading) {
                            LogUtils.i("upload: " + current + "/" + total);
                        } else {
                            LogUtils.i("reply: " + current + "/" + total);
                        }
                    }

                    /**
                     * 上传成功
                     *
                     * @param responseInfo
                     */
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONTokener jsonParser = new JSONTokener(responseInfo.result);
                            // The reply is parsed as a JSON object. A missing ResourceID throws
                            // JSONException, which ends in the error dialog and leaves the avatar
                            // unchanged.
                            JSONObject person = (JSONObject) jsonParser.nextValue();
                            String resourceUrl = person.getString("ResourceID");
                            SimpleHUD.showSuccessMessage(CommonPersonFragment.this.getActivity(),
                                    CommonPersonFragment.this.getActivity().getResources().getString(R.string.common_upload_success));
                            SimpleHUD.dismiss();
                            LogUtils.i("reply: " + responseInfo.result);
                            // Only the model changes here; loadingData redraws the avatar after
                            // updataUser succeeds.
                            mUserInfo.setAvatarUrl(resourceUrl);
                            updataUser();
                        } catch (JSONException e) {
                            alertDialog(CommonPersonFragment.this.getActivity().getResources().getString(R.string.common_upload_error));
                            LogUtils.e(e.toString());
                        }
                    }

                    /**
                     * 上传失败
                     *
                     * @param error
                     * @param msg
                     */
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Shows an error HUD and a toast with the exception message, and logs the
                        // exception code with the server message.
                        SimpleHUD.showErrorMessage(CommonPersonFragment.this.getActivity(),
                                CommonPersonFragment.this.getActivity().getResources().getString(R.string.common_upload_error));
                        Toast.makeText(CommonPersonFragment.this.getActivity(), error.getMessage().toString(), Toast.LENGTH_LONG).show();
                        LogUtils.e(error.getExceptionCode() + ":"
                                + msg);
                    }
                });
    }

    /**
     * Sends the whole mUserInfo to the server through syncUser behind a loading HUD. On success it
     * redraws the views from the local store without another sync and announces the change. On
     * error it shows the server's tip message, and values already written into mUserInfo or the
     * labels stay as edited.
     */
    private void updataUser() {
        SimpleHUD.showLoadingMessage(this.getActivity(),
                this.getActivity().getResources().getString(R.string.common_user_updatauserinfo),
                true);
        NPAPIUser.sharedInstance().syncUser(mUserInfo, new NPOnClientCallback<NPUser>() {
            @Override
            public void onSuccess(NPUser npUser) {
                CommonPersonFragment.this.loadingData(false);

                // Sent with the activity's sendBroadcast rather than LocalBroadcastManager, so it
                // reaches receivers registered with the system for this action, not
                // local-broadcast ones.
                Intent updataIntent = new Intent(
                        "common.updata.userinfo.succeed");
                getActivity().sendBroadcast(updataIntent);
                SimpleHUD.showSuccessMessage(CommonPersonFragment.this.getActivity(),
                        CommonPersonFragment.this.getActivity().getResources().getString(R.string.common_user_updatauserinfo_success));
            }

            @Override
            public void onError(NPError error) {
                SimpleHUD.showErrorMessage(CommonPersonFragment.this.getActivity(), error.userTipMessage);
            }
        });
    }
}
