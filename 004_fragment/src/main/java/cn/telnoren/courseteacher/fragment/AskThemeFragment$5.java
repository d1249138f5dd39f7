/*
 * Closes the SweetAlertDialog when its button is clicked; the stored fragment reference is kept
 * but not used in onClick.
 */
package cn.telnoren.courseteacher.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class AskThemeFragment$5 implements SweetAlertDialog.OnSweetClickListener
{
    public final AskThemeFragment this$0;

    public AskThemeFragment$5(final AskThemeFragment this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void onClick(final SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
