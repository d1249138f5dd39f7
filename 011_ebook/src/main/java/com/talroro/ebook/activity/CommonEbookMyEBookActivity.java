package com.talroro.ebook.activity;

import android.os.Bundle;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.ebook.fragment.CommonEbookMyEBookFragment;
import com.talroro.npebook.R;

/**
 * @see 我的电子书 (the My e-books shelf, opened from the course e-books tab's navigation bar)
 *
 */
public class CommonEbookMyEBookActivity extends NPBaseActionBarActivity {

	private CommonEbookMyEBookFragment mFragment;

	/**
	 * Adds the shelf fragment into myebook_fragment_container once the layout is set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonebook_activity_my_ebook);

		if (savedInstanceState == null) {
			mFragment = new CommonEbookMyEBookFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.myebook_fragment_container, mFragment).commit();
		} else {
			mFragment = (CommonEbookMyEBookFragment) getSupportFragmentManager().findFragmentById(R.id.myebook_fragment_container);
		}
	}
}
