/*
 * Empty subclass that lets the inherited WeChat handler process incoming intents.
 */
package com.selnolin.gym.wxapi;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
}
