/*
 * Shows a full-screen launch screen. It then opens MainActivity after one second when a User_ID is
 * saved, or LoginActivity after two seconds otherwise. Both paths post a delayed task on the same
 * handler and then finish this activity, so back from the next screen does not return here.
 */
package com.selnolin.gym.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.selnolin.gym.MainActivity;
import com.selnolin.gym.base.BaseActivity;
import com.selnolin.gym.utils.PreferencesUtils;

public class SplashActivity extends BaseActivity {

    boolean isLogin = false;

    private Intent intent = null;
    /**
     * Created along with the activity on the main thread, so its delayed tasks run there and can
     * start activities.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setVisibility(View.GONE);
        if (devider != null)
            devider.setVisibility(View.GONE);

        // Hides the status bar and the navigation bar while the launch screen shows.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

        if (!TextUtils.isEmpty(PreferencesUtils.getString("User_ID"))) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 1000);
        } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        intent=new Intent(SplashActivity.this,LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                },2000);
            }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back during the delay closes the app; the pending screen must not open after it.
        handler.removeCallbacksAndMessages(null);
    }
}
