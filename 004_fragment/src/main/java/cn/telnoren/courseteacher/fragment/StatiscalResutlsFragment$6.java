/*
 * Closes the second dropdown, the one returned by access$1300, when the bound view is clicked. It
 * leaves the sort dropdown untouched.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;

public class StatiscalResutlsFragment$6 implements View.OnClickListener {
    public final StatiscalResutlsFragment fragment;

    public StatiscalResutlsFragment$6(StatiscalResutlsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatiscalResutlsFragment.access$1300(this.fragment).dismiss();
    }
}
