/*
 * Shows short toasts. Plain ones use the application context saved by init; the ones with an icon
 * above the text are built on the caller's context. init must run before showToast, because
 * appContext stays null until then.
 */
package com.selnolin.gym.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {
    private static Context appContext;

    /**
     * Keeps the application context instead of the one passed in, so an activity passed here is
     * not held after it closes.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void showToast(String text) {
        Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * A toast with the failure icon above the text.
     */
    public static void showPicToast(Context context, String text) {
        showPic(context, text, android.R.drawable.ic_delete);
    }

    /**
     * A toast with the success icon above the text.
     */
    public static void showPicToast2(Context context, String text) {
        showPic(context, text, android.R.drawable.checkbox_on_background);
    }

    /**
     * Replaces the toast's view with a centred TextView. The icon goes in the top
     * compound-drawable slot, the padding is in pixels, and the 0xCC alpha makes the black backing
     * about 80% opaque behind white text.
     */
    private static void showPic(Context context, String text, int icon) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        TextView view = new TextView(context);
        view.setText(text);
        view.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        view.setGravity(Gravity.CENTER);
        view.setPadding(32, 24, 32, 24);
        view.setBackgroundColor(0xCC000000);
        view.setTextColor(0xFFFFFFFF);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
