/*
 * Shows the e-books attached to one course, which are read from the local database and refreshed
 * by a server sync. loadingData starts the sync and reads the database, and MyAdapter draws rows
 * from the list that read stores in mCourseEBookList. Tapping a row checks the download manager. A
 * finished download opens the chapter reader, first unpacking the archive if its folder is
 * missing, and any other state opens the detail page. A receiver registered in initView and
 * unregistered in onDestroy reloads everything when the refresh action is broadcast.
 */
package com.talroro.ebook.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talroro.api.NPAPICourse;
import com.talroro.common.baseui.fragment.NPCommonBaseListFragment;
import com.talroro.config.NPResourceDefinition;
import com.talroro.control.base.adapter.NPBaseAdapter;
import com.talroro.db.NPDBCourse;
import com.talroro.download.NPDownloadInfo;
import com.talroro.download.NPDownloadManager;
import com.talroro.ebook.activity.CommonEbookEBookChapterActivity;
import com.talroro.ebook.activity.CommonEbookMyEBookActivity;
import com.talroro.ebook.activity.CommonEbookMyEbookDetailActivity;
import com.talroro.error.NPError;
import com.talroro.npebook.R;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.reflector.NPOnClientCallback;
import com.talroro.session.NPSessionStore;
import com.talroro.utilitys.file.NPFileUtil;
import com.talroro.utilitys.time.NPTimeUtil;
import com.talroro.utilitys.zip.NPZipFile;
import com.talroro.utils.imageloader.HexCacheImageLoader;
import com.talroro.utils.imageloader.NPImageTool;
import com.lidroid.xutils.http.HttpHandler;
import com.newport.service.course.NPCourse;
import com.newport.service.course.NPCourseEBook;
import com.newport.service.ebook.NPEBook;

import java.util.List;

/**
 * 课程电子书
 */
public class CommonEbookCourseFragment extends NPCommonBaseListFragment {

    /**
     * 适配器
     */
    private MyAdapter myAdapter;

    /**
     * 电子书列表
     */
    private List<NPEBook> mEBookList;

    /**
     * 课程电子书列表
     */
    private List<NPCourseEBook> mCourseEBookList;

    /**
     * 当前时间
     */
    private long mCurrentTime;

    /**
     * 课程信息
     */
    private NPCourse mCourseInfo;

    /**
     * The framework re-creates fragments through this empty constructor, with the arguments that
     * hold the course.
     */
    public CommonEbookCourseFragment() {
    }

    /**
     * Lint's ValidFragment check is suppressed because this constructor takes an argument. The
     * course is also kept in the arguments, which onCreateView reads.
     */
    @SuppressLint("ValidFragment")
    public CommonEbookCourseFragment(NPCourse course) {
        mCourseInfo = course;
        Bundle args = new Bundle();
        args.putSerializable("courseInfo", course);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.commonebook_fragment_course_ebook,
                container, false);
        // This must run before initView, because the row click handler reads mCourseInfo for the
        // course id and its teacher.
        mCourseInfo = (NPCourse) getArguments().getSerializable("courseInfo");

        initView(v);
        return v;
    }

    private void initView(View v) {
        // onClick tells the two icon buttons given here apart by view id.
        setNavitationBar(v, getResources().getString(R.string.commonebook_course_ebook),
                R.drawable.commonebook_defind_navbar_menu_icon, R.drawable.commonebook_icon_my_books);

        // The adapter is built before initListView binds it, and it is safe while mCourseEBookList
        // is still null because getCount then returns 0.
        myAdapter = new MyAdapter();
        initNetworkAndProgressView(v);
        initListView(v, myAdapter);

        //初始化服务器当前时间
        mCurrentTime = NPTimeUtil.getCurrenInternetDateTime();

        // The branch depends on whether the download manager holds a record for this book's uid
        // whose state equals HttpHandler's SUCCESS value.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes mCourseEBookList directly, the same list the adapter draws
                // rows from.
                NPCourseEBook npCourseEBook = mCourseEBookList.get(position);
                final NPEBook ebook = npCourseEBook.getBook();
                NPDownloadInfo npDownload = NPDownloadManager.sharedInstance().getNPDownloadInfoByResourseId(ebook.getUid());
                if (npDownload != null && npDownload.getState() == HttpHandler.State.SUCCESS.value()) {
                    // ebookPath is the unpacked folder and savePath the downloaded archive; for
                    // uid 42 these are the e-book dir plus "42" and the epub dir plus "42.hex".
                    String ebookPath = NPResourceDefinition.getLocalEBookFilePath() + ebook.getUid();
                    final String savePath = NPResourceDefinition.getLocalEpubFilePath() + ebook.getUid() + ".hex";
                    // An already unpacked folder is opened directly, so the archive is unzipped
                    // only on the first open after download.
                    if (NPFileUtil.isFolderExists(ebookPath)) {
                        Intent intent = new Intent(getActivity(), CommonEbookEBookChapterActivity.class);
                        intent.putExtra("ebookid", ebook.getUid());
                        intent.putExtra("ebook", ebook);
                        intent.putExtra("ebookType", npCourseEBook.getBookType());
                        intent.putExtra("courseInfo", mCourseInfo);
                        // The reader gets 3 when the logged-in user is the course teacher and 1
                        // otherwise, and both branches below repeat this rule.
                        if (mCourseInfo.getTeacher().getUid() == NPSessionStore.sharedSession().getUserId()) {
                            intent.putExtra("ebookReasource", 3);

                        } else {
                            intent.putExtra("ebookReasource", 1);

                        }
                        startActivity(intent);
                    } else {
                        // Unpacks into ebookPath before building the same intent as the branch
                        // above.
                        NPZipFile.upZipFile(savePath, ebookPath);
                        Intent intent = new Intent(getActivity(), CommonEbookEBookChapterActivity.class);
                        intent.putExtra("ebookid", ebook.getUid());
                        intent.putExtra("ebook", ebook);
                        intent.putExtra("ebookType", npCourseEBook.getBookType());
                        intent.putExtra("courseInfo", mCourseInfo);
                        if (mCourseInfo.getTeacher().getUid() == NPSessionStore.sharedSession().getUserId()) {
                            intent.putExtra("ebookReasource", 3);

                        } else {
                            intent.putExtra("ebookReasource", 1);
                        }
                        startActivity(intent);
                    }
                } else {
                    // No download record, or any state other than SUCCESS, leads here; this intent
                    // has no "ebookid" extra.
                    Intent intent = new Intent(getActivity(), CommonEbookMyEbookDetailActivity.class);
                    intent.putExtra("ebook", ebook);
                    intent.putExtra("courseInfo", mCourseInfo);
                    intent.putExtra("ebookType", npCourseEBook.getBookType());
                    if (mCourseInfo.getTeacher().getUid() == NPSessionStore.sharedSession().getUserId()) {
                        intent.putExtra("ebookReasource", 3);

                    } else {
                        intent.putExtra("ebookReasource", 1);
                    }
                    startActivity(intent);
                }

            }
        });
        // It is paired with the unregister in onDestroy, and the receiver field is already set by
        // its initializer when this runs.
        registerBoradcastReceiver();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.navitationLeftBut) {
            //按下首页左侧侧拉按钮
            Intent intent = new Intent("commonebook_hextudy_clickmenu");
            getActivity().sendBroadcast(intent);
        } else if (id == R.id.navitationRightBut) {
            // The right button opens the user's own e-book list.
            startActivity(new Intent(getActivity(), CommonEbookMyEBookActivity.class));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // It must be the same activity the receiver was registered on in
        // registerBoradcastReceiver.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void loadingDataList() {
        // This is a full reload, which syncs with the server and rereads the database.
        loadingData(true);
    }

    /**
     * With isLoadingApi false, only the local database is read; the sync callback uses this to
     * avoid starting another sync.
     */
    private void loadingData(final boolean isLoadingApi) {
        loadingDataBegin();
        if (isLoadingApi) {
            // The database read below is issued whatever this sync returns, so cached rows can
            // show first. A positive count, say 3 changed books, triggers a second read without
            // syncing, while 0 or an error leaves the list as read.
            NPAPICourse.sharedInstance().syncCourseEBook(mCourseInfo.getUid(), new NPOnClientCallback<Integer>() {
                @Override
                public void onSuccess(Integer object) {
                    if (object > 0) {
                        loadingData(false);
                    }

                }

                @Override
                public void onError(NPError error) {

                }
            });
        }
        // The whole list is replaced and then loadingDataSucceed is called. On error neither
        // happens, so the previous rows stay.
        NPDBCourse.sharedInstance().getCourseEBooks(mCourseInfo.getUid(), new NPOnClientCallback<List<NPCourseEBook>>() {
            @Override
            public void onSuccess(List<NPCourseEBook> object) {
                mCourseEBookList = object;

                loadingDataSucceed();
            }

            @Override
            public void onError(NPError error) {

            }
        });


    }

    /**
     * The "com.talroro.npebooklib.refresh" action triggers loadingDataList, which is a full
     * reload including a server sync.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.talroro.npebooklib.refresh");

        //注册广播
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * The field initializer creates the receiver together with the fragment, before initView
     * registers it.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadingDataList();
        }
    };

    /**
     * It reads the fragment's mCourseEBookList field directly, so rows follow whatever list the
     * last database read stored.
     */
    public class MyAdapter extends NPBaseAdapter {

        @Override
        public int getCount() {
            // A null or empty list gives 0 rows, so getItem and getView are not asked for rows
            // before the first load.
            if (mCourseEBookList != null && mCourseEBookList.size() > 0) {
                return mCourseEBookList.size();
            }
            return 0;
        }

        @Override
        public NPCourseEBook getItem(int position) {
            // There is no null check, because positions passed in are below getCount.
            return mCourseEBookList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder is created once for each inflated view and kept as its tag, but the
            // findViewById calls below run on every call and refill it.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(
                        R.layout.commonebook_item_course_ebook, null);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.imagelayout = (RelativeLayout) convertView
                    .findViewById(R.id.image_layout);
            holder.ebookimage = (ImageView) convertView
                    .findViewById(R.id.imageview);
            holder.ebookname = (TextView) convertView
                    .findViewById(R.id.book_name);
            holder.ebookauthor = (TextView) convertView
                    .findViewById(R.id.author);
            holder.ebookpressname = (TextView) convertView
                    .findViewById(R.id.pressname);
            holder.ebookdownloadstate = (TextView) convertView
                    .findViewById(R.id.ebook_downloadstate);
            holder.downloadimg = (ImageView) convertView
                    .findViewById(R.id.downloadstate_img);
            holder.mainEbookLayout = (LinearLayout) convertView.findViewById(R.id.layout_main_coursebook);

            NPCourseEBook npCourseEBook = mCourseEBookList.get(position);
            NPEBook ebook = npCourseEBook.getBook();
            // A null or empty cover URL skips image loading.
            if (ebook.getCoverUrl() != null && ebook.getCoverUrl().length() > 0) {
                //计算图片路径
                String url = NPImageTool.getCalculateImageUrl(ebook.getCoverUrl(),
                        holder.ebookimage,
                        NPImageTool.NPImageType.EBookThum);

                // The third argument is the skin's book image id, passed with the computed
                // thumbnail URL.
                HexCacheImageLoader.loadingImage(url, holder.ebookimage,
                        CommonSkinConfig.sharedInstance()
                                .getBookImageId());
            }

            // The cast requires the layout's background to be a GradientDrawable, and its color is
            // set to the skin's navigation bar color.
            GradientDrawable tempDrawable = (GradientDrawable) holder.mainEbookLayout.getBackground();
            tempDrawable.setColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
            //设置各个值
            holder.ebookname.setText(ebook.getName());
            holder.ebookauthor.setText(ebook.getAuthor());
            holder.ebookpressname.setText(ebook.getContentProviderName());
            // Only the first row is highlighted. With 3 books, row 0 gets the navigation bar color
            // and a visible main block, and rows 1 and 2 get the fixed course color and hide it.
            if (position == 0) {
                holder.imagelayout.setBackgroundColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
                holder.mainEbookLayout.setVisibility(View.VISIBLE);

            } else {
                holder.imagelayout.setBackgroundColor(getResources().getColor(R.color.commonebook_courseebook_color));
                holder.mainEbookLayout.setVisibility(View.GONE);

            }

            // This is the same check as in the click handler, so the label shows which screen a
            // tap will open.
            NPDownloadInfo npDownload = NPDownloadManager.sharedInstance().getNPDownloadInfoByResourseId(ebook.getUid());
            if (npDownload != null && npDownload.getState() == HttpHandler.State.SUCCESS.value()) {
                holder.ebookdownloadstate.setText(getString(R.string.commonebook_download_success));
                holder.downloadimg.setBackgroundResource(R.drawable.commonebook_downloaded);
            } else {
                holder.ebookdownloadstate.setText(getString(R.string.commonebook_download_fail));
                holder.downloadimg.setBackgroundResource(R.drawable.commonebook_notdownload);
            }

            return convertView;
        }

        /**
         * It caches the row's views, found again by id on each getView call.
         */
        class ViewHolder {
            private RelativeLayout imagelayout;
            private ImageView ebookimage;
            private TextView ebookname;
            private TextView ebookauthor;
            private TextView ebookpressname;
            private TextView ebookdownloadstate;
            private ImageView downloadimg;
            private LinearLayout mainEbookLayout;
        }
    }

}
