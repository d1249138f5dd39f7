/*
 * Shows a choose-school screen as a list fragment: onCreateView inflates the layout, binds
 * annotated views through xUtils, then initview records the analytics page name and sets up a
 * navigation bar with a localized title and the skin's back icon. onClick sends the left
 * navigation button to backClick, and loadingDataList loads nothing itself. Every method but the
 * constructor first reads $change and, when it is set, forwards the call and skips its own body.
 */
package cn.telnoren.courseteacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.telnoren.courseteacher.common.base.fragment.NPBaseListFragment;

import com.android.tools.fd.runtime.IncrementalChange;
import com.talroro.npskinlib.CommonSkinConfig;
import com.talroro.pay.R;
import com.lidroid.xutils.ViewUtils;

public class ChooseSchoolFragment extends NPBaseListFragment {
    public static final long serialVersionUID = 0;
    // Instant Run hook: when set, calls are dispatched to the reloaded class
    public static transient volatile IncrementalChange $change;

    public ChooseSchoolFragment() {
        super();
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            return (View) incrementalChange.access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, layoutInflater, viewGroup, bundle});
        }
        // attachToRoot is false because the fragment machinery adds the returned view to viewGroup
        // itself.
        View inflate = layoutInflater.inflate(R.layout.fmg_choose_school, viewGroup, false);
        // Binds this fragment's annotated fields and handlers to views inside the inflated layout.
        ViewUtils.inject(this, inflate);
        initview(inflate);
        return inflate;
    }

    private void initview(View view) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange.access$dispatch("initview.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        this.mAnalyticsPageName = getClass().getName();
        setNavitationBar(view, getResources().getString(R.string.setting_choose_school), CommonSkinConfig.sharedInstance().navBarbackIconId, -1);
    }

    public void onClick(View view) {
        IncrementalChange incrementalChange = $change;
        if (incrementalChange != null) {
            incrementalChange.access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
        } else if (view.getId() == R.id.navitationLeftBut) {
            backClick(view);
        }
    }

    public void loadingDataList() {
        IncrementalChange incrementalChange = $change;
        // With no dispatch target the method returns without loading anything.
        if (incrementalChange != null) {
            incrementalChange.access$dispatch("loadingDataList.()V", new Object[]{this});
        }
    }
}
