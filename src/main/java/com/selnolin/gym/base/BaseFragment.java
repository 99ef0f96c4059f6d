/*
 * Base fragment that adds a double-press back exit and a translucent status bar. Each back press
 * is compared with the time stored in TOUCH_TIME. initSystemBar turns on the translucent status
 * flag on the host window.
 */
package com.selnolin.gym.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.selnolin.gym.control.ActivityCollector;
import com.selnolin.gym.utils.SystemBarTintManager;

import me.yokeyword.fragmentation.SupportFragment;

public class BaseFragment extends SupportFragment {

    /**
     * Window in milliseconds for the second back press. Presses 1.5 s apart exit; presses 2.5 s
     * apart only re-arm the toast.
     */
    private final static long WAIT_TIME = 2000L;
    private long TOUCH_TIME = 0;

    @Override
    public boolean onBackPressedSupport() {
        if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
            ActivityCollector.finishAll();
            _mActivity.finish();
        } else {
            // Only the press that shows the toast resets the timer, so the second press is
            // measured from it.
            TOUCH_TIME = System.currentTimeMillis();
            Toast.makeText(_mActivity, "再按一次退出", Toast.LENGTH_SHORT).show();
        }

        // True in both branches, so the back press is consumed here and never passed on.
        return true;
    }

    public void initSystemBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            setTranslucentStatus(true);

        SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
        tintManager.setStatusBarTintEnabled(false);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getActivity().getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // OR sets just the translucent bit, and AND with its complement clears just that bit,
        // leaving the other flags as they were.
        if (on)
            winParams.flags |= bits;
        else
            winParams.flags &= ~bits;
        // The window applies the changed flags only once the params are set back on it.
        win.setAttributes(winParams);
    }

}
