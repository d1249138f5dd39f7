/*
 * Test Activity that inflates the play layout, finds its V4PlaySkin view and passes it to
 * NPCWPlayerSkinFactory.initPlaySkin with the argument 2.
 */
package com.talroro.npcoursewarelib.video.test;

import android.app.Activity;
import android.os.Bundle;

import com.talroro.npcoursewarelib.R;
import com.talroro.npcoursewarelib.video.utils.NPCWPlayerSkinFactory;
import com.letv.skin.v4.V4PlaySkin;

public class NPCWSkinTest extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commoncwlib_activity_play);

		// This only works after setContentView, otherwise findViewById has no layout to search and
		// returns null.
		V4PlaySkin v4PlaySkin = (V4PlaySkin) this.findViewById(R.id.videobody);
		
		NPCWPlayerSkinFactory.initPlaySkin(v4PlaySkin, 2);
	}
}
