/*
 * Supplies three guide page images to the shared splash fragment and, when asked to open login,
 * starts the LoginSelected screen.
 */
package cn.telnoren.courseteacher.common.guide;

import android.content.Intent;

import cn.telnoren.courseteacher.R;
import cn.telnoren.courseteacher.common.login.LoginSelected;

import com.talroro.common.module.splash.CommonSplashFragment;

public class GuideFragment extends CommonSplashFragment {


    public GuideFragment() {
    }

    @Override
    public void initView() {
        // guide page drawable resources
        pics = new int[]{R.drawable.guide_page_one, R.drawable.guide_page_two, R.drawable.guide_page_three};
        // The image array is filled first, so it is already set when the superclass setup runs.
        super.initView();
    }


    @Override
    public void openLogin() {
        // Uses getActivity() as the context, so the fragment must be attached when this runs.
        Intent intent = new Intent(
                getActivity(), LoginSelected.class
        );
        startActivity(intent);
    }
}
