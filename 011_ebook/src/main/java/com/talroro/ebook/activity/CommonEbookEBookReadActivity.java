/*
 * Opens the reader full screen: it installs the reading scripts under the local "underline/"
 * folder, inflates its layout and puts a new read fragment into the container. The back key is
 * handled here by reaching into the fragment's public state. When the fragment's mIsShow flag is
 * false, the current section's reading history is saved and the activity finishes with
 * COMMONEBOOK_EBOOK_RESULTCODE. When the flag is true, the top and bottom windows are dismissed
 * instead and the reader stays open.
 */
package com.talroro.ebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.talroro.config.NPResourceDefinition;
import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.ebook.config.CommonEbookNotification;
import com.talroro.ebook.fragment.CommonEBookReadFragment;
import com.talroro.ebook.util.NPCommonEbookReadScripts;
import com.talroro.npebook.R;
import com.talroro.utils.epub.entity.NPCommonEbookEpubBookSectionInfo;

/**
 * @see 图书阅读的Activity
 * 
 */

public class CommonEbookEBookReadActivity extends NPBaseActionBarActivity{

	private CommonEBookReadFragment mFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// Fullscreen is set before setContentView so the layout is inflated into a window without
		// the status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// The sections load their scripts from this folder, so they are put there first.
		NPCommonEbookReadScripts.install(this, NPResourceDefinition.getLocalFilePath() + "underline/");
		setContentView(R.layout.commonebook_activity_ebook_read);
		mFragment = new CommonEBookReadFragment();
		
		getSupportFragmentManager().beginTransaction().replace(R.id.ebookread_container, mFragment).commit();
	}
	
	/*
     * 使用物理按键退出电子书
     * @see
     * android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK)// 当点击返回键,退出电子书，退出时，保存阅读记录
        {
            if (!mFragment.mIsShow) {
            	// The section is picked from refContentList by the current web view's
            	// sectionIndex; for example, index 2 picks the third entry, which must exist in
            	// that list.
            	NPCommonEbookEpubBookSectionInfo sectionInfo = mFragment.mEpubBookInfo.refContentList.get(mFragment.getCurrentWebView().sectionIndex);
        		mFragment.saveNPEBookReadHistory(sectionInfo);
                Intent intent = new Intent();
                // The result intent carries no extras, so the caller sees only the code 9004.
                setResult(CommonEbookNotification.COMMONEBOOK_EBOOK_RESULTCODE, intent);
                finish();
            }
            else {
                // This branch does not finish the activity; it only hides both windows and clears
                // the flag so the next back press exits.
                mFragment.mTopPopWindow.dismiss();
                mFragment.mBottomWindow.dismiss();
                mFragment.mIsShow = false;
            }
        }

        // Every key, not just back, is reported as handled, so no key event reaches the base
        // class.
        return true;
    }
}
