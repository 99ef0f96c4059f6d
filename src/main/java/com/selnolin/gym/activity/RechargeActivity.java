/*
 * Shows recharge packages fetched from the server in a three-column grid, lets the user pick one
 * package or type a custom amount, then opens a bottom popup to choose Alipay or WeChat Pay and
 * submits the order. Selection lives in two places: each package's tag (0 or 1) drives its
 * background, and the id field holds the chosen package id or "-1" for a custom amount. Confirming
 * the popup calls doCz, whose response starts the Alipay SDK on a worker thread that reports
 * through mHandler, or hands a PayReq to the WeChat API.
 */
package com.selnolin.gym.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.selnolin.gym.R;
import com.selnolin.gym.alipay.PayResult;
import com.selnolin.gym.base.BaseActivity;
import com.selnolin.gym.entity.CZItemM;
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

import org.json.JSONObject;

/**
 * The popup's two payment rows and its confirm button all use this activity as their listener,
 * routed through onClick.
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_cz)
    Button btnCz;
    private CommonAdapter<CZItemM.DataBean.RechargeBean> adapter;
    private List<CZItemM.DataBean.RechargeBean> list = new ArrayList<>();

    private PopupWindow popupWindow;
    private LinearLayout layZFB, layWX;
    private Button btnSure;
    private CheckBox cbZfb, cbWx;
    private TextView tvMoney2;
    private ImageView imageClose;
    /**
     * Selected package id; "-1" means no package is selected, so the amount comes from etNumber.
     */
    private String id = "-1";
    private IWXAPI api;
    /**
     * 1 selects Alipay and 2 WeChat Pay in doCz.
     */
    private int payType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        // Used only by wxPay to send the payment request.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        changeTitle("充值");
        initView();
        // Runs after initView, so recy already has its grid layout manager when the adapter is
        // set.
        getCHongzhiItem();
    }

    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.imgview)
    ImageView imgview;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.lay_shuoming)
    LinearLayout layShuoming;

    /**
     * Loads the packages and an optional banner image. The adapter is created only in the success
     * callback, so until the response arrives, adapter stays null and the grid is empty.
     */
    private void getCHongzhiItem() {
        Request<String> mRequest = NoHttp.createStringRequest(Http.BASE + "service=Personage.Recharge", RequestMethod.POST);

        CallServer.getInstance().request(0, mRequest, new CustomHttpListener<CZItemM>(context, CZItemM.class, true) {
            @Override
            public void doWork(CZItemM data, String msgcode) {
                // An empty image URL hides the banner instead of loading nothing into it.
                if (TextUtils.isEmpty(data.getData().getImg())) {
                    imgview.setVisibility(View.GONE);
                } else {
                    imgview.setVisibility(View.VISIBLE);
                    Glide.with(context).load(data.getData().getImg()).centerCrop().into(imgview);
                }
                // Appends to list rather than replacing it; the adapter below is built over this
                // same list object, so tag changes on its items show after notifyDataSetChanged.
                list.addAll(data.getData().getRecharge());
                layShuoming.setVisibility(View.VISIBLE);

                recy.setAdapter(adapter = new CommonAdapter<CZItemM.DataBean.RechargeBean>(context, R.layout.item_cz, list) {
                    @Override
                    protected void convert(ViewHolder holder, final CZItemM.DataBean.RechargeBean rechargeBean, int position) {


                        holder.setText(R.id.tv_true, rechargeBean.getRecharge_amt() + "元");
                        holder.setText(R.id.tv_false, "送" + rechargeBean.getGift_amt() + "元");
                        int tag = rechargeBean.getTag();
                        // Tag 0 gets the unselected background, any other value the selected one.
                        if (tag == 0) {
                            //未选中
                            holder.getView(R.id.lay_item).setBackgroundResource(R.mipmap.ic_action_qz1);
                        } else {
                            holder.getView(R.id.lay_item).setBackgroundResource(R.mipmap.ic_action_qz);
                        }
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clearing the typed amount keeps a package choice and a custom
                                // amount from both being active.
                                etNumber.setText("");
                                //点击切换背景
                                if (rechargeBean.getTag() == 0) {
                                    //先将所有项设为未选中
                                    for (int i = 0; i < list.size(); i++) {
                                        list.get(i).setTag(0);
                                    }
                                    //然后再将当前的设置成选中
                                    rechargeBean.setTag(1);

                                    // id follows the single selected item: tapping the item with
                                    // id "5" leaves every other tag at 0 and sets id to "5".
                                    id = rechargeBean.getId();


                                } else {
                                    // Tapping the selected item again deselects it and falls back
                                    // to the custom-amount mode.
                                    rechargeBean.setTag(0);
                                    id = "-1";
                                }

                                notifyDataSetChanged();
                            }
                        });
                    }
                });


            }

            @Override
            public void onFinally(JSONObject obj, String msgcode) {
                super.onFinally(obj, msgcode);
                // Hides the explanation layout when the request ends with msgcode "0" and list is
                // still empty.
                if(msgcode.equals("0") && list.isEmpty()){
                    layShuoming.setVisibility(View.GONE);
                }
            }
        });


    }


    private void initView() {
        // The grid never scrolls vertically on its own.
        GridLayoutManager manager = new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recy.setLayoutManager(manager);
        btnCz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                initPopupWindow();
            }
        });
        etNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the amount field clears every package selection and resets id so the
                // typed amount is used; the adapter null check covers taps before the packages
                // have loaded.
                if(list.size()>0){
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setTag(0);
                    }

                    id = "-1";

                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        });
    }

    @BindView(R.id.lay_root)
    LinearLayout rootView;

    //显示popuwindow
    private void initPopupWindow() {

        // A new popup is built only when none is showing, so repeated taps on btnCz do not stack
        // popups.
        if (popupWindow == null || !popupWindow.isShowing()) {
            View view = View.inflate(context, R.layout.recharge_popup, null);
            //找到checkbox 让checkbox和支付方式的线性布局一起点击有效
            layZFB = view.findViewById(R.id.lay_zfb);
            layWX = view.findViewById( R.id.lay_wx);
            cbZfb = view.findViewById(R.id.cb_zfb);
            cbWx = view.findViewById(R.id.cb_wx);
            payType = 1; // the new popup's boxes start at Alipay
            btnSure = view.findViewById(R.id.btn_sure);
            imageClose = view.findViewById(R.id.imgClose);
            imageClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();

                }
            });
            tvMoney2 = view.findViewById(R.id.tv_money);
            // With no package chosen, an empty amount field shows a toast and returns before the
            // popup is created or shown.
            if (id.equals("-1")) {
                //未选择套餐
                if (TextUtils.isEmpty(etNumber.getText().toString().trim())) {
                    ToastUtil.showToast("请输入充值金额");
                    return;
                }
                tvMoney2.setText(etNumber.getText().toString().trim());

            } else {
                //选择了套餐
                if(list.size()>0){
                    // Finds the selected package by id to show its recharge amount; if no id
                    // matches, tv_money keeps whatever text it has.
                    for (int i = 0; i < list.size(); i++) {

                        if(list.get(i).getId().equals(id)){
                            tvMoney2.setText(list.get(i).getRecharge_amt());
                        }
                    }

                }



            }

            layZFB.setOnClickListener(this);
            layWX.setOnClickListener(this);
            btnSure.setOnClickListener(this);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            // A background drawable is set so the outside-touch setting below can dismiss the
            // popup.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.Popupwindow);

            // Dims the activity window while the popup is up; the dismiss listener below restores
            // alpha 1.
            setBackgroundAlpha(0.5f);
            // 点击外部可关闭
            popupWindow.setOutsideTouchable(true);
            // 设置可以获取焦点
            popupWindow.setFocusable(true);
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

    //设置添加屏幕的背景透明度
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the whole window's alpha: 0.5f while the popup is shown, 1f after it closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @OnClick(R.id.tv_agree)
    public void onViewClicked() {
        Intent intent = new Intent(context, WebActivity.class);
        // WebActivity receives the int extra "tag" with value 3.
        intent.putExtra("tag", 3);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                //支付方法
                if(popupWindow!=null){
                    popupWindow.dismiss();
                }

                doCz();
                break;
            case R.id.lay_zfb:
                // Each row click swaps which box is checked, based on the state of that row's own
                // box, and payType is set to match the box left checked: 1 for Alipay, 2 for
                // WeChat.
                if(cbZfb.isChecked()){
                    cbWx.setChecked(true);
                    cbZfb.setChecked(false);
                    payType = 2;
                }else{
                    cbWx.setChecked(false);
                    cbZfb.setChecked(true);
                    payType = 1;
                }
                break;
            case R.id.lay_wx:
                if(cbWx.isChecked()){
                    cbWx.setChecked(false);
                    cbZfb.setChecked(true);
                    payType = 1;

                }else{
                    cbWx.setChecked(true);
                    cbZfb.setChecked(false);
                    payType = 2;
                }
                break;
        }
    }

    /**
     * Sends the order with the stored user id, the package id, payType and amount. A package order
     * sends amount 0 and lets class_id carry the choice, while a custom order (id "-1") sends the
     * amount shown in the popup.
     */
    private void doCz() {
        Request<String> mRequest = NoHttp.createStringRequest(Http.BASE + "service=Personage.UserRecharge", RequestMethod.POST);
        mRequest.add("user_id", PreferencesUtils.getString("User_ID", ""));
        mRequest.add("class_id", id);
        mRequest.add("pay_type", payType);
        if(id.equals("-1")){
            mRequest.add("amount", tvMoney2.getText().toString().trim());
        }else{
            mRequest.add("amount", 0);
        }

        CallServer.getInstance().request(1, mRequest, new CustomHttpListener<PayResultM>(context, PayResultM.class, false) {
            @Override
            public void doWork(PayResultM data, String msgcode) {
                // payType is read when the response arrives, not when the request was sent.
                if (payType == 1) {
                    final String oederInfo = data.getData().getAlipay_res();
                    // payV2 blocks, so it runs on a new thread, and the result map is posted to
                    // mHandler, which handles it on the main thread where it was created.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            //实例化支付宝的支付任务，在非ui线程调用。必须传递当前的act上下文
                            PayTask alipay = new PayTask(context);
                            //调用payV2方法发起支付
                            Map<String, String> result = alipay.payV2(oederInfo, true);
                            //获取返回的结果
                            Log.i("msp", result.toString());
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();

                } else if (payType == 2) {
                    wxPay(data.getData().getWxpay_res().getResponseData());
                }
            }
        });
    }

    /**
     * Message code that mHandler matches to recognise Alipay results.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Any other resultStatus, including null, shows the failure toast and leaves
                    // the activity open.
                    PayResult resultObj = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = resultObj.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功

                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showPicToast2(context, "充值成功");
                        // Success closes the recharge screen.
                        context.finish();

                    } else {
                        ToastUtil.showPicToast(context, "充值失败");
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };


    /**
     * Copies the server-signed order fields into a PayReq and hands it to the WeChat API; no
     * result is handled in this method. Before sending, the activity is stored in Http.preActivity
     * and the preference "tag" is set to "0".
     */
    private void wxPay(PayResultM.DataBean.WxpayResBean.ResponseDataBean data) {
        Http.preActivity = this;
        PreferencesUtils.putString("tag", "0");

        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();  //商家id
        req.prepayId = data.getPrepayid();  //交易流水id
        req.nonceStr = data.getNoncestr();  //随机字符串
        // Appending "" turns the timestamp into the String that PayReq's field takes.
        req.timeStamp = data.getTimestamp()+"";  //时间戳
        req.packageValue = data.getPackageX();
        req.sign = data.getSign();
        api.sendReq(req);
    }

}
