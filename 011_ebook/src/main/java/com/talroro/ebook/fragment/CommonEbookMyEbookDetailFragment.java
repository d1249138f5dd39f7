/*
 * Shows the detail screen for one e-book taken from the host activity's intent. It fills in the
 * cover, metadata and price, lists the book's sections, and runs a single download-and-read flow
 * through two progress buttons. Two state codes drive the buttons: mEbookDetailState for the read
 * button and mEBookState for the free-read button. unDownloadState, loadingData and
 * DownloadTask.refresh set them, and onClick branches on them to open the chapter reader, start or
 * toggle a download, record a free trial, or go to payment or serial activation. Downloads go
 * through NPDownloadManager; getCallBack hooks a DownloadRequestCallBack into the manager's
 * wrapper so each download event posts a refresh that, on success, unzips the book and reloads the
 * states.
 */
package com.talroro.ebook.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talroro.api.NPAPIEBook;
import com.talroro.common.baseui.define.NPBaseUIDefine;
import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.config.NPDBConfig;
import com.talroro.config.NPResourceDefinition;
import com.talroro.control.button.progressbutton.NPSubmitProcessButton;
import com.talroro.control.listview.NPListView;
import com.talroro.download.NPDownloadInfo;
import com.talroro.download.NPDownloadManager;
import com.talroro.ebook.activity.CommonEbookEBookChapterActivity;
import com.talroro.ebook.activity.CommonEbookSerialNumberActivationActivity;
import com.talroro.ebook.config.CommonEbookStyle;
import com.talroro.ebook.util.NPCommonEbookCheckNetWork;
import com.talroro.error.NPError;
import com.talroro.npebook.R;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.pay.activity.CommonPayActivity;
import com.talroro.pay.model.NPPayProductInfo;
import com.talroro.reflector.NPOnClientCallback;
import com.talroro.session.NPSessionStore;
import com.talroro.utilitys.time.NPTimeUtil;
import com.talroro.utilitys.zip.NPZipFile;
import com.talroro.utils.imageloader.HexCacheImageLoader;
import com.talroro.utils.imageloader.NPImageTool;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.newport.service.course.NPCourse;
import com.newport.service.ebook.NPEBook;
import com.newport.service.ebook.NPEBookSection;
import com.newport.service.type.NPEBookType;
import com.newport.service.type.NPValidityDateUnit;

import info.wangchen.simplehud.SimpleHUD;

import java.io.File;
import java.util.List;

public class CommonEbookMyEbookDetailFragment extends NPCommonBaseFragment{
    private ImageView mImageCover;
    private TextView mEbookName;
    private TextView mEbookAuthor;
    private TextView mEbookPress;
    private TextView mEbookPressDate;
    private TextView mEbookIsbn;
    private TextView mEbookPeriodofuse;
    private TextView mUseTime;
    private NPListView mListView;
    private LinearLayout mListViewLayout;
    private RelativeLayout mProgressLayout;
    private LinearLayout mFreetoReadAndPay;
    private LinearLayout mShiYongQiLayout;
    private NPSubmitProcessButton mEbookRead;
    private NPSubmitProcessButton mFreeToRead;
    private Button   mPayButton;
    private TextView mIsbnText;
    /**
     * Sections from listEBookSection. This stays null until a non-empty list arrives, which is why
     * MyAdapter.getCount checks for null before reading the size.
     */
    private List<NPEBookSection> mList;

    private NPEBookType mEbookType;
    /**
     * Source code from the "ebookReasource" extra, defaulting to 0. For 1 and 3 the intent also
     * carries ebookType and courseInfo, which are read here and forwarded to the chapter reader;
     * other values leave mEbookType and mCourse null.
     */
    private int mEbookReasourceInt;
    private NPCourse mCourse;


    /**
     * One task shared by button clicks and download callbacks. It keeps the most recent download
     * record that refresh works from.
     */
    private DownloadTask mDownloadTask = new DownloadTask();
    /**
     * Read from the "ebook" extra in initView. Nearly every method dereferences it, so the extra
     * must be present.
     */
    public NPEBook     mEbook;

    // 5: read, 6: download
    private int mEbookDetailState;
    // 1: free to get, 3: free read, 4: download, 5: read
    private int mEBookState;
    /**
     * Set only when the style allows buying. Otherwise it stays false, so the pay button falls
     * through to serial activation.
     */
    private boolean mIsFree = false;
    /**
     * Network time read once in initView. Every validity check compares validityDate with this
     * snapshot, so the screen does not notice expiry while it stays open.
     */
    private long mCurrentTime;
    /**
     * Inflates the detail layout and passes it to initView, which binds views and starts both
     * loads before the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view                     = inflater.inflate(R.layout.commonebook_fragment_my_ebook_detail, container, false);
        initView(view);
        return view;
    }

    /**
     * Reads the intent extras, binds and styles the views, and fills them from mEbook. It then
     * sets the button states in order: unDownloadState picks the row and the free-get state,
     * loadingData overrides texts and states from the download record or trial row, and
     * loadingBookList fills the section list asynchronously.
     */
    private void initView(View view) {
        Intent intent = getActivity().getIntent();
        mEbook = (NPEBook)intent.getSerializableExtra("ebook");
        mEbookReasourceInt = intent.getIntExtra("ebookReasource", 0);
        // Taken before any visibility check, because the usage-period row, the button rows and the
        // list badges all compare against it.
        mCurrentTime = NPTimeUtil.getCurrenInternetDateTime();
        // Sources 1 and 3 carry the same two extras and are read identically.
        if (mEbookReasourceInt == 1) {
            mEbookType = (NPEBookType) intent.getSerializableExtra("ebookType");
            mCourse = (NPCourse) intent.getSerializableExtra("courseInfo");
        } else  if (mEbookReasourceInt == 3) {
            mEbookType = (NPEBookType) intent.getSerializableExtra("ebookType");
            mCourse = (NPCourse) intent.getSerializableExtra("courseInfo");
        }
        setNavitationBar(view, mEbook.name, CommonSkinConfig.sharedInstance().navBarbackIconId, -1);

        mImageCover = (ImageView) view.findViewById(R.id.image_head_chapter);
        mEbookName = (TextView) view.findViewById(R.id.text_ebook_name);
        mEbookAuthor = (TextView) view.findViewById(R.id.text_ebook_author);
        mEbookPress = (TextView) view.findViewById(R.id.text_ebook_press);
        mEbookPressDate = (TextView) view.findViewById(R.id.text_ebook_press_date);
        mEbookIsbn = (TextView) view.findViewById(R.id.text_ebook_isbn);
        mIsbnText       = (TextView) view.findViewById(R.id.text_isbn);
        mEbookPeriodofuse = (TextView) view.findViewById(R.id.text_ebook_periodofuse);
        mUseTime          = (TextView) view.findViewById(R.id.text_useTime);
        mShiYongQiLayout  = (LinearLayout) view.findViewById(R.id.shiyongqi_layout);
        // The usage-period row appears only while validityDate is not earlier than the snapshot. A
        // book stored with validityDate -1 by the free-read path is always earlier, so the row is
        // hidden for it.
        if (mEbook.validityDate < mCurrentTime) {
            mShiYongQiLayout.setVisibility(View.GONE);
        } else {
            mShiYongQiLayout.setVisibility(View.VISIBLE);
        }
        mListView = (NPListView) view.findViewById(R.id.ebooklistview);
        mListViewLayout = (LinearLayout) view.findViewById(R.id.listviewlayout);
        mEbookRead = (NPSubmitProcessButton) view.findViewById(R.id.detail_ebookread);
        mProgressLayout = (RelativeLayout) view.findViewById(R.id.ebookdetailprogressLayout);
        mFreetoReadAndPay = (LinearLayout) view.findViewById(R.id.freetoreadandpay_layout);
        mFreeToRead = (NPSubmitProcessButton) view.findViewById(R.id.detail_ebooktoread);
        // Both progress buttons share the navigation-bar color for fill and pressed state and the
        // default color otherwise, so they look alike whichever row is visible.
        mEbookRead.setProgressColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
        mEbookRead.setNormalColor(getResources().getColor(R.color.commonebook_progress_default_color), CommonSkinConfig.sharedInstance().navitationBarBgColor);
        mFreeToRead.setProgressColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
        mFreeToRead.setNormalColor(getResources().getColor(R.color.commonebook_progress_default_color), CommonSkinConfig.sharedInstance().navitationBarBgColor);
        mFreeToRead.setTextColor(CommonSkinConfig.sharedInstance().textSelectedColor);
        mEbookRead.setTextColor(CommonSkinConfig.sharedInstance().textSelectedColor);
        mPayButton      = (Button) view.findViewById(R.id.detail_ebookbuy);

        initColor();

        mEbookName.setText(mEbook.name);
        mEbookAuthor.setText(mEbook.author);
        mEbookIsbn.setText(mEbook.isbn);
        mEbookPress.setText(mEbook.contentProviderName);
        mEbookPressDate.setText(NPTimeUtil.timestamp2String(mEbook.publishTime, NPTimeUtil.NPDateFormatterType.yyyyMMdd));
        mEbookPeriodofuse.setText(NPTimeUtil.timestamp2String(mEbook.validityDate, NPTimeUtil.NPDateFormatterType.yyyyMMdd));
        // The cover loads only for a non-empty URL. The URL is first resized for the thumbnail
        // type, and the skin's book image serves as the placeholder.
        if (mEbook.coverUrl != null && mEbook.coverUrl.length() > 0) {
            String url = NPImageTool.getCalculateImageUrl(mEbook.coverUrl, mImageCover, NPImageTool.NPImageType.EBookThum);
            HexCacheImageLoader.loadingImage(url, mImageCover, CommonSkinConfig.sharedInstance().getBookImageId());
        }
        mEbookRead.setOnClickListener(this);
        mFreeToRead.setOnClickListener(this);
        mPayButton.setOnClickListener(this);
        // With buying enabled, the pay button shows the publish price per validity unit. Any unit
        // other than Year, Month or Day gets the hour label. Without buying, the same button
        // becomes the serial-activation entry.
        if (CommonEbookStyle.sharedInstance().isBuy) {
            // A publish price of exactly 0 makes the pay button claim the book for free instead of
            // opening payment.
            mIsFree = mEbook.publishPrice == 0;
            if (mEbook.getValidityDateUnit() == NPValidityDateUnit.Year) {
                mPayButton.setText(getString(R.string.commonebook_rmb) + mEbook.getPublishPrice() +"/" + getString(R.string.commonebook_ebookpriceunit_year));
            } else if (mEbook.getValidityDateUnit() == NPValidityDateUnit.Month){
                mPayButton.setText(getString(R.string.commonebook_rmb) + mEbook.getPublishPrice() +"/" + getString(R.string.commonebook_ebookpriceunit_month));
            } else if (mEbook.getValidityDateUnit() == NPValidityDateUnit.Day){
                mPayButton.setText(getString(R.string.commonebook_rmb) + mEbook.getPublishPrice() +"/" + getString(R.string.commonebook_ebookpriceunit_day));
            } else {
                mPayButton.setText(getString(R.string.commonebook_rmb) + mEbook.getPublishPrice() +"/" + getString(R.string.commonebook_ebookpriceunit_hour));
            }
        } else {
            mPayButton.setText(getString(R.string.commonebook_seiralactivation));
        }
        // unDownloadState must run before loadingData so that a download record or trial row found
        // by loadingData overwrites the free-get text and state.
        unDownloadState();
        loadingData();
        loadingBookList();
        // Zero divider height plus a transparent divider removes the separators between section
        // rows.
        mListView.setDividerHeight(0);
        mListView.setDivider(getResources().getDrawable(R.color.commonebook_transparent));
        mListViewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Main values use the skin's text color; the ISBN label and the usage-time label use the
     * sub-text color.
     */
    private void initColor() {
        mEbookName.setTextColor(CommonSkinConfig.sharedInstance().textColor);
        mEbookAuthor.setTextColor(CommonSkinConfig.sharedInstance().textColor);
        mEbookPress.setTextColor(CommonSkinConfig.sharedInstance().textColor);
        mEbookPressDate.setTextColor(CommonSkinConfig.sharedInstance().textColor);
        mEbookIsbn.setTextColor(CommonSkinConfig.sharedInstance().textColor);
        mEbookPeriodofuse.setTextColor(CommonSkinConfig.sharedInstance().textColor);
        mIsbnText.setTextColor(CommonSkinConfig.sharedInstance().subTextColor);
        mUseTime.setTextColor(CommonSkinConfig.sharedInstance().subTextColor);

    }

    /**
     * One handler covers the back button and the three action buttons. The broadcast intent built
     * first is sent each time this screen is left, both on back and before the reader opens.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent("commonebook.talroro.reflash.schedule");
        if (v.getId() == R.id.navitationLeftBut) {
            // On back, a download that is actively LOADING is stopped before leaving. WAITING or
            // STARTED downloads are left alone, and a DbException is logged without blocking the
            // back action.
            NPDownloadInfo downloadInfo = NPDownloadManager.sharedInstance().getNPDownloadInfoByResourseId(mEbook.uid);
            if (downloadInfo != null) {
                if (downloadInfo.getState() == HttpHandler.State.LOADING.value()) {
                    try {
                        NPDownloadManager.sharedInstance().stopDownload(downloadInfo);
                    } catch (DbException e) {
                        LogUtils.e(e.getMessage());
                    }
                }
            }
            getActivity().sendBroadcast(intent);
            backClick(v);
        } else if (v.getId() == R.id.detail_ebookread) {
            LogUtils.i(mEbookDetailState+"=========================>");
            // State 5 opens the reader and state 6 starts, pauses or resumes the download. Any
            // other value, including the initial 0 before loadingData sets one, does nothing.
            switch (mEbookDetailState) {
                case 5:
                    // The reader gets the book and its source code, plus the type and course for
                    // sources 1 and 3. This activity then finishes after the broadcast, so back
                    // from the reader does not return here.
                    Intent intentBook = new Intent(getActivity(), CommonEbookEBookChapterActivity.class);
                    intentBook.putExtra("ebook", mEbook);
                    intentBook.putExtra("ebookReasource", mEbookReasourceInt);
                    if (mEbookReasourceInt == 1) {
                        intentBook.putExtra("ebookType", mEbookType);
                        intentBook.putExtra("courseInfo", mCourse);
                        startActivity(intentBook);
                        getActivity().sendBroadcast(intent);
                        getActivity().finish();
                    } else if (mEbookReasourceInt == 3) {
                        intentBook.putExtra("ebookType", mEbookType);
                        intentBook.putExtra("courseInfo", mCourse);
                        startActivity(intentBook);
                        getActivity().sendBroadcast(intent);
                        getActivity().finish();
                    } else {
                        startActivity(intentBook);
                        getActivity().sendBroadcast(intent);
                        getActivity().finish();
                    }
                    break;
                case 6:
                    downloadClick();
                    break;
            }
        } else if (v.getId() == R.id.detail_ebookbuy) {
            // The free check comes first, so a zero-price book is claimed on the server even when
            // buying is enabled.
            if (mIsFree) {
                userBuyFreeEbook();
            } else if (CommonEbookStyle.sharedInstance().isBuy) {
                Intent intent1 = new Intent();
                NPPayProductInfo npPayProductInfo = new NPPayProductInfo();
                intent1.setClass(getActivity(), CommonPayActivity.class);
                npPayProductInfo.productName = mEbook.getName();
                npPayProductInfo.productPrice = mEbook.getPrice();
                npPayProductInfo.productId = mEbook.getCommodityId();
                // Builds a text such as "12 Book*1=<price label>9.9(<user id>)" for product id 12,
                // name "Book" and price 9.9, with the session's user id at the end.
                npPayProductInfo.productDescription = npPayProductInfo.productId + " " + npPayProductInfo.productName + "*1=" + getString(R.string.commonebook_price) + String.valueOf(npPayProductInfo.productPrice) + "(" + NPSessionStore.sharedSession().getUserId() + ")";
                intent1.putExtra("payproductinfo", npPayProductInfo);
                intent1.putExtra("ebook", mEbook);
                // Payment opens with request code 40101 and receives both the product info and the
                // book.
                startActivityForResult(intent1, 40101);
            } else {
                Intent intent1 = new Intent();
                // Serial activation uses request code 9027; onActivityResult reloads the states
                // when it returns result 9028.
                intent1.setClass(getActivity(), CommonEbookSerialNumberActivationActivity.class);
                intent1.putExtra("npebook", mEbook);
                startActivityForResult(intent1, 9027);
            }
        } else if (v.getId() == R.id.detail_ebooktoread) {
            // State 1 means free-to-get, 3 free read, 4 download and 5 read; other values do
            // nothing.
            switch (mEBookState){
                case 1:
                    // Free-to-get only swaps the buy row for the progress row here; no server call
                    // is made from this branch.
                    mFreetoReadAndPay.setVisibility(View.GONE);
                    mProgressLayout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    try {
                        // Marks the local copy as a free trial by saving it with validityDate -1
                        // and valid set. loadingData later finds that row with its validityDate =
                        // -1 query. The in-memory book also becomes expired against mCurrentTime.
                        // On a DbException the text and state stay unchanged.
                        mEbook.setValidityDate(-1);
                        mEbook.setIsValid(true);
                        NPDBConfig.getDbUtils().saveOrUpdate(mEbook);
                        mFreeToRead.setText(getString(R.string.commonebook_download));
                        // After the trial is recorded, the next tap on this button downloads.
                        mEBookState = 4;
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    downloadClick();
                    break;
                case 5:
                    // Same reader launch as the read button, so either row can open the book once
                    // the download has finished.
                    Intent intentBook = new Intent(getActivity(), CommonEbookEBookChapterActivity.class);
                    intentBook.putExtra("ebook", mEbook);
                    intentBook.putExtra("ebookReasource", mEbookReasourceInt);
                    if (mEbookReasourceInt == 1) {
                        intentBook.putExtra("ebookType", mEbookType);
                        intentBook.putExtra("courseInfo", mCourse);
                        startActivity(intentBook);
                        getActivity().sendBroadcast(intent);
                        getActivity().finish();
                    } else if (mEbookReasourceInt == 3) {
                        intentBook.putExtra("ebookType", mEbookType);
                        intentBook.putExtra("courseInfo", mCourse);
                        startActivity(intentBook);
                        getActivity().sendBroadcast(intent);
                        getActivity().finish();
                    } else {
                        startActivity(intentBook);
                        getActivity().sendBroadcast(intent);
                        getActivity().finish();
                    }
                    break;
            }
        }
    }

    /**
     * Claims a zero-price book on the server behind a loading HUD.
     */
    private void userBuyFreeEbook() {
        SimpleHUD.showLoadingMessage(getActivity(), getString(R.string.commonebook_please_waitting),true);
        NPAPIEBook.sharedInstance().UserBuyFreeEbook(mEbook.getCommodityId(), new NPOnClientCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // On a true result, it hides the HUD, shows the progress row and reloads the
                // button states from the download record.
                if (aBoolean) {
                    SimpleHUD.dismiss();
                    mProgressLayout.setVisibility(View.VISIBLE);
                    mFreetoReadAndPay.setVisibility(View.GONE);
                    loadingData();
                }
            }

            @Override
            public void onError(NPError npError) {
                // The error message replaces the loading HUD.
                SimpleHUD.showErrorMessage(getActivity(), npError.userTipMessage);
            }
        });
    }

    /**
     * Checks the network before downloading. Code 1 (no network) shows a notice and code 3
     * downloads at once. For code 2 (mobile data), the stored isOpenWifi preference decides
     * between a notice only and a confirm dialog. Any other code does nothing.
     */
    public void downloadClick() {
        boolean isOpenWifi = getIsOpenWifi();
        int networkState = NPCommonEbookCheckNetWork.checkNetworkState(getActivity());
        switch (networkState) {
            //没有网络
            case 1:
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
            //gprs下载提示
            case 2:
                // When the preference is on, only an informational dialog appears and no download
                // starts; its cancel text is set but the cancel button stays hidden.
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
                            }).show();
                } else {
                    // When the preference is off, the user can cancel, or confirm to start or
                    // toggle the download through mDownloadTask.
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

                                    mDownloadTask.downloadTask();
                                    sweetAlertDialog.dismiss();
                                }
                            }).show();
                }
                break;
            case 3:
                mDownloadTask.downloadTask();
                break;
        }
    }

    /**
     * Adapter over mList for the section list. It reads mEbook and mCurrentTime from the fragment
     * to decide whether each row shows a free-trial badge.
     */
    public class MyAdapter extends BaseAdapter {
        public MyAdapter() {

        }
        public int getCount() {
            // A null or empty list gives zero rows, so getItem is never called before sections
            // arrive.
            return mList != null && mList.size() > 0 ? mList.size():0;
        }
        public NPEBookSection getItem(int position) {
            return mList.get(position);
        }
        public long getItemId(int position) {
            return position;
        }
        /**
         * Rows are recycled through a ViewHolder stored as the view's tag, so findViewById runs
         * only when a row is first inflated.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.commonebook_item_coursedetail, null);
                viewHolder.mEbookListNumber = (TextView) convertView.findViewById(R.id.item_table_number);
                viewHolder.mListContent     = (TextView) convertView.findViewById(R.id.item_table_content);
                viewHolder.mLayout          = (LinearLayout) convertView.findViewById(R.id.layout_ebookchapter_free);
                viewHolder.mTextView        = (TextView) convertView.findViewById(R.id.text_ebook_chapter_free);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            NPEBookSection npeBookSection = getItem(position);
            // The badge background must be a GradientDrawable in the row layout; each bind redraws
            // its 1-pixel stroke and its text in the navigation-bar color.
            GradientDrawable gradientDrawable = (GradientDrawable) viewHolder.mLayout.getBackground();
            gradientDrawable.setStroke(1, CommonSkinConfig.sharedInstance().navitationBarBgColor);
            viewHolder.mTextView.setTextColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);

            // The badge shows only when the book is not in its validity period and the section
            // allows probation. For example, validityDate -1 with allowProbation true shows it,
            // while any date after mCurrentTime hides it for every row.
            if (mEbook.validityDate > mCurrentTime) {
                viewHolder.mLayout.setVisibility(View.GONE);
            } else {
                if (npeBookSection.allowProbation) {
                    viewHolder.mLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mLayout.setVisibility(View.GONE);
                }
            }
            // The number view gets the section name and the content view gets its prefix name.
            viewHolder.mEbookListNumber.setText(npeBookSection.getName());
            viewHolder.mListContent.setText(npeBookSection.getPrefixName());
            return convertView;
        }

        class ViewHolder {
            private TextView mEbookListNumber;
            private TextView mListContent;
            private LinearLayout mLayout;
            private TextView mTextView;

            public ViewHolder() {

            }
        }
    }

    /**
     * Requests the sections for this book's uid. A null or empty result leaves the list without an
     * adapter, and an error shows a HUD message.
     */
    private void loadingBookList() {
        NPAPIEBook.sharedInstance().listEBookSection(mEbook.uid, 0,new NPOnClientCallback<List<NPEBookSection>>() {
            @Override
            public void onSuccess(List<NPEBookSection> npeBookSections) {
                if (npeBookSections != null && npeBookSections.size() > 0) {
                    mList = npeBookSections;
                    mListView.setAdapter(new MyAdapter());
                }
            }

            @Override
            public void onError(NPError npError) {
                SimpleHUD.showErrorMessage(getActivity(), npError.userTipMessage);
            }
        });

    }

    /**
     * Derives the button texts, progress and both state codes from the download manager's record
     * for this book. With no record, it uses the local trial row instead.
     */
    private void loadingData() {
         NPDownloadInfo downloadInfo = NPDownloadManager.sharedInstance().getNPDownloadInfoByResourseId(mEbook.uid);
        if (downloadInfo != null) {
            // Progress is a whole percentage. For example, 4,500 of 10,000 bytes gives 45, which
            // is the threshold at and above which both buttons switch to white text.
            if (downloadInfo.getFileLength() > 0 && downloadInfo.getProgress() > 0 && downloadInfo.getFileLength() > 0) {
                int progress = (int) (downloadInfo.getProgress() * 100 / downloadInfo.getFileLength());
                if (progress >= 45) {
                    mFreeToRead.setTextColor(getResources().getColor(R.color.commonebook_white));
                    mEbookRead.setTextColor(getResources().getColor(R.color.commonebook_white));
                } else {
                    mFreeToRead.setTextColor(CommonSkinConfig.sharedInstance().textSelectedColor);
                    mEbookRead.setTextColor(CommonSkinConfig.sharedInstance().textSelectedColor);
                }
                mFreeToRead.setProgress(progress);
                mEbookRead.setProgress(progress);
            }
            // Cancelled means paused and failure means retry; both map to the download states 6
            // and 4 so the next tap resumes. Success maps both buttons to state 5, read.
            if (downloadInfo.getState() == HttpHandler.State.CANCELLED.value()) {
                mEbookDetailState = 6;
                mEBookState = 4;
                mEbookRead.setText(getResources().getString(R.string.commonebook_pause));
                mFreeToRead.setText(getResources().getString(R.string.commonebook_pause));
            } else if (downloadInfo.getState() == HttpHandler.State.FAILURE.value()) {
                mEbookDetailState = 6;
                mEBookState = 4;
                mEbookRead.setText(getResources().getString(R.string.commonebook_againdownload));
                mFreeToRead.setText(getResources().getString(R.string.commonebook_againdownload));
            } else if (downloadInfo.getState() == HttpHandler.State.SUCCESS.value()) {
                mEbookDetailState = 5;
                mEBookState = 5;
                mEbookRead.setText(getResources().getString(R.string.commonebook_read));
                mFreeToRead.setText(getResources().getString(R.string.commonebook_read));
            } else {
                // Waiting, started or loading records only get this fragment's callback attached,
                // so their texts and states come from the next refresh.
                getCallBack(mEbook.uid);
            }
        } else {
            // Without a download record, the read button always means download. The free-read
            // button depends on whether a trial row with validityDate -1 was saved for this uid:
            // none gives free read (3), one gives download (4).
            mEbookDetailState = 6;
            try {
                NPEBook ebook = NPDBConfig.getDbUtils().findFirst(Selector.from(NPEBook.class).where("uid", "=", mEbook.uid).and("validityDate", "=", -1));
                if (ebook == null) {
                    mFreeToRead.setText(getResources().getString(R.string.commonebook_freeread));
                    mEBookState = 3;
                } else {
                    mFreeToRead.setText(getResources().getString(R.string.commonebook_download));
                    mEBookState = 4;
                }
            } catch (DbException e) {
                // On a DbException, mEBookState keeps whatever unDownloadState set.
                e.printStackTrace();
            }

            mEbookRead.setText(getResources().getString(R.string.commonebook_download));
        }
    }

    /**
     * Unzips the downloaded file into folderPath and returns the result, which refresh stores as
     * the record's isDecompression flag.
     */
    public boolean UpZipFile(String epubPath, String folderPath) {
        File epubFile = new File(epubPath);
        boolean flag = NPZipFile.upZipFile(epubFile, folderPath);
        return flag;
    }



    /**
     * Expects a download record for uid. Callers reach it right after addNewDownload or
     * resumeDownload, or after loadingData has found one. A record without a handler is skipped.
     */
    private void getCallBack(long uid) {

        NPDownloadInfo downloadInfo = NPDownloadManager.sharedInstance().getNPDownloadInfoByResourseId(uid);
        HttpHandler<File> handler = downloadInfo.getHandler();
        if (handler != null) {
            RequestCallBack callBack = handler.getRequestCallBack();
            // The callback is attached only when the handler's callback is the manager's wrapper.
            // It is tagged with this fragment instance (toString) and replaces any callback tagged
            // by another class or another instance, such as the screen of an earlier visit. A
            // callback already set by this instance is kept.
            if (callBack instanceof NPDownloadManager.ManagerCallBack) {
                NPDownloadManager.ManagerCallBack managerCallBack = (NPDownloadManager.ManagerCallBack) callBack;
                if (managerCallBack.getBaseCallBack() == null) {
                    managerCallBack.setBaseCallBack(new DownloadRequestCallBack(), this.toString());
                } else if (managerCallBack.getBaseCallBack() != null && (managerCallBack.callBackTag == null || !managerCallBack.callBackTag.equals(this.toString()))) {
                    managerCallBack.setBaseCallBack(new DownloadRequestCallBack(), this.toString());
                }
            }
        }
    }

    /**
     * Reads the isOpenWifi flag from the shared base-UI preferences, defaulting to false when it
     * has never been set.
     */
    private boolean getIsOpenWifi() {
        SharedPreferences preferences = getActivity().getSharedPreferences(NPBaseUIDefine.SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        boolean IsOpenWifi = preferences.getBoolean("isOpenWifi", false);
        return IsOpenWifi;
    }

    /**
     * Every download event re-reads this book's record from the manager instead of using the event
     * arguments, and passes it to DownloadTask.update with position -1.
     */
    private class DownloadRequestCallBack extends RequestCallBack<File> {

        private void refreshListItem() {
            NPDownloadInfo downloadInfo  = NPDownloadManager.sharedInstance().getNPDownloadInfoByResourseId(mEbook.uid);
            mDownloadTask.update(downloadInfo, -1);
        }

        @Override
        public void onStart() {
            refreshListItem();
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            refreshListItem();
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            refreshListItem();
        }
        @Override
        public void onFailure(HttpException error, String msg) {
            // Failures are also logged with the library's message before the refresh shows the
            // retry text.
            LogUtils.e(msg + "=====" + error.getMessage());
            refreshListItem();
        }

        @Override
        public void onCancelled() {
            refreshListItem();
        }
    }

    /**
     * Picks the visible row from the validity date alone. An expired book with a zero publish
     * price gets state 1 and the free-to-get text. Any other expired book shows the buy row. An
     * unexpired, positive date shows the progress row. In every other case the layout's default
     * visibility stays.
     */
    private void  unDownloadState() {
        if (mEbook.validityDate < mCurrentTime) {
            if (mEbook.getPublishPrice() == 0) {
                mEBookState = 1;
                mFreeToRead.setText(getString(R.string.commonebook_freetoget));
            } else {
                mFreetoReadAndPay.setVisibility(View.VISIBLE);
                mProgressLayout.setVisibility(View.GONE);
            }
        } else if (mEbook.validityDate > 0) {
            mFreetoReadAndPay.setVisibility(View.GONE);
            mProgressLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful serial activation (request 9027, result 9028) reloads the states and
        // hides the activation button.
        if (requestCode == 9027 && resultCode == 9028) {
            loadingData();
            mPayButton.setVisibility(View.GONE);
        }
    }

    /**
     * Starts, pauses and resumes this book's download, and applies download events to both buttons
     * on the thread that posted them.
     */
    class DownloadTask {
        /**
         * Set by update and read by refresh; it holds the record from the most recent event.
         */
        public NPDownloadInfo mDownloadInfo;

        public DownloadTask() {
        }

        /**
         * With no record, it creates a new download. A waiting, started or loading download is
         * stopped, and a cancelled or failed one is resumed. A finished download is left alone.
         */
        public void downloadTask() {
            NPDownloadInfo downloadInfo = NPDownloadManager.sharedInstance().getNPDownloadInfoByResourseId(mEbook.uid);
            if (downloadInfo == null) {
                String resourceId = mEbook.uid + "";
                // The file goes to the local epub directory as the uid plus ".hex"; for example,
                // uid 42 gives that directory followed by "42.hex".
                String target = NPResourceDefinition.getLocalEpubFilePath() + resourceId + ".hex";
                String url = NPResourceDefinition.getEPubDownloadUrl(resourceId);

                try {
                    // The download is added without a callback; getCallBack right after attaches
                    // this fragment's callback to the manager's wrapper.
                    NPDownloadManager.sharedInstance().addNewDownload(url, mEbook.uid, mEbook.name, target, true, false,
                            null);
                    getCallBack(mEbook.uid);
                    LogUtils.i(mEbook.name + "============>add");
                } catch (DbException e) {
                    LogUtils.e(e.getMessage(), e);
                }
            } else {
                // The stored state is an int, converted back to the library's enum for the switch.
                HttpHandler.State state = HttpHandler.State.valueOf(downloadInfo.getState());
                switch (state) {
                    case WAITING:
                    case STARTED:
                    case LOADING:
                        try {
                            NPDownloadManager.sharedInstance().stopDownload(downloadInfo);
                            LogUtils.i(mEbook.name +"============>stop");
                        } catch (DbException e) {
                            LogUtils.e(e.getMessage(), e);
                        }

                        break;
                    case CANCELLED:
                    case FAILURE:
                        try {

                            // Resuming passes a fresh callback. getCallBack then only replaces it
                            // when the wrapper's tag names another class or instance.
                            NPDownloadManager.sharedInstance().resumeDownload(downloadInfo, new DownloadRequestCallBack());
                            LogUtils.i(mEbook.name +"============>resume");
                            getCallBack(mEbook.uid);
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
         * new Handler() binds to the calling thread's Looper, so refresh runs later on that
         * thread's queue, after the current callback returns.
         */
        public void update(final NPDownloadInfo downloadInfo, final int position) {
            this.mDownloadInfo = downloadInfo;
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DownloadTask.this.refresh(position);
                }
            });
        }

        /**
         * The isAdded check stops refresh from touching resources or the activity once the
         * fragment is detached, since events can arrive after the screen closes.
         */
        public void refresh(int position) {
            if (mDownloadInfo != null && isAdded()) {
                int progress = 0;
                // Uses the same percentage and 45-percent white-text threshold as loadingData.
                if (mDownloadInfo.getFileLength() > 0 && mDownloadInfo.getProgress() > 0 && mDownloadInfo.getFileLength() > 0) {
                    progress = (int) (mDownloadInfo.getProgress() * 100 / mDownloadInfo.getFileLength());

                    if (progress >= 45) {
                        mEbookRead.setTextColor(getResources().getColor(R.color.commonebook_white));
                        mFreeToRead.setTextColor(getResources().getColor(R.color.commonebook_white));
                    } else {
                        mEbookRead.setTextColor(CommonSkinConfig.sharedInstance().textSelectedColor);
                        mFreeToRead.setTextColor(CommonSkinConfig.sharedInstance().textSelectedColor);
                    }
                    mEbookRead.setProgress(progress);
                    mFreeToRead.setProgress(progress);
                }
                HttpHandler.State state = HttpHandler.State.valueOf(mDownloadInfo.getState());
                switch (state) {
                    case WAITING:
                    case STARTED:
                    case LOADING:
                        mEbookRead.setText(getResources().getString(R.string.commonebook_downloading2));
                        mFreeToRead.setText(getResources().getString(R.string.commonebook_downloading2));
                        LogUtils.i(mEbook.name + "============>"+progress);
                        // While a download runs, both states point at the download action, so a
                        // tap on either button pauses it.
                        mEbookDetailState = 6;
                        mEBookState = 4;

                        break;
                    // Pause changes only the texts; the states stay 6 and 4 from earlier, so the
                    // next tap resumes.
                    case CANCELLED:
                        mEbookRead.setText(getResources().getString(R.string.commonebook_pause));
                        mFreeToRead.setText(getResources().getString(R.string.commonebook_pause));
                        break;
                    case SUCCESS:
                        try {
                            // The isDecompression flag makes unzipping happen once: later success
                            // events for the same record skip this block.
                            if (!mDownloadInfo.isDecompression) {
                                String epubPath = mDownloadInfo.getFileSavePath();
                                // The book is unpacked into the local e-book directory under a
                                // folder named by the resource id.
                                String bookPath = NPResourceDefinition.getLocalEBookFilePath() + mDownloadInfo.resourceId;
                                boolean flag = UpZipFile(epubPath, bookPath);
                                mDownloadInfo.isDecompression = flag;
                                NPDownloadManager.sharedInstance().saveDownloadInfo(mDownloadInfo);
                                // The label reads "read" within the validity period and "try read"
                                // otherwise. loadingData then resets both state codes to 5 for a
                                // successful record.
                                if (mEbook.validityDate > mCurrentTime) {
                                    mEbookRead.setText(getResources().getString(R.string.commonebook_read));
                                    mFreeToRead.setText(getResources().getString(R.string.commonebook_read));
                                } else {
                                    mEbookRead.setText(getResources().getString(R.string.commonebook_tryread));
                                    mFreeToRead.setText(getResources().getString(R.string.commonebook_tryread));
                                }
                                LogUtils.i(mEbook.name +"============>SUCCESS");
                                loadingData();
                                Intent intent = new Intent();
                                intent.setAction("com.talroro.npebooklib.refresh");
                                // After unpacking, a refresh broadcast with this action is sent,
                                // and the free-read button moves to the read state.
                                getActivity().sendBroadcast(intent);
                                mEBookState = 5;
                            }
                        } catch (Exception e) {
                            // Any exception from unzipping, saving or broadcasting is logged, and
                            // the buttons keep their earlier text.
                            LogUtils.e(e.getMessage());
                        }
                        break;
                    case FAILURE:
                        mEbookRead.setText(getResources().getString(R.string.commonebook_againdownload));
                        mFreeToRead.setText(getResources().getString(R.string.commonebook_againdownload));
                        LogUtils.i(mEbook.name +"============>FAILURE");
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
