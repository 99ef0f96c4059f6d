package com.selnolin.gym.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selnolin.gym.R;
import com.selnolin.gym.base.BaseActivity;

/**
 * Stand-in for the map screen: the map SDK is a renderer that cannot be had here, so the screen
 * shows the gym's name as its title and the coordinates it was opened with.
 */
public class BaiduActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu);
        changeTitle(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_location)).setText("纬度：" + getIntent().getDoubleExtra("lat", 0)
                + "  经度：" + getIntent().getDoubleExtra("lon", 0));
    }
}
