package com.selnolin.gym.utils;

import android.app.Activity;

/**
 * The app's name for systembartint's tint manager.
 */
public class SystemBarTintManager extends com.readystatesoftware.systembartint.SystemBarTintManager {
    public SystemBarTintManager(Activity activity) {
        super(activity);
    }
}
