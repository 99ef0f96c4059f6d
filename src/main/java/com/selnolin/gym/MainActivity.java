/*
 * Sets up the notices screen in the base frame with the back image hidden, stores itself in
 * Http.mainActivity, and adds a MessageFragment to fl_container on first creation.
 */
package com.selnolin.gym;

import android.os.Bundle;
import android.view.View;

import com.selnolin.gym.base.BaseActivity;
import com.selnolin.gym.fragment.MessageFragment;
import com.selnolin.gym.net.Http;

/**
 * The main screen: it hosts the notices, and its back press goes to MessageFragment.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        changeTitle("公告");
        imgBack.setVisibility(View.GONE);
        Http.mainActivity = this;
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, MessageFragment.newInstance()).commit();
        }
    }
}
