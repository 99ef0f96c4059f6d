/*
 * Stand-in for ShareSDK's WechatHandlerActivity, a sign-in and share service that is not rebuilt
 * here: the activity WeChat would call back closes at once.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
