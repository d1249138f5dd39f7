/*
 * Hosts the book search screen by inflating its layout and putting a new search fragment into the
 * container.
 */
package com.talroro.ebook.activity;

import android.os.Bundle;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.ebook.fragment.CommonEbookSearchFragment;
import com.talroro.npebook.R;

/**
 * @see 书籍搜索界面
 * 
 */

public class CommonEbookSearchActivity extends NPBaseActionBarActivity{

	private CommonEbookSearchFragment mFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonebook_activity_search);
		
		mFragment = new CommonEbookSearchFragment();
		// Uses replace, so after recreation the restored fragment is swapped for a fresh one.
		getSupportFragmentManager().beginTransaction().replace(R.id.container_search, mFragment).commit();
	}
}
