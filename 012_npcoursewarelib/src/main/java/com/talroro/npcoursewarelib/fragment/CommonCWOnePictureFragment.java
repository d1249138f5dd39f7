/*
 * Shows a single-picture courseware. The courseware file at mCourseWarePath is parsed into an
 * NPCWOnePictureEbook, whose picture is then loaded from the app's assets into a zoomable photo
 * view. If parsing throws, showError runs and no widgets are set up. Otherwise the title is drawn
 * in fake bold, a description line pairs a styled label with the courseware description, and
 * buttons lead back or to the comment screen. The public menuAnimation slides the top bar and the
 * description panel out or in on alternate calls.
 */
package com.talroro.npcoursewarelib.fragment;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talroro.npcoursewarelib.R;
import com.talroro.npcoursewarelib.activity.CommonCWEbookReaderCommentActivity;
import com.talroro.npcoursewarelib.morepicture.photoview.NPCWPhotoView;
import com.talroro.npcoursewarelib.onepicture.NPCWBookOnPictureParser;
import com.talroro.npcoursewarelib.onepicture.NPCWOnePictureEbook;
import com.talroro.npcoursewarelib.onepicture.NPCWTagJson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CommonCWOnePictureFragment extends CommonCWBaseFragment {

    private TextView mDescription;
    private String mCWDescription;
    private RelativeLayout mToplayout;
    private ImageButton mBack;
    //图片的自定义View
    private NPCWPhotoView mImagePhoto;
    /**
     * True while the top bar and the description panel are visible; each menuAnimation call flips
     * it.
     */
    private boolean mMenuState = true;
    /**
     * Courseware description taken from the parsed book and shown after the label in initView.
     */
    private String mContent;
    private TextView mDescriptionTitle;
    private Animation mTopShowAction;
    private Animation mTopHiddenAction;
    private Animation mBottomShowAction;
    private Animation mBottomHiddenAction;
    private RelativeLayout descriptionlayout;
    private NPCWBookOnPictureParser mOneParse;
    private NPCWOnePictureEbook mOneBook;
    private PopupWindow mPopwindow;
    private TextView mPoptext;
    private List<NPCWTagJson> mLists = new ArrayList<NPCWTagJson>();
    private ImageButton mComment;
    private TextView mCommentNumber;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.commoncwlib_fragment_common_cwone_picture, container, false);
        initView(view);
        return view;
    }

    private void initView(View view){

        // Loading happens before any widget lookup; on failure only showError runs and no fields
        // below are set.
        boolean isRight= loadingOnePicture();
        if(!isRight){
            showError();
        }else {
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.container_relative);


            mToplayout = (RelativeLayout) view.findViewById(R.id.toplayout);
            descriptionlayout = (RelativeLayout) view.findViewById(R.id.description_layout);
            // Drawable alpha runs from 0 to 255, so 100 makes the panel background about 39%
            // opaque.
            descriptionlayout.getBackground().setAlpha(100);
            mDescriptionTitle = (TextView) view.findViewById(R.id.description_title);
            // Bold is simulated by the text paint rather than by a bold typeface.
            mDescriptionTitle.getPaint().setFakeBoldText(true);
            mDescription = (TextView) view.findViewById(R.id.description);
            mCWDescription = getResources().getString(R.string.commoncoursewarelib_description)+ " ";
            mDescription.setText(mCWDescription + mContent);
            // The label gets the title style and the content the description style. For example, a
            // 6-character label and 4 characters of content give spans [0,6) and [6,10). mContent
            // must be non-null.
            SpannableString spannableDescription = new SpannableString(mDescription.getText().toString());
            spannableDescription.setSpan(new TextAppearanceSpan(getActivity(), R.style.commoncoursewarelib_coursewaredescriptiontitle), 0, mCWDescription.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableDescription.setSpan(new TextAppearanceSpan(getActivity(), R.style.commoncoursewarelib_coursewaredescription), mCWDescription.length(), mContent.length()+mCWDescription.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mDescription.setText(spannableDescription, TextView.BufferType.SPANNABLE);

            mBack = (ImageButton) view.findViewById(R.id.onepicture_back);
            mComment = (ImageButton) view.findViewById(R.id.onepicture_comment);
            mComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent maintent = new Intent(getActivity(),CommonCWEbookReaderCommentActivity.class);
                    // The comment activity receives the courseware id under the key
                    // "coursewareId".
                    maintent.putExtra("coursewareId", mCourseWare.coursewareId);
                    startActivity(maintent);
                }
            });

            getCommentsCount();
            mCommentNumber = (TextView) view.findViewById(R.id.commentsnumber);
            mDescriptionTitle.setText(mOneBook.getModulePrefsCwName());
            mLists = mOneBook.getTagLists();

            mImagePhoto = (NPCWPhotoView) view.findViewById(R.id.one_image);
            // The picture's asset path is the courseware id, a slash, the resource id and ".png":
            // id "c7" with resource "r1" reads "c7/r1.png".
            Bitmap bitmap = getImageFromAssetsFile(mOneBook.getCoursewareId() +"/" +mOneBook.getRsID() + ".png");
            mImagePhoto.setImageBitmap(bitmap);

            mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });

        }


    }

    @Override
    protected void showCommentsCount(int count) {
        int actualCount = count;
        // Counts above 999, such as 1500, show as "999+"; 999 and below show the number itself.
        if (actualCount > 999) {
            mCommentNumber.setText("999+");
        } else {
            mCommentNumber.setText(actualCount + "");
        }
    }


    //从Assets中读取图片
    private Bitmap getImageFromAssetsFile(String fileName) {
        // Gives null when the asset can't be opened (the IOException is only printed) or when
        // BitmapFactory can't decode it.
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    //播放动画
    private void initAnimations_One() {
        //从控件所在位置移动到控件底部
        mBottomShowAction = new TranslateAnimation(
                Animation.ABSOLUTE,0.0f, Animation.ABSOLUTE,0.0f,
                Animation.ABSOLUTE,200.0f,Animation.ABSOLUTE, 0.0f);
        // The description panel moves a fixed 200 pixels vertically over 500 ms: up into place
        // when shown, down out of place when hidden.
        mBottomShowAction.setDuration(500);


        mBottomHiddenAction = new TranslateAnimation(
                Animation.ABSOLUTE,0.0f,Animation.ABSOLUTE,0.0f,
                Animation.ABSOLUTE,0.0f,Animation.ABSOLUTE,200.0f);
        mBottomHiddenAction.setDuration(500);
    }

    private void initAnimations_Two() {
        //控件自身的高度移动到控件底部
        mTopShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.0f,
                Animation.RELATIVE_TO_SELF,-1.0f,Animation.RELATIVE_TO_SELF,0.0f);
        // The top bar moves by its own height over 500 ms, from one height above into place when
        // shown, and the reverse when hidden.
        mTopShowAction.setDuration(500);


        mTopHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.0f,
                Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,-1.0f);
        mTopHiddenAction.setDuration(500);
    }

    public void menuAnimation(){
            //接着设置动画
            initAnimations_One();
            initAnimations_Two();

        // The animations are rebuilt on each call; visibility changes at once, each bar gets the
        // slide for its new state, and mMenuState sets the direction of the next call.
        if (mMenuState) {//接着设置动画
            mToplayout.setVisibility(View.GONE);
            mToplayout.setAnimation(mTopHiddenAction);
            descriptionlayout.setVisibility(View.GONE);
            descriptionlayout.setAnimation(mBottomHiddenAction);

            mMenuState = false;

        } else {
            mToplayout.setVisibility(View.VISIBLE);
            mToplayout.setAnimation(mTopShowAction);
            descriptionlayout.setVisibility(View.VISIBLE);
            descriptionlayout.setAnimation(mBottomShowAction);
            mMenuState = true;
        }
    }
    private boolean loadingOnePicture(){
        boolean isrightEbook = false;
        // getPath is called before mCourseWarePath is read.
        getPath();
        InputStream inputStream = null;
        try {
            File file = new File(mCourseWarePath);
            //输入流
            inputStream = new FileInputStream(file);
            mOneParse = new NPCWBookOnPictureParser();
            mOneBook = mOneParse.parse(inputStream);
            mContent = mOneBook.getModulePrefsCwDescription();
            // Set only when opening and parsing both succeed; every exception is swallowed, so a
            // failure shows up only as a false result.
            isrightEbook = true;
        } catch (IOException e) {
        }catch (Exception e) {

        } finally {
            // The stream is closed on both success and failure; an IOException from close is
            // ignored and doesn't change the result.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return isrightEbook;
    }

}
