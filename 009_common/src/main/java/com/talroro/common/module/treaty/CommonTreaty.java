package com.talroro.common.module.treaty;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.npthirdcommonlib.R;

/**
 * The terms of service, opened from the registration screen's
 * title and from About: the navigation bar (the skin's colour), whose back button (the skin's
 * back icon) closes it, over the terms text.
 */
public class CommonTreaty extends NPBaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_treaty);
		if (CommonSkinConfig.sharedInstance().navitationBarBgColor != 0) {
			findViewById(R.id.topLayout).setBackgroundColor(CommonSkinConfig.sharedInstance().navitationBarBgColor);
		}
		((TextView) findViewById(R.id.navitationTitleName)).setText(R.string.common_treaty_title);
		ImageButton back = (ImageButton) findViewById(R.id.navitationLeftBut);
		back.setImageResource(CommonSkinConfig.sharedInstance().navBarbackIconId);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
