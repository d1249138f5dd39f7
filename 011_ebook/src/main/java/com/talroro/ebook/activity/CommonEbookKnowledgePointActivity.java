/*
 * Hosts the knowledge-point screen by inflating its layout and putting a new knowledge-point
 * fragment into the container.
 */
package com.talroro.ebook.activity;

import android.os.Bundle;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.ebook.fragment.CommonEbookKnowledgePointFragment;
import com.talroro.npebook.R;

/**
 * @see 知识点
 * 
 */

public class CommonEbookKnowledgePointActivity extends NPBaseActionBarActivity{

	private CommonEbookKnowledgePointFragment mFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonebook_activity_knowledge_point);
		
		mFragment = new CommonEbookKnowledgePointFragment();
		// Uses replace, so any fragment already in the container is removed before the new one is
		// shown.
		getSupportFragmentManager().beginTransaction().replace(R.id.container_knowledgepoint, mFragment).commit();
	}
}
