/*
 * Shows the signed-in user's profile page (avatar, name, email, birthday, sex and an HTML
 * description) and lets the user edit it. getView inflates the layout and registers a local
 * broadcast receiver for avatar results. initView then binds the views and calls
 * loadingData(true), which fills them from the local user record and asks the server to sync once.
 * Click handlers change the shared mUserInfo and push it through updataUser, which sends the whole
 * record to the server and redraws the page on success. A new avatar comes from the gallery or the
 * camera, is cropped, and is uploaded over HTTP; the returned resource id becomes the avatar URL,
 * which then goes through the same update path.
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
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talroro.api.NPAPIUser;
import com.talroro.common.baseui.manage.NPCommonBaseUIManager;
import com.talroro.common.baseui.manage.NPCommonUIManager;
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

/**
 * Every handler below reads and writes the single mUserInfo instance, so an edit made in one
 * dialog is carried along when any later update sends the user to the server.
 */
public class CommonPersonManager extends NPCommonBaseUIManager {
	private NPRoundAngleImageView mUserImage;
	private LinearLayout 			mUserImageLayout;
	private TextView			 	mTxtUserName;
	private TextView			 	mTxtEmail;
	private TextView 			 	mTxtBirthday;
	private TextView 			 	mTxtSex;
	private NPWebView 		 	mTxtDicription;
	private RelativeLayout 	 	mLayoutPersonManager;

	private EditText				mEidtName;		//修改人员姓名
	private NPUser					mUserInfo;		//用户信息
	private String				    mText;
	/* 日历 */
	private Calendar				mCalendar = Calendar.getInstance();
	/**
	 * These request codes share one switch in activityResult with Crop.REQUEST_PICK and
	 * Crop.REQUEST_CROP, so their values must differ from Crop's codes.
	 */
	private static final int 		PICK_FROM_CAMERA = 1;
	private static final int 		CROP_FROM_CAMERA = 2;
	private static final int 		PICK_FROM_FILE = 3;
	/**
	 * Set just before the camera starts. The camera writes to this Uri, and the PICK_FROM_CAMERA
	 * branch reads the image back from it instead of from the result intent.
	 */
	private Uri 					mUserSelectedUrl;
	
	public CommonPersonManager(Activity context, NPCommonUIManager preManager) {
		super(context, preManager);
	}
	
	public View getView(){
		View view = mInflater.inflate(R.layout.manager_common_person, null);
		
		mAnalyticsPageName = this.getClass().getName();
		onResume();
		/**注册广播(修改头像)**/
		IntentFilter filterRecentPlay = new IntentFilter();
		filterRecentPlay.addAction("common.userinfo.editphoto");
		// Pick, camera and crop results reach the Activity, not this manager. They come back here
		// as this local broadcast and are unpacked by mRecentEditPhotoReceiver. The receiver is
		// registered before initView so it is in place before any avatar flow can start.
		LocalBroadcastManager.getInstance(mActivity).registerReceiver(mRecentEditPhotoReceiver,filterRecentPlay);
		
		initView(view);
		return view;
	}
	
	protected void initView (View view){
		setNavitationBarToBackImage(view, mActivity.getResources().getString(R.string.common_persondata_title));
		mUserImageLayout = (LinearLayout)view.findViewById(R.id.userImageLayout);
		mUserImage = (NPRoundAngleImageView)view.findViewById(R.id.userImage);
		mTxtEmail  = (TextView)view.findViewById(R.id.txtEmail);
		mTxtUserName = (TextView)view.findViewById(R.id.txtUserName);
		mTxtBirthday = (TextView)view.findViewById(R.id.txtBirthday);
		mTxtSex = (TextView)view.findViewById(R.id.txtSex);
		mLayoutPersonManager = (RelativeLayout)view.findViewById(R.id.layout_personmanager);
		mTxtDicription = (NPWebView)view.findViewById(R.id.txtDicription);
		
		// Each editable field is routed to this class's onClick, which dispatches by view id.
		mUserImageLayout.setOnClickListener(this);
		mUserImage.setOnClickListener(this);
		mTxtEmail.setOnClickListener(this);
		mTxtUserName.setOnClickListener(this);
		mTxtBirthday.setOnClickListener(this);
		mTxtSex.setOnClickListener(this);
		// Taps on empty parts of the page are consumed here, so they never reach whatever layout
		// lies underneath this page.
		mLayoutPersonManager.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {//屏蔽子页面的点击事件
			}
		});
				
		// Fills the views from local data at once, then starts a single server sync.
		loadingData(true);
	}
	public void loadingData(boolean sync) {
		// mUserInfo is dereferenced with no null check, so a local user record must exist before
		// this page opens.
		mUserInfo = NPDBUser.sharedInstance().getUserInfo();		//获取用户信息
		// A null or empty avatar URL skips loading, and the image view keeps its layout default.
		// Otherwise the URL is resized for a user icon, and the skin's background image serves as
		// the placeholder.
		if (mUserInfo.avatarUrl != null && mUserInfo.avatarUrl.length() > 0) {
			HexImageLoader.loadingImage(NPImageTool.getCalculateImageUrl(mUserInfo.avatarUrl, mUserImage, NPImageTool.NPImageType.UserIcon), 
					mUserImage, CommonSkinConfig.sharedInstance().getUserBgImageId());
		}
		mTxtEmail.setText(mUserInfo.email);
		mTxtUserName.setText(mUserInfo.name);
		
		mTxtBirthday.setText(NPTimeUtil.timestamp2String(mUserInfo.birthday));
		// Any value other than Female, including an unset one, shows the male label.
		switch (mUserInfo.sex) 
		{
		case Male:
			mTxtSex.setText(mActivity.getResources().getString(R.string.common_personsexman));
			break;
		case Female:
			mTxtSex.setText(mActivity.getResources().getString(R.string.common_personsexswoman));
			break;
		default:
			mTxtSex.setText(mActivity.getResources().getString(R.string.common_personsexman));
			break;
		}
		// A non-empty description is rendered as UTF-8 HTML. An empty or null one shows the "no
		// data" tip instead.
		if (mUserInfo.userDescription !=null && mUserInfo.userDescription.length() >0) {
			mTxtDicription.getSettings().setDefaultTextEncodingName("UTF-8") ;
			mTxtDicription.loadDataWithBaseURL(null, mUserInfo.userDescription, "text/html", "UTF-8", null);			
		}
		else {
			mTxtDicription.loadData(mActivity.getResources().
					getString(R.string.common_notData_tip), "text/html; charset=UTF-8", null);
		}
		
		// Only initView passes true. The success callback reloads with false, so each page open
		// triggers exactly one sync and no loop. No user object is passed here, unlike updataUser,
		// which passes mUserInfo.
		if (sync) {
			NPAPIUser.sharedInstance().syncUser(null,new NPOnClientCallback<NPUser>() {
				@Override
				public void onSuccess(NPUser object) {
					loadingData(false);
				}
	
				public void onError(NPError e) {
					Toast.makeText(mActivity, e.errorMessage.toString(), 
					       Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	/**
	 * Empty hook, called after onPause when the back button is tapped.
	 */
	public void openSlidingMenu(){
	}
	/**
	 * 监听事件
	 * @param view 事件View
	 */
	@Override
	public void onClick(View view){
		int id = view.getId();
		if (id == R.id.navitationLeftBut){			//返回
			onPause(); 
			this.openSlidingMenu();
		}
		else if (id == R.id.userImageLayout || id == R.id.userImage)		//修改头像
		{
			analyticsEvent("person_image","修改头像");
			// Both choices lead into activityResult. The gallery result arrives under
			// Crop.REQUEST_PICK, and the camera result arrives under PICK_FROM_CAMERA.
			new ActionSheetDialog(mActivity).builder()
				.setTitle(mActivity.getResources().getString(R.string.common_personchoosephoto))
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem(mActivity.getResources().getString(R.string.common_photopicture), ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							public void onClick(int which) {
								Crop.pickImage(mActivity);
							}
						})
				.addSheetItem(mActivity.getResources().getString(R.string.common_photochoosecamera), ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							public void onClick(int which) {
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		        				// The photo goes to a millisecond-timestamped PNG in the external
		        				// storage root, so each camera shot gets its own file.
		        				mUserSelectedUrl = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
		        						"avatar_" + String.valueOf(System.currentTimeMillis()) + ".png"));
		        				intent.putExtra(MediaStore.EXTRA_OUTPUT, mUserSelectedUrl);
		        				mActivity.startActivityForResult(intent, PICK_FROM_CAMERA);
							}
						})
				.show();
		}
		else if (id == R.id.txtEmail)						//修改邮箱
		{
		}
		else if (id == R.id.txtUserName)					//修改姓名
		{
			analyticsEvent("person_name","修改名字");
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle(mActivity.getResources().getString(R.string.common_personentername));
			View view2 = View.inflate(mActivity, R.layout.common_persondata_edit, null);
            mEidtName = (EditText) view2.findViewById(R.id.edittext_name);
            mEidtName.setText(mUserInfo.name);
            builder.setView(view2);
			builder.setPositiveButton(
					mActivity.getResources().getString(R.string.common_confirm_tip),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						   // The input is trimmed before every check. For example, "  Ann " while
						   // the label shows "Ann" counts as unchanged and is rejected. The dialog
						   // closes in all three branches, so after a rejection the user must
						   // reopen it to try again.
						   if (mEidtName.getText().toString().trim().equals(""))			//姓名不为空
						   {
							   Toast.makeText(mActivity, mActivity.getResources().getString(R.string.common_personnamenotnull), Toast.LENGTH_SHORT).show();
						   }
						   else if (mEidtName.getText().toString().trim().equals(mTxtUserName.getText().toString())) {			//是否与之前的姓名一样
							   Toast.makeText(mActivity, mActivity.getResources().getString(R.string.common_personnamenotsame), Toast.LENGTH_SHORT).show();
						   }
						   else
						   {
							   // The label is updated before the server confirms. On success,
							   // loadingData redraws it from mUserInfo anyway.
							   mTxtUserName.setText(mEidtName.getText().toString().trim());		
							   mUserInfo.setName(mTxtUserName.getText().toString().trim());
							   updataUser();
						   }
						   dialog.dismiss();
						}
					}).setNegativeButton(mActivity.getResources().getString(R.string.common_cancel_tip),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).show();
		}
		else if (id == R.id.txtBirthday)	  				//修改生日
		{
			analyticsEvent("person_birthday","修改生日");
			// The stored timestamp is formatted to text and parsed back to seed the picker. The
			// same text is kept to detect whether the user actually changed the date.
			final String userBirthday = NPTimeUtil.timestamp2String(mUserInfo.birthday);
			Date date = NPTimeUtil.strToDate(userBirthday);
			mCalendar.setTime(date);
	        DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity,
	            new DatePickerDialog.OnDateSetListener() {
				@Override
	              public void onDateSet(DatePicker view, int year, int month, int day) {
	            	  // DatePicker months are zero-based like Calendar's, so they pass straight
	            	  // through.
	            	  mCalendar.set(year, month, day);	            	  
	              	  /* 设置TextView显示最新的时间 */
	            	  CharSequence date = DateFormat.format("yyy-MM-dd", mCalendar);	                 
	            	  mTxtBirthday.setText(date.toString());
	            	  // The server is called only when the formatted pick differs from the
	            	  // original text, so re-picking the same day sends nothing. This relies on
	            	  // timestamp2String producing the same text layout as this pattern.
	            	  if (!date.toString().equals(userBirthday)){	//选择生日对话框的时候,若改变时间,则调用接口修改服务器
	            		  // The new timestamp is parsed from the label just set, not taken from
	            		  // mCalendar.
	            		  mUserInfo.setBirthday(NPTimeUtil.string2Timestamp(mTxtBirthday.getText().toString()));
	            		  updataUser();
	            	  }
	              }
	            }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
	               mCalendar.get(Calendar.DAY_OF_MONTH));
	        datePickerDialog.show();
		}
		else if (id == R.id.txtSex)
		{
			analyticsEvent("person_sex","修改性别");
			// The sheet cannot be cancelled, and taps outside it are ignored, so the user must
			// choose one of the two options. Either choice sends an update even if the sex is
			// unchanged, and the label changes only after the server confirms and loadingData
			// runs.
			new ActionSheetDialog(mActivity).builder()
				.setTitle(mActivity.getResources().getString(R.string.common_personchoose))
				.setCancelable(false)
				.setCanceledOnTouchOutside(false)
				.addSheetItem(mActivity.getResources().getString(R.string.common_personsexman), ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							public void onClick(int which) {
								mUserInfo.setSex(NPSexType.Male);		 //设置性别男
								updataUser();
							}
						})
				.addSheetItem(mActivity.getResources().getString(R.string.common_personsexswoman), ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							public void onClick(int which) {
								mUserInfo.setSex(NPSexType.Female);		 //设置性别女
								updataUser();
							}
						})
				.show();
		}
		else if (id == R.id.txtDicription)					//介绍信息
		{
		}
	}
	/**
	 * 接收修改头像的广播,转交给activityResult处理
	 */
	private BroadcastReceiver mRecentEditPhotoReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Missing extras default to -1, which matches no case below. The embedded data
				// intent may be null.
				int requestCode = intent.getIntExtra("requestCode", -1);
				int resultCode = intent.getIntExtra("resultCode", -1);
				Intent datainent = (Intent)intent.getParcelableExtra("data");
				activityResult(requestCode,resultCode,datainent);
			}	
		};
		public void activityResult(int requestCode, int resultCode, Intent result) {
			// Non-OK results are dropped, except crop results, which must reach handleCrop so crop
			// errors can be shown. For example, a cancelled crop passes this guard, but handleCrop
			// then does nothing because the result is neither OK nor RESULT_ERROR.
			if (resultCode != Activity.RESULT_OK && requestCode != Crop.REQUEST_CROP) return;
			switch (requestCode) {
				case Crop.REQUEST_PICK:					//从相册选取
					// The gallery result carries the chosen image's Uri in its data.
					beginCrop(result.getData());
					break;
				case PICK_FROM_CAMERA:					//开启相机
					beginCrop(mUserSelectedUrl);
					break;
				// This branch expects a bitmap under the "data" extra and ignores a null intent.
				case CROP_FROM_CAMERA:
					if(result != null)
						setCropImg(result);
					break;
				case Crop.REQUEST_CROP:
					handleCrop(resultCode, result);			//裁剪图片
					break;
			}
		}
		private void beginCrop(Uri source) {
			// Every crop writes to the same "cropped" file in the cache directory, overwriting the
			// previous one. asSquare forces a 1:1 result.
			Uri destination = Uri.fromFile(new File(mActivity.getCacheDir(), "cropped"));
		    Crop.of(source, destination).asSquare().start(mActivity);
		}
		private void handleCrop(int resultCode, Intent result) {
			if (resultCode == Activity.RESULT_OK) {
				// The path of the cropped file is uploaded. No bitmap is passed because the upload
				// reads only the file.
				String path = Crop.getOutput(result).getPath();
				saveBitmap(path,null);
		    } else if (resultCode == Crop.RESULT_ERROR) {		//裁剪出错
		    	Toast.makeText(mActivity, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
		    }
		}
		private void setCropImg(Intent picdata)
		{
			Bundle extras = picdata.getExtras();
			if(extras != null)
			{
				Bitmap photo = extras.getParcelable("data");
				// The avatar view shows the returned bitmap at once, before the upload finishes.
				mUserImage.setImageBitmap(photo);
				
				String filePath = NPResourceDefinition.getLocalImageFilePath();
				// Makes sure the local image directory exists before a timestamped file name is
				// appended to its path.
				NPFileUtil.fileIsExist(filePath, true);
				
				filePath += System.currentTimeMillis() + ".png";
				
				saveBitmap(filePath,photo);	
			}
		}
		/** 上传头像图片 */
		public void saveBitmap(String filePath,Bitmap photo)  
	    {
			// The file is sent as the raw POST body, typed image/png. A fresh random GUID goes in
			// the "hash" header on each call.
			HttpUtils http = new HttpUtils();
	  	    RequestParams params = new RequestParams();
	  	    params.addHeader("ext", "png");
	  	    params.addHeader("contentType", "image/png");
	  	    params.addHeader("hash", new NPRandomGUID().toString());
	  	    params.setBodyEntity(new FileUploadEntity(new File(filePath), "image/png"));
	  	    
	  	    http.send(HttpRequest.HttpMethod.POST,
	  	    		NPResourceDefinition.getUploadUrl(),
	  	            params,
	  	            new RequestCallBack<String>() {
	  	    	
	  	                public void onStart() {
	  	                	SimpleHUD.showLoadingMessage(mActivity, mActivity.getResources().getString(R.string.common_inprocess_upload), true);
	  	                	LogUtils.i("conn...");
	  	                }
	  	                // isUploading separates progress while sending the file from progress
	  	                // while reading the reply.
	  	                public void onLoading(long total, long current, boolean isUploading){
	  	                	if (isUploading) {
	  	                		LogUtils.i("upload: " + current + "/" + total);
	  	                	}
	  	                	else {
	  	                		LogUtils.i("reply: " + current + "/" + total);
	  	                	}
	  	                }
	  	                public void onSuccess(ResponseInfo<String> responseInfo) {
	  	                	try {
	  	                		// The reply must be a JSON object with a "ResourceID" string. That
	  	                		// id is stored as the avatar URL and sent to the server through
	  	                		// updataUser. A parse failure shows an error dialog and leaves the
	  	                		// user unchanged.
	  	                		JSONObject jsonObject = (JSONObject)new JSONTokener(responseInfo.result).nextValue();
								String imgUrl = jsonObject.getString("ResourceID");
								SimpleHUD.showSuccessMessage(mActivity, mActivity.getResources().getString(R.string.common_upload_success));
								SimpleHUD.dismiss(); 
		  	                	LogUtils.i("reply: " + responseInfo.result);
		  	                	mUserInfo.setAvatarUrl(imgUrl);			//上传成功后,修改用户信息
		  	                	updataUser();
							} catch (JSONException e) {
								alertDialog(mActivity.getResources().getString(R.string.common_upload_error));
								LogUtils.e(e.toString());
							}	  	                
	  	                }

	  	                // Shows both the HUD error and the raw HTTP error message.
	  	                public void onFailure(HttpException error,String msg) {
	  	                	SimpleHUD.showErrorMessage(mActivity, mActivity.getResources().getString(R.string.common_upload_error));
	  	                	Toast.makeText(mActivity, error.getMessage().toString(), Toast.LENGTH_LONG).show();
	  	                	LogUtils.e(error.getExceptionCode() + ":" + msg);
	  	                }
	  	            });  
	    }
		/**修改信息**/
		private void updataUser(){
			// Sends the whole mUserInfo, so every pending local change goes to the server, not
			// just the field that was edited.
			SimpleHUD.showLoadingMessage(mActivity, mActivity.getResources().getString(R.string.common_user_updatauserinfo), true);	
			NPAPIUser.sharedInstance().syncUser(mUserInfo,new NPOnClientCallback<NPUser>() {
				@Override
				public void onSuccess(NPUser object) {
					// The reload passes false so no second sync starts. The broadcast goes through
					// the Activity's sendBroadcast rather than the local manager, telling other
					// parts of the app that the user record changed.
					loadingData(false);
					Intent intent = new Intent("common.updata.userinfo.succeed");
				    mActivity.sendBroadcast(intent); 
					SimpleHUD.showSuccessMessage(mActivity, mActivity.getResources().getString(R.string.common_user_updatauserinfo_success));					
				}	
				public void onError(NPError e) {
					// On failure mUserInfo keeps the unsent edits, and labels that were already
					// set stay changed, because loadingData is not called on this path.
					SimpleHUD.showErrorMessage(mActivity, e.userTipMessage);
				}
			});
		}
}
