/*
 * Dialog click action that finishes the activity hosting the fragment reached through
 * callback.this$0. Unlike the retry action in ApplyTeachersFragment$3$1, it does not dismiss the
 * dialog first.
 */
package cn.telnoren.courseteacher.fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ApplyTeachersFragment$3$2
       implements SweetAlertDialog.OnSweetClickListener
     {
       public final ApplyTeachersFragment$3 callback;

       public ApplyTeachersFragment$3$2(ApplyTeachersFragment$3 callback)
       {
         this.callback = callback;
       }

       public void onClick(SweetAlertDialog sweetAlertDialog)
       {
         callback.this$0.getActivity().finish();
       }
     }
