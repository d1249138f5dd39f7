/*
 * Hosts the settings screen in a single activity that sets its layout and places one
 * CommonSettingFragment into the container.
 */
package com.talroro.common.module.setting;

import android.os.Bundle;

import com.talroro.control.base.activity.NPBaseActionBarActivity;
import com.talroro.npthirdcommonlib.R;

/**
 * 设置
 */
public class CommonSettingActivity extends NPBaseActionBarActivity {


    /** 设置界面 */
    protected CommonSettingFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingFragment();
    }

    /**
     * 加载 Fragment
     */
    protected void loadingFragment(){
        setContentView(R.layout.activity_common_setting);
        // After the activity is recreated, the fragment manager has already restored the earlier
        // fragment, so it is reused here rather than adding a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.commonsetingfragment_container) instanceof CommonSettingFragment) {
            mFragment = (CommonSettingFragment) getSupportFragmentManager().findFragmentById(R.id.commonsetingfragment_container);
            return;
        }
        mFragment = new CommonSettingFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.commonsetingfragment_container, mFragment).commit();
    }
}
