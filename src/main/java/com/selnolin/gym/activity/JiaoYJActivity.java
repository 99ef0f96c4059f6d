/*
 * Fetches the deposit amount on creation; the pay button then opens a bottom popup that shows it
 * and offers Alipay or WeChat. Confirming posts payDeposit with the user id and payType. For
 * Alipay the returned order string is paid on a worker thread, and the result comes back through
 * mHandler. For WeChat the returned fields fill a PayReq that is sent through api, after
 * Http.preActivity and the "tag" preference are set.
 */
package com.selnolin.gym.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.selnolin.gym.R;
import com.selnolin.gym.alipay.PayResult;
import com.selnolin.gym.base.BaseActivity;
import com.selnolin.gym.entity.PayResultM;
import com.selnolin.gym.net.Http;
import com.selnolin.gym.nohttp.CallServer;
import com.selnolin.gym.nohttp.CustomHttpListener;
import com.selnolin.gym.utils.PreferencesUtils;
import com.selnolin.gym.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import org.json.JSONObject;

import java.util.Map;

/**
 * Paying the deposit: the amount from the server, then the same pay popup as the recharge screen.
 */
public class JiaoYJActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The what code of the Alipay result message; mHandler treats every message it gets as a pay
     * result without checking this code.
     */
    private static final int SDK_PAY_FLAG = 1;
    private TextView tvMoney;
    /**
     * Filled by the depositInfo callback. The popup copies it when it is built, so opening the
     * popup before the answer arrives shows null元.
     */
    private String amount;
    private PopupWindow popupWindow;
    private CheckBox cbZfb, cbWx;
    private IWXAPI api;
    private int payType = 1; // 1:支付宝   2：微信

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiao_yj);
        changeTitle("交纳押金");
        api = WXAPIFactory.createWXAPI(this, Http.APP_ID);
        tvMoney = findViewById(R.id.tv_money);
        findViewById(R.id.btn_pay).setOnClickListener(this);

        Request<String> mRequest = NoHttp.createStringRequest(Http.BASE + "service=Personage.depositInfo", RequestMethod.POST);
        CallServer.getInstance().request(0, mRequest, new CustomHttpListener<JSONObject>(context, null, true) {
            @Override
            public void doWork(JSONObject data, String msgcode) {
                amount = data.optJSONObject("data").optString("amount");
                tvMoney.setText(amount + "元");
            }
        });
    }

    private void initPopupWindow() {
        // A call while the popup is showing does nothing; otherwise a new view and popup are
        // built, so each opening starts from Alipay again.
        if (popupWindow == null || !popupWindow.isShowing()) {
            View view = View.inflate(context, R.layout.recharge_popup, null);
            cbZfb = view.findViewById(R.id.cb_zfb);
            cbWx = view.findViewById(R.id.cb_wx);
            // onClick flips this value rather than reading the boxes, then sets both boxes from
            // it.
            payType = 1;
            ((TextView) view.findViewById(R.id.tv_title)).setText("需支付押金");
            ((TextView) view.findViewById(R.id.tv_money)).setText(amount + "元");
            view.findViewById(R.id.lay_zfb).setOnClickListener(this);
            view.findViewById(R.id.lay_wx).setOnClickListener(this);
            view.findViewById(R.id.btn_sure).setOnClickListener(this);
            view.findViewById(R.id.imgClose).setOnClickListener(this);

            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.Popupwindow);
            popupWindow.setOutsideTouchable(true);
            // tvMoney only supplies the window to attach to; BOTTOM with zero offsets puts the
            // popup at the foot of the screen.
            popupWindow.showAtLocation(tvMoney, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                initPopupWindow();
                break;
            case R.id.imgClose:
                // These ids exist only in the popup, so popupWindow has been set before any of
                // these cases can run.
                popupWindow.dismiss();
                break;
            case R.id.btn_sure:
                popupWindow.dismiss();
                doPay();
                break;
            // Either row switches the method, so exactly one box stays ticked.
            case R.id.lay_zfb:
            case R.id.lay_wx:
                // Starting from 1, a tap on either row gives 2 and the WeChat box, and a second
                // tap gives 1 again; tapping the row already chosen also switches.
                payType = payType == 1 ? 2 : 1;
                cbZfb.setChecked(payType == 1);
                cbWx.setChecked(payType == 2);
                break;
        }
    }

    private void doPay() {
        Request<String> mRequest = NoHttp.createStringRequest(Http.BASE + "service=Personage.payDeposit", RequestMethod.POST);
        // User_ID is the key LoginActivity stores; when none is stored, an empty id is sent.
        mRequest.add("user_id", PreferencesUtils.getString("User_ID", ""));
        mRequest.add("pay_type", payType);
        CallServer.getInstance().request(1, mRequest, new CustomHttpListener<PayResultM>(context, PayResultM.class, false) {
            @Override
            public void doWork(PayResultM data, String msgcode) {
                if (payType == 1) {
                    final String orderInfo = data.getData().getAlipay_res();
                    // payV2 blocks until Alipay is done, so it runs off the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, String> result = new PayTask(context).payV2(orderInfo, true);
                            // The result map travels in msg.obj to mHandler, which handles it on
                            // the main thread where the handler was created.
                            mHandler.sendMessage(mHandler.obtainMessage(SDK_PAY_FLAG, result));
                        }
                    }).start();
                } else {
                    PayResultM.DataBean.WxpayResBean.ResponseDataBean wx = data.getData().getWxpay_res().getResponseData();
                    Http.preActivity = JiaoYJActivity.this;
                    PreferencesUtils.putString("tag", "0");
                    PayReq req = new PayReq();
                    // Each field is copied unchanged from the server's response data; the sign
                    // covers these values, so none may be altered here.
                    req.appId = wx.getAppid();
                    req.partnerId = wx.getPartnerid();
                    req.prepayId = wx.getPrepayid();
                    req.nonceStr = wx.getNoncestr();
                    req.timeStamp = wx.getTimestamp();
                    req.packageValue = wx.getPackageX();
                    req.sign = wx.getSign();
                    api.sendReq(req);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            // Only "9000" finishes the screen; any other status, including the null left by a null
            // map, shows the failure toast and keeps the screen open for another try.
            if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                ToastUtil.showPicToast2(context, "支付成功");
                finish();
            } else {
                ToastUtil.showPicToast(context, "支付失败");
            }
        }
    };
}
