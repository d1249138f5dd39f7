/*
 * Dialog click action bound to ApplyTeachersFragment$4 that retries loading schools from the
 * server with loadingData(true, false). The dialog is not dismissed here.
 */
package cn.telnoren.courseteacher.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ApplyTeachersFragment$4$1
       implements SweetAlertDialog.OnSweetClickListener
     {
       public final ApplyTeachersFragment$4 callback;

       public ApplyTeachersFragment$4$1(ApplyTeachersFragment$4 callback)
       {
         this.callback = callback;
       }

       public void onClick(SweetAlertDialog sweetAlertDialog)
       {
         callback.this$0.loadingData(true, false);
       }
     }
