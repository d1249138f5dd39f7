/*
 * Click listener bound to an AskFragment instance whose handler does nothing, so attaching it
 * consumes clicks without any effect.
 */
package cn.telnoren.courseteacher.fragment;

import android.view.View;

public class AskFragment$1 implements View.OnClickListener
{
    public static final long serialVersionUID = 0;

    public final AskFragment this$0;

    public AskFragment$1(final AskFragment fragment)
    {
        this.this$0 = fragment;
    }

    // Clicks are deliberately ignored.
    public void onClick(final View v)
    {
    }
}
