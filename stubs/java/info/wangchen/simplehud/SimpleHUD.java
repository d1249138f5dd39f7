/*
 * Stand-in for SimpleHUD (not served by any registry): one small dialog at a time showing a
 * message, with a spinner while loading or an icon for success, error and info; those three close
 * themselves after a short delay. Layout and background in stubs/res (simplehud_*).
 */
package info.wangchen.simplehud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telnoren.courseteacher.R;

public class SimpleHUD {

    // How long a success, error or info message stays up, in milliseconds.
    private static final long DISMISS_DELAY = 1500;

    private static Dialog dialog;
    private static Handler handler;

    private static final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public static void showLoadingMessage(Context context, String msg, boolean cancelable) {
        show(context, msg, 0, cancelable);
    }

    public static void showSuccessMessage(Context context, String msg) {
        show(context, msg, android.R.drawable.checkbox_on_background, true);
        dismissLater();
    }

    public static void showErrorMessage(Context context, String msg) {
        show(context, msg, android.R.drawable.ic_dialog_alert, true);
        dismissLater();
    }

    public static void showInfoMessage(Context context, String msg) {
        show(context, msg, android.R.drawable.ic_dialog_info, true);
        dismissLater();
    }

    public static void dismiss() {
        handler().removeCallbacks(dismissTask);
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    public static void dismiss(Context context) {
        dismiss();
    }

    // Shows the message, replacing any HUD still up; iconId 0 shows the spinner instead of an icon.
    private static void show(Context context, String msg, int iconId, boolean cancelable) {
        dismiss();
        if (context == null) {
            return;
        }
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.simplehud);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ((TextView) d.findViewById(R.id.simplehud_message)).setText(msg);
        ProgressBar progress = (ProgressBar) d.findViewById(R.id.simplehud_progress);
        ImageView image = (ImageView) d.findViewById(R.id.simplehud_image);
        if (iconId == 0) {
            progress.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
        } else {
            progress.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            image.setImageResource(iconId);
        }
        d.setCancelable(cancelable);
        d.setCanceledOnTouchOutside(false);
        dialog = d;
        d.show();
    }

    private static void dismissLater() {
        handler().postDelayed(dismissTask, DISMISS_DELAY);
    }

    private static Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
