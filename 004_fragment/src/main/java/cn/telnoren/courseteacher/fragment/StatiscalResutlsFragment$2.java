/*
 * Toggles the fragment's dropdown. A click opens it below the view returned by access$100 when it
 * is hidden, and closes it when it is already showing, so repeated clicks alternate.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;

public class StatiscalResutlsFragment$2 implements View.OnClickListener {
    public final StatiscalResutlsFragment fragment;

    public StatiscalResutlsFragment$2(StatiscalResutlsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!StatiscalResutlsFragment.access$000(this.fragment).isShowing()) {
            StatiscalResutlsFragment.access$000(this.fragment).showAsDropDown(StatiscalResutlsFragment.access$100(this.fragment));
        } else {
            StatiscalResutlsFragment.access$000(this.fragment).dismiss();
        }
    }
}
