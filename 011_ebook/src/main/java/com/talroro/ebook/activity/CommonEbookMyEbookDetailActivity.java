/*
 * Shows an ebook's detail in a fragment and takes over the back key. On back it stops the book's
 * download if it is still loading, broadcasts the schedule-refresh action so listeners can reload
 * their lists, then finishes. Other keys go to the base class.
 */
package com.talroro.ebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.download.NPDownloadInfo;
import com.talroro.download.NPDownloadManager;
import com.talroro.ebook.config.CommonEbookNotification;
import com.talroro.ebook.fragment.CommonEbookMyEbookDetailFragment;
import com.talroro.npebook.R;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.util.LogUtils;

/**
 * @see 电子书详情的Activity
 * 
 */

public class CommonEbookMyEbookDetailActivity extends NPBaseActionBarActivity{

	private CommonEbookMyEbookDetailFragment mFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.commonebook_activity_my_ebook_detail);
		mFragment = new CommonEbookMyEbookDetailFragment();
		
		getSupportFragmentManager().beginTransaction().add(R.id.myebookdetail_contaniner, mFragment).commit();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(CommonEbookNotification.COMMONEBOOK_TALRORO_REFLASH_SCHADULE);
			// The download record is looked up by the fragment's ebook uid; null means there is no
			// record, and nothing is stopped.
			NPDownloadInfo downloadInfo = NPDownloadManager.sharedInstance().getNPDownloadInfoByResourseId(mFragment.mEbook.uid);
			if (downloadInfo != null) {
				// Only a download whose state equals the LOADING value is stopped; records in any
				// other state are left alone.
				if (downloadInfo.getState() == HttpHandler.State.LOADING.value()) {
					try {
						// A database error while stopping is only logged, so the broadcast and
						// finish still happen.
						NPDownloadManager.sharedInstance().stopDownload(downloadInfo);
					} catch (DbException e) {LogUtils.e(e.getMessage());}
				}
			}
		
			sendBroadcast(intent);
			
			finish();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
