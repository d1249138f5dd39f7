/*
 * Confirm action for a dialog tied to ApplyTeachersFragment$3. It closes the dialog, then retries
 * the school sync from the server by calling loadingData(true, false) on callback.this$0.
 */
package cn.telnoren.courseteacher.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ApplyTeachersFragment$3$1
       implements SweetAlertDialog.OnSweetClickListener
     {
       public final ApplyTeachersFragment$3 callback;

       public ApplyTeachersFragment$3$1(ApplyTeachersFragment$3 callback)
       {
         this.callback = callback;
       }

       public void onClick(SweetAlertDialog sweetAlertDialog)
       {
         sweetAlertDialog.dismiss();
         callback.this$0.loadingData(true, false);
       }
     }
