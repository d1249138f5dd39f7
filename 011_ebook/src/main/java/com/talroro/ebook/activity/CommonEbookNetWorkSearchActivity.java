/*
 * Hosts the network search screen and keeps a single search fragment in its container when the
 * activity is recreated.
 */
package com.talroro.ebook.activity;

import android.os.Bundle;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.ebook.fragment.CommonEbookNetWorkSerachFragment;
import com.talroro.npebook.R;

/**
 * 
 * @see 网络搜索
 *
 */
public class CommonEbookNetWorkSearchActivity extends NPBaseActionBarActivity {

	private CommonEbookNetWorkSerachFragment mFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		mFragment = new CommonEbookNetWorkSerachFragment();
		
		setContentView(R.layout.commonebook_activity_ebook_net_work_search);
		// On a fresh start the new fragment is added. After recreation the fragment manager has
		// already restored one, so that one is fetched and the fragment built just above is
		// dropped.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.ebooknetsearch_fragment_container, mFragment).commit();
		} else {
			mFragment = (CommonEbookNetWorkSerachFragment) getSupportFragmentManager().findFragmentById(R.id.ebooknetsearch_fragment_container);
		}
	}
}
