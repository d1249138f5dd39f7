/*
 * Shows the user's e-book library as a pull-to-refresh grid and lets each cell start, pause or
 * resume the download of its book. initView wires the views, registers three broadcast receivers
 * and calls loadingData, which asks the API to sync and reads the local database into mEbookLists.
 * The adapter, the item clicks and the download callbacks all index that list by grid position.
 * getView hands an active download's callback to a DownloadRequestCallBack tagged with the cell's
 * ViewHolder, so each download event looks the record up again and redraws that cell through
 * ViewHolder.refresh. Tapping a downloaded book unzips it if needed and opens the chapter screen;
 * other books open the detail screen.
 */
package com.talroro.ebook.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.hexstudy.NPPullToRefresh;
import com.talroro.api.NPAPIEBook;
import com.talroro.common.baseui.define.NPBaseUIDefine;
import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.config.NPResourceDefinition;
import com.talroro.control.base.adapter.NPBaseAdapter;
import com.talroro.control.base.adapter.NPViewHolder;
import com.talroro.control.button.progressbutton.NPIosProgressBar;
import com.talroro.db.NPDBEbook;
import com.talroro.download.NPDownloadInfo;
import com.talroro.download.NPDownloadManager;
import com.talroro.ebook.activity.CommonEbookActivationCodeActivity;
import com.talroro.ebook.activity.CommonEbookEBookChapterActivity;
import com.talroro.ebook.activity.CommonEbookMyEbookDetailActivity;
import com.talroro.ebook.util.NPCommonEbookCheckNetWork;
import com.talroro.error.NPError;
import com.talroro.npebook.R;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.reflector.NPOnClientCallback;
import com.talroro.utilitys.file.NPFileUtil;
import com.talroro.utilitys.time.NPTimeUtil;
import com.talroro.utilitys.zip.NPZipFile;
import com.talroro.utils.imageloader.HexImageLoader;
import com.talroro.utils.imageloader.NPImageTool;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.newport.service.ebook.NPEBook;

import java.io.File;
import java.util.List;

/**
 * 我的电子书界面
 */
public class CommonEbookMyEBookFragment extends NPCommonBaseFragment {

    private Button mBtnBookCity; //书城按钮
    private LinearLayout mNoEbookLayout; //没电子书的时候显示去书城
    /**
     * Replaced on every successful local load and null before the first one, so every reader
     * checks for null. Grid positions in the click handler, the adapter and
     * DownloadRequestCallBack all index this list.
     */
    private List<NPEBook> mEbookLists; //电子书列表
    private PullToRefreshGridView mGridView; //电子书显示
    /**
     * Assigned only in initView, so the expired badge in getView compares against the time taken
     * when the view was created.
     */
    private long mCurrentTime; //当前的网络时间
    /**
     * Created only when a load returns a non-empty list, which is why the receivers check it for
     * null before notifying.
     */
    private MyGridViewAdapter mGridViewAdapter; //电子数据源
    private int mCurrent; //当前页数

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.commonebook_fragment_ebooklib, container, false);
        initView(view);
        return view;
    }

    /**
     * 初始化界面
     */
    private void initView(View view) {
        // -1 is passed for the left slot and the add icon for the right slot; onClick handles the
        // navitationRightBut id by opening the activation-code screen.
        setNavitationBar(view, getResources().getString(R.string.commonebook_my_books),
                -1, R.drawable.commonebook_icon_add);
        mNoEbookLayout = (LinearLayout) view.findViewById(R.id.layout_no_ebook);
        mBtnBookCity = (Button) view.findViewById(R.id.btn_myebook_bookcity);
        mGridView = (PullToRefreshGridView) view.findViewById(R.id.gridview_ebook);
        initNetworkAndProgressView(view);
        // Taken once here; getView marks any book whose validityDate is below this value as
        // expired.
        mCurrentTime = NPTimeUtil.getCurrenInternetDateTime();
        // The receivers are registered on the hosting activity and removed in onDestroy, so both
        // calls must use the same activity.
        initBroadcastReceiver();
        // true starts a server sync and also reads the local database, so books already stored
        // appear without waiting for the network.
        loadingData(true);
        //条目的点击事件
        ((GridView) mGridView.getRefreshableView()).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes mEbookLists directly, the same list the adapter draws
                // from.
                NPEBook npeBook = mEbookLists.get(position);
                NPDownloadInfo downloadInfo = NPDownloadManager.sharedInstance(). getNPDownloadInfoByResourseId(npeBook.uid);
                // Only a record in SUCCESS state counts as readable; a missing record or any other
                // state goes to the detail screen instead.
                if (downloadInfo != null && downloadInfo.getState() == HttpHandler.State.SUCCESS.value()) {
                    // The unpacked folder is the uid under the e-book root and the packed file is
                    // the uid plus .hex under the epub root; uid 42 gives <ebookRoot>42 and
                    // <epubRoot>42.hex.
                    String chaptlistPath = NPResourceDefinition.getLocalEBookFilePath() + npeBook.uid;
                    String epubPath = NPResourceDefinition.getLocalEpubFilePath() + npeBook.uid + ".hex";
                    // An existing folder means the book was unpacked before, for example by
                    // ViewHolder.refresh when the download succeeded, so the book opens at once.
                    if (NPFileUtil.isFolderExists(chaptlistPath)) {
                        //已经解压过的
                        Intent intent = new Intent(getActivity(), CommonEbookEBookChapterActivity.class);
                        // The chapter screen receives the uid, the whole book object and source
                        // value 2, the same source value the detail screen gets.
                        intent.putExtra("ebookid", npeBook.getUid());
                        intent.putExtra("ebook", npeBook);
                        intent.putExtra("ebookReasource", 2);
                        startActivity(intent);
                    } else {
                        //还没有解压，先解压再打开
                        NPZipFile.upZipFile(epubPath, chaptlistPath);
                        Intent intent = new Intent(getActivity(), CommonEbookEBookChapterActivity.class);
                        intent.putExtra("ebookid", npeBook.getUid());
                        intent.putExtra("ebook", npeBook);
                        intent.putExtra("ebookReasource", 2);
                        startActivity(intent);
                    }
                } else {
                    // Books without a finished download open the detail screen with the book and
                    // source value 2.
                    Intent goDetail = new Intent(getActivity(), CommonEbookMyEbookDetailActivity.class);
                    goDetail.putExtra("ebook", npeBook);
                    goDetail.putExtra("ebookReasource", 2);
                    startActivity(goDetail);
                }
            }
        });

        mBtnBookCity.setOnClickListener(this);
        // Lets the user keep scrolling the grid while the refresh header is showing.
        mGridView.setScrollingWhileRefreshingEnabled(true);
        mGridView.setEmptyView(view.findViewById(R.id.listViewEmptyContro));
        // With PULL_FROM_START only the pull-down gesture is offered, so only onPullDownToRefresh
        // is reached.
        mGridView.setMode(Mode.PULL_FROM_START);
        mGridView.setOnRefreshListener(new OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Sets the header's last-updated label from NPPullToRefresh before the reload
                // starts.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(NPPullToRefresh.setingPullDownToRefreshLable(getActivity()));
                mCurrent = 0;
                // A pull-down runs the full path again: server sync plus local read.
                loadingData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

            }
        });
    }

    /**
     * 绑定本地数据以及同步服务器数据
     */
    private void loadingData(boolean isLoadingApi) {
        // Every load is bracketed by loadingDataBegin and then loadingDataSucceed or
        // loadingDataError from the base fragment.
        loadingDataBegin();
        // The local read below is started right after the sync request is issued, not from the
        // sync callback, so the grid can show stored books before the sync answers.
        if (isLoadingApi) {
            NPAPIEBook.sharedInstance().syncMyEBookLibs(new NPOnClientCallback<Integer>() {
                @Override
                public void onSuccess(Integer value) {
                    int ebookCount = value;
                    // A positive count runs a second, local-only load (false) so newly synced
                    // books appear; that load skips the sync, so there is no further recursion. A
                    // count of 0 leaves the grid as it is.
                    if (ebookCount > 0) {
                        loadingData(false);
                    }
                }

                @Override
                public void onError(NPError error) {
                    // A sync error closes the refresh header and reports the error, independent of
                    // how the local read ends.
                    mGridView.onRefreshComplete();
                    loadingDataError(error);
                }
            });
        }
        NPDBEbook.sharedInstance().getEbookList(new NPOnClientCallback<List<NPEBook>>() {
            @Override
            public void onSuccess(List<NPEBook> value) {
                // Replacing the shared list means the click handler, adapter and callbacks read
                // this new list from now on.
                mEbookLists = value;
                // Null and empty results are handled the same way.
                if (mEbookLists != null && mEbookLists.size() > 0) {
                    mGridView.setVisibility(View.VISIBLE);
                    mNoEbookLayout.setVisibility(View.GONE);
                    // A new adapter is built on each non-empty load instead of notifying the old
                    // one.
                    mGridViewAdapter = new MyGridViewAdapter();
                    mGridView.setAdapter(mGridViewAdapter);
                } else {
                    // Only the no-book panel is shown here; an adapter left from an earlier load
                    // now counts 0, because getCount reads the replaced list.
                    mNoEbookLayout.setVisibility(View.VISIBLE);
                }
                // The refresh header is closed whether or not books were found.
                mGridView.onRefreshComplete();
                loadingDataSucceed();
            }

            @Override
            public void onError(NPError error) {
                mGridView.onRefreshComplete();
                loadingDataError(error);

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.navitationRightBut) {
            // Logs an analytics event, then opens the activation-code screen;
            // activeBroadcastReceiver reloads the list when the activation action is broadcast.
            analyticsEvent("activationCodeUse", "使用激活码");
            Intent intent = new Intent(getActivity(), CommonEbookActivationCodeActivity.class);
            startActivity(intent);

        } else if (v.getId() == R.id.btn_myebook_bookcity) {
            analyticsEvent("eBookCity", "去书城");
            // The fragment only broadcasts this action; switching to the book city is left to the
            // receiver of that action.
            Intent intent = new Intent("commonebook_hextudy_interbookcity");
            getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes all three receivers that initBroadcastReceiver registered on the same activity.
        getActivity().unregisterReceiver(broadcastReceiver);
        getActivity().unregisterReceiver(intnetBroadcastReceiver);
        getActivity().unregisterReceiver(activeBroadcastReceiver);
    }

    //刷新页面的广播
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only redraws the cells of the current list; it does not reload from the database.
            mCurrent = 0;
            // 没有电子书时还没有创建适配器
            if (mGridViewAdapter != null) {
                // Redrawing makes getView look up each book's download record again and rebind its
                // callbacks.
                mGridViewAdapter.notifyDataSetChanged(); //刷新列表
            }
        }
    };

    /**
     * 监听网络状态改变的广播
     */
    private BroadcastReceiver intnetBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                int state = NPCommonEbookCheckNetWork.checkNetworkState(getActivity());
                switch (state) {
                    // State 1 stops every unfinished download of a listed book and shows the
                    // network-state message with a confirm button only.
                    case 1:
                        // In both handled states nothing happens unless the download manager holds
                        // at least one record.
                        if (NPDownloadManager.sharedInstance().getNPDownloadInfoListCount() > 0) {
                            // Books whose record is already SUCCESS are skipped, and books without
                            // a record are ignored.
                            if (mEbookLists != null) for (NPEBook library : mEbookLists) {
                                NPDownloadInfo downloadInfo = NPDownloadManager.sharedInstance().getNPDownloadInfoByResourseId(library.uid);
                                if (downloadInfo != null && downloadInfo.getState() != HttpHandler.State.SUCCESS.value()) {
                                    NPDownloadManager.sharedInstance().stopDownload(downloadInfo);
                                }
                            }
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                                .setTitleText(getResources().getString(R.string.commonebook_alert_title_texttip))
                                .setContentText(getResources().getString(R.string.commonebook_network_state))
                                .setConfirmText(getResources().getString(R.string.commonebook_confirm))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                    }
                                })
                                .showCancelButton(false)
                                .show();
                        }
                        break;
                    // State 2 stops unfinished downloads the same way, then asks; confirm resumes
                    // all of them and cancel leaves them stopped.
                    case 2:
                        if (NPDownloadManager.sharedInstance().getNPDownloadInfoListCount() > 0) {
                            if (mEbookLists != null) for (NPEBook library : mEbookLists) {
                                NPDownloadInfo downloadInfo = NPDownloadManager.sharedInstance().getNPDownloadInfoByResourseId(library.uid);
                                if (downloadInfo != null && downloadInfo.getState() != HttpHandler.State.SUCCESS.value()) {
                                    NPDownloadManager.sharedInstance().stopDownload(downloadInfo);
                                }
                            }
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                                .setTitleText(getResources().getString(R.string.commonebook_alert_title_texttip))
                                .setContentText(getResources().getString(R.string.commonebook_network_change))
                                .setConfirmText(getResources().getString(R.string.commonebook_confirm))
                                .setCancelText(getResources().getString(R.string.commonebook_cancel))
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        try {
                                            // The resume callback has no position and no user tag,
                                            // so it draws nothing by itself; notifyDataSetChanged
                                            // lets getView bind position-bound callbacks to the
                                            // resumed handlers.
                                            NPDownloadManager.sharedInstance().resumeDownloadAll(new DownloadRequestCallBack());
                                            if (mGridViewAdapter != null) mGridViewAdapter.notifyDataSetChanged();
                                            sweetAlertDialog.dismiss();
                                        } catch (DbException e) {
                                            LogUtils.e(e.getMessage());
                                        }
                                    }
                                })
                                .show();
                        }
                        break;
                    // Any other state returned by the network check needs no action here.
                    default:
                }

            } catch (DbException e) {
                LogUtils.e(e.getMessage());
            }
        }
    };

    private BroadcastReceiver activeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads with a server sync, the same path as a pull-down.
            loadingData(true);
        }
    };

    /**
     * 广播注册
     */
    private void initBroadcastReceiver() {
        // Action that makes broadcastReceiver redraw the cells.
        IntentFilter intentFilter = new IntentFilter("commonebook.talroro.reflash.schedule");
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
        // intnetBroadcastReceiver runs only for intents carrying exactly this action string.
        IntentFilter fiter = new IntentFilter("99999995");
        getActivity().registerReceiver(intnetBroadcastReceiver, fiter);
        // Action that triggers a full reload with sync.
        IntentFilter activeFilter = new IntentFilter("commonebook.talroro.activecode");
        getActivity().registerReceiver(activeBroadcastReceiver, activeFilter);
    }

    /**
     * Draws each book of mEbookLists as a cell with its cover, name, trial or expired badge and
     * download controls, and binds the book's download callback to the cell's ViewHolder.
     */
    class MyGridViewAdapter extends NPBaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list, so the adapter stays usable after a load
            // replaces the list with null.
            return mEbookLists != null && mEbookLists.size() > 0 ? mEbookLists.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public NPEBook getItem(int i) {
            // Only called with positions below getCount, which keeps the index inside the current
            // list.
            return mEbookLists.get(i);
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            final NPEBook book = getItem(i);
            // The record is looked up by uid on every bind, so the cell follows the download
            // manager rather than whatever the holder last saw.
            final NPDownloadInfo downloadInfo = NPDownloadManager.sharedInstance().getNPDownloadInfoByResourseId(book.uid);
            if (view == null) {
                // A new holder starts with the record found just above.
                viewHolder = new ViewHolder(downloadInfo);
                view = getActivity().getLayoutInflater().inflate(R.layout.commonebook_item_ebook_gridview, null);
                viewHolder.imageView = (ImageView) view.findViewById(R.id.image_gridview);
                viewHolder.imageEbookType = (ImageView) view.findViewById(R.id.image_ebook_type);
                viewHolder.textView = (TextView) view.findViewById(R.id.text_gridview);
                viewHolder.butDownload = (ImageView) view.findViewById(R.id.butDownload);
                viewHolder.imageDownloadState = (ImageView) view.findViewById(R.id.image_download_state);
                viewHolder.layoutDownload = (RelativeLayout) view.findViewById(R.id.layout_download);
                viewHolder.downloadProgressBar = (NPIosProgressBar) view.findViewById(R.id.download_progress);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
                // A recycled view whose holder was last bound to a different book is discarded and
                // a new one is inflated, so a holder, and the callbacks tagged with it, always
                // stay with one book. Views of the same book are reused as they are.
                if (viewHolder.ebookId != book.uid) {
                    viewHolder = new ViewHolder(downloadInfo);
                    view = getActivity().getLayoutInflater().inflate(R.layout.commonebook_item_ebook_gridview, null);
                    viewHolder.imageView = (ImageView) view.findViewById(R.id.image_gridview);
                    viewHolder.imageEbookType = (ImageView) view.findViewById(R.id.image_ebook_type);
                    viewHolder.textView = (TextView) view.findViewById(R.id.text_gridview);
                    viewHolder.butDownload = (ImageView) view.findViewById(R.id.butDownload);
                    viewHolder.imageDownloadState = (ImageView) view.findViewById(R.id.image_download_state);
                    viewHolder.layoutDownload = (RelativeLayout) view.findViewById(R.id.layout_download);
                    viewHolder.downloadProgressBar = (NPIosProgressBar) view.findViewById(R.id.download_progress);
                    view.setTag(viewHolder);
                }
            }
            // validityDate -1 shows the trial badge, a date below mCurrentTime shows the expired
            // badge, anything else clears it; with mCurrentTime 1000, a validityDate of 900 is
            // expired and 1100 shows no badge.
            if (book.validityDate == -1) {
                viewHolder.imageEbookType.setImageResource(R.drawable.commonebook_icon_probation);
            } else if (book.validityDate < mCurrentTime) {
                viewHolder.imageEbookType.setImageResource(R.drawable.commonebook_icon_expired);
            } else {
                viewHolder.imageEbookType.setImageDrawable(null);
            }
            // The cover is loaded only for a non-empty URL; otherwise the image view keeps its
            // current content.
            if (book.coverUrl != null && book.coverUrl.length() > 0) {
                // The URL is adjusted for the e-book thumbnail type and this image view, and the
                // skin's book image id is passed to the loader together with it.
                String imageUrl = NPImageTool.getCalculateImageUrl(book.coverUrl, viewHolder.imageView, NPImageTool.NPImageType.EBookThum);
                HexImageLoader.loadingImage(imageUrl, viewHolder.imageView, CommonSkinConfig.sharedInstance().getBookImageId());
            }
            viewHolder.textView.setText(book.name);
            // The click listener is set again on every bind, so it always carries this call's
            // position i.
            final ViewHolder finalViewHolder = viewHolder;
            viewHolder.layoutDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalViewHolder.downloadClick(i);
                }
            });
            // A finished download hides the download area, button, progress ring and state icon.
            if (downloadInfo != null && downloadInfo.getState() == HttpHandler.State.SUCCESS.value()) {
                LogUtils.i(book.name + "------------------------->");
                viewHolder.layoutDownload.setVisibility(View.GONE);
                viewHolder.butDownload.setVisibility(View.GONE);
                viewHolder.downloadProgressBar.setVisibility(View.GONE);
                viewHolder.imageDownloadState.setVisibility(View.GONE);
            } else {
                // Any other case, including a book with no record yet, shows the download area,
                // button and state icon, with the ring hidden until refresh shows it.
                viewHolder.downloadProgressBar.setVisibility(View.GONE);
                viewHolder.layoutDownload.setVisibility(View.VISIBLE);
                viewHolder.imageDownloadState.setVisibility(View.VISIBLE);
                viewHolder.butDownload.setVisibility(View.VISIBLE);
                if (downloadInfo != null) {
                    // Only stopped and failed records get an icon here; waiting or loading records
                    // keep the icon they had until a callback refreshes the cell.
                    if (downloadInfo.getState() == HttpHandler.State.CANCELLED.value()) {
                        viewHolder.imageDownloadState.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.commonebook_icon_stop));
                    } else if (downloadInfo.getState() == HttpHandler.State.FAILURE.value()) {
                        viewHolder.imageDownloadState.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.commonebook_icon_refresh_state));
                    }
                    HttpHandler<File> handler = downloadInfo.getHandler();
                    // With a live handler, its callback gets a DownloadRequestCallBack for
                    // position i and this holder as user tag, so later download events redraw this
                    // cell.
                    if (handler != null) {
                        viewHolder.callBack = handler.getRequestCallBack();
                        // Only a ManagerCallBack accepts a base callback; any other callback is
                        // only tagged.
                        if (viewHolder.callBack instanceof NPDownloadManager.ManagerCallBack) {
                            NPDownloadManager.ManagerCallBack managerCallBack = (NPDownloadManager.ManagerCallBack) viewHolder.callBack;
                            DownloadRequestCallBack requestCallBack = new DownloadRequestCallBack(i);
                            managerCallBack.setBaseCallBack(requestCallBack, this.getClass().getName());
                        }
                        viewHolder.callBack.setUserTag(viewHolder);
                    }
                }
            }
            // Recorded last, so the next bind of this view can tell whether it shows the same
            // book.
            viewHolder.ebookId = book.uid;
            return view;
        }
    }

    /**
     * 当前状态
     */
    private boolean getIsOpenWifi() {
        // Reads the isOpenWifi flag, false when it was never stored; downloadClick uses it to
        // choose the mobile-data prompt.
        SharedPreferences preferences = getActivity().getSharedPreferences(NPBaseUIDefine.SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        boolean IsOpenWifi = preferences.getBoolean("isOpenWifi", false);
        return IsOpenWifi;
    }

    /**
     * Holds one cell's widgets and download record and runs that cell's actions: the tap on the
     * download area, starting or toggling the download, and redrawing on each download event.
     */
    class ViewHolder extends NPViewHolder {
        private ImageView imageView;   //封面
        private ImageView imageEbookType; //试用图标/过期图标
        private TextView textView; //电子书的名字
        private ImageView butDownload; //下载按钮
        private ImageView imageDownloadState; //下载状态
        private RelativeLayout layoutDownload; //下载按钮下面的灰色块
        private NPIosProgressBar downloadProgressBar; //圆形进度
        /**
         * Set when the holder is created and replaced by update; refresh draws from it.
         */
        private NPDownloadInfo downloadInfo;
        /**
         * The handler callback most recently bound to this holder, by getView or downTask.
         */
        private RequestCallBack callBack;
        /**
         * uid of the book this holder was last bound to; it stays 0 until getView finishes the
         * first bind.
         */
        private long ebookId;

        public ViewHolder(NPDownloadInfo info) {
            this.downloadInfo = info;
        }

        /**
         * postion is the grid position of the tapped cell and indexes mEbookLists.
         */
        public void downloadClick(final int postion) {
            // Read up front, though only state 2 uses it.
            boolean isOpenWifi = getIsOpenWifi();
            int state = NPCommonEbookCheckNetWork.checkNetworkState(getActivity());
            // Network states other than 1, 2 and 3 do nothing.
            switch (state) {
                case 1:// 网络不可用
                    // State 1 only shows the network-state message; no download starts.
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText(getResources().getString(R.string.commonebook_alert_title_texttip))
                        .setContentText(getResources().getString(R.string.commonebook_network_state))
                        .setConfirmText(getResources().getString(R.string.commonebook_confirm))
                        .showCancelButton(false)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        })
                        .show();

                    break;

                case 2:// GPRS
                    // 是否是已经开启过提示
                    if (isOpenWifi) {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText(getResources().getString(R.string.commonebook_alert_title_texttip))
                            .setContentText(getResources().getString(R.string.commonebook_gprs_state_tip_one))
                            .setCancelText(getResources().getString(R.string.commonebook_cancel))
                            .setConfirmText(getResources().getString(R.string.commonebook_confirm))
                            .showCancelButton(false)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            })
                            .show();
                    } else {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText(getResources().getString(R.string.commonebook_alert_title_texttip))
                            .setContentText(getResources().getString(R.string.commonebook_gprs_state_tip_two))
                            .setConfirmText(getResources().getString(R.string.commonebook_confirm))
                            .setCancelText(getResources().getString(R.string.commonebook_cancel))
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    downloadTask(postion);
                                    sweetAlertDialog.dismiss();
                                }
                            })
                            .show();
                    }
                    break;
                case 3:// WIFI
                    // State 3 starts the download with no prompt.
                    downloadTask(postion);
                    break;

            }
        }

        /**
         * 下载任务
         */
        private void downloadTask(int postion) {
            // The record is looked up again by uid instead of using the holder's field, so a
            // record created or changed since the last bind is seen.
            NPDownloadInfo downloadInfo = NPDownloadManager.sharedInstance().getNPDownloadInfoByResourseId(mEbookLists.get(postion).uid);
            // No record yet: build the target and URL from the uid and add a new download; uid 42
            // saves to <epubRoot>42.hex from the URL built for resource id "42".
            if (downloadInfo == null) {
                String resourceId = "" + mEbookLists.get(postion).uid;
                String target = NPResourceDefinition.getLocalEpubFilePath() + resourceId + ".hex";
                String url = NPResourceDefinition.getEPubDownloadUrl(resourceId);
                try {
                    NPDownloadManager.sharedInstance().addNewDownload(url, mEbookLists.get(postion).uid, mEbookLists.get(postion).name, target, true, false, null);// 开始下载
                    // After the download is added, the cell shows the waiting icon and downTask
                    // binds the new handler's callback to this holder.
                    imageDownloadState.setVisibility(View.VISIBLE);
                    imageDownloadState.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.commonebook_icon_waitting));
                    LogUtils.i(mEbookLists.get(postion).name + "=========================add>");
                    downTask(postion);
                } catch (DbException e) {
                    LogUtils.e(e.getMessage(), e);
                }
            } else {
                // An existing record toggles: WAITING, STARTED and LOADING are stopped, CANCELLED
                // and FAILURE are resumed, and SUCCESS or any other state does nothing.
                HttpHandler.State state = HttpHandler.State.valueOf(downloadInfo.getState());
                switch (state) {
                    case WAITING:
                    case STARTED:
                    case LOADING:
                        try {
                            NPDownloadManager.sharedInstance().stopDownload(downloadInfo);
                            // The stop icon is set at once; a later cancel event draws the same
                            // icon through refresh.
                            downloadProgressBar.setVisibility(View.GONE);
                            imageDownloadState.setVisibility(View.VISIBLE);
                            imageDownloadState.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.commonebook_icon_stop));
                        } catch (DbException e) {
                            LogUtils.e(e.getMessage(), e);
                        }
                        break;
                    case CANCELLED:
                    case FAILURE:
                        try {
                            // Resumes with a callback that has no position, then downTask binds a
                            // position-bound callback and this holder to the new handler.
                            NPDownloadManager.sharedInstance().resumeDownload(downloadInfo, new DownloadRequestCallBack());
                            downTask(postion);
                        } catch (DbException e) {
                            LogUtils.e(e.getMessage(), e);
                        }

                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Stores the freshly looked-up record and redraws this cell from it.
         */
        public void update(NPDownloadInfo downloadInfo, int position) {
            this.downloadInfo = downloadInfo;
            refresh(position);
        }

        public void refresh(int position) {
            if (downloadInfo != null) {
                // The ring is shown only when both the file length and the progress are positive,
                // so the division below never uses a zero length.
                if (downloadInfo.getFileLength() > 0 && downloadInfo.getProgress() > 0 && downloadInfo.getFileLength() > 0) {
                    downloadProgressBar.setVisibility(View.VISIBLE);
                    // Percent from bytes: 30 of 120 bytes gives 30*100/120 = 25; the product is a
                    // long, so large files do not overflow before the cast.
                    int progress = (int) (downloadInfo.getProgress() * 100 / downloadInfo.getFileLength());
                    downloadProgressBar.setProgress(progress);
                    LogUtils.i(progress + "=========" + downloadInfo.fileName);
                }
                // valueOf turns the stored int state back into an HttpHandler.State for the
                // switch.
                HttpHandler.State state = HttpHandler.State.valueOf(downloadInfo.getState());
                switch (state) {
                    // WAITING and STARTED show the waiting icon with no ring; LOADING shows only
                    // the ring.
                    case WAITING:
                        downloadProgressBar.setVisibility(View.GONE);
                        imageDownloadState.setVisibility(View.VISIBLE);
                        imageDownloadState.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.commonebook_icon_waitting));
                        LogUtils.i(downloadInfo.fileName + "=========================waiting>");
                        break;
                    case STARTED:
                        downloadProgressBar.setVisibility(View.GONE);
                        imageDownloadState.setVisibility(View.VISIBLE);
                        imageDownloadState.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.commonebook_icon_waitting));
                        LogUtils.i(downloadInfo.fileName + "=========================start>");
                        break;
                    case LOADING:
                        imageDownloadState.setVisibility(View.GONE);
                        downloadProgressBar.setVisibility(View.VISIBLE);
                        LogUtils.i(downloadInfo.fileName + "=========================LOADING>");
                        break;
                    case CANCELLED:
                        downloadProgressBar.setVisibility(View.GONE);
                        imageDownloadState.setVisibility(View.VISIBLE);
                        imageDownloadState.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.commonebook_icon_stop));
                        LogUtils.i(downloadInfo.fileName + "========================>STOP");
                        break;
                    case FAILURE:
                        imageDownloadState.setVisibility(View.VISIBLE);
                        downloadProgressBar.setVisibility(View.GONE);
                        imageDownloadState.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.commonebook_icon_refresh_state));
                        LogUtils.i(downloadInfo.fileName + "=========================FAILURE>");
                        break;
                    case SUCCESS:
                        try {
                            // On the first SUCCESS the saved file is unzipped into the e-book
                            // folder for resourceId, and the result is stored in isDecompression
                            // and saved, so later refreshes skip the unzip. A false result is
                            // saved too, so the next refresh tries again.
                            if (!downloadInfo.isDecompression) {
                                String epubPath = downloadInfo.getFileSavePath();
                                String unZipPath = NPResourceDefinition.getLocalEBookFilePath() + downloadInfo.resourceId;
                                boolean decompression = NPZipFile.upZipFile(epubPath, unZipPath);
                                downloadInfo.isDecompression = decompression;
                                NPDownloadManager.sharedInstance().saveDownloadInfo(downloadInfo);
                            }
                            LogUtils.i(downloadInfo.fileName + "=========================SUCCESS>");
                            // All download controls are hidden, the same as getView does for a
                            // finished book.
                            imageDownloadState.setVisibility(View.GONE);
                            butDownload.setVisibility(View.GONE);
                            downloadProgressBar.setVisibility(View.GONE);
                            layoutDownload.setVisibility(View.GONE);
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }

                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Binds this holder to the handler the manager currently holds for the book at position: a
         * ManagerCallBack gets a DownloadRequestCallBack for that position, and the callback gets
         * this holder as user tag. Nothing happens while there is no record or handler.
         */
        private void downTask(int position) {
            NPDownloadInfo downloadInfo = NPDownloadManager.sharedInstance().getNPDownloadInfoByResourseId(mEbookLists.get(position).uid);
            if (downloadInfo != null) {
                HttpHandler<File> handler = downloadInfo.getHandler();
                if (handler != null) {
                    RequestCallBack callBack = handler.getRequestCallBack();
                    this.callBack = callBack;
                    if (callBack instanceof NPDownloadManager.ManagerCallBack) {
                        NPDownloadManager.ManagerCallBack managerCallBack = (NPDownloadManager.ManagerCallBack) this.callBack;
                        DownloadRequestCallBack requestCallBack = new DownloadRequestCallBack(position);
                        managerCallBack.setBaseCallBack(requestCallBack, this.getClass().getName());
                    }
                    callBack.setUserTag(this);
                }
            }
        }
    }

    /**
     * 下载请求回调
     */
    class DownloadRequestCallBack extends RequestCallBack<File> {

        /**
         * Index into mEbookLists; 0 when the no-argument constructor is used.
         */
        private int position;

        /**
         * Used when resuming downloads; until a user tag is set, refreshListItem returns without
         * drawing.
         */
        private DownloadRequestCallBack() {
        }

        private DownloadRequestCallBack(int position) {
            this.position = position;
        }

        /**
         * 刷新文件列表
         */
        private void refreshListItem() {
            // The user tag is the ViewHolder set by getView or downTask; without one there is no
            // cell to redraw.
            if (getUserTag() == null) {
                return;
            }
            ViewHolder viewHolder = (ViewHolder) getUserTag();
            if (viewHolder == null) {
                return;
            }
            // Looks up the record of the book now at position in the current list, so the holder
            // draws the manager's latest state.
            NPDownloadInfo downloadInfo = NPDownloadManager.sharedInstance().getNPDownloadInfoByResourseId(mEbookLists.get(position).uid);
            viewHolder.update(downloadInfo, position);
        }

        @Override
        public void onStart() {
            // Each event below only triggers a redraw; the holder's refresh chooses what to show
            // from the record's state.
            refreshListItem();
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            // Progress is read from the download record in refresh, not from total and current.
            refreshListItem();
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            // A finished download also closes any open pull-to-refresh header before the cell
            // redraws.
            mGridView.onRefreshComplete();
            refreshListItem();
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // Failure and cancel redraw the cell, which then shows the retry or stop icon.
            refreshListItem();
        }

        @Override
        public void onCancelled() {
            refreshListItem();
        }
    }

}
