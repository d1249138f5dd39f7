package com.talroro.download;

import com.talroro.config.NPDBConfig;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads files (e-books, images) in the background with HttpUtils, and keeps each one's
 * progress and state in the local database, so a stopped or failed download can be resumed from
 * where it stopped, also after a restart.
 */
public class NPDownloadManager {

    private static NPDownloadManager _instance = null;

    private final List<NPDownloadInfo> downloadInfoList = new ArrayList<NPDownloadInfo>();

    /** Loads the stored downloads; one that was running when the app ended counts as stopped. */
    private NPDownloadManager() {
        try {
            if (db() != null) {
                List<NPDownloadInfo> stored = db().findAll(Selector.from(NPDownloadInfo.class));
                if (stored != null) {
                    for (NPDownloadInfo info : stored) {
                        if (info.getState() != HttpHandler.State.SUCCESS.value()
                                && info.getState() != HttpHandler.State.FAILURE.value()) {
                            info.setState(HttpHandler.State.CANCELLED.value());
                        }
                        downloadInfoList.add(info);
                    }
                }
            }
        } catch (DbException e) {
            LogUtils.e(e.getMessage(), e);
        }
    }

    public static NPDownloadManager sharedInstance() {
        if (_instance == null) {
            _instance = new NPDownloadManager();
        }
        return _instance;
    }

    private DbUtils db() {
        return NPDBConfig.getDbUtils();
    }

    public int getNPDownloadInfoListCount() {
        return downloadInfoList.size();
    }

    /** The download of the resource, or null when it was never added. */
    public NPDownloadInfo getNPDownloadInfoByResourseId(long resourceId) {
        for (NPDownloadInfo info : downloadInfoList) {
            if (info.resourceId == resourceId) {
                return info;
            }
        }
        return null;
    }

    /** Starts downloading url into the file target; the callback (may be null) hears its progress. */
    public void addNewDownload(String url, long resourceId, String fileName, String target, boolean autoResume,
                               boolean autoRename, RequestCallBack<File> callback) throws DbException {
        NPDownloadInfo info = new NPDownloadInfo();
        info.setDownloadUrl(url);
        info.resourceId = resourceId;
        info.setFileName(fileName);
        info.setFileSavePath(target);
        info.setAutoResume(autoResume);
        info.setAutoRename(autoRename);
        start(info, callback);
        downloadInfoList.add(info);
    }

    /** Stops the download; the part already received stays in its file. */
    public void stopDownload(NPDownloadInfo info) throws DbException {
        HttpHandler<File> handler = info.getHandler();
        if (handler != null) {
            handler.cancel();
        }
        info.setState(HttpHandler.State.CANCELLED.value());
        saveDownloadInfo(info);
    }

    /** Starts a stopped or failed download again, continuing its file when it resumes. */
    public void resumeDownload(NPDownloadInfo info, RequestCallBack<File> callback) throws DbException {
        start(info, callback);
    }

    /** Resumes every stopped or failed download, each with the same callback. */
    public void resumeDownloadAll(RequestCallBack<File> callback) throws DbException {
        for (NPDownloadInfo info : downloadInfoList) {
            if (info.getState() == HttpHandler.State.CANCELLED.value()
                    || info.getState() == HttpHandler.State.FAILURE.value()) {
                resumeDownload(info, callback);
            }
        }
    }

    public void saveDownloadInfo(NPDownloadInfo info) throws DbException {
        if (db() != null) {
            db().saveOrUpdate(info);
        }
    }

    private void start(NPDownloadInfo info, RequestCallBack<File> callback) throws DbException {
        HttpHandler<File> handler = new HttpUtils().download(info.getDownloadUrl(), info.getFileSavePath(),
                info.isAutoResume(), info.isAutoRename(), new ManagerCallBack(info, callback));
        info.setHandler(handler);
        info.setState(handler.getState().value());
        saveDownloadInfo(info);
    }

    /**
     * The callback HttpUtils reports to: it records progress and state on the download, then passes
     * each event on to the caller's callback (the base callback), which a screen may replace,
     * naming itself by callBackTag. The user tag is the base callback's.
     */
    public class ManagerCallBack extends RequestCallBack<File> {

        private final NPDownloadInfo downloadInfo;
        private RequestCallBack<File> baseCallBack;
        public String callBackTag;

        private ManagerCallBack(NPDownloadInfo downloadInfo, RequestCallBack<File> baseCallBack) {
            this.downloadInfo = downloadInfo;
            this.baseCallBack = baseCallBack;
        }

        public RequestCallBack<File> getBaseCallBack() {
            return baseCallBack;
        }

        public void setBaseCallBack(RequestCallBack<File> baseCallBack, String callBackTag) {
            this.baseCallBack = baseCallBack;
            this.callBackTag = callBackTag;
        }

        @Override
        public Object getUserTag() {
            return baseCallBack == null ? null : baseCallBack.getUserTag();
        }

        @Override
        public void setUserTag(Object userTag) {
            if (baseCallBack != null) {
                baseCallBack.setUserTag(userTag);
            }
        }

        private void record(HttpHandler.State state) {
            downloadInfo.setState(state.value());
            try {
                saveDownloadInfo(downloadInfo);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
        }

        @Override
        public void onStart() {
            record(HttpHandler.State.STARTED);
            if (baseCallBack != null) {
                baseCallBack.onStart();
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            downloadInfo.setFileLength(total);
            downloadInfo.setProgress(current);
            record(HttpHandler.State.LOADING);
            if (baseCallBack != null) {
                baseCallBack.onLoading(total, current, isUploading);
            }
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            if (responseInfo.result != null) {
                downloadInfo.setFileSavePath(responseInfo.result.getPath());
            }
            record(HttpHandler.State.SUCCESS);
            if (baseCallBack != null) {
                baseCallBack.onSuccess(responseInfo);
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            record(HttpHandler.State.FAILURE);
            if (baseCallBack != null) {
                baseCallBack.onFailure(error, msg);
            }
        }

        @Override
        public void onCancelled() {
            record(HttpHandler.State.CANCELLED);
            if (baseCallBack != null) {
                baseCallBack.onCancelled();
            }
        }
    }
}
