/*
 * Builds the about page. onCreateView inflates the layout, caches five views and hands off to
 * initview, which sets the back-image navigation bar, applies skin colors and the background
 * image, fills in the app version and registers this fragment as click listener on three views.
 * Taps then reach onClick, which dispatches by view id: the back button goes to backClick, and the
 * website and terms entries each open their own activity.
 */
package com.talroro.common.module.about;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talroro.common.baseui.fragment.NPCommonBaseFragment;
import com.talroro.common.config.NPThridCommonSkin;
import com.talroro.common.module.officialwebsite.CommonOfficialwebsite;
import com.talroro.common.module.treaty.CommonTreaty;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.npthirdcommonlib.R;

public class CommonAboutFragment extends NPCommonBaseFragment {

    private ImageView mBgImageView;
    private TextView mVersion;
    private TextView mWebsite;
    private TextView mServiceTerms;
    private TextView mTalroRo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_about, container, false);
        this.mBgImageView = (ImageView) view.findViewById(R.id.bgImageView);
        this.mVersion = (TextView) view.findViewById(R.id.about_version);
        this.mWebsite = (TextView) view.findViewById(R.id.about_website);
        this.mServiceTerms = (TextView) view.findViewById(R.id.about_serviceterms);
        this.mTalroRo = (TextView) view.findViewById(R.id.about_talroro);

        initview(view);
        return view;
    }

    private void initview(View view) {
        setNavitationBarToBackImage(view, getResources().getString(R.string.common_settingabout_title));
        // Sets the inherited page name to this class's fully qualified name.
        mAnalyticsPageName = this.getClass().getName();

        // Link, product-name and version colors and the product name text are applied only when
        // the skin flag mIsNotCourseTeacher is set; otherwise the layout's own styling stays.
        if (NPThridCommonSkin.sharedInstance().mIsNotCourseTeacher) {
            mWebsite.setTextColor(NPThridCommonSkin.sharedInstance().mAboutWebTextColor);
            mServiceTerms.setTextColor(NPThridCommonSkin.sharedInstance().mAboutWebTextColor);
            mTalroRo.setTextColor(NPThridCommonSkin.sharedInstance().mProduceNameTextColor);
            mTalroRo.setText(NPThridCommonSkin.sharedInstance().mAboutProduceName);
            mVersion.setTextColor(NPThridCommonSkin.sharedInstance().mVersionTextColor);//设置版本显示色
        }

        // A background id of 0 means no resource was configured, so the layout's background is
        // kept.
        if (CommonSkinConfig.sharedInstance().getLoginBgImageId() != 0)
        {
            mBgImageView.setBackgroundResource(CommonSkinConfig.sharedInstance().getLoginBgImageId());
        }

        PackageManager manager = getActivity().getPackageManager();
        try {
            // Looks up the hosting app's own package with no extra flags; the version name is
            // shown after a "v " prefix.
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            String version = info.versionName;
            mVersion.setText("v " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        mWebsite.setOnClickListener(this);
        mServiceTerms.setOnClickListener(this);
        mTalroRo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids with no branch below, such as about_talroro, fall through and the tap is ignored.
        int id = v.getId();
        if (id == R.id.navitationLeftBut) {
            backClick(v);
        } else if (id == R.id.about_website) {
            // Each entry starts a separate activity from the hosting activity.
            startActivity(new Intent().setClass(getActivity(),
                    CommonOfficialwebsite.class));
        } else if (id == R.id.about_serviceterms) {
            startActivity(new Intent().setClass(getActivity(), CommonTreaty.class));
        }
    }
}
