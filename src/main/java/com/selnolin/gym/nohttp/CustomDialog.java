package com.selnolin.gym.nohttp;

import android.app.Dialog;
import android.content.Context;

/**
 * The loading dialog shown while a request runs.
 */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }
}
