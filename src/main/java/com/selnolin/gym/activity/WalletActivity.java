/*
 * Shows the member's wallet and renews the member card by Alipay or WeChat. Each resume posts the
 * stored user id to Personage.userInfo and fills the card, balance, coupon and deposit views,
 * caching the card type, price, id and deposit status in fields. Taps on the four rows open other
 * screens, while the renew button opens a bottom popup whose two rows toggle payType. Confirming
 * posts card_id and pay_type to Personage.vtrenew. An Alipay order string then runs through
 * PayTask on a worker thread and its result returns to mHandler; a WeChat reply becomes a PayReq
 * sent through api. The popup and both payments read fields that only the userInfo response sets.
 */
package com.selnolin.gym.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.selnolin.gym.R;
import com.selnolin.gym.alipay.PayResult;
import com.selnolin.gym.base.BaseActivity;
import com.selnolin.gym.entity.PayResultM;
import com.selnolin.gym.entity.PersonInfoM;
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

import java.util.Map;

public class WalletActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.lay_root)
    LinearLayout rootView;
    @BindView(R.id.fl_top)
    FrameLayout flTop;
    @BindView(R.id.cardType)
    TextView cardType;
    @BindView(R.id.card_data)
    TextView cardData;
    @BindView(R.id.btn_xufei)
    Button btnXufei;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.lay_cards)
    LinearLayout layCards;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.lay_yue)
    LinearLayout layYue;
    @BindView(R.id.tv_couponNum)
    TextView tvCouponNum;
    @BindView(R.id.lay_coupons)
    LinearLayout layCoupons;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.lay_yajing)
    LinearLayout layYajing;
    @BindView(R.id.lay_top)
    LinearLayout layTop;

    private PopupWindow popupWindow;
    private LinearLayout layZFB, layWX;
    private CheckBox cbZfb, cbWx;
    private TextView tvTitle, tvMoney2;
    private Button btnSure;
    private ImageView imageClose;
    /**
     * Card kind from the server, 0 none and 1 to 3 month, quarter and year; it decides the
     * header's visibility, the card labels and the popup title.
     */
    private int member_card = 0;
    /**
     * Set by the userInfo response: card_price is shown in the popup and member_id is sent as
     * card_id when renewing.
     */
    private String sum_amt, card_price, alipay_account, wx_account, member_id;
    private IWXAPI api;
    /**
     * Set by the popup's toggles and reset when a popup is built; doPay sends it, and doPay's
     * callback reads it again when the reply arrives.
     */
    private int payType = 1; // 1:支付宝   2：微信
    /**
     * is_securitydeposit holds the server's status string, "1" paid, "2" unpaid or "3" refunding,
     * and it decides both the status label and which screen the deposit row opens.
     */
    String is_securitydeposit, coupon_num, member_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        changeTitle("我的钱包");
        // Used only by wxPay to hand the payment request to WeChat.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched again on every resume, so coming back from the card, balance, coupon, deposit or
        // payment screens shows fresh values.
        getPersonInfo();
    }

    private void getPersonInfo() {
        // Posts only the stored User_ID; request id 0 keeps this call apart from the renewal
        // request, which uses 1.
        Request<String> mRequest = NoHttp.createStringRequest(Http.BASE + "service=Personage.userInfo", RequestMethod.POST);
        mRequest.add("user_id", PreferencesUtils.getString("User_ID"));
        CallServer.getInstance().request(0, mRequest, new CustomHttpListener<PersonInfoM>(context, PersonInfoM.class, true) {
            @Override
            public void doWork(PersonInfoM data, String msgcode) {
                is_securitydeposit = data.getData().getIs_securitydeposit();
                member_card = data.getData().getMember_card();

                // Without a card there is nothing to renew, so the top block with the card and the
                // renew button is hidden.
                if (member_card == 0) {
                    flTop.setVisibility(View.GONE);
                    layTop.setVisibility(View.GONE);
                } else {
                    flTop.setVisibility(View.VISIBLE);
                    layTop.setVisibility(View.VISIBLE);
                }

                // A value outside 0 to 3 changes neither label, so they keep their earlier text.
                if (member_card == 0) { //member_card： 0 未购买 1 月卡 2 季卡 3 年卡
                    cardType.setText("未购买");
                } else if (member_card == 1) {
                    cardType.setText("跑了么月卡");
                    tvTime.setText("月卡剩余时间");
                } else if (member_card == 2) {
                    cardType.setText("跑了么季卡");
                    tvTime.setText("季卡剩余时间");
                } else if (member_card == 3) {
                    cardType.setText("跑了么年卡");
                    tvTime.setText("年卡剩余时间");
                }

                // The same day count fills two views: for 25 they read "25天" and "剩余还有25天".
                int sy_Days = data.getData().getMember_data();
                cardData.setText(sy_Days + "天");
                card_price = data.getData().getCard_price(); //会员卡价格
                member_id = data.getData().getMember_id();   //会员卡id
                sum_amt = data.getData().getSum_amt();       //钱包余额
                int coupon_num = data.getData().getCoupon_num(); //优惠券个数
                alipay_account = data.getData().getAlipay_account(); //支付宝微信账号
                wx_account = data.getData().getWx_account();

                tvData.setText("剩余还有" + sy_Days + "天");
                tvMoney.setText(sum_amt + "元");
                tvCouponNum.setText(coupon_num + "张");

                // A status other than the three listed leaves the label as it was.
                if (is_securitydeposit.equals("1")) {
                    //充值状态:1 已交 2 未交  3 退款中
                    tvStatus.setText("已交");
                } else if (is_securitydeposit.equals("2")) {
                    tvStatus.setText("未交");
                } else if (is_securitydeposit.equals("3")) {
                    tvStatus.setText("退款中");
                }
            }
        });
    }

    @OnClick({R.id.lay_cards, R.id.lay_yue, R.id.lay_coupons, R.id.lay_yajing, R.id.btn_xufei})
    public void onViewClicked(View view) {
        // Stays null for btn_xufei, which opens the popup instead of a screen, and for an
        // unmatched or not yet loaded deposit status, so nothing is started.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btn_xufei:
                initPopupWindow();
                break;
            case R.id.lay_cards:
                intent = new Intent(context, CardsActivity.class);
                break;
            case R.id.lay_yue:
                intent = new Intent(context, YuEActivity.class);
                break;
            case R.id.lay_coupons:
                intent = new Intent(context, CouponActivity.class);
                break;
            case R.id.lay_yajing:
                // Comparing from the literal keeps this branch working when the status has not
                // loaded yet; in that case no screen opens.
                if ("1".equals(is_securitydeposit)) {
                    // 已交保证金
                    intent = new Intent(context, DepositActivity.class);
                } else if ("2".equals(is_securitydeposit)) {
                    // 交纳保证金
                    intent = new Intent(context, JiaoYJActivity.class);
                    // "0" is stored under "tag" before opening the deposit payment screen, both
                    // for an unpaid and a refunding deposit; wxPay stores "2" under the same key.
                    PreferencesUtils.putString("tag", "0");
                } else if ("3".equals(is_securitydeposit)) {
                    // 退款中
                    intent = new Intent(context, JiaoYJActivity.class);
                    PreferencesUtils.putString("tag", "0");
                }
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * A new popup is built only when none is showing, so a second tap on renew while it is open
     * does nothing. Each build creates fresh views and listeners.
     */
    private void initPopupWindow() {
        if (popupWindow == null || !popupWindow.isShowing()) {
            View view = View.inflate(context, R.layout.recharge_popup, null);
            layZFB = view.findViewById(R.id.lay_zfb);
            layWX = view.findViewById(R.id.lay_wx);
            cbZfb = view.findViewById(R.id.cb_zfb);
            cbWx = view.findViewById(R.id.cb_wx);
            payType = 1; // the new popup's boxes start at Alipay
            btnSure = view.findViewById(R.id.btn_sure);
            imageClose = view.findViewById(R.id.imgClose);
            tvMoney2 = view.findViewById(R.id.tv_money);
            tvTitle = view.findViewById(R.id.tv_title);

            // The two payment rows and the confirm button report to this activity's onClick, not
            // to onViewClicked.
            layZFB.setOnClickListener(this);
            layWX.setOnClickListener(this);
            btnSure.setOnClickListener(this);

            tvTitle.setText("需支付金额");
            // For member_card 0 or an unknown value the plain title set above remains.
            if (member_card == 1) {
                tvTitle.setText("续费月卡需支付金额");
            } else if (member_card == 2) {
                tvTitle.setText("续费季卡需支付金额");
            } else if (member_card == 3) {
                tvTitle.setText("续费年卡需支付金额");
            }
            tvMoney2.setText(card_price + "元");

            imageClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            // Giving the popup a background while it is outside-touchable lets a touch outside it,
            // or the back key, dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.Popupwindow);

            // The window is dimmed to half opacity while the popup is shown; the dismiss listener
            // below sets it back to 1 on every way of closing.
            setBackgroundAlpha(0.5f);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);       // 使其聚集
            // Anchored to the bottom of the window that holds rootView, at full width and its
            // content's height.
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Sets the opacity of the whole activity window: 0.5 dims it behind the popup and 1 restores
     * it.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Handles only the popup's views, which were registered in initPopupWindow.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // The popup is dismissed, which also restores the window's opacity, before the renewal
            // request is sent with the current payType.
            case R.id.btn_sure:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                doPay();
                break;
            // Each row flips both boxes, so exactly one stays checked and payType follows it: with
            // Alipay checked, tapping the Alipay row checks WeChat and sets payType to 2.
            case R.id.lay_zfb:
                if (cbZfb.isChecked()) {
                    cbWx.setChecked(true);
                    cbZfb.setChecked(false);
                    payType = 2;
                } else {
                    cbWx.setChecked(false);
                    cbZfb.setChecked(true);
                    payType = 1;
                }
                break;
            case R.id.lay_wx:
                if (cbWx.isChecked()) {
                    cbWx.setChecked(false);
                    cbZfb.setChecked(true);
                    payType = 1;
                } else {
                    cbWx.setChecked(true);
                    cbZfb.setChecked(false);
                    payType = 2;
                }
                break;
        }
    }

    /**
     * Request id 1; the reply is handled by the branch that matches payType.
     */
    private void doPay() {
        Request<String> mRequest = NoHttp.createStringRequest(Http.BASE + "service=Personage.vtrenew", RequestMethod.POST);
        mRequest.add("card_id", member_id); //卡Id
        mRequest.add("pay_type", payType); //支付类型:1 支付宝 2 微信
        CallServer.getInstance().request(1, mRequest, new CustomHttpListener<PayResultM>(context, PayResultM.class, false) {
            @Override
            public void doWork(PayResultM data, String msgcode) {
                // For Alipay the reply carries an order string that PayTask takes as it is.
                if (payType == 1) {
                    final String oederInfo = data.getData().getAlipay_res();
                    Runnable payRunnable = new Runnable() {        //这里注意要放在子线程
                        @Override
                        public void run() {
                            // payV2 waits until the user leaves the Alipay flow, so it runs on
                            // this worker thread and hands back a result map.
                            PayTask alipay = new PayTask(context);
                            Map<String, String> result = alipay.payV2(oederInfo, true);
                            Log.i("msp", result.toString());

                            // The result goes through mHandler so it is read, and the toast shown,
                            // on the main thread.
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else if (payType == 2) {
                    // For WeChat the reply carries the signed request fields that wxPay copies
                    // into a PayReq.
                    wxPay(data.getData().getWxpay_res().getResponseData());
                }
            }
        });
    }

    /**
     * Message code that marks an Alipay result for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1; // 支付宝支付

    @SuppressWarnings("HandlerLeak") // 支付宝支付处理
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the result map that the worker thread placed in the message.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    // Only "9000" counts as success. Every other status shows the failure toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.showPicToast2(context, "支付成功");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    // 微信支付
    private void wxPay(PayResultM.DataBean.WxpayResBean.ResponseDataBean data) {
        // "2" is stored under "tag" before WeChat is opened, in place of the "0" that the deposit
        // row stores.
        PreferencesUtils.putString("tag", "2");

        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.nonceStr = data.getNoncestr();
        // PayReq holds the time stamp as text, so the number from the reply is turned into a
        // string.
        req.timeStamp = data.getTimestamp() + "";
        req.packageValue = data.getPackageX();
        req.sign = data.getSign();
        // Only starts the WeChat payment; its outcome is not returned to this method.
        api.sendReq(req);
    }

}
