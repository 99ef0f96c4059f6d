/*
 * Shows one membership card's type, price, free-visit count and a list of descriptions, then lets
 * the user pay for it by Alipay or WeChat. onCreate reads the card data from the launching Intent
 * and fills the views. The buy button opens a bottom popup whose two rows switch payType between 1
 * (Alipay) and 2 (WeChat). Confirming posts a buyMember request carrying that payType. The
 * response either runs the Alipay SDK on a worker thread, which passes its result back to
 * mHandler, or sends a WeChat PayReq through api. The description rows come from the static list,
 * which every instance of the screen shares.
 */
package com.selnolin.gym.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BuyCardDetailActivty extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.lay_root)
    LinearLayout rootView;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.lay_item)
    FrameLayout layItem;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recy)
    RecyclerView recy;

    private PopupWindow popupWindow;
    private TextView tvMoney2;
    private LinearLayout layZFB, layWX;
    private CheckBox cbZfb, cbWx;
    private ImageView imageClose;
    private Button btnSure;
    private String name, money, num, title, member_id;
    /**
     * 1 selects Alipay and 2 selects WeChat. doWork reads this field when the response arrives,
     * not the value captured when the request was sent.
     */
    private int payType = 1;

    /**
     * Tag on the Message that carries the Alipay result from the worker thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private IWXAPI api;

    /**
     * The adapter shows whatever this list holds. Because the list is static, its contents outlive
     * any single screen.
     */
    public static List<String> list = new ArrayList<>();
    private CommonAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_card_detail);
        ButterKnife.bind(this);
        changeTitle("购卡");

        // Registered with Http.APP_ID; wxPay sends its request through this instance.
        api = WXAPIFactory.createWXAPI(BuyCardDetailActivty.this, Http.APP_ID);

        Intent intent = getIntent();
        member_id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        money = intent.getStringExtra("money");
        num = intent.getStringExtra("num");
        title = intent.getStringExtra("title");

        // Calls equals on the "name" extra, so that extra must be present. Values other than "1",
        // "2" or "3" leave tvType with its layout text.
        if (name.equals("1")) {
            tvType.setText("跑了么月卡");
        } else if (name.equals("2")) {
            tvType.setText("跑了么季卡");
        } else if (name.equals("3")) {
            tvType.setText("跑了么年卡");
        }

        // Extras are shown exactly as received; a missing one would appear as the text "null".
        tvMoney.setText(money + "元");
        tvNum.setText("免费健身" + num + "次");
        tvTitle.setText(title);

        initView();
    }

    private void initView() {
        findViewById(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopupWindow();
            }
        });

        recy.setLayoutManager(new LinearLayoutManager(context));
        // Each row shows one string of list in tv_recomand.
        recy.setAdapter(adapter = new CommonAdapter<String>(context, R.layout.item_jieshao, list) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_recomand, s);
            }
        });
    }

    //显示充值PopupWindow
    private void initPopupWindow() {
        // A second tap while the popup is showing does nothing. Each new opening rebuilds the
        // views from scratch, so the check boxes start from the layout's state.
        if (popupWindow == null || !popupWindow.isShowing()) {
            View view = View.inflate(context, R.layout.recharge_popup, null);//PopupWindow在这里可以自定义Layout
            layZFB = view.findViewById(R.id.lay_zfb);
            layWX = view.findViewById(R.id.lay_wx);
            cbZfb = view.findViewById(R.id.cb_zfb);
            cbWx = view.findViewById(R.id.cb_wx);
            payType = 1; // the new popup's boxes start at Alipay
            btnSure = view.findViewById(R.id.btn_sure);
            imageClose = view.findViewById(R.id.imgClose);
            tvMoney2 = view.findViewById(R.id.tv_money);
            layZFB.setOnClickListener(this);
            layWX.setOnClickListener(this);
            // All three clicks go to this activity's onClick, which tells them apart by view id.
            btnSure.setOnClickListener(this);

            tvMoney2.setText(money + "元");

            imageClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing fires the dismiss listener below, which undims the window.
                    popupWindow.dismiss();
                }
            });
            // 创建PopupWindow时传入具体的Layout，并指定宽度和高度
            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());// 要为popWindow设置一个背景才有效
            popupWindow.setAnimationStyle(R.style.Popupwindow);//设置popupWindow显示的动画

            // Dims the whole activity window to half opacity while the popup is up. The dismiss
            // listener puts it back to 1.
            setBackgroundAlpha(0.5f);
            popupWindow.setOutsideTouchable(true);

            //点击空白处时，隐藏掉pop窗口
            popupWindow.setFocusable(true);
            // Anchored to the bottom of rootView with no offset.
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });

            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//弹出键盘时候挤占下面区域
        }
    }

    /**
     * Changes the alpha of the activity's own window: 1 is fully opaque, and lower values let what
     * is behind show through.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // Closes the popup, and so restores the window alpha, before the request goes out.
                // doPay reads the payType left by the row taps.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                doPay();
                break;
            case R.id.lay_zfb:
                // The two rows act as one toggle. For example, with Alipay checked (payType 1),
                // tapping this row checks WeChat and sets payType 2; tapping it again returns to
                // Alipay.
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
                // Mirror of the Alipay row: tapping a checked WeChat row falls back to Alipay.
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

    private void doPay() {
        // user_id comes from preferences and is an empty string if none has been stored.
        Request<String> mRequest = NoHttp.createStringRequest(Http.BASE + "service=Personage.buyMember", RequestMethod.POST);
        mRequest.add("user_id", PreferencesUtils.getString("User_ID", ""));
        mRequest.add("member_id", member_id);
        mRequest.add("pay_type", payType);

        // doWork receives the response as a PayResultM and branches on the current payType.
        CallServer.getInstance().request(1, mRequest, new CustomHttpListener<PayResultM>(context, PayResultM.class, false) {
            @Override
            public void doWork(PayResultM data, String msgcode) {
                if (payType == 1) {
                    final String oederInfo = data.getData().getAlipay_res();
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(context);
                            // payV2 blocks until the Alipay flow finishes, which is why it runs on
                            // its own thread rather than the main one.
                            Map<String, String> result = alipay.payV2(oederInfo, true);

                            Log.i("msp", result.toString());

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            // mHandler was created on the main thread, so handleMessage, and the
                            // toasts it shows, run there.
                            mHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else if (payType == 2) {
                    // The WeChat path needs the nested response data that wxPay copies into a
                    // PayReq.
                    wxPay(data.getData().getWxpay_res().getResponseData());
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Every other status, cancellation included, falls into the failure toast.
                        ToastUtil.showPicToast2(context, "支付成功");
                    } else {
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void wxPay(PayResultM.DataBean.WxpayResBean.ResponseDataBean data) {

        PreferencesUtils.putString("tag", "2");

        final PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.nonceStr = data.getNoncestr();
        // PayReq takes the timestamp as a String, so the value is turned into one by
        // concatenation.
        req.timeStamp = data.getTimestamp() + "";
        req.packageValue = data.getPackageX();
        req.sign = data.getSign();
        // sendReq returns without the payment outcome, and no code in this class receives that
        // outcome.
        api.sendReq(req);
    }
}
