/*
 * Shows a banner's detail page: it sets the screen title from the "title" extra and renders the
 * "content" extra as HTML in a WebView. Each extra is used only when it is non-empty.
 */
package com.selnolin.gym.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.selnolin.gym.R;
import com.selnolin.gym.base.BaseActivity;
import com.selnolin.gym.net.Http;

public class BannerDetailActivity extends BaseActivity {
    private String title;
    private WebView webView;
    private String details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_detail);

        title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            changeTitle(title);
        }

        details = getIntent().getStringExtra("content");
        webView = findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);
        if (!TextUtils.isEmpty(details)) {
            // Relative links and resources in the HTML resolve against Http.BASE. With no content
            // extra, the WebView is left blank.
            webView.loadDataWithBaseURL(Http.BASE, details, "text/html", "UTF-8", null);
        }

    }
}
