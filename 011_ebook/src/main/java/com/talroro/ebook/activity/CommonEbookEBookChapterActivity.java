/*
 * Shows an ebook's chapters: it inflates the chapter layout and adds a new chapter fragment into
 * its container, leaving back handling to the base class.
 */
package com.talroro.ebook.activity;

import android.os.Bundle;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.ebook.fragment.CommonEbookEBookChapterFragment;
import com.talroro.npebook.R;

/**
 * @see 电子书章节
 * 
 */

public class CommonEbookEBookChapterActivity extends NPBaseActionBarActivity{

	private CommonEbookEBookChapterFragment mFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.commonebook_activity_ebook_chapter);
		
		mFragment = new CommonEbookEBookChapterFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.container_ebookchapterfragment, mFragment).commit();
	}
	
	/**
	 * Only delegates to the base class, so the back key behaves as it would without this override.
	 */
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
	}
	
	
}
