/*
 * Collects a teacher identity application (name, ID number, sex, location, school type and school,
 * plus two photos) and submits it through NPAPIUser. A photo comes from the camera or the gallery,
 * reaches setCropImg or beginCrop/handleCrop, and goes to saveBitmap as a local file path.
 * saveBitmap POSTs the file to the upload URL, and saveSuccess stores the returned resource id in
 * idCardPicture or holdingPicture, chosen by the static RESULT_CODE set when the photo button was
 * tapped. The location and university lists open in other activities through the hosting activity
 * with request codes 9002 and 9003. Submitting checks the fields in a fixed order, shows the first
 * failure as a toast, and finishes the activity once the API reports success.
 */
package cn.telnoren.courseteacher.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.telnoren.courseteacher.activity.LocalListActivity;
import cn.telnoren.courseteacher.activity.SchoolListActivity;
import cn.telnoren.courseteacher.common.CommonHelper;
import cn.telnoren.courseteacher.common.base.fragment.NPBaseFragment;
import cn.telnoren.courseteacher.utils.applyteachers.SearchAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talroro.api.NPAPIUser;
import com.talroro.api.OnBooleanResultListener;
import com.talroro.config.NPResourceDefinition;
import com.talroro.control.crop.Crop;
import com.talroro.control.slidepopuplist.ActionSheetDialog;
import com.talroro.control.slidepopuplist.ActionSheetDialog.OnSheetItemClickListener;
import com.talroro.control.slidepopuplist.ActionSheetDialog.SheetItemColor;
import com.talroro.error.NPError;
import com.talroro.pay.R;
import com.talroro.utilitys.file.NPFileUtil;
import com.talroro.utilitys.guid.NPRandomGUID;
import com.talroro.utilitys.json.JSONUtil;
import com.talroro.utilitys.regex.NPRegexIdCheck;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.FileUploadEntity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.newport.service.type.NPSchoolType;
import com.newport.service.type.NPSexType;

import info.wangchen.simplehud.SimpleHUD;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class ApplyTeacherFragmentTwo extends NPBaseFragment {
	/**
	 * Request code for the camera intent launched from selectPictureOrCamera.
	 */
	public static final int PICK_FROM_CAMERA = 1;
	public static final int CROP_FROM_CAMERA = 2;

	/**
	 * Set by the photo button before the picker opens and read when the upload starts. It decides
	 * which slot the photo fills: 1 means the ID card photo, any other value means the holding
	 * photo. It is static, so every instance shares it.
	 */
	private static int RESULT_CODE;
	public Uri mUserSelectedUrl;

	@ViewInject(R.id.applytea_image_one)
	private ImageView mImageOne;

	@ViewInject(R.id.applytea_btn_one)
	private Button mBtnOne;
	@ViewInject(R.id.applytea_btn_two)
	private Button mBtnTwo;
	@ViewInject(R.id.applytea_btn_makeure)
	private Button mBtnMakeSure;
	@ViewInject(R.id.applytea_name_edit)
	private EditText mTeacherName;
	@ViewInject(R.id.applytea_idcard_edit)
	private EditText mTeacherIDcard;
	@ViewInject(R.id.applytea_school_editother)
	EditText mEditSchool;
	@ViewInject(R.id.applytea_school_layout)
	private RelativeLayout mSchoolLayout;
	
	/**
	 * Null until a choice is made in the sex sheet; submit refuses to continue while it is null,
	 * and the label in mTextSex is never read back.
	 */
	public NPSexType sextypex = null;

	public SearchAdapter mAdapter = null;

	@ViewInject(R.id.applytea_sex_text)
	TextView mTextSex;
	@ViewInject(R.id.applytea_location_textschool)
	public TextView mTextSchoollocal;
	@ViewInject(R.id.applytea_school_text)
	TextView mTextSchool;
	@ViewInject(R.id.applytea_school_textother)
	public TextView mTextUniversity;
	@ViewInject(R.id.applytea_image_two)
	private ImageView mImageTwo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// ViewUtils.inject must run before initview, because initview dereferences the injected
		// buttons and text views and they stay null until injection.
		View view = inflater.inflate(R.layout.fragment_applytwo, container,
				false);
		ViewUtils.inject(this, view);
		initview(view);
		return view;
	}

	/**
	 * Null until a school type is picked. University requires a positive mSchoolId and takes the
	 * name from mTextUniversity; the other three types take the name from mEditSchool.
	 */
	NPSchoolType mSchoolType = null;
	/**
	 * Must be positive only when the type is University, but it is sent to the API for every type.
	 */
	public long mSchoolId;
	/**
	 * Must be positive before the university list can be opened, and is handed to that list as the
	 * "cityId" extra.
	 */
	public long mCityId;
	private String mSchoolName;
	/**
	 * Both ids come from the upload server's "id" field and stay null until a matching upload
	 * succeeds; submit requires both to be non-empty.
	 */
	private String holdingPicture;
	private String idCardPicture;
	private boolean isUniversity;

	/**
	 * Registers this fragment as the click listener for all seven views, so every tap on them is
	 * routed through onClick.
	 */
	private void initview(View view) {
		mAnalyticsPageName = this.getClass().getName();
		setNavitationBar(view,
				getResources().getString(R.string.teacher_identify),
				getResources().getString(R.string.back), "");
		mBtnOne.setOnClickListener(this);
		mBtnTwo.setOnClickListener(this);
		mBtnMakeSure.setOnClickListener(this);
		mTextSchool.setOnClickListener(this);
		mTextSex.setOnClickListener(this);
		mTextSchoollocal.setOnClickListener(this);
		mTextUniversity.setOnClickListener(this);
	}

	/**
	 * Dispatches on the tapped view's id; each picker only stores state, and the confirm button
	 * validates it all and submits it.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		switch (v.getId()) {
		case R.id.navitationLeftTextBut:
			// Asks for confirmation before the back action; only the confirm button finishes the
			// hosting activity.
			new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
					.setTitleText(
							(String) getActivity().getResources().getText(
									R.string.dialog_hint))
					.setContentText(
							getActivity().getResources().getString(
									R.string.cancel_register))
					.setConfirmText(
							(String) getActivity().getResources().getText(
									R.string.sure))
					.setConfirmClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								public void onClick(
										SweetAlertDialog sweetAlertDialog) {
									getActivity().finish();
								}
							}).showCancelButton(true)
					.setCancelText(getActivity().getResources().getString(R.string.already_exist))
					.setCancelClickListener(null).show();
			break;

		case R.id.applytea_school_textother:
			// A city must be chosen first. For example, with mCityId still 0 the toast is shown
			// and no list opens.
			if (mCityId<=0) {
				Toast.makeText(getActivity(), getResources().getString(R.string.choose_loction1), Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent6 = new Intent(getActivity(), SchoolListActivity.class);
			intent6.putExtra("cityId", mCityId);
			// Started on the activity rather than the fragment, so the result goes to the
			// activity's onActivityResult, not to this fragment's.
			getActivity().startActivityForResult(intent6, 9003);
			break;

		case R.id.applytea_sex_text:
			new ActionSheetDialog(getActivity())
					.builder()
					.setTitle(
							getActivity().getResources().getString(
									R.string.please_choose))
					.setCancelable(false)
					.setCanceledOnTouchOutside(false)
					.addSheetItem(
							getActivity().getResources().getString(R.string.male),
							SheetItemColor.Blue, new OnSheetItemClickListener() {

								@Override
								public void onClick(int which) {
									sextypex = NPSexType.Male;
									mTextSex.setText(getActivity().getResources().getString(R.string.male));
								}
							})
					.addSheetItem(
							getActivity().getResources().getString(R.string.female),
							SheetItemColor.Blue, new OnSheetItemClickListener() {

								@Override
								public void onClick(int which) {
									sextypex = NPSexType.Female;
									mTextSex.setText(getActivity().getResources().getString(R.string.female));
								}
							}).show();
			break;

		case R.id.applytea_location_textschool:
			Intent intent5 = new Intent(getActivity(), LocalListActivity.class);
			getActivity().startActivityForResult(intent5, 9002);
			break;

		case R.id.applytea_school_text:
			// Choosing primary, middle or high school shows the free-text school field and hides
			// the university picker; University does the reverse. A previously set mSchoolId is
			// left unchanged by switching types.
			new ActionSheetDialog(getActivity())
					.builder()
					.setTitle(
							getActivity().getResources().getString(
									R.string.please_choose))
					.setCancelable(false)
					.setCanceledOnTouchOutside(false)
					.addSheetItem(
							getActivity().getResources().getString(R.string.primary_school),
							SheetItemColor.Blue, new OnSheetItemClickListener() {

								@Override
								public void onClick(int which) {
									mSchoolType = NPSchoolType.PrimarySchool;
									mTextSchool.setText(getActivity().getResources().getString(R.string.primary_school));
									mEditSchool.setVisibility(View.VISIBLE);
									mTextUniversity.setVisibility(View.GONE);
								}
							})
					.addSheetItem(
							getActivity().getResources().getString(R.string.middle_school),
							SheetItemColor.Blue, new OnSheetItemClickListener() {

								@Override
								public void onClick(int which) {
									mSchoolType = NPSchoolType.MiddleSchool;
									mTextSchool.setText(getActivity().getResources().getString(R.string.middle_school));
									mEditSchool.setVisibility(View.VISIBLE);
									mTextUniversity.setVisibility(View.GONE);
								}
							})
					.addSheetItem(
							getActivity().getResources().getString(R.string.high_school),
							SheetItemColor.Blue, new OnSheetItemClickListener() {

								@Override
								public void onClick(int which) {
									mSchoolType = NPSchoolType.HighSchool;
									mTextSchool.setText(getActivity().getResources().getString(R.string.high_school));
									mEditSchool.setVisibility(View.VISIBLE);
									mTextUniversity.setVisibility(View.GONE);
								}
							})
					.addSheetItem(
							getActivity().getResources().getString(R.string.university),
							SheetItemColor.Blue, new OnSheetItemClickListener() {

								@Override
								public void onClick(int which) {
									mSchoolType = NPSchoolType.University;
									mTextSchool.setText(getActivity().getResources().getString(R.string.university));
									mEditSchool.setVisibility(View.GONE);
									mTextUniversity.setVisibility(View.VISIBLE);
								}
							}).show();
			break;

		case R.id.applytea_btn_one:
			// Marks the next upload for the ID card slot; saveBitmap copies this value when it
			// starts.
			RESULT_CODE = 1;

			selectPictureOrCamera();
			break;

		case R.id.applytea_btn_two:
			// Any value other than 1 sends the next upload to the holding-photo slot.
			RESULT_CODE = 2;
			selectPictureOrCamera();
			break;

		case R.id.applytea_btn_makeure://除了上传图片，最后提交申请。
			String name = mTeacherName.getText().toString().trim();
			String idcard = mTeacherIDcard.getText().toString().trim();
			// This value is read from the location text, so the empty check below tests that a
			// location has been picked.
			String schoolname = mTextSchoollocal.getText().toString().trim();
			
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(getActivity(), getResources().getString(R.string.apply_name_hint), Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The name only has to be non-blank after trimming, but the ID number must pass
			// NPRegexIdCheck.IDCardValidate.
			if (!NPRegexIdCheck.IDCardValidate(idcard)) {
				Toast.makeText(getActivity(), getResources().getString(R.string.apply_idcard_hint), Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(sextypex==null){
				Toast.makeText(getActivity(), getResources().getString(R.string.apply_sex), Toast.LENGTH_SHORT).show();
				return;
			}
			
			if (TextUtils.isEmpty(schoolname)) {
				Toast.makeText(getActivity(), getResources().getString(R.string.regist_location1), Toast.LENGTH_SHORT).show();
				return;
			}
			
			if (mSchoolType==null) {
				Toast.makeText(getActivity(), getResources().getString(R.string.school_type_hint), Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The checks run in order: name, ID number, sex, location, school type, school, ID
			// card photo, holding photo. For example, a form missing both the sex and the photos
			// reports only the sex.
			if (mSchoolType==NPSchoolType.University) {
				if (mSchoolId<=0) {
					Toast.makeText(getActivity(), getResources().getString(R.string.university_hint), Toast.LENGTH_SHORT).show();
					return;
				}
			}else{
				// This text is not trimmed, so a school name made only of spaces passes the check.
				String schoolname1=mEditSchool.getText().toString();
				if (TextUtils.isEmpty(schoolname1)) {
					Toast.makeText(getActivity(), getResources().getString(R.string.my_school_hint), Toast.LENGTH_SHORT).show();
					return;
				}
			}
			if (TextUtils.isEmpty(idCardPicture)) {
				Toast.makeText(getActivity(), getResources().getString(R.string.idcard_one_hint), Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(holdingPicture)) {
				Toast.makeText(getActivity(), getResources().getString(R.string.idcard_two_hint), Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The name is chosen only after validation, from whichever field the school type made
			// visible.
			if (mSchoolType==NPSchoolType.University) {
				mSchoolName=mTextUniversity.getText().toString();
			}else{
				mSchoolName=mEditSchool.getText().toString();
			}
			// Non-cancelable loading HUD that stays up until the API callback dismisses it.
			SimpleHUD.showLoadingMessage(getActivity(), getResources().getString(R.string.condition_upload), false);
			NPAPIUser.sharedInstance().applyForTeacherIdentity2(name,
					idcard, sextypex, 0, mSchoolId, mSchoolType,mCityId, mSchoolName, idCardPicture, holdingPicture,null, new OnBooleanResultListener() {
				@Override
				public void onResult(boolean success,
						final List<NPError> errors) {
					// The request can finish after the fragment is detached or the activity is
					// closing; getActivity() then returns null and the result is dropped.
					final Activity activity = getActivity();
					if (activity == null || activity.isFinishing()){
						return;
					}
					
					// The HUD and toasts touch the UI, so the result is handled on the main
					// thread.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							SimpleHUD.dismiss(activity);
							// A false success flag or a non-empty error list counts as failure.
							if (!success || (errors != null && errors.size() > 0)) {
								String text = NPError.getErrorMsg(errors,
										getResources().getString(
												R.string.apply_teacher_fail));
								Toast.makeText(activity, text, Toast.LENGTH_SHORT)
								.show();
								return;
							}

							// On success the activity is finished, which closes the whole
							// application screen.
							Toast.makeText(activity, getResources().getString(R.string.apply_success), Toast.LENGTH_SHORT)
									.show();
							SimpleHUD.dismiss(activity);
							activity.finish();
						}
					});
				}
			});

			break;

		default:
			break;
		}

	}

	public void beginCrop(Uri source) {
		// The crop is always written to the same "cropped" file in the cache directory, so each
		// new crop overwrites the previous one.
		Uri outputUri = Uri.fromFile(new File(getActivity().getCacheDir(),
				"cropped"));
		// Started on the activity, so the crop result goes to the activity's onActivityResult.
		Crop.of(source, outputUri).asSquare().start(getActivity());
	}

	public void handleCrop(int resultCode, Intent result) {
		// On success the cropped file is uploaded as it is; the null bitmap makes saveBitmap skip
		// writing. A cancelled crop matches neither branch and does nothing.
		if (resultCode == Activity.RESULT_OK) {
			Uri uri = Crop.getOutput(result);
			String fileName = uri.getPath();
			saveBitmap(fileName, null);
		} else if (resultCode == Crop.RESULT_ERROR) {
			Toast.makeText(getActivity(), Crop.getError(result).getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Writes mBitmap to fileName when one is given, then uploads that file in any case.
	 */
	public void saveBitmap(final String fileName, Bitmap mBitmap) {
		// Copies the slot now, so tapping the other photo button while this upload is in flight
		// cannot redirect its result.
		final int resultCode = RESULT_CODE;
		if (mBitmap != null) {
			try {
				FileOutputStream out = new FileOutputStream(fileName);
				// PNG is lossless, so the quality of 100 has no effect on the output.
				mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} catch (IOException e) {
				// A write failure is only logged; the upload below still runs against whatever
				// file exists at fileName.
				e.printStackTrace();
			}
		}
		RequestParams params = new RequestParams();
		params.addHeader("ext", "png");
		params.addHeader("contentType", "image/png");
		// Each upload carries a freshly generated GUID in its "hash" header.
		params.addHeader("hash", new NPRandomGUID().toString());
		// The raw file is the request body, with the image type declared both in the header and in
		// the entity.
		FileUploadEntity fileUploadEntity = new FileUploadEntity(new File(
				fileName), "image/png");
		params.setBodyEntity(fileUploadEntity);

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, NPResourceDefinition.getUploadUrl(), params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// getResources() on a fragment that is no longer added would fail, so a
						// late failure after the user left is ignored.
						if (!isAdded()) {
							return;
						}
						msg = NPError.getErrorMsg(msg,
								getResources().getString(R.string.upload_fail));
						
						Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The response body is parsed as a JSON object and only its "id" field is
						// used. If the field is absent, the slot is set to that missing value and
						// submit will still report the photo as required.
						Map<String, Object> resultObject = JSONUtil
								.convertToMap(responseInfo.result);

						String resourseId = JSONUtil.getString(resultObject,
								"id");
						saveSuccess(fileName, resourseId, resultCode);
					}
				});
	}

	/**
	 * Any resultCode other than 1 lands in the holding-photo slot. The image is decoded from the
	 * same local file that was uploaded.
	 */
	final void saveSuccess(final String fileName, final String resourseId, int resultCode) {
		if (resultCode == 1) {
			Bitmap myBitmap = BitmapFactory.decodeFile(fileName);
			mImageOne.setImageBitmap(myBitmap);
			idCardPicture = resourseId;
		} else {
			Bitmap myBitmap = BitmapFactory.decodeFile(fileName);
			mImageTwo.setImageBitmap(myBitmap);
			holdingPicture = resourseId;
		}
	}

	/**
	 * Builds a cancelable sheet with two choices; both start activities from the fragment, so
	 * their results return to this fragment.
	 */
	private void selectPictureOrCamera() {
		ActionSheetDialog dialog = new ActionSheetDialog(getActivity())
				.builder()
				.setTitle(
						getActivity().getResources().getString(
								R.string.choose_picture_camera))
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem(
						getActivity().getResources().getString(R.string.camera),
						SheetItemColor.Blue, new OnSheetItemClickListener() {

							@Override
							public void onClick(int which) {
								// Without an output URI, the camera returns only a small bitmap in
								// the "data" extra, which setCropImg reads.
								Intent intent_camera = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								startActivityForResult(intent_camera,
										PICK_FROM_CAMERA);
							}
						})
				.addSheetItem(
						getActivity().getResources().getString(
								R.string.photo_album), SheetItemColor.Blue,
						new OnSheetItemClickListener() {

							@Override
							public void onClick(int which) {
								// The gallery result uses CommonHelper.PHOTOBUM as its request
								// code.
								Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
								pickIntent.setType("image/*");
								startActivityForResult(pickIntent,
										CommonHelper.PHOTOBUM);
							}
						});
		dialog.show();
	}

	/**
	 * Handles a result that carries a bitmap in the "data" extra; when the intent has no extras
	 * nothing is saved or uploaded.
	 */
	public void setCropImg(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");

			String dirPath = NPResourceDefinition.getLocalImageFilePath();
			// The second argument asks NPFileUtil to make sure the image directory is in place
			// before the file is written.
			NPFileUtil.fileIsExist(dirPath, true);

			// The file name is the directory plus the current time in milliseconds plus ".png", so
			// successive photos get separate files.
			String fileName = dirPath + System.currentTimeMillis() + ".png";
			saveBitmap(fileName, photo);

		}
	}

}
