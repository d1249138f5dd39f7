/*
 * Runs a teacher's grading screen for one exercise. The ids read in onCreate feed loadingData,
 * which fetches the exercise with its submitted student answers, shows the stem and reference
 * answer, then shows one student's answer at a time. The confirm button checks the typed score and
 * sends it, and on success moves the shared mSelectedStudentIndex on to the next student. Passing
 * the last student shows a dialog that sets the activity result and closes the screen. Dragging
 * the bottom panel or its arrow moves the split between the top and bottom scroll areas.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.telnoren.courseteacher.common.base.fragment.NPBaseFragment;
import cn.telnoren.courseteacher.define.IConstants;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talroro.api.NPAPIExercise;
import com.talroro.api.NPOnClientCallback;
import com.talroro.control.imageview.NPRoundAngleImageView;
import com.talroro.control.richeditor.NPWebView;
import com.talroro.error.NPError;
import com.talroro.pay.R;
import com.talroro.utils.imageloader.HexCacheImageLoader;
import com.talroro.utils.imageloader.NPImageTool;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.newport.service.Exercise.NPExercise;
import com.newport.service.Exercise.NPExerciseAndStudentAnswer;
import com.newport.service.Exercise.NPStudentAnswer;
import com.newport.service.Exercise.NPStudentAnswerAndUser;
import com.newport.service.user.NPUser;

import info.wangchen.simplehud.SimpleHUD;

public class QuestionsSingleFragment extends NPBaseFragment
		implements View.OnClickListener, IConstants, View.OnTouchListener {

	/**
	 * Course, schedule and exercise ids come either from the saved state or from the host
	 * activity's intent; all three are sent with the load request.
	 */
	private long mCourseId;//课程ID
	private long mHteId;//课咯时间安排
	private long mExerciseId;//练习题id
	NPExerciseAndStudentAnswer mExercise;
	private NPStudentAnswerAndUser mAnswerAndUser;//学生回答内容
	@ViewInject(R.id.txtUserName)
	private TextView mTxtUserName;//用户姓名
	/**
	 * 用户头像
	 */
	@ViewInject(R.id.userImage)
	private NPRoundAngleImageView mUserImage;
	@ViewInject(R.id.txtExerciseTitle)
	private TextView mTxtExerciseTitle;//练习标题
	@ViewInject(R.id.bottomLayout)
	private LinearLayout mBottomLayout;	//底部布局层
	@ViewInject(R.id.indicatingArrow)
	private ImageView mIndicatingArrow;//移动标签
	@ViewInject(R.id.topLayout)
	private LinearLayout mTopLayout;//顶部布局层
	@ViewInject(R.id.richExerciseContent)
	private NPWebView mRichExerciseContent;//练习题干
	@ViewInject(R.id.richAnswerContent)
	private NPWebView mRichAnswerContent;//答案
	@ViewInject(R.id.richStudentAnswerContent)
	private NPWebView mRichStuAnswerContent;//学生答案
	@ViewInject(R.id.txtStudentScore)
	private EditText mEditStudentScore;//学生分数
	@ViewInject(R.id.txtFullScore)
	private TextView mTxtFullMark;//满分
	@ViewInject(R.id.txtUserStudentNo)
	private TextView mTxtUserStudentNo;//学生编号
	@ViewInject(R.id.txtClassName)
	private TextView mTxtClassName;//班级名称
	@ViewInject(R.id.txtTeacherRemark)
	private EditText mTxtTeacherRemark;//老师评语
	@ViewInject(R.id.shareToDiscuss)
	private CheckBox mShareToDiscuss;//分享到讨论区
	
	@ViewInject(R.id.scrollViewTop)
	private ScrollView mTopScrollView;
	@ViewInject(R.id.scrollViewBottom)
	private ScrollView mBottomScrollView;
	/**
	 * Set once any score has been accepted; resultNotification reads it to decide whether to
	 * report a result to the caller.
	 */
	boolean mIsJudge;//是否改卷
	/**
	 * Upper bound for score validation, taken from the current student's answer record rather than
	 * from the exercise; it stays 0 until a student is shown.
	 */
	private double mExerciseFullScore;	
	
	private int mScreenWidth;
	private int mScreenHeight;
	/**
	 * Raw screen coordinates of the last touch event, used to turn each move event into a vertical
	 * delta.
	 */
	private int mLastX;
	private int mLastY;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// restore
		if (savedInstanceState != null) {
			// Keys match those written in onSaveInstanceState; a missing key falls back to 0.
			mCourseId = savedInstanceState.getLong("courseId", 0);
			mHteId = savedInstanceState.getLong("hteId", 0);
			mExerciseId = savedInstanceState.getLong("exerciseId",0);
		} else {
			// new
			Intent intent = getActivity().getIntent();
			// On first creation the ids are taken from the extras of the intent that started the
			// host activity, again defaulting to 0.
			mCourseId = intent.getLongExtra("courseId", 0);
			mHteId = intent.getLongExtra("hteId", 0);
			mExerciseId = intent.getLongExtra("exerciseId",0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_exercise_show, container, false);
		// The annotated fields must be bound to the inflated view before initView touches them.
		ViewUtils.inject(this, view);
		initView(view);
		return view;
	}

	private void initView(View view) {
		mAnalyticsPageName = this.getClass().getName();
		setNavitationBar(view,
				getResources().getString(R.string.paper_exercise_list), 
				getResources().getString(R.string.back),
				getResources().getString(R.string.confirm));
		initNetworkAndProgressView(view);
		DisplayMetrics dm = getResources().getDisplayMetrics();  
		mScreenWidth = dm.widthPixels;  
		// Screen height minus 50 pixels; the drag handler measures its lower limit from this
		// value.
		mScreenHeight = dm.heightPixels - 50;
		mBottomLayout.setOnTouchListener(this);
		mIndicatingArrow.setOnTouchListener(this);
		
		// Blocking descendant focus keeps the HTML views from taking focus.
		mRichExerciseContent.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRichAnswerContent.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mRichStuAnswerContent.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        
        loadingData();
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putLong("courseId", mCourseId);
		outState.putLong("hteId", mHteId);
		outState.putLong("exerciseId", mExerciseId);
		// The three ids are written before the superclass call so they are in the bundle that
		// onCreate later reads back.
		super.onSaveInstanceState(outState);
	}

	final void loadingData(){
		loadingDataBegin();
		NPAPIExercise.sharedInstance().getNPExerciseByExerciseId(mCourseId, mHteId, mExerciseId,
				new NPOnClientCallback<NPExerciseAndStudentAnswer>() {
			
			@Override
			public void onSuccess(NPExerciseAndStudentAnswer exercise) {
				mExercise = exercise;
				showExerciseInfo();
				// The index is reset before showing students, so a reload always starts from the
				// first answer.
				mSelectedStudentIndex = 0;
				showStudentInfo();
				loadingDataSucceed();
			}

			@Override
			public void onError(NPError error) {
				loadingDataError(error);
				// On a load failure, the confirm button dismisses the dialog and calls loadingData
				// again; the cancel button closes the activity.
				SweetAlertDialog mDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
				mDialog.setTitleText(getResources().getString(R.string.prompt));
				mDialog.setContentText(getResources().getString(R.string.network_error));
				mDialog.setConfirmText(getResources().getString(R.string.btn_retry));
				// retry loading
				mDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() { 

					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
						loadingData();
					}
				});
				mDialog.setCancelText(getResources().getString(R.string.cancell));
				// give up and leave the page
				mDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
						getActivity().finish();
					}
				});
				
				mDialog.show();
			}
		});
	}
	final void showExerciseInfo(){
		NPExercise exercise = mExercise.npExercise;
		mTxtExerciseTitle.setText(String.format("%1$s.%2$s[%3$s]", 
				exercise.hteSerialNO, exercise.exerciseTypeAlias,exercise.hteName));
		// Each rich field is loaded as UTF-8 HTML with no base URL and given a transparent
		// background; any exception from setting the background alpha is ignored so the rest of
		// the display still runs.
		mRichExerciseContent.getSettings().setDefaultTextEncodingName("UTF-8");  
		mRichExerciseContent.loadDataWithBaseURL(null, exercise.subject, "text/html", "UTF-8", null);
		mRichExerciseContent.setBackgroundColor(0);
		try{
		mRichExerciseContent.getBackground().setAlpha(0);
		}catch(Exception e){
		}

		mRichAnswerContent.getSettings().setDefaultTextEncodingName("UTF-8");  
		mRichAnswerContent.loadDataWithBaseURL(null, exercise.correctAnswer, "text/html", "UTF-8", null);
		mRichAnswerContent.setBackgroundColor(0);
		try{
		mRichAnswerContent.getBackground().setAlpha(0);
		}catch(Exception e){
		}
		
		
		// Shows the exercise's own full score; showStudentInfo later replaces it with the full
		// score stored on the student's answer.
		mTxtFullMark.setText(""+exercise.fullscore);
	}
	/**
	 * Position in npStudentAnswerAndUserList of the answer being graded; it is incremented after
	 * each accepted score.
	 */
	int mSelectedStudentIndex;
	final void showStudentInfo(){
		// If the list is null or empty nothing is shown and mAnswerAndUser keeps its previous
		// value, which is null after the first load, so submitting then shows an alert.
		if ( mExercise.npStudentAnswerAndUserList != null && mExercise.npStudentAnswerAndUserList.size() > 0 ) {
			// Example: with 3 answers, indexes 0 to 2 show a student and index 3 goes to the
			// end-of-list dialog.
			if ( mExercise.npStudentAnswerAndUserList.size() > mSelectedStudentIndex ) {
				mAnswerAndUser = mExercise.npStudentAnswerAndUserList.get(mSelectedStudentIndex);
				NPUser userInfo = mAnswerAndUser.student;
				if ( userInfo == null ) {
					alertDialog(getResources().getString(R.string.exception_data_get_error));
				} else {
		        	if ( userInfo.avatarUrl != null && userInfo.avatarUrl.length() > 0 ) {
						String url = NPImageTool.getCalculateImageUrl(userInfo.avatarUrl, mUserImage, NPImageTool.NPImageType.UserIcon);
				        HexCacheImageLoader.loadingImage(url, mUserImage, R.drawable.def_head_pic_small);
		        	}
		        	mTxtUserName.setText(userInfo.name);
		        	mTxtUserStudentNo.setText(userInfo.studentNo);
		        	mTxtClassName.setText(mAnswerAndUser.className);
		        	// Clears the score, remark and share box so the previous student's input does
		        	// not carry over.
		        	mEditStudentScore.setText("");
		        	mTxtTeacherRemark.setText("");
		        	mShareToDiscuss.setChecked(false);
		        	
					NPStudentAnswer studentAnswer = mAnswerAndUser.npStudentAnswer;
					mRichStuAnswerContent.getSettings().setDefaultTextEncodingName("UTF-8");  
					mRichStuAnswerContent.loadDataWithBaseURL(null, studentAnswer.studentAnswer, "text/html", "UTF-8", null);
					mRichStuAnswerContent.setBackgroundColor(0);
					try{
					mRichStuAnswerContent.getBackground().setAlpha(0);
					}catch(Exception e){}
					mTxtFullMark.setText(""+studentAnswer.fullscore);
					// Later checks in submitStudentScore compare the typed score against this
					// value.
					mExerciseFullScore = studentAnswer.fullscore;
				}
			}else {
				SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
				dialog.setTitleText((String) getActivity().getResources().getText(R.string.prompt))
				.setContentText(getResources().getString(R.string.exercise_not_found_submit_student))
				.setConfirmText((String)getActivity().getResources().getText(R.string.ok))
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
						// The result is set before finish so the caller receives it.
						resultNotification();
						getActivity().finish();
					}
				})
				.showCancelButton(false).setCancelClickListener(null).show();
			}
		}
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Both back buttons set the result first, then go back.
		case R.id.navitationLeftBut:
		case R.id.navitationLeftTextBut:
			resultNotification();
			backClick(v);
			break;
		case R.id.navitationRightBut:
		case R.id.navitationRightTextBut:
			submitStudentScore();
			break;
	
		default:
			break;
		}
		
	}
	
	private void submitStudentScore() {
		if ( mAnswerAndUser == null ){
			alertDialog(getResources().getString(R.string.exercise_not_found_submit_student));
			return;
		}
		try{
			// Example: " 7.5 " trims to "7.5"; an empty string asks for a score, "abc" throws
			// NumberFormatException and shows the format alert, and 12 against a full score of 10
			// or a value of -1 is rejected.
			String txtScore = mEditStudentScore.getText().toString().trim();

			if ( txtScore.length() == 0 ){
				alertDialog(getResources().getString(R.string.prompt_input_exercise_score));
				return;
			}
			
			double studentScore = Double.parseDouble(txtScore);
			
			if ( studentScore > mExerciseFullScore ){
				alertDialog(getResources().getString(R.string.pf_score_big_full_score));
				return;
			} else if ( studentScore < 0 ){
				alertDialog(getResources().getString(R.string.pf_score_less_zero));
				return;
			}

			// The loading HUD is not cancelable and is dismissed in both callbacks.
			SimpleHUD.showLoadingMessage(getActivity(), getResources().getString(
					R.string.dialog_loading_msg), false);
			
			// Sends the answer record's uid with the score, the remark text as typed and the share
			// flag.
			NPAPIExercise.sharedInstance().markStudentScore(
					mAnswerAndUser.uid, studentScore, mTxtTeacherRemark.getText().toString(), 
					mShareToDiscuss.isChecked(), new NPOnClientCallback<Boolean>() {
						
						@Override
						public void onSuccess(Boolean result) {
							SimpleHUD.dismiss();
							SimpleHUD.showInfoMessage(getActivity(), getResources().getString(
									R.string.exercise_submit_rescore_success));
							// Moving past the last answer makes showStudentInfo show the
							// end-of-list dialog instead of another student.
							mIsJudge = true;
							// move on to the next student's answer
							mSelectedStudentIndex++;
							showStudentInfo();
						}

						@Override
						public void onError(NPError error) {
							SimpleHUD.dismiss();
							// On failure the index stays unchanged, so the same student's score
							// can be sent again.
							SweetAlertDialog mDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
							mDialog.setTitleText(getResources().getString(R.string.prompt))
							.setContentText(getResources().getString(R.string.network_error))
							.setConfirmText((String)getActivity().getResources().getText(R.string.ok))
							.setConfirmClickListener(null)
							.show();
						}
					});
			
		}catch(NumberFormatException e){
			alertDialog(getResources().getString(R.string.pf_score_format_not_correct));
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Both the bottom panel and the arrow use this handler, so dragging either one moves the
		// split.
		int ea = event.getAction();  
        switch (ea) {  
            case MotionEvent.ACTION_DOWN:  
                mLastX = (int) event.getRawX();  
                mLastY = (int) event.getRawY();  
                break;  
  
            case MotionEvent.ACTION_MOVE:  
                // Deltas are taken from raw screen coordinates and the last position is updated on
                // every move, so each step adds only the movement since the previous event.
                int dx = (int) event.getRawX() - mLastX;  
                int dy = (int) event.getRawY() - mLastY;  
                mLastX = (int) event.getRawX();  
                mLastY = (int) event.getRawY();
                int bottomTop = mBottomLayout.getTop() + dy;
                
                // The new top of the bottom panel must be at least 100 and less than mScreenHeight
                // minus 200. Example: with mScreenHeight 1230, a top of 400 and dy 30 gives 430,
                // which is accepted, while 1030 or more is ignored.
                if ( bottomTop < 100 || bottomTop >= (mScreenHeight - 200) ){
                	break;
                }
                
                try{
                	LogUtils.i("dy"+dy);
                	// Only the top edge moves while the bottom edge stays fixed, so dragging down
                	// shrinks the bottom panel.
                	mBottomLayout.layout(mBottomLayout.getLeft(), mBottomLayout.getTop()+ dy, 
                			mBottomLayout.getRight(),
                			mBottomLayout.getBottom());
                	LogUtils.i(String.format("mBottomLayout:%1$s,%2$s,%3$s,%4$s", 
                			mBottomLayout.getLeft(),mBottomLayout.getTop(),mBottomLayout.getRight(),mBottomLayout.getBottom()));
                	// The lower scroll view is placed from the arrow's bottom down to the panel
                	// height, in the panel's own coordinates.
                	mBottomScrollView.layout(0, 
                			mIndicatingArrow.getBottom(), 
                			mBottomLayout.getRight(), mBottomLayout.getBottom() - mBottomLayout.getTop());
                	
                	// The top panel's bottom edge moves by the same dy, so both panels keep
                	// meeting at the new split.
                	mTopLayout.layout(mTopLayout.getLeft(), mTopLayout.getTop(), 
                			mTopLayout.getRight(),
                			mTopLayout.getBottom() + dy);
                	LogUtils.i(String.format("mTopLayout:%1$s,%2$s,%3$s,%4$s", 
                			mTopLayout.getLeft(),mTopLayout.getTop(),mTopLayout.getRight(),mTopLayout.getBottom()));
                	mTopScrollView.layout(0, 0, mTopLayout.getRight(), mTopLayout.getBottom());
                }catch(Exception e){}
                break;
        }  
		// Returning false leaves the event unconsumed, so the touched view's own handling still
		// runs.
		return false;
	}
	
	final void resultNotification(){
		// The result code 9002 is set only when at least one score was accepted on this screen;
		// otherwise no result is set here.
		if ( mIsJudge ){
			this.getActivity().setResult(9002);
		}
	}

}
