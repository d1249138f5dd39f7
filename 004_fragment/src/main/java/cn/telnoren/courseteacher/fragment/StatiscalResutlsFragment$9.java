/*
 * Opens ClassResultsActivity for the current course, passing the uid from access$1800 as the
 * "courseId" extra.
 */
package cn.telnoren.courseteacher.fragment;

import android.content.Intent;
import android.view.View;

import cn.telnoren.courseteacher.activity.ClassResultsActivity;

public class StatiscalResutlsFragment$9 implements View.OnClickListener {
    public final StatiscalResutlsFragment fragment;

    public StatiscalResutlsFragment$9(StatiscalResutlsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment's host activity serves as the Intent context, and startActivity is called
        // on the fragment itself.
        Intent intent = new Intent(this.fragment.getActivity(), ClassResultsActivity.class);
        intent.putExtra("courseId", StatiscalResutlsFragment.access$1800(this.fragment).getUid());
        this.fragment.startActivity(intent);
    }
}
