/*
 * Closes the fragment's dropdown when the bound view is clicked. The handler keeps a final
 * reference to its fragment.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;

public class StatiscalResutlsFragment$1 implements View.OnClickListener {
    public final StatiscalResutlsFragment fragment;

    public StatiscalResutlsFragment$1(StatiscalResutlsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatiscalResutlsFragment.access$000(this.fragment).dismiss();
    }
}
