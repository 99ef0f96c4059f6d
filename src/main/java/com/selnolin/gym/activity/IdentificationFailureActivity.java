package com.selnolin.gym.activity;

import android.os.Bundle;

import com.selnolin.gym.R;
import com.selnolin.gym.base.BaseActivity;

/**
 * Shows that the real-name verification failed, with the verification title.
 */
public class IdentificationFailureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identification_failure);
        changeTitle("实名认证");
    }
}
