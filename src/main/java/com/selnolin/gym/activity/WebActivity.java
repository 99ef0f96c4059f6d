package com.selnolin.gym.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.selnolin.gym.R;
import com.selnolin.gym.base.BaseActivity;
import com.selnolin.gym.net.Http;

/**
 * One of the server's articles, chosen by the int extra "tag": 3 the recharge agreement, 4 the fee
 * standard.
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        int tag = getIntent().getIntExtra("tag", 0);
        changeTitle(tag == 3 ? "充值协议" : "收费标准");
        WebView web = findViewById(R.id.web);
        web.loadUrl(Http.BASE + "service=Common.article&type=" + tag);
    }
}
