/*
 * Toggles the class dropdown below the same anchor view the sort dropdown uses. On every click,
 * whether it opens or closes the dropdown, it first passes a fixed key and its localized string to
 * access$1700.
 */
package cn.telnoren.courseteacher.fragment;

import cn.telnoren.courseteacher.R;
import android.view.View;

public class StatiscalResutlsFragment$8 implements View.OnClickListener {
    public final StatiscalResutlsFragment fragment;

    public StatiscalResutlsFragment$8(StatiscalResutlsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatiscalResutlsFragment.access$1700(this.fragment, "statiscalresult_classfilter", this.fragment.getResources().getString(R.string.statiscalresult_classfilter));
        // The popup's isShowing state decides the branch: a hidden dropdown opens, and a showing
        // one closes.
        if (!StatiscalResutlsFragment.access$1300(this.fragment).isShowing()) {
            StatiscalResutlsFragment.access$1300(this.fragment).showAsDropDown(StatiscalResutlsFragment.access$100(this.fragment));
        } else {
            StatiscalResutlsFragment.access$1300(this.fragment).dismiss();
        }
    }
}
