/*
 * Hosts a single book's notes screen and reuses the restored note fragment when the activity is
 * recreated.
 */
package com.talroro.ebook.activity;

import android.os.Bundle;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.ebook.fragment.CommonEbookNoteFragment;
import com.talroro.npebook.R;

/**
 * @see 单本Note
 * 
 */
public class CommonEbookNoteActivity extends NPBaseActionBarActivity{

	private CommonEbookNoteFragment mFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonebook_activity_note);
	
		// A null bundle means a fresh start, so a fragment is created and added. Otherwise
		// mFragment points at the one the fragment manager restored.
		if (savedInstanceState == null) {
			mFragment = new CommonEbookNoteFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.notefragment_container, mFragment).commit();
		} else {
			mFragment = (CommonEbookNoteFragment) getSupportFragmentManager().findFragmentById(R.id.notefragment_container);
		}
	}
}
