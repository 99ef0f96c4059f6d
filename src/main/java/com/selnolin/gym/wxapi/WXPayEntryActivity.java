/*
 * Receives WeChat Pay results and closes screens according to a saved "tag" preference. onCreate
 * builds the WeChat API with Http.APP_ID and hands it the launching intent, and onNewIntent does
 * the same for later intents. The API then calls back onReq or onResp on this activity, and only
 * onResp does any work.
 */
package com.selnolin.gym.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.selnolin.gym.MainActivity;
import com.selnolin.gym.base.BaseActivity;
import com.selnolin.gym.net.Http;
import com.selnolin.gym.utils.PreferencesUtils;
import com.selnolin.gym.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	
	private IWXAPI api;
    private String tag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
    	api = WXAPIFactory.createWXAPI(this, Http.APP_ID);
        // Passing this as the handler makes the API deliver the parsed result to onResp.
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the intent just handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("wx", "onPayFinish, errCode = " + resp.errCode);
        // Responses of any type other than payment are ignored.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Read on every pay response; a missing value counts as "0".
            tag = PreferencesUtils.getString("tag", "0");
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ToastUtil.showPicToast2(this, "支付成功！");
                // Tags "0" and unknown values close Http.preActivity and this screen, "1" also
                // opens MainActivity, and "2" closes only this screen.
                if (tag.equals("0")){
                    Http.preActivity.finish();
                    finish();
                }else if (tag.equals("1")){
                    Log.i("================:",tag);
                    Http.preActivity.finish();
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }else if (tag.equals("2")){
                    finish();
                }else {
                    Http.preActivity.finish();
                    finish();
                }
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.showPicToast(context, "您取消了微信支付！");
                context.finish();
            } else {
                ToastUtil.showPicToast(context, "支付失败！");
                context.finish();
            }
        }
	}
}
