/*
 * Handles a pick from the class list. It looks up the NPClass at the clicked position, records its
 * uid, reloads the data, marks that position in the list adapter and closes the class dropdown.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.newport.service.course.NPClass;

public class StatiscalResutlsFragment$7 implements AdapterView.OnItemClickListener {
    public final StatiscalResutlsFragment fragment;

    public StatiscalResutlsFragment$7(StatiscalResutlsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NPClass clas = (NPClass) StatiscalResutlsFragment.access$1400(this.fragment).get(position);
        // Picking the class that is already selected closes the dropdown early, but the code below
        // still records the uid, reloads and dismisses again.
        if (StatiscalResutlsFragment.access$1500(this.fragment) == clas.uid) {
            StatiscalResutlsFragment.access$1300(this.fragment).dismiss();
        }
        StatiscalResutlsFragment.access$1502(this.fragment, clas.uid);
        this.fragment.loadingDataList();
        StatiscalResutlsFragment.access$1600(this.fragment).setSelectedPosition(position);
        StatiscalResutlsFragment.access$1600(this.fragment).notifyDataSetInvalidated();
        StatiscalResutlsFragment.access$1300(this.fragment).dismiss();
    }
}
