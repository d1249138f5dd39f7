/*
 * Hosts CommonCWEbookReaderCommentFragment in ebookreadcomment_container. On a first launch it
 * creates and adds the fragment. On recreation it only looks up the fragment the manager restored,
 * so a single instance stays in the container.
 */
package com.talroro.npcoursewarelib.activity;

import android.os.Bundle;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.npcoursewarelib.R;
import com.talroro.npcoursewarelib.fragment.CommonCWEbookReaderCommentFragment;

/**
 * Display read on the courseware page
 */
public class CommonCWEbookReaderCommentActivity extends NPBaseActionBarActivity {


    /**
     * Created on first launch; restored from the fragment manager after recreation.
     */
    private CommonCWEbookReaderCommentFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commoncwlib_activity_ebook_reader_comment);

        // A null bundle marks a fresh start. A non-null bundle means the framework re-adds the old
        // fragment itself, so adding another would stack a duplicate.
        if (savedInstanceState == null) {
            mFragment = new CommonCWEbookReaderCommentFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ebookreadcomment_container, mFragment).commit();
        } else {
            mFragment = (CommonCWEbookReaderCommentFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.ebookreadcomment_container);
        }


    }


}
