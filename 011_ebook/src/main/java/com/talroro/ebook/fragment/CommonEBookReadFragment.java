/*
 * Shows EPUB sections for reading as a vertical stack of WebView pages inside a pull-to-refresh
 * scroll view. Three page layouts move between a "current" list, which holds the pages shown from
 * top to bottom, and an idle list. Pulling down loads the previous section and pulling up loads
 * the next; when no layout is idle, the page farthest from the pull is recycled. Each section's
 * HTML is read from disk, gets helper scripts added before the closing body tag, and reports its
 * height through the "jsBridge" interface into resize. resize then sizes and places the pages
 * according to mBookRefreshType and releases mIsRefreshComplete so the next pull is accepted. Top,
 * bottom and settings popups handle bookmarks, search, notes, brightness, font size and day/night
 * mode, and results from the launched activities jump to a section through showCurrentSection.
 */
package com.talroro.ebook.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talroro.api.NPAPIEBook;
import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.config.NPDBConfig;
import com.talroro.config.NPResourceDefinition;
import com.talroro.control.base.sharedpre.NPCommonEbookSharedPrefsUtil;
import com.talroro.control.epub.base.NPCommonEBookPullToRefreshLayout;
import com.talroro.control.epub.layout.NPCommonEBookLinearLayout;
import com.talroro.control.epub.scrollview.NPCommonEBookScrollView;
import com.talroro.control.epub.webview.NPCommonEBookReadWebView;
import com.talroro.control.epub.webview.pop.NPCommonEbookReadActionItem;
import com.talroro.control.epub.webview.pop.NPCommonEbookReadQuickAction;
import com.talroro.control.epub.webviewmarker.NPCommonEbookReadTextSelectionSupport;
import com.talroro.control.slideswitch.NPSlideSwitch;
import com.talroro.db.NPDBEbook;
import com.talroro.dbstore.NPDBEbookStore;
import com.talroro.ebook.activity.CommonEbookKnowledgePointActivity;
import com.talroro.ebook.activity.CommonEbookNetWorkSearchActivity;
import com.talroro.ebook.activity.CommonEbookNoteActivity;
import com.talroro.ebook.activity.CommonEbookSearchActivity;
import com.talroro.error.NPError;
import com.talroro.npcoursewarelib.activity.CommonCWMainActivity;
import com.talroro.npebook.R;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.reflector.NPOnClientCallback;
import com.talroro.session.NPSessionStore;
import com.talroro.utilitys.NPScreenUtil;
import com.talroro.utilitys.time.NPTimeUtil;
import com.talroro.utils.epub.NPCommonEbookNPBookEnums;
import com.talroro.utils.epub.NPCommonEbookNPBookReadUtil;
import com.talroro.utils.epub.entity.NPCommonEbookEpubBookInfo;
import com.talroro.utils.epub.entity.NPCommonEbookEpubBookSectionInfo;
import com.talroro.utils.epub.entity.NPCommonEbookEpubCoursewareInfo;
import com.talroro.utils.epub.entity.NPCommonEbookEpubKnowledgeInfo;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.newport.service.course.NPCourse;
import com.newport.service.ebook.NPEBookEmphasisNote;
import com.newport.service.ebook.NPEBookMark;
import com.newport.service.ebook.NPEBookReadHistory;
import com.newport.service.type.NPEBookType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all reading state in fields shared by UI callbacks, the JavaScript bridge and activity
 * results. Click listeners are registered with this, so the base fragment acts as a
 * View.OnClickListener and onClick dispatches by view id.
 */
public class CommonEBookReadFragment extends NPCommonBaseFragment{

    //顶部和底部弹窗是否显示
    public boolean mIsShow;

    //-------------------------------------------------------//
    private View mView;
    //上一章节index
    private int mPreviousIndex;
    //上一章类型
    private NPCommonEbookEpubBookSectionInfo.EpubBookCatalogType mPreviousType;
    //下一章节index
    private int mNextIndex;
    //下一章类型
    private NPCommonEbookEpubBookSectionInfo.EpubBookCatalogType mNextType;

    //当前index
    private int mCurrentIndex;
    //所有书信息
    public NPCommonEbookEpubBookInfo mEpubBookInfo;

    //书刷新
    private NPCommonEBookPullToRefreshLayout mBookPullToRefreshLayout;

    //内容滚动区域
    private NPCommonEBookScrollView mContentScrollView;
    //内容约束布局
    private RelativeLayout mContentLayout;
    //当前正在展示的布局
    private List<NPCommonEBookLinearLayout> mCurrentBookLinears;
    //闲置的布局
    private List<NPCommonEBookLinearLayout> mLeisureBookLinears;
    //页面Layout
    private NPCommonEBookLinearLayout mBookReadViewLayout1;
    /**
     * Each of the three layouts wraps exactly one reading WebView and is never recreated. Loading
     * a section reuses one of them, so at most three sections are in memory at any time.
     */
    private NPCommonEBookLinearLayout mBookReadViewLayout2;
    private NPCommonEBookLinearLayout mBookReadViewLayout3;

    //刷新完成(允许刷新完解决快速刷新的bug)
    private boolean mIsRefreshComplete;
    //当前刷新模式
    private NPCommonEbookNPBookEnums.BookRefreshType mBookRefreshType;
    //Handler
    private Handler mHandler;

    //当前所属章节index
    private int mBelongsChapterIndex;
    //当前屏幕高度
    private int mCurrentScreenHeight;
    //内容之间的间距
    private int mContentPageSpace;
    //刷新布局的高度
    private int mLoadingViewHeight;
    //webViewbody上边距
    private int mEdgeInsetTop;
    //webViewbody下边距
    private int mEdgeInsetBottom;
    //webViewbody左边距
    private int mEdgeInsetLeft;
    //webViewbody右边距
    private int mEdgeInsetRight;
    //顶部临时间隙
    private int mTempMarginTop;

    //Head视图
    private ImageView mTopImageBack;
    /**
     * Top popup widgets are found in initHeadAndFootView and recolored by getDayMode and
     * getNightMode. mTopImageBookMark's icon is reset to the bookmark state of the current section
     * every time the bars are shown or toggled.
     */
    private ImageView mTopImageSearch;
    private ImageView mTopImageBookMark;
    private View mViewTopLine;
    private RelativeLayout mTopLayout;

    //Botton视图
    private ImageView mImageKonwledge;
    /**
     * Bottom bar widgets live inside mWindowBottomLayout and are recolored together with the top
     * bar whenever the day/night mode is applied.
     */
    private ImageView mImageNote;
    private ImageView mImageSetting;
    private ImageView mImageNight;
    private TextView mTextKonwledge;
    private TextView mTextNote;
    private TextView mTextSetting;
    private TextView mTextNight;
    private View mViewLine;
    private LinearLayout mBottomLayout;

    //日夜模式标记
    private boolean mIsDay=false;

    //设置亮度标记
    private static final String mIsBrightnessTag="isBrightness";
    //设置亮度保存的Key
    private static final String mBrightnessTag="brightness";
    //亮度Seekbar
    private SeekBar mBrightnessSeekbar;
    //字体小
    private LinearLayout mSmallFontButton;
    //字体大
    private LinearLayout mBigerFontButton;
    /**
     * Settings popup images and labels, recolored on mode changes; the font buttons' enabled state
     * is driven by mCurrentFontSize in onClick.
     */
    private ImageView mImageBigSize;
    private ImageView mImageSmallSize;
    private ImageView mImageViewsmall;
    private ImageView mImageViewBig;
    private TextView mTextBirghtness;
    private TextView mTextSize;

    //设置WindowLayout
    private View mSettingWindowLayout;
    //设置Window
    private PopupWindow mSettingWindow;
    /**
     * The top and bottom bars are always shown and dismissed as a pair: by single tap, by scroll,
     * and before any menu action that opens another screen. mIsShow records whether they are up.
     */
    public PopupWindow mTopPopWindow;
    public PopupWindow mBottomWindow;

    //手势
    private GestureDetector mDetector;

    //当前坐标
    private int mCurrentX;
    /**
     * Last touch-down point, in the coordinates of the view that received the touch. It is reused
     * as the anchor for the highlight menus opened from removeEmphasisCallback, which have no
     * selection rectangle of their own.
     */
    private int mCurrentY;
    /**
     * Root views of the three popups. They are inflated once with no parent and kept so the mode
     * switches can recolor their backgrounds.
     */
    private View mWindowTopLayout;
    private View mWindowBottomLayout;
    private View mViewSettingLine;

    //字体大小
    private int mCurrentFontSize;

    //显示老师笔记
    private boolean mIsDisplayTeacher=true;
    //读取本地html的工具
    private NPCommonEbookNPBookReadUtil mBookReadUtil;
    private NPCommonEbookSharedPrefsUtil mSharedPrefsUtil;
    //重点绑定关系id
    private String mEmphasisRelationId;
    //是否来自section
    private boolean mComeFromSection;
    /**
     * Launch mode from the "ebookReasource" extra. Modes 1 and 3 both carry an ebook type and a
     * course. Only mode 1 shows the teacher switch and can load the teacher's highlights; every
     * other value takes the plain path.
     */
    private int mEbookReasourceInt;
    private NPEBookType mEbookType;
    private NPCourse mCourse;

    /**
     * Inflates the reading layout and wires everything synchronously, so the first section has
     * started loading before the view is returned to the framework.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.commonebook_fragment_ebook_read,container,false);
        initview(mView);
        return mView;
    }

    /**
     * The order matters. initReadViewManage creates the lists, handler and gesture detector that
     * the next step needs while it loads the first section. initHeadAndFootView runs last because
     * it reads mEbookReasourceInt, which is set from the intent in initViewReadViewManage.
     */
    private void initview(View view){
        // Analytics tracking for the base fragment identifies this screen by its class name.
        mAnalyticsPageName = CommonEBookReadFragment.this.getClass().getName();
        initReadViewManage();
        initViewReadViewManage(view);
        initHeadAndFootView();

        // Every touch on the scroll view is fed to the shared gesture detector. Returning false
        // leaves scrolling and pull handling to the view itself.
        mContentScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result=false;
                mDetector.onTouchEvent(event);
                return result;
            }
        });
    }

    /*****************************************初始化管理view*******************************************/
    public void initReadViewManage(){
        // Both queues start empty; showCurrentSection later fills them through
        // initCurrentQueueOperations.
        mLeisureBookLinears=new ArrayList<>();
        mCurrentBookLinears=new ArrayList<>();
        // Created while the view is built, so it is tied to the main looper.
        mHandler=new Handler();
        mBookReadUtil=new NPCommonEbookNPBookReadUtil();
        mSharedPrefsUtil=NPCommonEbookSharedPrefsUtil.getSharedPrefsUtil();
        // The first resize then checks whether the opened page is too short and a second page must
        // follow immediately.
        mBookRefreshType= NPCommonEbookNPBookEnums.BookRefreshType.FirstOpen;

        // The detector must exist before any touch listener can fire, because both the scroll view
        // and the WebViews call it unconditionally.
        addGesture();
    }

    /**
     * Measures the spacing constants, wires the pull handlers, binds the three WebViews, reads the
     * book and target section from the activity intent, and starts loading that section.
     */
    public void initViewReadViewManage(View view){
        // Full screen height in pixels, used as the placeholder page height until a page reports
        // its real height.
        mCurrentScreenHeight=NPScreenUtil.getScreenHeight(getActivity());

        // Vertical gap between stacked pages. It is added after every page when tops are computed,
        // for example a page 1300 px tall at top 0 pushes the next page to 1300 + gap.
        mContentPageSpace=NPScreenUtil.dp2px(getActivity(),15);

        //WebView对应的页面间距
        mEdgeInsetLeft =NPScreenUtil.dp2px(getActivity(),12);
        // Insets around each WebView inside its layout. The left and right insets narrow the
        // WebView, and the top and bottom insets are added to both the WebView and the layout
        // height in setWebViewLayout.
        mEdgeInsetTop =NPScreenUtil.dp2px(getActivity(),12);
        mEdgeInsetRight =NPScreenUtil.dp2px(getActivity(),12);
        mEdgeInsetBottom =NPScreenUtil.dp2px(getActivity(),12);
        //临时层布局Y轴
        mTempMarginTop =NPScreenUtil.dp2px(getActivity(),100);

        // Extra offset below its final position at which an incoming page is first placed when
        // pulling up, so resize can slide it into place.
        mLoadingViewHeight=NPScreenUtil.dp2px(getActivity(),80);

        //刷新Layout
        mBookPullToRefreshLayout=(NPCommonEBookPullToRefreshLayout)view.findViewById(R.id.bookPullToRefreshLayout);
        // A pull is only acted on when the previous page has finished its resize. Otherwise the
        // pull indicator is closed at once with refreshFinish(0), and nothing loads until resize
        // releases mIsRefreshComplete.
        mBookPullToRefreshLayout.setOnRefreshListener(new NPCommonEBookPullToRefreshLayout.NPBookOnRefreshListener() {
            @Override
            public void onRefresh(NPCommonEBookPullToRefreshLayout pullToRefreshLayout) {
                if (mIsRefreshComplete){
                    loadingPreviousPage();
                }else {
                    mBookPullToRefreshLayout.refreshFinish(0);
                }

            }
            @Override
            public void onLoadMore(NPCommonEBookPullToRefreshLayout pullToRefreshLayout) {
                if (mIsRefreshComplete){
                    loadingNextPage();
                }else {
                    mBookPullToRefreshLayout.refreshFinish(0);
                }
            }
        });

        //整体内容部分
        mContentScrollView=(NPCommonEBookScrollView)view.findViewById(R.id.contentScrollView);
        mContentLayout=(RelativeLayout)view.findViewById(R.id.contentLayout);

        mBookReadViewLayout1 =(NPCommonEBookLinearLayout)view.findViewById(R.id.bookReadViewLayout1);
        mBookReadViewLayout2 =(NPCommonEBookLinearLayout)view.findViewById(R.id.bookReadViewLayout2);
        mBookReadViewLayout3 =(NPCommonEBookLinearLayout)view.findViewById(R.id.bookReadViewLayout3);

        // WebViews are attached to their layouts before initBookReadWebView, because
        // settingBookReadWebView reads bookLinearLayout.bookReadWebView for each layout.
        mBookReadViewLayout1.bookReadWebView=(NPCommonEBookReadWebView) view.findViewById(R.id.bookReadWebView1);
        mBookReadViewLayout2.bookReadWebView=(NPCommonEBookReadWebView) view.findViewById(R.id.bookReadWebView2);
        mBookReadViewLayout3.bookReadWebView=(NPCommonEBookReadWebView) view.findViewById(R.id.bookReadWebView3);
        initBookReadWebView();
        // Captures the WebView's current text size on the 1–5 scale used by the font buttons. A
        // size outside the five mapped values yields 0.
        mCurrentFontSize=webViewSize(mBookReadViewLayout1.bookReadWebView.getSettings().getTextSize());

        //获取Section,Chapter信息
        Intent intent=getActivity().getIntent();
        // The book description is required, since nearly every method dereferences mEpubBookInfo
        // and its refContentList.
        mEpubBookInfo=(NPCommonEbookEpubBookInfo)intent.getSerializableExtra("bookInfo");
        mChapterIndex=intent.getIntExtra("chapterIndex",0);
        mSectionIndex=intent.getIntExtra("sectionIndex",0);
        mEbookReasourceInt=intent.getIntExtra("ebookReasource",0);
        // Modes 1 and 3 carry the same extras; they differ later only in teacher-note handling and
        // switch visibility.
        if (mEbookReasourceInt==1){
            mEbookType= (NPEBookType) intent.getSerializableExtra("ebookType");
            mCourse= (NPCourse) intent.getSerializableExtra("courseInfo");
        }else if (mEbookReasourceInt==3){
            mEbookType= (NPEBookType) intent.getSerializableExtra("ebookType");
            mCourse= (NPCourse) intent.getSerializableExtra("courseInfo");
        }

        // The section to open is required, because showCurrentSection reads its
        // belongsChapterIndex and key without checks.
        NPCommonEbookEpubBookSectionInfo sectionInfo=(NPCommonEbookEpubBookSectionInfo) getActivity()
                .getIntent().getSerializableExtra("sectionInfo");
        NPCommonEbookEpubCoursewareInfo coursewareInfo=(NPCommonEbookEpubCoursewareInfo) getActivity()
                .getIntent().getSerializableExtra("coursewareInfo");

        //显示打开的章节内容
        showCurrentSection(sectionInfo);

        // When a courseware extra is present, the courseware screen opens on top right after the
        // section starts loading.
        if (coursewareInfo!=null){
            showCourseWare(coursewareInfo);
        }
    }

    /**
     * Resets the queues for a fresh jump: all three layouts become idle and hidden, then the given
     * layout becomes the only current, visible page at placeholder height. For example, passing
     * layout1 leaves the idle list as [layout2, layout3].
     */
    private void initCurrentQueueOperations(NPCommonEBookLinearLayout bookLinearLayout){
        if (mLeisureBookLinears.size()>0){
            mLeisureBookLinears.clear();
        }
        if (mCurrentBookLinears.size()>0){
            mCurrentBookLinears.clear();
        }

        // Hiding all three first ensures pages from the previous position do not stay on screen.
        mBookReadViewLayout1.setVisibility(View.GONE);
        mBookReadViewLayout2.setVisibility(View.GONE);
        mBookReadViewLayout3.setVisibility(View.GONE);
        bookLinearLayout.setVisibility(View.VISIBLE);

        mLeisureBookLinears.add(mBookReadViewLayout1);
        mLeisureBookLinears.add(mBookReadViewLayout2);
        mLeisureBookLinears.add(mBookReadViewLayout3);
        // Removing the chosen layout after adding all three keeps the other two in their original
        // order, which initFristNextPage relies on when it takes the first idle entry.
        mLeisureBookLinears.remove(bookLinearLayout);

        mCurrentBookLinears.add(bookLinearLayout);
        // Sizes the page for a placeholder height through setWebViewLayout; the real height
        // arrives later through resize.
        setWebViewLayout(bookLinearLayout,mCurrentScreenHeight);
    }

    /**
     * 加载下一页
     */
    private void loadingNextPage(){
        // Footer tells resize to finish this as a pull-up: close the indicator, animate the page
        // in and adjust the scroll.
        mBookRefreshType= NPCommonEbookNPBookEnums.BookRefreshType.Footer;

        // While a layout is idle it is appended below the existing content. With all three in use,
        // the top page is recycled to the bottom instead.
        if (mLeisureBookLinears.size()>0){
            NPCommonEBookLinearLayout bookLinearLayout=mLeisureBookLinears.get(0);
            addCurrentQueueOperations(bookLinearLayout);

            //设置Layout的高度
            bookLinearLayout.marginTop =getScrollViewContentHeight()+ mContentPageSpace;

            // The page first sits mLoadingViewHeight below its final top, and resize later slides
            // it up. For example, content 3000 px tall with a 45 px gap and 240 px loading height
            // gives marginTop 3045 and tempMarginTop 3285.
            bookLinearLayout.tempMarginTop =bookLinearLayout.marginTop+ mLoadingViewHeight;

            //设置Layout的坐标
            setBookReadLayoutTop(bookLinearLayout,bookLinearLayout.tempMarginTop);

            //加载html
            loadingHtml(bookLinearLayout,mNextIndex);
        }else {
            // Recycles the first, topmost current page. Everything below it moves up by its height
            // plus the gap, and the scroll position is adjusted to match.
            NPCommonEBookLinearLayout bookLinearLayout=mCurrentBookLinears.get(0);

            // Space the recycled page occupied, its layout height plus the following gap; all
            // remaining tops shift up by this amount.
            int oldBookLinearLayout = bookLinearLayout.layoutHeight + mContentPageSpace;

            int currentScrollHeight=getScrollViewContentHeight()-oldBookLinearLayout;

            removeCurrentQueueOperations(bookLinearLayout);

            // The new topmost page is the section after the removed one, so passing sectionIndex+1
            // makes the removed section the one a later pull-down reloads.
            setingPreviousInfo(bookLinearLayout.bookReadWebView.sectionIndex+1);

            int spaceHeight=0;

            // If the remaining content is shorter than the viewport, the difference is added as
            // padding so the scroll view still fills the screen.
            if (currentScrollHeight<getScrollViewHeight()){
                spaceHeight=getScrollViewHeight()-currentScrollHeight;
            }

            currentScrollHeight=currentScrollHeight+spaceHeight;

            // Scroll offset after removing the recycled page's height from above the visible area.
            int scrollY=getScrollY()-oldBookLinearLayout;

            int readLayoutIndex=0;

            int webViewSpaceWhiteHeight=0;
            if (spaceHeight>0){
                webViewSpaceWhiteHeight=spaceHeight/mCurrentBookLinears.size();
            }
            for (NPCommonEBookLinearLayout readLayout :mCurrentBookLinears){
                if (webViewSpaceWhiteHeight>0) {
                    setWebViewLayout(readLayout, readLayout.webViewHeight + spaceHeight);
                }
                // Shifts each remaining page up by the removed height. The index term adds
                // spaceHeight once for every page above it whose WebView was enlarged. For
                // example, pages at 1345 and 2690 with 1345 removed and no padding move to 0 and
                // 1345.
                readLayout.marginTop =readLayout.marginTop +readLayoutIndex*spaceHeight-oldBookLinearLayout;
                setBookReadLayoutTop(readLayout,readLayout.marginTop);
                readLayout.tempMarginTop =readLayout.marginTop+ mLoadingViewHeight;
                readLayoutIndex++;
            }

            setScrollViewY(-scrollY);
            // Resets the recycled layout to placeholder size and appends it as the new bottom
            // page.
            addCurrentQueueOperations(bookLinearLayout);

            // Places the page below the remaining, possibly padded, content plus the gap.
            bookLinearLayout.marginTop = mContentPageSpace +currentScrollHeight;

            bookLinearLayout.tempMarginTop =bookLinearLayout.marginTop+ mLoadingViewHeight;

            setBookReadLayoutTop(bookLinearLayout,bookLinearLayout.tempMarginTop);

            loadingHtml(bookLinearLayout,mNextIndex);
        }
        // Moves the next pointer past the section now loading. When that section is the book's
        // last one, pull-up is disabled and mNextIndex becomes -1.
        setingNextInfo(mNextIndex);

        // Blocks further pulls until this page's resize callback runs.
        mIsRefreshComplete=false;
    }

    /**
     * 加载上一页
     */
    private void loadingPreviousPage(){
        // Header makes resize place the new page at the top, restack the pages below it and keep
        // the reading position.
        mBookRefreshType= NPCommonEbookNPBookEnums.BookRefreshType.Header;

        if (mLeisureBookLinears.size()>0){
            NPCommonEBookLinearLayout bookLinearLayout=mLeisureBookLinears.get(0);

            // A height of -1 collapses the layout to zero size, so it takes no space until resize
            // reports the real height.
            setWebViewLayout(bookLinearLayout,-1);
            insertCurrentQueueOperations(bookLinearLayout);

            // A prepended page always starts at the very top of the content; resize pushes the
            // other pages down afterwards.
            bookLinearLayout.marginTop =0;

            bookLinearLayout.tempMarginTop =bookLinearLayout.marginTop;

            setBookReadLayoutTop(bookLinearLayout,bookLinearLayout.tempMarginTop);

            loadingHtml(bookLinearLayout,mPreviousIndex);
        }else {
            // With all three layouts in use, the last, bottommost page is recycled to the top.
            NPCommonEBookLinearLayout bookLinearLayout=mCurrentBookLinears.get(mCurrentBookLinears.size()-1);

            setWebViewLayout(bookLinearLayout,-1);

            int oldBookLinearLayout = bookLinearLayout.layoutHeight + mContentPageSpace;

            removeCurrentQueueOperations(bookLinearLayout);

            //设置章节信息
            setingNextInfo(bookLinearLayout.bookReadWebView.sectionIndex-1);

            int currentScrollHeight=getScrollViewContentHeight()-oldBookLinearLayout;

            int spaceHeight=0;

            // Same padding rule as when loading the next page: the remaining content is kept at
            // least as tall as the viewport.
            if (currentScrollHeight<getScrollViewHeight()){
                spaceHeight=getScrollViewHeight()-currentScrollHeight;
            }

            currentScrollHeight=currentScrollHeight+spaceHeight;

            int scrollY=getScrollY()-oldBookLinearLayout;

            setScrollViewY(scrollY);

            int readLayoutIndex=0;

            int webViewSpaceWhiteHeight=0;

            if (spaceHeight>0){
                webViewSpaceWhiteHeight=spaceHeight/mCurrentBookLinears.size();
            }
            for (NPCommonEBookLinearLayout readLayout :mCurrentBookLinears){
                if (webViewSpaceWhiteHeight>0) {
                    setWebViewLayout(readLayout, readLayout.webViewHeight + spaceHeight);
                }
                readLayout.marginTop =readLayout.marginTop +readLayoutIndex*spaceHeight-oldBookLinearLayout;
                setBookReadLayoutTop(readLayout,readLayout.marginTop);
                readLayout.tempMarginTop =readLayout.marginTop+ mLoadingViewHeight;
                readLayoutIndex++;
            }

            // Puts the recycled layout at the head of the current list, so list order still
            // matches top-to-bottom screen order.
            insertCurrentQueueOperations(bookLinearLayout);

            bookLinearLayout.marginTop =0;

            // Parks the page above the content by a full screen plus gap and loading height. For
            // example, 1920 + 45 + 240 gives -2205. resize then sets its final top and animation
            // start.
            bookLinearLayout.tempMarginTop =-(mCurrentScreenHeight+ mContentPageSpace+ mLoadingViewHeight);

            setBookReadLayoutTop(bookLinearLayout,bookLinearLayout.tempMarginTop);

            loadingHtml(bookLinearLayout,mPreviousIndex);
        }

        // Moves the previous pointer to the section before the one loading. At index 0, pull-down
        // is disabled.
        setingPreviousInfo(mPreviousIndex);
        mIsRefreshComplete=false;
    }

    /**
     *  布局改变后重排队列
     */
    private void addCurrentQueueOperations(NPCommonEBookLinearLayout bookLinearLayout){
        // Every appended page restarts at placeholder height; its real size comes from resize.
        setWebViewLayout(bookLinearLayout,mCurrentScreenHeight);
        mLeisureBookLinears.remove(bookLinearLayout);
        // Appending keeps the current list ordered top to bottom, with the new page last.
        mCurrentBookLinears.add(bookLinearLayout);
        bookLinearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Prepends a page without resizing it; callers size it first.
     */
    private void insertCurrentQueueOperations(NPCommonEBookLinearLayout bookLinearLayout){
        mLeisureBookLinears.remove(bookLinearLayout);
        mCurrentBookLinears.add(0,bookLinearLayout);
        bookLinearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The recycled layout is put at the front of the idle list so the next get(0) picks it up, and
     * it is hidden until reused.
     */
    private void removeCurrentQueueOperations(NPCommonEBookLinearLayout bookLinearLayout){
        mCurrentBookLinears.remove(bookLinearLayout);
        mLeisureBookLinears.add(0, bookLinearLayout);
        bookLinearLayout.setVisibility(View.GONE);
    }
    /*****************************************初始化管理view*******************************************/


    /*****************************************初始化WebView********************************************/
    public void initBookReadWebView() {
        // All three layouts get identical WebView settings, bridge and listeners; each must
        // already have its bookReadWebView assigned.
        settingBookReadWebView(mBookReadViewLayout1);
        settingBookReadWebView(mBookReadViewLayout2);
        settingBookReadWebView(mBookReadViewLayout3);
    }

    /**
     * Builds and shows the floating menu for a page. Type 1 is a fresh text selection anchored to
     * its rectangle. Type 2 is a tapped highlight without a note, and type 3 a highlight with a
     * note; both are anchored at the given point. Action ids 1–8 identify the items and are
     * handled by the click listener below.
     */
    private void showContextMenu(final NPCommonEBookLinearLayout bookLinearLayout, final Rect displayRect, final String text,
                                 int type, int x, int y){
        NPCommonEbookReadQuickAction quickAction=new NPCommonEbookReadQuickAction(getActivity(), 0);

        // Type 1 offers highlight, write note and web search. Type 2 offers write note and remove
        // highlight. Type 3 offers edit note, delete note, and delete both note and highlight.
        switch (type){
            case 1:
                final NPCommonEbookReadActionItem buttonOne=new NPCommonEbookReadActionItem();
                buttonOne.setTitle(getResources().getString(R.string.commonebook_read_draw_important));
                buttonOne.setActionId(1);

                final NPCommonEbookReadActionItem buttonTwo=new NPCommonEbookReadActionItem();
                buttonTwo.setTitle(getResources().getString(R.string.commonebook_read_write_note));
                buttonTwo.setActionId(2);

                final NPCommonEbookReadActionItem buttonThree=new NPCommonEbookReadActionItem();
                buttonThree.setTitle(getResources().getString(R.string.commonebook_read_net_search));
                buttonThree.setActionId(3);

                quickAction.addActionItem(buttonOne);
                quickAction.addActionItem(buttonTwo);
                quickAction.addActionItem(buttonThree);
                break;
            case 2:
                final NPCommonEbookReadActionItem buttonNoteOne=new NPCommonEbookReadActionItem();
                buttonNoteOne.setTitle(getResources().getString(R.string.commonebook_read_write_note));
                buttonNoteOne.setActionId(4);

                final NPCommonEbookReadActionItem buttonNoteTwo=new NPCommonEbookReadActionItem();
                buttonNoteTwo.setTitle(getResources().getString(R.string.commonebook_read_delete_draw_important));
                buttonNoteTwo.setActionId(5);

                quickAction.addActionItem(buttonNoteOne);
                quickAction.addActionItem(buttonNoteTwo);
                break;
            case 3:
                final NPCommonEbookReadActionItem buttonDeleteOne=new NPCommonEbookReadActionItem();
                buttonDeleteOne.setTitle(getResources().getString(R.string.commonebook_read_check_change_note));
                buttonDeleteOne.setActionId(6);

                final NPCommonEbookReadActionItem buttonDeleteTwo=new NPCommonEbookReadActionItem();
                buttonDeleteTwo.setTitle(getResources().getString(R.string.commonebook_read_delete_note));
                buttonDeleteTwo.setActionId(7);

                final NPCommonEbookReadActionItem buttonDeleteThree=new NPCommonEbookReadActionItem();
                buttonDeleteThree.setTitle(getResources().getString(R.string.commonebook_read_delete_noteandimportant));
                buttonDeleteThree.setActionId(8);

                quickAction.addActionItem(buttonDeleteOne);
                quickAction.addActionItem(buttonDeleteTwo);
                quickAction.addActionItem(buttonDeleteThree);
                break;
        }

        // Actions that touch the page post to the UI thread. Actions on existing highlights use
        // mEmphasisRelationId, which was stored by the most recent removeEmphasisCallback.
        quickAction.setOnActionItemClickListener(new NPCommonEbookReadQuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(NPCommonEbookReadQuickAction source, int pos, int actionId) {
                switch (actionId){
                    // The page script highlights the current selection and reports the result
                    // through drawEmphasisCallback, which saves and renders it. The showSource
                    // calls before and after only log the page HTML.
                    case 1:
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bookLinearLayout.bookReadWebView.loadUrl(
                                        "javascript:jsBridge.showSource(document.getElementsByTagName('html')[0].innerHTML)");

                                bookLinearLayout.bookReadWebView.loadUrl("javascript:drawEmphasisHandler();");

                                bookLinearLayout.bookReadWebView.loadUrl(
                                        "javascript:jsBridge.showSource(document.getElementsByTagName('html')[0].innerHTML)");
                            }
                        });
                        break;
                    // The page script reports the selection through drawEmphasisNoteCallback,
                    // which opens the note editor through addReadNote.
                    case 2:
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bookLinearLayout.bookReadWebView.loadUrl("javascript:drawEmphasisNoteHandler();");
                            }
                        });
                        break;
                    // Opens a web search for the selected text in the in-app browser, with the
                    // text URI-encoded into the query.
                    case 3:
                        Intent intent=new Intent(getActivity(), CommonEbookNetWorkSearchActivity.class);
                        intent.putExtra("path",
                                " http://m.baidu.com/s?from=1099b&word=" +Uri.encode(text)+"&s2bd=t");
                        startActivity(intent);
                        break;
                    // Edits the note of an existing highlight, editor type 2. The result returns
                    // with request 9005 and is saved through addNoteByEBookId in onActivityResult.
                    case 4:
                        Intent intent1 = new Intent(getActivity(), CommonEbookNoteActivity.class);
                        intent1.putExtra("relasionId",mEmphasisRelationId);
                        intent1.putExtra("type",2);
                        intent1.putExtra("sectionId",bookLinearLayout.bookReadWebView.sectionId);
                        intent1.putExtra("ebookId",mEpubBookInfo.bookId);
                        startActivityForResult(intent1,9005);
                        break;
                    // Actions 5 and 8 both delete the highlight and its note by relation id. The
                    // sync runs and the page is told to remove the highlight only if the local
                    // delete succeeds.
                    case 8:
                    case 5:
                        boolean isDelete= NPDBEbook.sharedInstance().deleteEmphasisNoteByEBookId(
                                mEpubBookInfo.bookId,bookLinearLayout.bookReadWebView.sectionId,mEmphasisRelationId);
                        if (isDelete){
                            NPAPIEBook.sharedInstance().syncEBookEmphasisNotes(0,mEpubBookInfo.bookId,0,null);

                            // The JSON object {"Relation": id} is inserted into the JavaScript
                            // call as a literal argument.
                            final JSONObject object=new JSONObject();
                            try {
                                object.put("Relation",mEmphasisRelationId);

                                getActivity().runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        bookLinearLayout.bookReadWebView
                                                .loadUrl("javascript:removeEmphasisHandler("+object+")");
                                    }
                                });
                            } catch (JSONException e) {
                                LogUtils.e(e.getMessage());
                            }
                        }
                        break;
                    // Deletes only the note. The highlight stays, and the page is not called.
                    case 7:

                        boolean isDelete2 = NPDBEbook.sharedInstance()
                                .deleteNoteByEBookId(mEpubBookInfo.bookId,bookLinearLayout.bookReadWebView.sectionId
                                ,mEmphasisRelationId);
                        if (isDelete2){
                            NPAPIEBook.sharedInstance().syncEBookEmphasisNotes(0,mEpubBookInfo.bookId,0,null);
                        }
                        break;
                    // Opens the note editor for an existing note, type 3; it is saved through the
                    // same 9005 result path as type 2.
                    case 6:
                        Intent intent2 = new Intent(getActivity(), CommonEbookNoteActivity.class);
                        intent2.putExtra("relasionId",mEmphasisRelationId);
                        intent2.putExtra("type",3);
                        intent2.putExtra("sectionId",bookLinearLayout.bookReadWebView.sectionId);
                        intent2.putExtra("ebookId",mEpubBookInfo.bookId);
                        startActivityForResult(intent2,9005);
                        break;
                }
            }
        });

        // Type 1 anchors the menu to the selection rectangle, and types 2 and 3 to the given
        // point. Any other type builds an empty menu that is never shown.
        switch (type){
            case 1:
                quickAction.show(bookLinearLayout.bookReadWebView,displayRect);
                break;
            case 2:
                quickAction.show(bookLinearLayout.bookReadWebView,x,y);
                break;
            case 3:
                quickAction.show(bookLinearLayout.bookReadWebView,x,y);
                break;
        }
    }

    /**
     * Opens the note editor for a new highlight-with-note, type 1, passing the page's raw JSON.
     * The saved result returns to onActivityResult with request 9005 and result 9006.
     */
    private void addReadNote(String jsonString,long sectionId){
        Intent intent=new Intent(getActivity(), CommonEbookNoteActivity.class);
        intent.putExtra("jsonString",jsonString);
        intent.putExtra("sectionId",sectionId);
        intent.putExtra("ebookId",mEpubBookInfo.bookId);
        intent.putExtra("type",1);

        startActivityForResult(intent,9005);
    }
    /*****************************************初始化WebView********************************************/


    /*****************************************初始化并且加载数据*****************************************/
    /**
     * 加载章节html
     */
    public boolean loadingHtml(final NPCommonEBookLinearLayout bookLinearLayout, final int sectionIndex){
        // Any failure, such as an index outside refContentList (including -1) or an unreadable
        // file, is logged and returns false, leaving the layout as it was.
        try{

            final NPCommonEBookReadWebView readWebView=bookLinearLayout.bookReadWebView;
            // Cleared so onPageFinished runs the script setup once for this load; jsInject sets it
            // again.
            readWebView.isPageFinished=false;

            // The index is a position in refContentList, the book's reading order, not a section
            // id.
            final NPCommonEbookEpubBookSectionInfo bookSectionInfo=(NPCommonEbookEpubBookSectionInfo)
                    mEpubBookInfo.refContentList.get(sectionIndex);
            String mimeType="text/html";
            String encoding = "utf-8";
            String htmlPath=bookSectionInfo.baseUrl+bookSectionInfo.href;

            String html =  mBookReadUtil.readLocalFile(htmlPath);

            String jsBaseUrl = String.format("file:///%1$sunderline/",
                    NPResourceDefinition.getLocalFilePath());
            String scriptJquery = "<script src=\"" + jsBaseUrl + "jquery_1_11_1_min.js" + "\"></script>";
            String scriptOo = "<script src=\"" + jsBaseUrl + "oo.js" + "\"></script>";
            String scriptDto = "<script src=\"" + jsBaseUrl + "dto.js" + "\"></script>";
            String scriptUnderline = "<script src=\"" + jsBaseUrl + "underline.js" + "\"></script>";
            String scriptEbook = "<script src=\"" + jsBaseUrl + "ebook.js" + "\"></script>";

            String scriptJpntext="<script src=\"" + jsBaseUrl + "k_jpntext.js" + "\"></script>";
            String scriptRangyCore="<script src=\"" + jsBaseUrl + "k_rangy-core.js" + "\"></script>";
            String scriptRangySerializer="<script src=\"" + jsBaseUrl + "k_rangy-serializer.js" + "\"></script>";
            String scriptAndroidSelection="<script src=\"" + jsBaseUrl + "k_android_selection.js" + "\"></script>";

            // replaceFirst inserts the scripts once, before the first closing body tag. jQuery
            // comes first because onPageFinished later evaluates $("body") in the page. HTML
            // without that tag is loaded unchanged, without the scripts.
            html = html.replaceFirst("</body>"
                            , scriptJquery+scriptOo+scriptDto+scriptUnderline+scriptEbook
                            +scriptJpntext+scriptRangyCore+scriptRangySerializer+scriptAndroidSelection+
                            "</body>");

            // Directory of the section file, kept with its trailing slash, so relative images and
            // styles resolve. For example, "/a/b/c.html" gives "/a/b/".
            readWebView.htmlBaseUrl=htmlPath.substring(0,htmlPath.lastIndexOf('/') + 1);
            readWebView.loadDataWithBaseURL("file:///"+readWebView.htmlBaseUrl, html, mimeType, encoding, "");
            // Set right after the load is started. onPageFinished and the bridge callbacks arrive
            // later and identify the page by these values.
            readWebView.sectionIndex=sectionIndex;
            readWebView.sectionId=bookSectionInfo.sectionId;

            // Each load starts a new emphasis list for this WebView.
            readWebView.emphasisNoteList=new ArrayList<>();
            // Every section that loads, including neighbours loaded by pulls, becomes the saved
            // reading position.
            saveNPEBookReadHistory(bookSectionInfo);

            return true;
        }catch (Exception e){
           LogUtils.e("loadingHtml"+e.getMessage());
        }

        return false;
    }

    /**
     * Finds the layout currently holding a section by comparing the three WebViews in order,
     * whether or not they are in the current list.
     */
    public NPCommonEBookLinearLayout getEBookWebViewBySectionId(long sectionId){
        if (mBookReadViewLayout1.bookReadWebView.sectionId==sectionId){
            return mBookReadViewLayout1;
        }else if (mBookReadViewLayout2.bookReadWebView.sectionId==sectionId){
            return mBookReadViewLayout2;
        }else if (mBookReadViewLayout3.bookReadWebView.sectionId==sectionId){
            return mBookReadViewLayout3;
        }

        // When no WebView holds the id, layout1 is returned.
        return mBookReadViewLayout1;
    }
    /*****************************************初始化并且加载数据*****************************************/


    /*****************************************显示数据*************************************************/
    private int mChapterIndex;
    /**
     * Start chapter and section positions copied from the intent.
     */
    private int mSectionIndex;
    /**
     * 打开书籍指定内容章节内容
     */
    public void showCurrentSection(NPCommonEbookEpubBookSectionInfo sectionInfo){
        // Pulls stay blocked until the opened page's first resize.
        mIsRefreshComplete=false;
        mPreviousType = NPCommonEbookEpubBookSectionInfo.EpubBookCatalogType.CatalogNone;
        mNextType = NPCommonEbookEpubBookSectionInfo.EpubBookCatalogType.CatalogNone;

        mPreviousIndex=-1;
        mNextIndex=-1;
        mComeFromSection=true;
        // Sections in this chapter count as siblings in checkingSectionSiblingChapter, which
        // decides the Section or Chapter type of the neighbour pointers.
        mBelongsChapterIndex=sectionInfo.belongsChapterIndex;
        // Converts the section's key to its reading-order index. A key missing from the map
        // unboxes null and throws.
        mCurrentIndex=(Integer) mEpubBookInfo.flowKeyIndexDict.get(sectionInfo.key);
        setingPreviousInfo(mCurrentIndex);
        setingNextInfo(mCurrentIndex);
        // Every jump, including jumps from activity results, restarts with layout1 as the only
        // page.
        initCurrentQueueOperations(mBookReadViewLayout1);
        // mBookRefreshType is not reset here. On the first call it is FirstOpen from
        // initReadViewManage; later calls keep whatever type is current, normally None after the
        // last resize.
        loadingHtml(mBookReadViewLayout1,mCurrentIndex);
    }

    /**
     * 打开本地课件
     */
    private void showCourseWare(NPCommonEbookEpubCoursewareInfo coursewareInfo) {
        // The courseware object is passed as an intent extra to the courseware screen.
        Intent intent = new Intent(getActivity(), CommonCWMainActivity.class);
        intent.putExtra("courseware", coursewareInfo);
        startActivity(intent);
    }
    /*****************************************显示数据*************************************************/


    /*****************************************设置上一章下一章信息*************************************/
    private void setingPreviousInfo(int sectionIndex){
        // Index 0 (or -1) means there is no previous section, so pull-down is disabled and
        // mPreviousIndex becomes -1.
        if (sectionIndex<=0){
            mPreviousType = NPCommonEbookEpubBookSectionInfo.EpubBookCatalogType.CatalogNone;
            mBookPullToRefreshLayout.mEnablePullDown=false;

            mPreviousIndex =-1;
        }else {
            mBookPullToRefreshLayout.mEnablePullDown=true;
            int previousSectionIndex=sectionIndex-1;

            // The previous section's name becomes the pull-down hint.
            NPCommonEbookEpubBookSectionInfo sectionInfo= (NPCommonEbookEpubBookSectionInfo)
                    mEpubBookInfo.refContentList.get(previousSectionIndex);
            mBookPullToRefreshLayout.setmSectionPreviousTitle(sectionInfo.name);

            // Both branches point at the same index; only the type differs, Section within the
            // current chapter and Chapter across a chapter boundary.
            if (checkingSectionSiblingChapter(previousSectionIndex)){
                mPreviousType = NPCommonEbookEpubBookSectionInfo.EpubBookCatalogType.CatalogSection;
                mPreviousIndex =previousSectionIndex;
            }else {
                mPreviousType = NPCommonEbookEpubBookSectionInfo.EpubBookCatalogType.CatalogChapter;
                mPreviousIndex =previousSectionIndex;
            }
        }
    }

    /**
     * Mirror of setingPreviousInfo for the following section. With 10 sections, index 9 disables
     * pull-up and sets mNextIndex to -1, while index 8 points it at 9.
     */
    private void setingNextInfo(int sectionIndex){
        if (sectionIndex>=mEpubBookInfo.refContentList.size()-1){
            mNextType = NPCommonEbookEpubBookSectionInfo.EpubBookCatalogType.CatalogNone;
            mBookPullToRefreshLayout.mEnablePullUp=false;

            mNextIndex =-1;
        }else {
            mBookPullToRefreshLayout.mEnablePullUp=true;
            int nextSectionIndex=sectionIndex+1;

            NPCommonEbookEpubBookSectionInfo sectionInfo= (NPCommonEbookEpubBookSectionInfo)
                    mEpubBookInfo.refContentList.get(nextSectionIndex);
            mBookPullToRefreshLayout.setmSectionNextTilte(sectionInfo.name);
            if (checkingSectionSiblingChapter(nextSectionIndex)){
                mNextType = NPCommonEbookEpubBookSectionInfo.EpubBookCatalogType.CatalogSection;
                mNextIndex =nextSectionIndex;
            }else {
                mNextType = NPCommonEbookEpubBookSectionInfo.EpubBookCatalogType.CatalogChapter;
                mNextIndex =nextSectionIndex;
            }
        }
    }

    /**
     * True when the section at this reading-order index belongs to the chapter that was open when
     * the last jump happened.
     */
    private boolean checkingSectionSiblingChapter(int sectionIndex){
        NPCommonEbookEpubBookSectionInfo sectionInfo=(NPCommonEbookEpubBookSectionInfo)
                mEpubBookInfo.refContentList.get(sectionIndex);
        return sectionInfo.belongsChapterIndex == mBelongsChapterIndex;
    }
    /*****************************************设置上一章下一章信息*************************************/

    /*****************************************设置布局大小*********************************************/
    private void setWebViewLayout(NPCommonEBookLinearLayout bookLinearLayout,int height){
        // Builds fresh size parameters for a page from a content height; a failure such as a
        // detached activity is logged and the sizes are left unchanged.
        try {
            // The WebView spans the screen width minus the left and right insets; the layout spans
            // the full width.
            int webViewWidth =getActivity().getResources().getDisplayMetrics().widthPixels-mEdgeInsetLeft - mEdgeInsetRight ;
            int webViewHeight = 0;
            int layoutWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
            int layoutHeight=0;

            // A height of zero or less collapses both the WebView and the layout to zero height.
            if (height>0){
                // The height is treated as dp-like units and scaled by density, then the insets
                // are added twice: once inside the WebView height and again for the layout. For
                // example, height 600 at density 2 with 24 px insets gives a WebView of 1200 + 48
                // = 1248 and a layout of 24 + 1248 + 24 = 1296.
                webViewHeight = getRightHeight(height);
                webViewHeight = webViewHeight + mEdgeInsetTop + mEdgeInsetBottom;

                layoutHeight=mEdgeInsetTop+webViewHeight+mEdgeInsetBottom;
            }
            //设置WebView大小
            bookLinearLayout.webViewHeight =webViewHeight;
            //设置Layout大小
            bookLinearLayout.layoutHeight =layoutHeight;

            // Both parameter objects are new, so any top margin set earlier by
            // setBookReadLayoutTop is dropped. Callers that need a position call
            // setBookReadLayoutTop afterwards.
            RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(webViewWidth, webViewHeight);
            bookLinearLayout.bookReadWebView.setLayoutParams(webViewParams);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutWidth,layoutHeight);
            bookLinearLayout.setLayoutParams(layoutParams);
        }catch (Exception e){
            LogUtils.e("setWebViewLayout Error: "+e.getMessage());
        }
    }

    /**
     * Same as setWebViewLayout, except the height is already in pixels: no density scaling, and
     * the insets are added only to the layout height.
     */
    private void setWebViewLayout2(NPCommonEBookLinearLayout bookLinearLayout,int height){
        try {
            int webViewWidth =getActivity().getResources().getDisplayMetrics().widthPixels-mEdgeInsetLeft - mEdgeInsetRight ;
            int webViewHeight = 0;
            int layoutWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
            int layoutHeight=0;

            if (height>0){
                // Used when padding is spread over pages whose WebView heights are already in
                // pixels.
                webViewHeight=height;
                layoutHeight=mEdgeInsetTop+webViewHeight+mEdgeInsetBottom;
            }
            //设置WebView大小
            bookLinearLayout.webViewHeight =webViewHeight;
            //设置Layout大小
            bookLinearLayout.layoutHeight =layoutHeight;

            RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(webViewWidth, webViewHeight);
            bookLinearLayout.bookReadWebView.setLayoutParams(webViewParams);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutWidth,layoutHeight);
            bookLinearLayout.setLayoutParams(layoutParams);
        }catch (Exception e){
            LogUtils.e("setWebViewLayout Error: "+e.getMessage());
        }

    }

    /**
     * Called from resize when the first page opened by a jump is shorter than the scroll content;
     * it loads the next section directly beneath it.
     */
    private void initFristNextPage(){
        mBookRefreshType= NPCommonEbookNPBookEnums.BookRefreshType.FirstNext;

        // After initCurrentQueueOperations(layout1) the idle list is [layout2, layout3], so this
        // picks layout2. The FirstNext branch of resize reads mBookReadViewLayout2 directly on
        // that basis.
        NPCommonEBookLinearLayout bookLinearLayout=mLeisureBookLinears.get(0);

        addCurrentQueueOperations(bookLinearLayout);

        //设置Layout的高度
        bookLinearLayout.marginTop =mBookReadViewLayout1.layoutHeight + mContentPageSpace;

        // Kept for later pulls; this page is placed directly at marginTop, without a slide-in.
        bookLinearLayout.tempMarginTop =bookLinearLayout.marginTop+ mLoadingViewHeight;

        //设置Layout的坐标
        setBookReadLayoutTop(bookLinearLayout,bookLinearLayout.marginTop);

        //加载html
        loadingHtml(bookLinearLayout,mNextIndex);

        // Advances the next pointer past the section just loaded.
        setingNextInfo(mNextIndex);

        mIsRefreshComplete=false;
    }
    /*****************************************设置布局大小*********************************************/


    /*****************************************工具方法*************************************************/
    //获取dp转换px
    private int getRightHeight(int height) {
        // Scales a dp-like value to pixels by screen density, truncating. For example, 401 at
        // density 2.75 gives 1102.
        float scale=getActivity().getResources().getDisplayMetrics().density;
        int webviewHeight = (int) (height * scale);
        return webviewHeight;
    }

    //设置Layout上边距
    private void setBookReadLayoutTop(NPCommonEBookLinearLayout bookLinearLayout, int top){
        // Changes only the top margin on the layout's existing RelativeLayout parameters; a wrong
        // parameter type or a missing layout is logged.
        try {
            RelativeLayout.LayoutParams webViewLayoutParams = (RelativeLayout.LayoutParams) bookLinearLayout.getLayoutParams();
            webViewLayoutParams.setMargins(0, top, 0, 0);
            bookLinearLayout.setLayoutParams(webViewLayoutParams);
        }catch (Exception e){
            LogUtils.e(e.getMessage());
        }
    }

    //获取ScrollView内容高度
    private int getScrollViewContentHeight(){
        // The scroll view's single child holds all pages, so its height is the total content
        // height.
        return mContentScrollView.getChildAt(0).getHeight();
    }

    private int getScrollViewHeight(){
        return mContentScrollView.getHeight();
    }

    private void setScrollViewY(int y){
        mContentScrollView.scrollTo(0,y);
    }

    private int getScrollY(){
        return mContentScrollView.getScrollY();
    }

    //设置内容布局高度
    private void setContentLayout(int height) {
        try {
            // Requires mContentLayout's parent to use FrameLayout parameters; any failure is
            // logged.
            FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) mContentLayout.getLayoutParams();
            contentLayoutParams.height = height;
            mContentLayout.setLayoutParams(contentLayoutParams);
        }catch (Exception e){
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * Maps the 1–5 scale onto WebView text sizes. Any other value keeps SMALLEST.
     */
    private void settingFontSize(){
        WebSettings.TextSize webSizeInt= WebSettings.TextSize.SMALLEST;
        switch (mCurrentFontSize){
            case 1:
                webSizeInt= WebSettings.TextSize.SMALLEST;
                break;
            case 2:
                webSizeInt= WebSettings.TextSize.SMALLER;
                break;
            case 3:
                webSizeInt= WebSettings.TextSize.NORMAL;
                break;
            case 4:
                webSizeInt= WebSettings.TextSize.LARGER;
                break;
            case 5:
                webSizeInt= WebSettings.TextSize.LARGEST;
                break;
        }

        // All three WebViews always share one size, so recycled pages keep it.
        mBookReadViewLayout1.bookReadWebView.getSettings().setTextSize(webSizeInt);
        mBookReadViewLayout2.bookReadWebView.getSettings().setTextSize(webSizeInt);
        mBookReadViewLayout3.bookReadWebView.getSettings().setTextSize(webSizeInt);
    }

    //用于屏幕触发
    private void addGesture(){
        // One detector serves the scroll view and all three WebViews. Its callbacks only manage
        // the top and bottom bars and record the touch point; they never consume events.
        mDetector=new GestureDetector(new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Every touch-down hides both bars, so a tap that should show them relies on
                // onSingleTapUp running after this.
                mTopPopWindow.dismiss();
                mBottomWindow.dismiss();

                // Saved so the highlight menus opened later from JavaScript appear where the user
                // tapped.
                mCurrentX =(int) e.getX();
                mCurrentY =(int)e.getY();

                LogUtils.d(mCurrentX +"==========>");
                LogUtils.d(mCurrentY +"==========>");
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Nothing happens when no current page covers the scroll position.
                NPCommonEBookReadWebView webView=getCurrentWebView();
                if (webView!=null){
                    long sectionId=webView.sectionId;
                    // The bookmark icon is refreshed from the database before the bars are
                    // toggled, so it matches the section under the scroll position.
                    boolean isBookmark= NPDBEbook.sharedInstance()
                            .getEBookMarkStatus(mEpubBookInfo.bookId, sectionId);

                    //日夜模式标记
                    mIsDay= NPCommonEbookSharedPrefsUtil.getValue(getActivity(),"isDay",false);

                    if (isBookmark){
                        if (mIsDay){
                            mTopImageBookMark.setImageResource(R.drawable.commonebook_icon_read_add_bookmark);
                        }else {
                            mTopImageBookMark.setImageResource(R.drawable.commonebook_icon_night_bookmarked);
                        }
                    }else {
                        if (mIsDay) {
                            mTopImageBookMark.setImageResource(R.drawable.commonebook_icon_read_bookmark);
                        }else {
                            mTopImageBookMark.setImageResource(R.drawable.commonebook_icon_night_bookmark);
                        }
                    }

                    // Toggles the bars. Because onDown has already dismissed them, a tap while
                    // they are up leaves them hidden and clears mIsShow.
                    if (mIsShow){
                        mTopPopWindow.dismiss();
                        mBottomWindow.dismiss();
                        mIsShow=false;
                    }else {
                        mTopPopWindow.showAtLocation(mView, Gravity.TOP | Gravity.CENTER_HORIZONTAL,0,0);
                        mBottomWindow.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                        mIsShow=true;
                    }
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Any scroll hides the bars.
                mTopPopWindow.dismiss();
                mBottomWindow.dismiss();
                mIsShow=false;
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
    }

    /*****************************************工具方法*************************************************/


    /**************************************** 添加顶部，和底部布局信息**********************************/
    private void initHeadAndFootView(){

        // Inflated without a parent, since it becomes a popup's content view.
        mWindowTopLayout=getActivity().getLayoutInflater().inflate(R.layout.commonebook_layout_reading_top_popwindow,null);

        mTopImageBack=(ImageView)mWindowTopLayout.findViewById(R.id.image_back);
        mTopImageSearch=(ImageView) mWindowTopLayout.findViewById(R.id.iamge_search);
        mTopImageBookMark=(ImageView)mWindowTopLayout.findViewById(R.id.image_bookmark);
        mTopLayout=(RelativeLayout)mWindowTopLayout.findViewById(R.id.layout_top);
        mViewTopLine=mWindowTopLayout.findViewById(R.id.view_top_line);

        NPSlideSwitch slideSwitch=(NPSlideSwitch)mWindowTopLayout.findViewById(R.id.activitySwitch);
        // The teacher switch is shown only in mode 1; mEbookReasourceInt must already be set from
        // the intent.
        if (mEbookReasourceInt==1){
            slideSwitch.setVisibility(View.VISIBLE);
        }else if (mEbookReasourceInt==3){
            slideSwitch.setVisibility(View.GONE);
        }else {
            slideSwitch.setVisibility(View.GONE);
        }

        // Only sets the flag, which jsInject reads when the next page finishes loading; pages
        // already shown keep their highlights.
        slideSwitch.setSlideListener(new NPSlideSwitch.SlideListener() {
            @Override
            public void open() {
                mIsDisplayTeacher=true;
            }

            @Override
            public void close() {
                mIsDisplayTeacher=false;
            }
        });

        RelativeLayout relativeLayout=(RelativeLayout)mWindowTopLayout.findViewById(R.id.top_layout);
        LinearLayout bookMarkLayout=(LinearLayout)mWindowTopLayout.findViewById(R.id.bookmar_layout);
        LinearLayout searchLayout=(LinearLayout)mWindowTopLayout.findViewById(R.id.search_layout);
        LinearLayout backLayout=(LinearLayout)mWindowTopLayout.findViewById(R.id.image_back_layout);

        // A click listener makes the top container clickable, so taps on its empty area are taken
        // by it.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The icons and their surrounding layouts share one onClick branch each, so either one
        // triggers the action.
        mTopImageBack.setOnClickListener(this);
        mTopImageSearch.setOnClickListener(this);
        mTopImageBookMark.setOnClickListener(this);

        bookMarkLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        //--------------------------------------------------------------------------------//
        mWindowBottomLayout=getActivity().getLayoutInflater().inflate(R.layout.commonebook_layout_reading_popwindow,null);

        LinearLayout konwledgeLayout=(LinearLayout)mWindowBottomLayout.findViewById(R.id.layout_read_konwledge);
        LinearLayout noteBookLayout=(LinearLayout)mWindowBottomLayout.findViewById(R.id.layout_read_notebook);
        LinearLayout settingLayout=(LinearLayout)mWindowBottomLayout.findViewById(R.id.layout_read_setting);
        LinearLayout nightLayout=(LinearLayout)mWindowBottomLayout.findViewById(R.id.layout_read_night);
        mBottomLayout=(LinearLayout)mWindowBottomLayout.findViewById(R.id.layout_bottom_status_bar);

        mImageNight=(ImageView)mWindowBottomLayout.findViewById(R.id.image_night);
        mTextNight=(TextView)mWindowBottomLayout.findViewById(R.id.text_night);

        mImageKonwledge=(ImageView)mWindowBottomLayout.findViewById(R.id.iamge_konwledge);
        mTextKonwledge =(TextView)mWindowBottomLayout.findViewById(R.id.text_konwledge);

        mImageNote=(ImageView) mWindowBottomLayout.findViewById(R.id.image_note);
        mTextNote =(TextView)mWindowBottomLayout.findViewById(R.id.text_note);

        mImageSetting=(ImageView)mWindowBottomLayout.findViewById(R.id.image_setting);
        mTextSetting =(TextView) mWindowBottomLayout.findViewById(R.id.text_setting);

        mViewLine=mWindowBottomLayout.findViewById(R.id.line_layout_bottom_bar);

        konwledgeLayout.setOnClickListener(this);
        noteBookLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        nightLayout.setOnClickListener(this);
        //--------------------------------------------------------------------------------//

        mSettingWindowLayout=getActivity().getLayoutInflater().inflate(R.layout.commonebook_define_layout_settting_popwindow,null);

        mBrightnessSeekbar =(SeekBar)mSettingWindowLayout.findViewById(R.id.brightness_seekbar);
        mSmallFontButton =(LinearLayout)mSettingWindowLayout.findViewById(R.id.smaller_textsize_button);
        mBigerFontButton =(LinearLayout)mSettingWindowLayout.findViewById(R.id.bigger_textsize_button);
        mTextBirghtness=(TextView)mSettingWindowLayout.findViewById(R.id.text_brightness);

        mImageViewsmall=(ImageView)mSettingWindowLayout.findViewById(R.id.image_small_brightness);
        mImageViewBig=(ImageView) mSettingWindowLayout.findViewById(R.id.image_bigger_brightness);
        mTextSize=(TextView)mSettingWindowLayout.findViewById(R.id.text_size);
        mImageBigSize=(ImageView) mSettingWindowLayout.findViewById(R.id.image_big_size);
        mImageSmallSize=(ImageView) mSettingWindowLayout.findViewById(R.id.image_small_size);
        mViewSettingLine=mSettingWindowLayout.findViewById(R.id.line_setting);

        mSmallFontButton.setOnClickListener(this);
        mBigerFontButton.setOnClickListener(this);

        // Each progress change sets the window brightness and saves both the value and a flag that
        // a value was chosen. This also fires for the setProgress calls below, which therefore
        // apply the restored value as well.
        mBrightnessSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //手动调节窗口亮度
                changeAppBrightness(getActivity(),progress);

                NPCommonEbookSharedPrefsUtil.putValue(getActivity(), mBrightnessTag, progress);

                // The flag lets a deliberately chosen 0 be told apart from the default 0 when
                // restoring.
                NPCommonEbookSharedPrefsUtil.putValue(getActivity(), mIsBrightnessTag, true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //获取保存的进度亮度
        int brightnessNum=NPCommonEbookSharedPrefsUtil.getValue(getActivity(),mBrightnessTag,0);

        //取保存亮度和系统亮度中较小的值
        int minBrighness=0;
        // System brightness on the 0–255 scale; 0 when the setting is missing.
        int systemBrighness=getScreenBrightness(getActivity());
        // The smaller of saved and system brightness is used. For example, saved 200 with system
        // 120 restores 120.
        if (brightnessNum<systemBrighness){
            minBrighness=brightnessNum;
        }else {
            minBrighness=systemBrighness;
        }
        //判断该标记是否保存过
        boolean isBrightnessNum=NPCommonEbookSharedPrefsUtil.getValue(getActivity(),mIsBrightnessTag,false);

        // A saved 0 is restored only if the user chose it. Otherwise the seek bar keeps its layout
        // default and the window brightness is left as it is.
        if (brightnessNum==0){
            if (isBrightnessNum){
                mBrightnessSeekbar.setProgress(minBrighness);
            }
        }else {
            mBrightnessSeekbar.setProgress(minBrighness);
        }
        ///////////////////////////////////////////////////////////////////////////////

        mTopPopWindow=new PopupWindow(mWindowTopLayout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bars are neither focusable nor outside-touchable, so touches keep reaching the
        // reading views and the gesture detector, which hides the bars.
        mTopPopWindow.setFocusable(false);
        mTopPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mTopPopWindow.setOutsideTouchable(false);
        mTopPopWindow.setAnimationStyle(R.style.PopupAnimationTwo);

        mBottomWindow=new PopupWindow(mWindowBottomLayout, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomWindow.setFocusable(false);
        mBottomWindow.setBackgroundDrawable(new BitmapDrawable());
        mBottomWindow.setOutsideTouchable(false);
        // Lets the window resize for the soft keyboard while the bottom bar is shown.
        mBottomWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mBottomWindow.setAnimationStyle(R.style.PopupAnimation);

        mSettingWindow=new PopupWindow(mSettingWindowLayout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The settings popup takes focus and closes on a tap outside it.
        mSettingWindow.setFocusable(true);
        mSettingWindow.setBackgroundDrawable(new BitmapDrawable());
        mSettingWindow.setOutsideTouchable(true);
        mSettingWindow.setAnimationStyle(R.style.PopupAnimation);
    }

    /**获得当前屏幕亮度值  0--255*/
    public static int getScreenBrightness(Activity activity){
        // Falls back to 0 when the system setting cannot be read.
        int nowBrightnessValue=0;
        ContentResolver resolver=activity.getContentResolver();
        try {
            nowBrightnessValue = android.provider.Settings.System.getInt(
                    resolver, Settings.System.SCREEN_BRIGHTNESS);
        }catch (Settings.SettingNotFoundException e){

        }
        return nowBrightnessValue;
    }

    /**
     * Dispatches every registered click by view id: back, bookmark, search, knowledge points,
     * notebook, settings, day/night and the two font buttons.
     */
    @Override
    public void onClick(View v) {
        // Sets result code 9004 on the hosting activity before backClick, then saves the current
        // page's section as the reading position.
        if (v.getId()==R.id.image_back_layout || v.getId() ==R.id.image_back){
            Intent intent=new Intent();
            getActivity().setResult(9004,intent);

            backClick(v);

            // Uses the page under the current scroll position, the same one getCurrentWebView
            // picks for the bookmark and mode actions.
            NPCommonEBookReadWebView webView=getCurrentWebView();

            NPCommonEbookEpubBookSectionInfo sectionInfo=(NPCommonEbookEpubBookSectionInfo)
                    mEpubBookInfo.refContentList.get(webView.sectionIndex);

            saveNPEBookReadHistory(sectionInfo);
        }else if (v.getId()==R.id.bookmar_layout || v.getId() ==R.id.image_bookmark){
            NPCommonEBookReadWebView webView=getCurrentWebView();
            NPCommonEbookEpubBookSectionInfo sectionInfo=(NPCommonEbookEpubBookSectionInfo)
                    mEpubBookInfo.refContentList.get(webView.sectionIndex);

            boolean isBookmark= NPDBEbook.sharedInstance().getEBookMarkStatus(mEpubBookInfo.bookId, webView.sectionId);

            //日夜模式标记
            mIsDay= NPCommonEbookSharedPrefsUtil.getValue(getActivity(),"isDay",false);

            // In day mode the bookmarked state uses the "add_bookmark" icon and the plain state
            // the "bookmark" icon, consistent with onSingleTapUp and getDayMode.
            if (isBookmark){
                deleteBookMark(sectionInfo);
                if (mIsDay){
                    mTopImageBookMark.setImageResource(R.drawable.commonebook_icon_read_bookmark);
                }else {
                    mTopImageBookMark.setImageResource(R.drawable.commonebook_icon_night_bookmark);
                }
            }else {
                addBookMark(sectionInfo);
                if (mIsDay){
                    mTopImageBookMark.setImageResource(R.drawable.commonebook_icon_read_add_bookmark);
                }else {
                    mTopImageBookMark.setImageResource(R.drawable.commonebook_icon_night_bookmarked);
                }
            }
        }else if (v.getId()==R.id.search_layout || v.getId() ==R.id.iamge_search){
            mTopPopWindow.dismiss();
            mBottomWindow.dismiss();
            mIsShow=false;
            Intent intent=new Intent(getActivity(),CommonEbookSearchActivity.class);
            intent.putExtra("ebookInfo",mEpubBookInfo);
            startActivityForResult(intent,9004);
        }else if (v.getId()==R.id.layout_read_konwledge ){
            mTopPopWindow.dismiss();
            mBottomWindow.dismiss();
            mIsShow=false;
            Intent intent=new Intent(getActivity(), CommonEbookKnowledgePointActivity.class);
            intent.putExtra("eventType",1);
            intent.putExtra("ebookInfo",mEpubBookInfo);
            intent.putExtra("ebookReasource",mEbookReasourceInt);

            // Modes 1 and 3 add the ebook type and course; every mode starts the same request.
            if (mEbookReasourceInt==1){
                intent.putExtra("ebookType",mEbookType);
                intent.putExtra("courseInfo",mCourse);
                startActivityForResult(intent,9003);
            }else if (mEbookReasourceInt==3){
                intent.putExtra("ebookType",mEbookType);
                intent.putExtra("courseInfo",mCourse);
                startActivityForResult(intent,9003);
            }else {
                startActivityForResult(intent,9003);
            }
        }else if (v.getId()==R.id.layout_read_notebook){
            mTopPopWindow.dismiss();
            mBottomWindow.dismiss();
            mIsShow=false;

            Intent intent=new Intent(getActivity(), CommonEbookKnowledgePointActivity.class);
            intent.putExtra("eventType",2);
            intent.putExtra("ebookInfo",mEpubBookInfo);
            intent.putExtra("ebookReasource",mEbookReasourceInt);
            if (mEbookReasourceInt==1){
                intent.putExtra("ebookType",mEbookType);
                intent.putExtra("courseInfo",mCourse);
                startActivityForResult(intent,9002);
            }else if (mEbookReasourceInt==3){
                intent.putExtra("ebookType",mEbookType);
                intent.putExtra("courseInfo",mCourse);
                startActivityForResult(intent,9002);
            }else {
                startActivityForResult(intent,9002);
            }
        }else if (v.getId()==R.id.layout_read_setting){
            mTopPopWindow.dismiss();
            mBottomWindow.dismiss();
            mIsShow=false;
            mSettingWindow.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
        }else if (v.getId()==R.id.layout_read_night){
            NPCommonEBookReadWebView webView=getCurrentWebView();

            //直接读取是日夜模式的状态
            mIsDay= NPCommonEbookSharedPrefsUtil.getValue(getActivity(),"isDay",false);

            // savePageMode reads mIsDay, which still holds the mode being left, so leaving day
            // paints black backgrounds. The stored flag is flipped only afterwards.
            if (mIsDay){
                getNightMode(webView);
                savePageMode();

                NPCommonEbookSharedPrefsUtil.putValue(getActivity(), "isDay", false);
            }else {
                getDayMode(webView);
                savePageMode();

                NPCommonEbookSharedPrefsUtil.putValue(getActivity(), "isDay", true);
            }
        }else if (v.getId()==R.id.smaller_textsize_button){
            mCurrentFontSize--;

            //直接读取是日夜模式的状态
            mIsDay= NPCommonEbookSharedPrefsUtil.getValue(getActivity(),"isDay",false);

            // At the smallest size a toast is shown and the smaller button is greyed out in the
            // current mode's style.
            if (mCurrentFontSize==1){
                Toast.makeText(getActivity(),getResources().getString(R.string.commonebook_textsize_most_small),Toast.LENGTH_SHORT).show();
                if (mIsDay){
                    mSmallFontButton.setBackgroundResource(R.drawable.commonebook_define_textsize_enable_shpe);
                }else {
                    mSmallFontButton.setBackgroundResource(R.drawable.commonebook_define_textsize_enable_night_shape);
                }
                mSmallFontButton.setEnabled(false);
            }else {
                if (mIsDay){
                    mSmallFontButton.setBackgroundResource(R.drawable.commonebook_define_textsize_button_shape);
                }else {
                    mSmallFontButton.setBackgroundResource(R.drawable.commonebook_define_textsize_night_shape);
                }
                mSmallFontButton.setEnabled(true);
            }
            // Any size below 5 re-enables the bigger button, which may have been disabled at the
            // maximum.
            if (mCurrentFontSize <5){
                if (mIsDay){
                    mBigerFontButton.setBackgroundResource(R.drawable.commonebook_define_textsize_button_shape);
                }else {
                    mBigerFontButton.setBackgroundResource(R.drawable.commonebook_define_textsize_night_shape);
                }
                mBigerFontButton.setEnabled(true);
            }
            settingFontSize();
        }else if (v.getId()==R.id.bigger_textsize_button){
            mCurrentFontSize++;

            //直接读取是日夜模式的状态
            mIsDay= NPCommonEbookSharedPrefsUtil.getValue(getActivity(),"isDay",false);

            if (mCurrentFontSize==5){
                Toast.makeText(getActivity(),getResources().getString(R.string.commonebook_textsize_most_bigger),Toast.LENGTH_SHORT).show();
                if (mIsDay){
                    mBigerFontButton.setBackgroundResource(R.drawable.commonebook_define_textsize_enable_shpe);
                }else {
                    mBigerFontButton.setBackgroundResource(R.drawable.commonebook_define_textsize_enable_night_shape);
                }
                mBigerFontButton.setEnabled(false);
            }else {
                if (mIsDay){
                    mBigerFontButton.setBackgroundResource(R.drawable.commonebook_define_textsize_button_shape);
                }else {
                    mBigerFontButton.setBackgroundResource(R.drawable.commonebook_define_textsize_night_shape);
                }
                mBigerFontButton.setEnabled(true);
            }
            if (mCurrentFontSize >1){
                if (mIsDay){
                    mSmallFontButton.setBackgroundResource(R.drawable.commonebook_define_textsize_button_shape);
                }else {
                    mSmallFontButton.setBackgroundResource(R.drawable.commonebook_define_textsize_night_shape);
                }
                mSmallFontButton.setEnabled(true);
            }
            settingFontSize();
        }
    }

    //切换当前页面的日夜背景
    private void savePageMode(){
        // Only pages in the current list are recolored; an idle layout gets its colors from
        // jsInject when it is reused.
        for (NPCommonEBookLinearLayout bookLinearLayout :mCurrentBookLinears ){
            if (mIsDay){
                bookLinearLayout.setBackgroundResource(R.color.black);
                // The page script functions are called by their names in the page scripts.
                bookLinearLayout.bookReadWebView.loadUrl("javascript:setBlackStely();");
            }else {
                bookLinearLayout.setBackgroundResource(R.color.white);
                bookLinearLayout.bookReadWebView.loadUrl("javascript:setRemoveBlackStely();");
            }
        }
    }

    /**
     * Soft delete: the record is kept, marked invalid and flagged for sync. A section without a
     * record is left alone.
     */
    private void deleteBookMark(NPCommonEbookEpubBookSectionInfo sectionInfo){
        NPEBookMark npeBookMark=NPDBEbook.sharedInstance()
                .getEBookMarkWithEBookId(mEpubBookInfo.bookId, sectionInfo.sectionId);

        // isSync is set to true both here and in addBookMark; the flag is saved with the record.
        if (npeBookMark!=null){
            npeBookMark.isValid=false;
            npeBookMark.isSync=true;
            try {
                NPDBConfig.getDbUtils().saveOrUpdate(npeBookMark);
            } catch (DbException e) {
                LogUtils.e(e.getMessage());
            }
        }
    }

    /**
     * Revalidates an existing bookmark record or creates one, so each book and section has at most
     * one record from this path.
     */
    private void addBookMark(NPCommonEbookEpubBookSectionInfo sectionInfo){
        NPEBookMark npeBookMark=NPDBEbook.sharedInstance().getEBookMarkWithEBookId(mEpubBookInfo.bookId,sectionInfo.sectionId);

        if (npeBookMark!=null){
            npeBookMark.isValid=true;
            npeBookMark.isSync=true;

            try {
                NPDBConfig.getDbUtils().saveOrUpdate(npeBookMark);
            } catch (DbException e) {
                LogUtils.e(e.getMessage());
            }
        }else {
            try {
                NPEBookMark npeBookMark2=new NPEBookMark();
                // A new record takes its uid from getMinId on the bookmark table, and its userId
                // comes from the current session.
                npeBookMark2.uid= NPDBConfig.getDbUtils().getMinId(NPEBookMark.class);
                npeBookMark2.ebookId=mEpubBookInfo.bookId;
                npeBookMark2.sectionId=sectionInfo.sectionId;
                npeBookMark2.isValid=true;
                npeBookMark2.isSync=true;
                npeBookMark2.sectionName=sectionInfo.name;
                npeBookMark2.userId= NPSessionStore.sharedSession().getUserId();

                NPDBConfig.getDbUtils().saveOrUpdate(npeBookMark2);
            } catch (DbException e) {
                LogUtils.e(e.getMessage());
            }
        }
    }

    //获取当前webView
    public NPCommonEBookReadWebView getCurrentWebView(){
        // Returns the first current page whose bottom lies below the scroll offset, i.e. the
        // topmost page still in view.
        int scrollY = getScrollY();
        NPCommonEBookReadWebView webView = null;
        for(NPCommonEBookLinearLayout bookLinearLayout :mCurrentBookLinears){
            // For example, pages at top 0 and 1345, each 1300 tall, with scrollY 1400: the first
            // bottom (1300) is passed over and the second (2645) is returned. An empty list gives
            // null.
            if (bookLinearLayout.marginTop +bookLinearLayout.layoutHeight > scrollY){
                webView = bookLinearLayout.bookReadWebView;
                break;
            }
        }
        return webView;
    }

    /**
     * Applies night colors and icons to all three popups. The bookmark icon comes from the
     * database for the given page's section, so that page must be non-null.
     */
    private void getNightMode(NPCommonEBookReadWebView webView){
        // Looks up the stored bookmark state so the night icon matches it.
        boolean isBookmark= NPDBEbook.sharedInstance().getEBookMarkStatus(mEpubBookInfo.bookId, webView.sectionId);

        mTextNight.setTextColor(getResources().getColor(R.color.commonebook_text_night_color));
        mImageNight.setImageResource(R.drawable.commonebook_icon_night_day);

        mTextNote.setTextColor(getResources().getColor(R.color.commonebook_text_night_color));
        mImageNote.setImageResource(R.drawable.commonebook_icon_night_notebook);

        mTextSetting.setTextColor(getResources().getColor(R.color.commonebook_text_night_color));
        mImageSetting.setImageResource(R.drawable.commonebook_icon_night_setting);

        mTextKonwledge.setTextColor(getResources().getColor(R.color.commonebook_text_night_color));
        mImageKonwledge.setImageResource(R.drawable.commonebook_icon_nightknowledge);

        mWindowBottomLayout.setBackgroundColor(getResources().getColor(R.color.commonebook_view_night_color));
        mTopLayout.setBackgroundColor(getResources().getColor(R.color.commonebook_view_night_color));
        mBottomLayout.setBackgroundColor(getResources().getColor(R.color.commonebook_view_night_color));

        mWindowTopLayout.setBackgroundColor(getResources().getColor(R.color.commonebook_view_night_color));
        mTopImageBack.setImageResource(R.drawable.commonebook_icon_night_back);
        mTopImageSearch.setImageResource(R.drawable.commonebook_icon_night_search);
        if (isBookmark){
            mTopImageBookMark.setImageResource(R.drawable.commonebook_icon_night_bookmarked);
        }else {
            mTopImageBookMark.setImageResource(R.drawable.commonebook_icon_night_bookmark);
        }

        mSettingWindowLayout.setBackgroundColor(getResources().getColor(R.color.commonebook_view_night_color));
        mBrightnessSeekbar.setThumb(getResources().getDrawable(R.drawable.commonebook_icon_night_seekbar_button));
        mBrightnessSeekbar.setProgressDrawable(getResources().getDrawable(R.drawable.commonebook_define_brightness_seekbar_night_layer_list));

        mTextBirghtness.setTextColor(getResources().getColor(R.color.commonebook_text_night_color));
        mTextSize.setTextColor(getResources().getColor(R.color.commonebook_text_night_color));

        mImageViewsmall.setImageResource(R.drawable.commonebook_icon_night_brightness_small);
        mImageViewBig.setImageResource(R.drawable.commonebook_icon_nightbrightness_bigger);

        mImageBigSize.setImageResource(R.drawable.commonebook_icon_night_size_bigger);
        mImageSmallSize.setImageResource(R.drawable.commonebook_icon_night_size_small);

        mSmallFontButton.setBackgroundResource(R.drawable.commonebook_define_textsize_night_shape);
        mBigerFontButton.setBackgroundResource(R.drawable.commonebook_define_textsize_night_shape);

        mViewLine.setBackgroundResource(R.color.commonebook_view_line_night_color);
        mViewTopLine.setBackgroundResource(R.color.commonebook_view_line_night_color);
        mViewSettingLine.setBackgroundResource(R.color.commonebook_view_line_night_color);

        mTextNight.setText(getResources().getString(R.string.commonebook_read_day));
    }

    /**
     * Day counterpart of getNightMode, setting the same widgets to day colors and icons.
     */
    private void getDayMode(NPCommonEBookReadWebView webView){
        boolean isBookmark= NPDBEbook.sharedInstance().getEBookMarkStatus(mEpubBookInfo.bookId, webView.sectionId);

        mTextNight.setTextColor(getResources().getColor(R.color.commonebook_text_day_color));
        mImageNight.setImageResource(R.drawable.commonebook_icon_read_night);

        mTextNote.setTextColor(getResources().getColor(R.color.commonebook_text_day_color));
        mImageNote.setImageResource(R.drawable.commonebook_icon_read_notebook);

        mTextSetting.setTextColor(getResources().getColor(R.color.commonebook_text_day_color));
        mImageSetting.setImageResource(R.drawable.commonebook_icon_read_setting);

        mTopLayout.setBackgroundColor(getResources().getColor(R.color.commonebook_view_day_color));
        mBottomLayout.setBackgroundColor(getResources().getColor(R.color.commonebook_view_day_color));

        mTextKonwledge.setTextColor(getResources().getColor(R.color.commonebook_text_day_color));
        mImageKonwledge.setImageResource(R.drawable.commonebook_icon_read_knowledge);

        mWindowBottomLayout.setBackgroundColor(getResources().getColor(R.color.commonebook_view_day_color));
        mWindowTopLayout.setBackgroundColor(getResources().getColor(R.color.commonebook_view_day_color));

        mTopImageBack.setImageResource(R.drawable.commonebook_icon_markback);
        mTopImageSearch.setImageResource(R.drawable.commonebook_icon_read_search);
        if (isBookmark){
            mTopImageBookMark.setImageResource(R.drawable.commonebook_icon_read_add_bookmark);
        }else {
            mTopImageBookMark.setImageResource(R.drawable.commonebook_icon_read_bookmark);
        }

        mSettingWindowLayout.setBackgroundColor(getResources().getColor(R.color.commonebook_view_day_color));
        mBrightnessSeekbar.setThumb(getResources().getDrawable(R.drawable.commonebook_icon_seekbar_button));
        mBrightnessSeekbar.setProgressDrawable(getResources().getDrawable(R.drawable.commonebook_define_brightness_seekbar_layer_list));

        mTextBirghtness.setTextColor(getResources().getColor(R.color.commonebook_text_day_color));
        mTextSize.setTextColor(getResources().getColor(R.color.commonebook_text_day_color));

        mImageViewsmall.setImageResource(R.drawable.commonebook_icon_brightness_smaller);
        mImageViewBig.setImageResource(R.drawable.commonebook_icon_brightness_bigger);

        mImageBigSize.setImageResource(R.drawable.commonebook_icon_textsize_bigger);
        mImageSmallSize.setImageResource(R.drawable.commonebook_icon_textsize_smaller);

        mSmallFontButton.setBackgroundResource(R.drawable.commonebook_define_textsize_button_shape);
        mBigerFontButton.setBackgroundResource(R.drawable.commonebook_define_textsize_button_shape);

        mViewLine.setBackgroundResource(R.color.commonebook_view_line_day_color);
        mViewTopLine.setBackgroundResource(R.color.commonebook_view_line_day_color);
        mViewSettingLine.setBackgroundResource(R.color.commonebook_view_line_day_color);

        mTextNight.setText(getResources().getString(R.string.commonebook_read_night));
    }

    /**
     * 改变当前窗口亮度
     * @param context
     * @param brightness (0~255)
     */
    public void changeAppBrightness(Context context, int brightness) {
        // The context must be an Activity, since its window is changed directly.
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 hands brightness back to the system.
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            // Values of 0 or below become 1 so the window never goes fully dark, then they are
            // scaled to 0–1. For example, 128 gives about 0.502.
            lp.screenBrightness = (brightness <= 0 ? 1 : brightness) / 255f;
        }
        window.setAttributes(lp);
    }

    /**
     * Inverse of settingFontSize: WebView text size to the 1–5 scale, 0 for any other size.
     */
    private int webViewSize(WebSettings.TextSize textSize){
        int webViewTextSize=0;
        if (textSize== WebSettings.TextSize.SMALLEST){
            webViewTextSize=1;
        }else  if (textSize== WebSettings.TextSize.SMALLER){
            webViewTextSize=2;
        }else if (textSize== WebSettings.TextSize.NORMAL){
            webViewTextSize=3;
        }else if (textSize== WebSettings.TextSize.LARGER){
            webViewTextSize=4;
        }else if (textSize== WebSettings.TextSize.LARGEST){
            webViewTextSize=5;
        }
        return webViewTextSize;
    }

    /**
     * 根据sectionId获取对应的section
     * @param sectionId
     */
    private NPCommonEbookEpubBookSectionInfo getSectionBySectionId(long sectionId){
        // Linear search through the reading order for the section id; the first match wins.
        for (Iterator iterator = mEpubBookInfo.refContentList.iterator(); iterator.hasNext(); ) {
            NPCommonEbookEpubBookSectionInfo refContent=(NPCommonEbookEpubBookSectionInfo)
                    iterator.next();
            if (refContent.sectionId==sectionId){
                return refContent;
            }
        }

        // An unknown id opens the first section; an empty list would throw here.
        return (NPCommonEbookEpubBookSectionInfo)mEpubBookInfo.refContentList.get(0);
    }

    /**
     * Exposed to each page as "jsBridge". The WebView calls these methods on a background thread,
     * which is why UI work is posted to the UI thread or to mUpdateUIHandler.
     */
    private class WebViewJsInteration {
        @JavascriptInterface
        public void showSource(String html) {
                LogUtils.d("HTML:"+html);
        }

        @JavascriptInterface
        public void onSumResult(int result , JSONObject jsonObject) {
            // 目标函数执行结果将result返回
            LogUtils.i("onSumResult result="+result+"  json:"+jsonObject);
        }

        /**
         * Courseware tapped in the page. The fields come from keys "id", "cwshowmodel", "cwurl"
         * and "cwtype", the base URL is the book's OPF location, and the courseware screen opens.
         * A missing key is logged and nothing opens.
         */
        @JavascriptInterface
        public void coursewareCallback(long sectionId , String jsonString) {
            LogUtils.i("获取点击的课件信息:"+jsonString);
            JSONObject object= null;
            try {
                object = new JSONObject(jsonString);
                NPCommonEbookEpubCoursewareInfo epubCoursewareInfo=new NPCommonEbookEpubCoursewareInfo();
                epubCoursewareInfo.coursewareId=object.getLong("id");
                epubCoursewareInfo.showmodel=object.getString("cwshowmodel");
                epubCoursewareInfo.url = object.getString("cwurl");
                epubCoursewareInfo.type= NPCommonEbookEpubCoursewareInfo.EpubCoursewareType.findByValue(object.getInt("cwtype"));
                epubCoursewareInfo.baseUrl=mEpubBookInfo.opfUrl;

                showCourseWare(epubCoursewareInfo);
            } catch (JSONException e) {
                LogUtils.e(e.getMessage());
            }
        }

        /**
         * Page-number markers must become views, so the data is handed to mUpdateUIHandler to run
         * on the main looper.
         */
        @JavascriptInterface
        public void pageNumberListCallback(long sectionId , String jsonString) {
            LogUtils.i("获取页码信息:====================" + jsonString);
            Bundle bundle=new Bundle();
            bundle.putString("jsonString",jsonString);
            bundle.putLong("sectionId",sectionId);
            Message message=new Message();
            message.setData(bundle);
            mUpdateUIHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void keyPointListCallback(long sectionId , String jsonString) {
            LogUtils.d("获取知识点列表信息:" + jsonString);
        }

        /**
         * Result of drawEmphasisHandler. When "status" is true, each entry becomes a note, all are
         * saved and synced, and the same array is rendered back into the page.
         */
        @JavascriptInterface
        public void drawEmphasisCallback(final long sectionId, final String jsonString) {
            LogUtils.d("划重点:" +jsonString);

            JSONObject object= null;
            try {
                object = new JSONObject(jsonString);
                boolean status=object.getBoolean("status");
                // A false status ends the call without saving anything.
                if (status){
                    final JSONArray jsonArray=object.getJSONArray("emphasisNoteList");
                    List<NPEBookEmphasisNote> emphasisNoteList=new ArrayList<>();

                    // Local uids start at getMinId and count down, one per entry. If it returns m,
                    // three entries get m, m-1 and m-2.
                    long localUid=NPDBConfig.getDbUtils().getMinId(NPEBookEmphasisNote.class);
                    for (int i=0 ; i<jsonArray.length() ; i++){
                        JSONObject object1=jsonArray.getJSONObject(i);
                        NPEBookEmphasisNote emphasisNote=new NPEBookEmphasisNote();
                        emphasisNote.setSectionId(sectionId);
                        emphasisNote.setEbookId(mEpubBookInfo.bookId);
                        emphasisNote.setUid(localUid);
                        // The position is stored as "Start|End"; initBookEmphasisNotes splits it
                        // on "|" when the notes are loaded back.
                        emphasisNote.setPostion(object1.getString("Start")+"|"+object1.getString("End"));
                        emphasisNote.setParagraphId(object1.getString("HexID"));
                        emphasisNote.setUserId(NPSessionStore.sharedSession().getUserId());
                        // isNull covers both a missing key and JSON null, so a remark is only
                        // copied when present.
                        if (!object1.isNull("Remark")){
                            emphasisNote.note=object1.getString("Remark");
                        }
                        emphasisNote.setContent(object1.getString("Content"));
                        emphasisNote.setRelationId(object1.getString("Relation"));
                        emphasisNote.setIsValid(true);
                        emphasisNote.setIsSync(true);
                        emphasisNote.setLastUpdateTime(NPTimeUtil.getNowMillisecondTimes());
                        emphasisNote.setCreateTime(NPTimeUtil.getNowMillisecondTimes());
                        emphasisNote.set_localGUID(object1.getString("Key"));
                        emphasisNoteList.add(emphasisNote);
                        localUid--;
                    }

                    // Saving happens on the bridge thread before any UI work.
                    NPDBConfig.getDbUtils().saveOrUpdateAll(emphasisNoteList);

                    NPAPIEBook.sharedInstance().syncEBookEmphasisNotes(0,mEpubBookInfo.bookId,0,null);

                    // The layout is looked up by section id on the UI thread, so the highlight is
                    // drawn in whichever layout now holds that section.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            NPCommonEBookLinearLayout bookLinearLayout=getEBookWebViewBySectionId(sectionId);

                            bookLinearLayout.bookReadWebView.loadUrl("javascript:renderEmphasisNoteHandler("+jsonArray+");");
                        }
                    });
                }

            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        }

        /**
         * The selection data goes straight to the note editor. Nothing is saved until the editor
         * returns result 9006 with request 9005.
         */
        @JavascriptInterface
        public void drawEmphasisNoteCallback(long sectionId , String jsonString) {
            LogUtils.d("划笔记:" + jsonString);
            addReadNote(jsonString,sectionId);
        }

        @JavascriptInterface
        public void removeEmphasisResultCallback(long sectionId , String jsonString) {
            LogUtils.d("删除重点:" + jsonString);
        }

        @JavascriptInterface
        public void initEmphasisCallback(long sectionId ,String json) {
            LogUtils.d("初始化加载重点:" + json);
        }

        @JavascriptInterface
        public void renderEmphasisNoteCallback(long sectionId ,String jsonString){
            LogUtils.d("渲染重点:"+jsonString);
        }

        @JavascriptInterface
        public void initShowNoteCallback(long sectionId ,String jsonString){
            LogUtils.d("渲染通知:"+jsonString);
        }

        /**
         * Called when an existing highlight is tapped. It stores the relation id for the menu
         * actions and shows menu 3 if a note exists for it, or menu 2 otherwise.
         */
        @JavascriptInterface
        public void removeEmphasisCallback(long sectionId ,String jsonString){
            LogUtils.d("重点上操作菜单事件:"+jsonString);

            try {
                JSONObject object=new JSONObject(jsonString);
                boolean status=object.getBoolean("status");
                if (status){
                    final NPCommonEBookLinearLayout bookLinearLayout=getEBookWebViewBySectionId(sectionId);

                    // A shared field: later menu actions use whatever highlight was tapped last.
                    mEmphasisRelationId=object.getString("Relation");
                    final boolean isNote= NPDBEbook.sharedInstance()
                            .checkedIsNoteByRelationId(mEpubBookInfo.bookId,sectionId,mEmphasisRelationId);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both menus are anchored at the last touch-down point recorded by the
                            // gesture detector.
                            if (isNote){
                                showContextMenu(bookLinearLayout,null,null,3,mCurrentX,mCurrentY);
                            }else {
                                //显示菜单
                                showContextMenu(bookLinearLayout,null,null,2,mCurrentX,mCurrentY);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        }

        @JavascriptInterface
        public void setFontSizeCallback(long sectionId ,String jsonString){
            LogUtils.d("设置字体:"+jsonString);
        }

        @JavascriptInterface
        public void stopVideoCallback(long sectionId ,String jsonString){
            LogUtils.d("设置字体:" + jsonString);
        }

        /**
         * Receives a page's body height after loading and runs the layout step chosen by
         * mBookRefreshType on the UI thread. Every branch except the FirstOpen early return ends
         * by releasing mIsRefreshComplete and setting the type to None.
         */
        @JavascriptInterface
        public void resize(final long sectionId, final int height) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("resize sectionId:" + sectionId + " height:" + height);
                    NPCommonEBookLinearLayout bookLinearLayout = getEBookWebViewBySectionId(sectionId);
                    // No pending pull, for example a jump that is not the first: only the size is
                    // updated.
                    if (mBookRefreshType== NPCommonEbookNPBookEnums.BookRefreshType.None){
                        setWebViewLayout(bookLinearLayout,height);
                    }else if (mBookRefreshType== NPCommonEbookNPBookEnums.BookRefreshType.Header){
                        setWebViewLayout(bookLinearLayout,height);
                        // The pull distance is read before refreshFinish, which ends the pull.
                        int scrollViewHeight=(int)-mBookPullToRefreshLayout.pullDownY;
                        //关闭下拉刷新
                        mBookPullToRefreshLayout.refreshFinish(0);
                        // Running top for the pages below the new one: its height plus the gap.
                        int currentWebHeight=bookLinearLayout.layoutHeight + mContentPageSpace;

                        // Walks the list top to bottom. For example, a new page of 1300 with gap
                        // 45 puts the next page at 1345, and if that one is 1500 tall the third
                        // goes to 1345 + 1500 + 45 = 2890.
                        for (NPCommonEBookLinearLayout linearLayout : mCurrentBookLinears){
                            if (linearLayout==bookLinearLayout){
                                linearLayout.marginTop =0;
                                linearLayout.tempMarginTop =
                                        linearLayout.marginTop - mTempMarginTop;
                                setBookReadLayoutTop(linearLayout,linearLayout.marginTop);
                            }else {
                                linearLayout.marginTop =currentWebHeight;
                                setBookReadLayoutTop(linearLayout,linearLayout.marginTop);
                                currentWebHeight=currentWebHeight+linearLayout.layoutHeight + mContentPageSpace;
                            }
                        }

                        // Slides the new top page from mTempMarginTop above into place over one
                        // second. fillAfter keeps its final drawn position, while the real
                        // position comes from the margins.
                        AnimationSet animationSet=new AnimationSet(true);
                        TranslateAnimation translateAnimation=new TranslateAnimation(
                                0,0,bookLinearLayout.tempMarginTop,bookLinearLayout.marginTop
                        );

                        translateAnimation.setRepeatMode(Animation.REVERSE);
                        translateAnimation.setDuration(1000);

                        animationSet.addAnimation(translateAnimation);
                        translateAnimation.setFillAfter(true);
                        translateAnimation.setFillEnabled(true);
                        bookLinearLayout.startAnimation(animationSet);

                        // Scroll target is the pull distance plus the new page's height. With
                        // pullDownY 240 and a 1300 layout, it is -240 + 1300 = 1060.
                        int scrollY=scrollViewHeight+bookLinearLayout.layoutHeight ;
                        setScrollViewY(scrollY);
                    }else if (mBookRefreshType== NPCommonEbookNPBookEnums.BookRefreshType.Footer){
                        setWebViewLayout(bookLinearLayout,height);
                        int scrollViewHeight=(int)-mBookPullToRefreshLayout.pullUpY;
                        //关闭上拉加载
                        mBookPullToRefreshLayout.refreshFinish(0);
                        AnimationSet animationSet=new AnimationSet(true);
                        // Since tempMarginTop equals marginTop + mLoadingViewHeight, the start
                        // offset equals mLoadingViewHeight, for example 240 px below.
                        TranslateAnimation translateAnimation=new TranslateAnimation(
                                0,0,-(bookLinearLayout.marginTop - bookLinearLayout.tempMarginTop),0
                        );

                        translateAnimation.setRepeatMode(Animation.REVERSE);
                        translateAnimation.setDuration(1000);
                        animationSet.addAnimation(translateAnimation);
                        translateAnimation.setFillAfter(true);
                        translateAnimation.setFillEnabled(true);

                        // The real position is set before the animation starts, because the
                        // animation only changes drawing.
                        setBookReadLayoutTop(bookLinearLayout,bookLinearLayout.marginTop);
                        bookLinearLayout.startAnimation(animationSet);

                        // For example, marginTop 3045, screen 1920, gap 45 and pullUpY -240 give
                        // 3045 - 1920 - 45 + 240 = 1320.
                        int scrollY=bookLinearLayout.marginTop - mCurrentScreenHeight - mContentPageSpace + scrollViewHeight;

                        setScrollViewY(scrollY);
                    }else if (mBookRefreshType== NPCommonEbookNPBookEnums.BookRefreshType.FirstOpen){
                        setWebViewLayout(bookLinearLayout,height);

                        int currentScrollHeight=getScrollViewContentHeight();
                        // The early return skips the release at the end, so pulls stay blocked and
                        // the type stays FirstNext until the second page resizes.
                        if (bookLinearLayout.layoutHeight < currentScrollHeight){
                           initFristNextPage();
                            return;
                        }
                    }else if (mBookRefreshType== NPCommonEbookNPBookEnums.BookRefreshType.FirstNext){
                        setWebViewLayout(bookLinearLayout,height);
                        setBookReadLayoutTop(bookLinearLayout,bookLinearLayout.marginTop);

                        // Reads layout2 directly, relying on initFristNextPage having chosen it.
                        int webViewHeight=mBookReadViewLayout2.marginTop + mBookReadViewLayout2.layoutHeight;
                        int screenHeight= NPScreenUtil.getScreenHeight(getActivity());
                        if (webViewHeight<screenHeight){
                            // For example, layout2 ending at 1500 on a 1920 screen leaves 420.
                            // With two pages each WebView grows by 210, and the second page also
                            // moves down 210 (index 1 × 210).
                            int spaceHeight=screenHeight-webViewHeight;

                            int webViewSpaceWhiteHeight=0;

                            if (spaceHeight>0){
                                webViewSpaceWhiteHeight=spaceHeight/mCurrentBookLinears.size();
                            }

                            int readLayoutIndex=0;
                            if (webViewSpaceWhiteHeight>0){
                                for (NPCommonEBookLinearLayout readLayout :mCurrentBookLinears){
                                    setWebViewLayout2(readLayout, readLayout.webViewHeight + webViewSpaceWhiteHeight);

                                    readLayout.marginTop =readLayout.marginTop +readLayoutIndex*webViewSpaceWhiteHeight;
                                    setBookReadLayoutTop(readLayout,readLayout.marginTop);
                                    readLayout.tempMarginTop =readLayout.marginTop+ mLoadingViewHeight;
                                    readLayoutIndex++;
                                }
                            }
                        }
                    }else {
                            setWebViewLayout(bookLinearLayout,height);
                    }

                    // Pulls are accepted again only from here, after a page has been laid out.
                    mIsRefreshComplete=true;
                    mBookRefreshType= NPCommonEbookNPBookEnums.BookRefreshType.None;
                }
            });
        }
    }

    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs it;
     * page-number markers are added there.
     */
    private Handler mUpdateUIHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle=msg.getData();
            String jsonString=bundle.getString("jsonString");
            long sectionId=bundle.getLong("sectionId");

            // Markers go into the layout holding that section, with layout1 as the fallback.
            NPCommonEBookLinearLayout bookLinearLayout= getEBookWebViewBySectionId(sectionId);

            try {
                JSONArray jsonArray=new JSONArray(jsonString);
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    String text=jsonObject.getString("Text");
                    JSONArray rectArray=jsonObject.getJSONArray("Rects");
                    // Only the first comma part of "Text" is used, cut at the first "|". For
                    // example, "12|x,13|y" gives label "p12".
                    String[] pageText=text.split("\\,")[0].split("\\|");

                    JSONObject jsonObject1=rectArray.getJSONObject(0);

                    int top=jsonObject1.getInt("top");
                    int width=jsonObject1.getInt("width");
                    int height=jsonObject1.getInt("height");

                    TextView textView=new TextView(getActivity());
                    textView.setText("p"+pageText[0]);
                    textView.setTextSize(16);
                    textView.setTextColor(CommonSkinConfig.sharedInstance().textSelectedColor);
                    RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
                    // The marker's top comes from the first rectangle's top, scaled by density the
                    // same way page heights are.
                    layoutParams.topMargin=getRightHeight(top);
                    textView.setLayoutParams(layoutParams);
                    // Markers build up with each page-number report; jsInject removes all TextView
                    // children before asking for the list again.
                    bookLinearLayout.addView(textView);
                }
            }catch (Exception e){
                LogUtils.e(e.getMessage());
            }
        }
    };

    /**
     * Turns stored highlights into the JSON the page's initEmphasisHandler expects and sends them
     * in one call. A null or empty list sends nothing.
     */
    private void initBookEmphasisNotes(List<NPEBookEmphasisNote> npeBookEmphasisNotes
            ,NPCommonEBookReadWebView bookReadWebView){
        if (npeBookEmphasisNotes!=null && npeBookEmphasisNotes.size()>0){
            try {
                JSONArray jsonArray1=new JSONArray();
                for (NPEBookEmphasisNote emphasisNote : npeBookEmphasisNotes){
                    JSONObject jsonObject=new JSONObject();
                    // The stored position must split into at least two parts on "|". Entries
                    // without a separator are left out.
                    String[] postions= emphasisNote.postion.split("\\|");
                    if (postions.length>=2){
                        // Highlights belonging to a user other than the session user are marked
                        // Teacher.
                        if (emphasisNote.userId!= NPSessionStore.sharedSession().getUserId()){
                            jsonObject.put("Teacher",true);
                        }

                        jsonObject.put("Start",postions[0]);
                        jsonObject.put("End",postions[1]);
                        jsonObject.put("HexID",emphasisNote.paragraphId);
                        jsonObject.put("Relation",emphasisNote.relationId);
                        // Note is set only when a non-empty remark exists, so the page can tell
                        // plain highlights from highlights with notes.
                        if (emphasisNote.note!= null && !emphasisNote.note.equals("")){
                            jsonObject.put("Remark",emphasisNote.note);
                            jsonObject.put("Note",true);
                        }
                        if (emphasisNote.content!=null && !emphasisNote.content.equals("")){
                            jsonObject.put("Content",emphasisNote.content);
                        }

                        jsonObject.put("Key",emphasisNote._localGUID);
                        jsonArray1.put(jsonObject);
                    }
                }
                // Any failure while building the array is logged with the book and section id, and
                // nothing is sent.
                bookReadWebView.loadUrl("javascript:initEmphasisHandler("+jsonArray1+")");
            }catch (Exception e){
                LogUtils.e("初始化加载笔记失败 ebookId:"+mEpubBookInfo.bookId+" sectionId:"+bookReadWebView.sectionId);
            }
        }
    }

    /**
     * Configures one page: text selection support, JavaScript and the bridge, touch routing, link
     * handling, script setup once a load finishes, and the selection menu.
     */
    private void settingBookReadWebView(final NPCommonEBookLinearLayout bookLinearLayout){
        final NPCommonEBookReadWebView bookReadWebView=bookLinearLayout.bookReadWebView;

        // Must run before the listeners below, which use textSelectionSupport without checking for
        // null.
        bookLinearLayout.initTextSelectionSupport(getActivity());

        bookReadWebView.getSettings().setJavaScriptEnabled(true);
        // The injected scripts are file:// URLs, which newer WebViews refuse unless allowed.
        bookReadWebView.getSettings().setAllowFileAccess(true);
        // The bridge name must match the "jsBridge." calls in the injected resize and showSource
        // URLs and in the page scripts.
        bookReadWebView.addJavascriptInterface(new WebViewJsInteration(),"jsBridge");
        //隐藏横向和竖向滚动条
        bookReadWebView.setHorizontalScrollBarEnabled(false);
        bookReadWebView.setVerticalScrollBarEnabled(false);
        //WebViewClient:指示url方面的回调动作
        //WebChromeClient:进一步的处理,WebView创建或者关闭，提示消息，前进后退进度。
        bookReadWebView.setWebChromeClient(new WebChromeClient());

        // The gesture detector sees every touch first; the selection support then decides whether
        // the touch is consumed. Without it, false lets the WebView scroll and click normally.
        bookReadWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result=false;
                mDetector.onTouchEvent(event);
                if (bookLinearLayout.textSelectionSupport!=null){
                    result=bookLinearLayout.textSelectionSupport.onTouch(v, event);
                }
                return result;
            }
        });

        // Handles link taps and the end of each page load.
        bookReadWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String scheme = Uri.parse(url).getScheme();
                // Links without a scheme or with file: stay in this WebView, http and https open
                // the in-app browser, and any other scheme goes to the system. If no app handles
                // it, the failure is only logged.
                if (scheme == null || "file".equalsIgnoreCase(scheme)) {
                    view.loadUrl(url);
                } else if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    Intent intent = new Intent(getActivity(), CommonEbookNetWorkSearchActivity.class);
                    intent.putExtra("path", url);
                    startActivity(intent);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        LogUtils.e(e.getMessage());
                    }
                }
                // Always true, so the WebView never navigates by itself.
                return true;
            }

            @Override
            public void onPageFinished(WebView webview, String url) {
                // The guard makes sure the resize request and script setup run once per
                // loadingHtml call, even if this callback fires again.
                NPCommonEBookReadWebView bookReadWebView=(NPCommonEBookReadWebView)webview;

                //如果是本次的Url进行注入JavaScript,解决界面刷新两次注入两次问题
                if (!bookReadWebView.isPageFinished){
                    getEBookWebViewBySectionId(bookReadWebView.sectionId);
                    // Asks the page for its body's outer height including margins and reports it
                    // to resize with the section id; this starts the layout step for the new page.
                    bookReadWebView.loadUrl("javascript:jsBridge.resize(" + bookReadWebView.sectionId + " , $(\"body\").outerHeight(true))");
                    super.onPageFinished(webview, url);
                    jsInject(bookReadWebView, url);

                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                bookLinearLayout.textSelectionSupport.onScaleChanged(oldScale, newScale);
            }
        });

        /**
         * 选区变化的监听,返回选区的Rect矩形对象,用于显示选中操作菜单
         */
        bookLinearLayout.textSelectionSupport.setSelectionListener(new NPCommonEbookReadTextSelectionSupport.SelectionListener() {
            @Override
            public void startSelection() {
                // Both flags are raised while a selection is active and lowered in endSelection.
                mBookPullToRefreshLayout.dispatchTouchEventFlag=true;
                mContentScrollView.dispatchTouchEventFlag=true;
            }

            // The menu is rebuilt and shown again on every change, anchored to the new selection
            // rectangle.
            @Override
            public void selectionChanged(String text, Rect rect) {
                // 选中范围改变了,使用Rect对象确定选取框的范围
                showContextMenu(bookLinearLayout,rect,text,1,0,0);
            }

            @Override
            public void endSelection() {
                // 结束选择
                mBookPullToRefreshLayout.dispatchTouchEventFlag=false;
                mContentScrollView.dispatchTouchEventFlag=false;
            }
        });
    }

    /**
     * Runs the per-page setup once the page has loaded: section id, day/night style, page-number
     * markers and stored highlights.
     */
    private void jsInject(final NPCommonEBookReadWebView bookReadWebView, String url){
        // Pages with section id 0 are skipped, and isPageFinished stays false for them.
        if (bookReadWebView.sectionId!=0){
            bookReadWebView.isPageFinished=true;

            // Posted so it runs after the current page-finished callback returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {

                    // The page script receives its section id as {"sectionId": id}, so its
                    // callbacks can report which page they came from.
                    JSONObject sectionIdData=new JSONObject();
                    try {
                        sectionIdData.put("sectionId",bookReadWebView.sectionId);
                    } catch (JSONException e) {
                        LogUtils.e("设置SectionId失败 ebookId:"+mEpubBookInfo.bookId
                                +" sectionId:"+bookReadWebView.sectionId);
                    }
                    // The section id goes in first, ahead of the other page calls queued below.
                    bookReadWebView.loadUrl("javascript:setSectionIdHandler(" + sectionIdData + ")");

                    //获得日夜模式的保存的状态
                    mIsDay = NPCommonEbookSharedPrefsUtil.getValue(getActivity(),"isDay",false);
                    NPCommonEBookLinearLayout bookLinearLayout= getEBookWebViewBySectionId(bookReadWebView.sectionId);
                    // The stored mode is applied to this layout, the divider lines and all popups
                    // on every load, so recycled pages pick up mode changes.
                    if (mIsDay){
                        bookLinearLayout.setBackgroundResource(R.color.commonebook_white);

                        mViewLine.setBackgroundResource(R.color.commonebook_view_line_day_color);
                        mViewTopLine.setBackgroundResource(R.color.commonebook_view_line_day_color);
                        mViewSettingLine.setBackgroundResource(R.color.commonebook_view_line_day_color);
                        bookReadWebView.loadUrl("javascript:setRemoveBlackStely();");

                        getDayMode(bookReadWebView);
                    }else {
                        bookLinearLayout.setBackgroundResource(R.color.commonebook_black);

                        mViewLine.setBackgroundResource(R.color.commonebook_view_line_night_color);
                        mViewTopLine.setBackgroundResource(R.color.commonebook_view_line_night_color);
                        mViewSettingLine.setBackgroundResource(R.color.commonebook_view_line_night_color);
                        bookReadWebView.loadUrl("javascript:setBlackStely();");

                        getNightMode(bookReadWebView);

                    }

                    //倒序移除旧的页码TextView
                    int childCount=bookLinearLayout.getChildCount();
                    // Removes children from the end so the remaining indices stay valid; every
                    // TextView child counts as an old page marker.
                    for (int i =childCount-1 ;i>=0;i--){
                        if (bookLinearLayout.getChildAt(i) instanceof TextView){
                            bookLinearLayout.removeViewAt(i);
                        }
                    }

                    // The answer arrives through pageNumberListCallback and mUpdateUIHandler.
                    bookReadWebView.loadUrl("javascript:getPageNumberList();");

                    // In mode 1 with the teacher switch on, the teacher's highlights for this
                    // section are read from the store. Otherwise stored highlights come through
                    // the callback lookup.
                    if (mEbookReasourceInt==1){
                        if (mIsDisplayTeacher){
                            List<Long> sectionIdList=new ArrayList<>();
                            sectionIdList.add(bookReadWebView.sectionId);
                            try {
                                // Mode 1 needs mCourse from the intent, since teacherId is read
                                // from it.
                                List<NPEBookEmphasisNote> npeBookEmphasisNotes= NPDBEbookStore.sharedInstance()
                                        .getEmphasisNoteWithEBookId(mEpubBookInfo.bookId, sectionIdList, mCourse.teacherId);
                                initBookEmphasisNotes(npeBookEmphasisNotes,bookReadWebView);
                            } catch (DbException e) {
                                LogUtils.e(e.getMessage());
                            }
                        }else {
                            NPDBEbook.sharedInstance().getEmphasisNote(mEpubBookInfo.bookId,bookReadWebView.sectionId, new NPOnClientCallback<List<NPEBookEmphasisNote>>() {
                                @Override
                                public void onSuccess(List<NPEBookEmphasisNote> npeBookEmphasisNotes) {
                                    initBookEmphasisNotes(npeBookEmphasisNotes,bookReadWebView);
                                }
                                @Override
                                public void onError(NPError npError) {
                                    LogUtils.e(npError.errorMessage);
                                }
                            });
                        }
                    }else {
                        // Modes other than 1 always use the regular lookup.
                        NPDBEbook.sharedInstance().getEmphasisNote(mEpubBookInfo.bookId,bookReadWebView.sectionId, new NPOnClientCallback<List<NPEBookEmphasisNote>>() {
                            @Override
                            public void onSuccess(List<NPEBookEmphasisNote> npeBookEmphasisNotes) {
                                initBookEmphasisNotes(npeBookEmphasisNotes,bookReadWebView);
                            }

                            @Override
                            public void onError(NPError npError) {
                                LogUtils.e(npError.errorMessage);
                            }
                        });
                    }
                }
            });
        }
    }

    /*****************************************保存笔记回调*********************************************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each handled result jumps to a section, except results from the note editor, which save
        // notes instead. Every handled branch reads data, so those results must carry an intent.
        // Result 9007 jumps by "sectionId" whatever the request was.
        if (resultCode==9007){
            long sectionId=data.getLongExtra("sectionId",0);

            NPCommonEbookEpubBookSectionInfo sectionInfo=getSectionBySectionId(sectionId);
            showCurrentSection(sectionInfo);
        }else if ((requestCode==9002 || requestCode==9003) && resultCode==9006){
            NPEBookEmphasisNote emphasisNote=(NPEBookEmphasisNote) data.getSerializableExtra("emphasisNote");
            NPCommonEbookEpubBookSectionInfo sectionInfo=getSectionBySectionId(emphasisNote.sectionId);
            showCurrentSection(sectionInfo);
        }else if ((requestCode==9002 || requestCode==9003)  && resultCode==9005){
            NPCommonEbookEpubKnowledgeInfo knowledgeInfo=(NPCommonEbookEpubKnowledgeInfo) data.getSerializableExtra("knowledgeInfo");

            NPCommonEbookEpubBookSectionInfo sectionInfo=getSectionBySectionId(knowledgeInfo.chapterID);
            showCurrentSection(sectionInfo);
        }else  if (requestCode==9004  && resultCode==9008){
            long sectionId=data.getLongExtra("sectionId",0);

            NPCommonEbookEpubBookSectionInfo sectionInfo=getSectionBySectionId(sectionId);
            showCurrentSection(sectionInfo);
        }else if (requestCode==9004  && resultCode==9009){
            NPEBookEmphasisNote emphasisNote=(NPEBookEmphasisNote) data.getSerializableExtra("emphasisNote");
            NPCommonEbookEpubBookSectionInfo sectionInfo=getSectionBySectionId(emphasisNote.sectionId);
            showCurrentSection(sectionInfo);
        }else if (requestCode==9004  && resultCode==9010){
            NPCommonEbookEpubKnowledgeInfo knowledgeInfo=(NPCommonEbookEpubKnowledgeInfo) data.getSerializableExtra("knowledgeInfo");

            NPCommonEbookEpubBookSectionInfo sectionInfo=getSectionBySectionId(knowledgeInfo.chapterID);
            showCurrentSection(sectionInfo);
        }else if (requestCode==9005  && resultCode==9006){
            int type=data.getIntExtra("type",0);
            final long sectionId=data.getLongExtra("sectionId",0);
            switch (type){
                case 1:
                    String jsonString=data.getStringExtra("jsonString");

                    List<NPEBookEmphasisNote> emphasisNoteList=(List<NPEBookEmphasisNote>) data.getSerializableExtra("emphasisNoteList");

                    try {
                        // The notes are saved and synced before the JSON is parsed, so a parse
                        // failure afterwards still leaves them stored.
                        NPDBConfig.getDbUtils().saveOrUpdateAll(emphasisNoteList);

                        NPAPIEBook.sharedInstance().syncEBookEmphasisNotes(0,mEpubBookInfo.bookId,0,null);

                        final JSONObject object = new JSONObject(jsonString);
                        boolean status=object.getBoolean("status");

                        // The page gets the array back only when the editor's JSON reports a true
                        // status.
                        if (status){
                            final JSONArray jsonArray=object.getJSONArray("emphasisNoteList");
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    NPCommonEBookLinearLayout bookLinearLayout=getEBookWebViewBySectionId(sectionId);

                                    bookLinearLayout.bookReadWebView.loadUrl("javascript:renderEmphasisNoteHandler("+jsonArray+");");
                                }
                            });
                        }
                    } catch (Exception e) {
                        LogUtils.e(e.getMessage());
                    }

                    break;
                case 2:
                // Edit and new-note results on an existing highlight share one path, keyed by
                // relation id; a sync runs only when the save succeeds.
                case 3:
                    String relasionId=data.getStringExtra("relasionId");
                    String note=data.getStringExtra("note");

                    boolean result= NPDBEbook.sharedInstance().addNoteByEBookId(mEpubBookInfo.bookId,sectionId,relasionId,note);
                    if (result){
                        NPAPIEBook.sharedInstance().syncEBookEmphasisNotes(0,mEpubBookInfo.bookId,0,null);
                    }
                    break;
            }
        }
    }
    /*****************************************保存笔记回调*********************************************/

    /**
     * 保存最新的阅读信息
     */
    public void saveNPEBookReadHistory(NPCommonEbookEpubBookSectionInfo bookSectionInfo){
        // One reading-position record per book: the existing one is updated, or a new one is
        // created whose uid equals the book id.
        NPEBookReadHistory readHistory= NPDBEbook.sharedInstance().getEBookReadHistoryByEbookId(mEpubBookInfo.bookId);
        if (readHistory==null){
            readHistory=new NPEBookReadHistory();
            readHistory.setEbookId(mEpubBookInfo.bookId);
            readHistory.setUid(mEpubBookInfo.bookId);
            readHistory.setIsValid(true);
        }

        readHistory.setSectionId(bookSectionInfo.sectionId);
        // The paragraph is cleared, so the saved position is always the start of the section.
        readHistory.setParagraphId("");
        readHistory.setSectionIndex(bookSectionInfo.belongsSectionIndex);
        readHistory.setChapterIndex(bookSectionInfo.belongsChapterIndex);

        try {
            NPDBConfig.getDbUtils().saveOrUpdate(readHistory);
        } catch (DbException e) {
            LogUtils.e(e.getMessage());
        }
    }

}
