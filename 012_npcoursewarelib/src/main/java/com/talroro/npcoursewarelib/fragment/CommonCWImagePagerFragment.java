/*
 * Shows a multi-picture courseware as a swipeable pager of zoomable images, with a thumbnail
 * gallery beneath it. When the view is created, loadingMorePicture parses the courseware file at
 * mCourseWarePath into an NPCWBook and decodes one bitmap per listed resource from the app's
 * assets. If any step throws, showError runs instead of building the screen. The pager and the
 * gallery drive each other: a selection in either moves the other, updates the position indicator
 * and restyles the description line through couesewareDescription, using the shared mContent. A
 * comment button opens the comment screen for the current courseware, and the comment count
 * arrives through showCommentsCount.
 */
package com.talroro.npcoursewarelib.fragment;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talroro.npcoursewarelib.R;
import com.talroro.npcoursewarelib.activity.CommonCWEbookReaderCommentActivity;
import com.talroro.npcoursewarelib.morepicture.NPCWBook;
import com.talroro.npcoursewarelib.morepicture.NPCWGallery;
import com.talroro.npcoursewarelib.morepicture.NPCWPullBookParser;
import com.talroro.npcoursewarelib.morepicture.NPCWRs;
import com.talroro.npcoursewarelib.morepicture.photoview.NPCWPhotoView;
import com.talroro.npcoursewarelib.morepicture.viewpager.NPCWHackyViewPager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * manager the images
 */

public class CommonCWImagePagerFragment extends CommonCWBaseFragment {
    private NPCWHackyViewPager mPager;
    private AdvAdapter mAdapter; //定义适配器
    private TextView mPicPositionlength;
    private TextView mPicPosition;
    private RelativeLayout mTopLayout;
    private RelativeLayout mBottomLayout;
    private ImageButton mBack;
    /**
     * True while the top and bottom bars are shown; each menuAnimation call hides the bars when
     * this is true, shows them when it is false, and flips the flag.
     */
    private boolean mMenuState= true;
    private TextView mInstructions;
    /**
     * Name of the resource currently shown; every caller sets it before calling
     * couesewareDescription, which appends it after the label.
     */
    private String mContent;
    private Animation mTopShowAction;
    private Animation mTopHiddenAction;
    private Animation mBottomShowAction;
    private Animation mBottomHiddenAction;
    /**
     * Zero-based page index applied with setCurrentItem as the last step of initView.
     */
    private int pagerPosition;
    /**
     * Holds one inflated page per entry of mBitmapList, in the same order, so index i here, in
     * mBitmapList and in mPicName all refer to the same resource.
     */
    private List<View> mAdvPicViews;
    private NPCWGallery mGallery;
    private ImageAdapter mImageAdapter;
    private NPCWBook mMutiBook;
    private List<NPCWRs> mPicName;
    private String mCWDescription;
    private ImageButton mComment;
    private TextView mCommentsNumber;
    private NPCWPullBookParser mMutiparser;
    private String mCourseWareName;
    private List<Bitmap> mBitmapList;
    private String mCourseWareDescripiton;
    private TextView mDescripitonTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mViews = inflater.inflate(R.layout.commoncwlib_fragment_common_cwimage_pager, container, false);
        initView(mViews);
        return mViews;
    }

    private void initView(View view) {
        // Parsing and bitmap loading happen before any widget lookup; on failure only showError
        // runs, so none of the widget fields below are set and no listeners are attached.
        boolean isRight = loadingMorePicture();
        if(!isRight){
            showError();
        }else{
            mPicPositionlength = (TextView) view.findViewById(R.id.indicator_length);
            mInstructions = (TextView) view.findViewById(R.id.instructions);
            // Total count shown beside the current-position indicator; a book with 5 resources
            // gives "/5", which reads as "3/5" next to the indicator on the third page.
            mPicPositionlength.setText("/"+mMutiBook.getResourceRsLists().size());
            // On this first call, mContent holds the first resource's name, set at the end of
            // loadingMorePicture.
            couesewareDescription();//设置描述文字的颜色

            mDescripitonTitle = (TextView) view.findViewById(R.id.description_title);
            mDescripitonTitle.setText(mCourseWareName);

            mBack = (ImageButton) view.findViewById(R.id.muchpicture_back);

            //评论取值
            mComment = (ImageButton) view.findViewById(R.id.muchpicture_common);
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
            //得到当前总的评论的总数
            getCommentsCount();
            mCommentsNumber = (TextView) view.findViewById(R.id.commentsnumber);

            mPager = (NPCWHackyViewPager) view.findViewById(R.id.pager);
            mGallery = (NPCWGallery) view.findViewById(R.id.gallery);
            mImageAdapter = new ImageAdapter();
            mGallery.setAdapter(mImageAdapter);
            // Gallery items other than the selected one are drawn at 30% opacity.
            mGallery.setUnselectedAlpha(0.3f);
            mGallery.setOnItemSelectedListener(new onItemSelectedListener());
            // Builds the page views before the adapter is attached below, because AdvAdapter takes
            // both its count and its pages from mAdvPicViews.
            viewpagerImage();
            mAdapter = new AdvAdapter();
            mPager.setAdapter(mAdapter);//添加适配器

            mTopLayout = (RelativeLayout) view.findViewById(R.id.toplayout);
            mBottomLayout = (RelativeLayout) view.findViewById(R.id.descriptionlayout);
            mPicPosition = (TextView) view.findViewById(R.id.indicator);

            mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {}

                @Override
                public void onPageSelected(int position) {
                    // The indicator is one-based: page index 0 shows "1".
                    mPicPosition.setText(""+(position + 1));
                    mGallery.setSelection(position);//默认选中之后的效果
                    mContent = mPicName.get(position).getName();
                    couesewareDescription();//设置描述文字的颜色
                }

                @Override
                public void onPageScrollStateChanged(int i) {}
            });

            // Runs after the page-change listener is registered, so a page change made here
            // updates the indicator and description through onPageSelected.
            mPager.setCurrentItem(pagerPosition);//放在最后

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
        // Counts above 999 are capped for display: 1200 shows "999+", while 999 shows "999".
        int actualCount = count;
        if (actualCount > 999) {
            mCommentsNumber.setText("999+");
        } else {
            mCommentsNumber.setText(actualCount + "");
        }
    }

    //从Assets中读取图片
    private Bitmap getImageFromAssetsFile(String fileName) {
        // Returns null when the asset can't be opened (the IOException is only printed) and also
        // when BitmapFactory can't decode the stream, so callers may receive null bitmaps.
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

    /**
     * Rebuilds the page list from scratch, inflating one page layout per bitmap and setting the
     * bitmap on that page's zoomable photo view; a null bitmap still gets a page, which keeps the
     * indexes aligned.
     */
    public void viewpagerImage(){
        mAdvPicViews = new ArrayList<View>();
        //指定数据的来源
        for (Bitmap bitmap : mBitmapList){
            View view = getActivity().getLayoutInflater().inflate(R.layout.commoncwlib_item_viewpager, null);
            NPCWPhotoView img = (NPCWPhotoView) view.findViewById(R.id.item_image);
            img.setImageBitmap(bitmap);
            mAdvPicViews.add(view);
        }
        mPager.setAdapter(new AdvAdapter());
    }


    //播放动画
    private void initAnimations_One() {
        //从控件所在位置移动到控件底部
        mBottomShowAction = new TranslateAnimation(
                Animation.ABSOLUTE,0.0f, Animation.ABSOLUTE,0.0f,
                Animation.ABSOLUTE,200.0f,Animation.ABSOLUTE, 0.0f);
        // Both bottom-bar animations move vertically by a fixed 200 pixels over 500 ms: showing
        // slides up from 200 below into place, and hiding slides down from place to 200 below.
        mBottomShowAction.setDuration(500);


        mBottomHiddenAction = new TranslateAnimation(
                Animation.ABSOLUTE,0.0f,Animation.ABSOLUTE,0.0f,
                Animation.ABSOLUTE,0.0f,Animation.ABSOLUTE,200.0f);
        mBottomHiddenAction.setDuration(500);
    }

    /**
     * The top bar moves by its own height instead: showing starts one full height above its
     * resting place (-1.0 relative to self) and slides down to it, hiding runs the reverse, and
     * both take 500 ms.
     */
    private void initAnimations_Two() {
        //控件自身的高度移动到控件底部
        mTopShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.0f,
                Animation.RELATIVE_TO_SELF,-1.0f,Animation.RELATIVE_TO_SELF,0.0f);
        mTopShowAction.setDuration(500);


        mTopHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.0f,
                Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,-1.0f);
        mTopHiddenAction.setDuration(500);
    }

    /**
     * Rebuilds all four animations on every call, then toggles both bars: visibility switches to
     * GONE or VISIBLE at once, the matching slide is attached, and mMenuState records which way
     * the next call goes.
     */
    private void menuAnimation(){
        initAnimations_One();
        initAnimations_Two();
        if (mMenuState) {//接着设置动画
            mTopLayout.setVisibility(View.GONE);
            mTopLayout.setAnimation(mTopHiddenAction);

            mBottomLayout.setVisibility(View.GONE);
            mBottomLayout.setAnimation(mBottomHiddenAction);

            mMenuState = false;

        } else {
            mTopLayout.setVisibility(View.VISIBLE);
            mTopLayout.setAnimation(mTopShowAction);

            mBottomLayout.setVisibility(View.VISIBLE);
            mBottomLayout.setAnimation(mBottomShowAction);
            mMenuState = true;
        }
    }

    //加载多图
    private boolean loadingMorePicture(){
        boolean isrightEbook = false;
        // getPath runs first, before mCourseWarePath is read to open the courseware file.
        getPath();
        try {
            File file = new File(mCourseWarePath);
            //输入流
            InputStream inputStream = new FileInputStream(file);
            try {
                mMutiparser = new NPCWPullBookParser();
                //解析指定文件夹下的文件到MutiBook中
                mMutiBook = mMutiparser.parse(inputStream);
            } finally {
                // The stream is closed even when parsing throws; the exception then still reaches
                // the catch blocks below.
                inputStream.close();
            }
            mBitmapList = new ArrayList<Bitmap>();
            //得到资源文件的集合
            mPicName = mMutiBook.getResourceRsLists();
            //名字
            mCourseWareName = mMutiBook.getModulePrefsCwName();
            //得到内容图片
            mContent = mMutiBook.getRsName();
            //描述信息
            mCourseWareDescripiton = mMutiBook.getModulePrefsCwDescription();
            // Loads one bitmap per resource entry and adds it even when it is null, so mBitmapList
            // keeps the same length and order as mPicName.
            for(int i = 0; i < mPicName.size(); i++) {

                // The asset path is the courseware id, a slash, then the resource id: id "c7" with
                // resource id "p2" reads the asset "c7/p2".
                Bitmap bitmaplist = getImageFromAssetsFile(mMutiBook.getCoursewareId() + "/" +mPicName.get(i).getId());

                mBitmapList.add(bitmaplist);
            }
            // With an empty resource list, get(0) throws; the catch below swallows it and the
            // method returns false, so initView shows the error screen.
            mContent = mPicName.get(0).getName();
            // Reached only when parsing and every bitmap load finished without throwing.
            isrightEbook = true;
        } catch (IOException e) {
        }catch (Exception e) {

        }
        return isrightEbook;
    }

    //处理图片的文字描述
    private void couesewareDescription(){
        //设置描述图片内容的字体前部份的样式：TextAppearance.Something.ABC
        mCWDescription = getResources().getString(R.string.commoncoursewarelib_description)+ " ";
        // Label and content get separate styles. With a 6-character label (5 letters plus the
        // added space) and 4 characters of content, the spans are [0,6) and [6,10). mContent
        // must be non-null.
        mInstructions.setText(mCWDescription + mContent);
        // The plain text is read back from the view, so both spans index exactly the string just
        // displayed; the final SPANNABLE setText replaces it with the styled copy.
        SpannableString spannableDescription = new SpannableString(mInstructions.getText().toString());
        spannableDescription.setSpan(new TextAppearanceSpan(getActivity(), R.style.commoncoursewarelib_coursewaredescriptiontitle), 0, mCWDescription.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableDescription.setSpan(new TextAppearanceSpan(getActivity(), R.style.commoncoursewarelib_coursewaredescription), mCWDescription.length(), mContent.length()+mCWDescription.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mInstructions.setText(spannableDescription, TextView.BufferType.SPANNABLE);
    }
    //自定义适配器，进行让上下页图片设置
   private final class AdvAdapter extends PagerAdapter {
        /**
         * Removes the page at this position from the pager; the view stays in mAdvPicViews and
         * instantiateItem adds it back when the page is needed again.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((NPCWHackyViewPager) arg0).removeView(mAdvPicViews.get(arg1));
        }

        //获取当前窗体界面数
        @Override
        public int getCount() {
            // Gives zero until viewpagerImage has built the page list.
            if (mAdvPicViews == null) {
                return 0;
            } else {
                return mAdvPicViews.size();
            }
        }

        //初始化position位置的界面
        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((NPCWHackyViewPager) arg0).addView(mAdvPicViews.get(arg1), 0);//添加页卡
            View view = mAdvPicViews.get(arg1); //获取指定位置的页卡
            view.setOnClickListener(new View.OnClickListener() { //为指定页卡设置监听事件
                @Override
                public void onClick(View v) {
                }
            });
            // The page view itself is the key object the pager tracks, which is why
            // isViewFromObject compares by identity.
            return mAdvPicViews.get(arg1);//返回该View
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter keeps no state of its own when the pager saves and
            // restores.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }
    }
   //滑动图片与下面的图片滑动一致
    private class onItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Moves the pager to the thumbnail's index and refreshes the one-based indicator and
            // the description for that resource, the same way onPageSelected does.
            mPager.setCurrentItem(position);
            mPicPosition.setText(""+(position + 1));
            mContent = mPicName.get(position).getName();
            couesewareDescription();//设置描述文字的颜色
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }


    public class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list and an empty list both give a count of zero.
            return mBitmapList != null && mBitmapList.size()>0?mBitmapList.size() : 0;
        }

        @Override
        public Bitmap getItem(int position) {
            return mBitmapList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is built and bound only when no convertView is supplied; a supplied
            // convertView is returned as it is, showing whatever bitmap it already holds.
            ViewHolder mViewHolder = null;
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.commoncwlib_item_image, null);
                mViewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
                mViewHolder.imageView.setImageBitmap(getItem(position));
                // adjustViewBounds keeps the thumbnail's aspect ratio when the view is resized.
                mViewHolder.imageView.setAdjustViewBounds(true);
                mViewHolder.imageView.setBackgroundResource(R.color.commoncoursewarelib_item_image_backbround);
            }
            return convertView;
        }

        class ViewHolder {
            private ImageView imageView;
        }
    }



}
