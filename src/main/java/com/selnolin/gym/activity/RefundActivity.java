/*
 * Lets the user pick a payout account, WeChat or Alipay, enter an amount and request a balance
 * refund. onCreate reads the two account strings and the balance from the launching intent and
 * shows only the rows that have an account. Row taps in onViewClicked move the single check mark
 * between rows, and the confirm button opens a dialog whose confirm entry calls backMoney.
 * backMoney validates the amount, takes the type from whichever box is checked and posts the
 * request. On success it opens the success screen and closes this one.
 */
package com.selnolin.gym.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.selnolin.gym.R;
import com.selnolin.gym.base.BaseActivity;
import com.selnolin.gym.entity.TiXianM;
import com.selnolin.gym.net.Http;
import com.selnolin.gym.nohttp.CallServer;
import com.selnolin.gym.nohttp.CustomHttpListener;
import com.selnolin.gym.utils.PreferencesUtils;
import com.selnolin.gym.utils.ToastUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundActivity extends BaseActivity {

    @BindView(R.id.tv_weixin)
    TextView tvWeixin;
    @BindView(R.id.tv_zfb)
    TextView tvZfb;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    @BindView(R.id.cb_wx)
    CheckBox cbWx;
    @BindView(R.id.lay_wx)
    LinearLayout layWx;

    @BindView(R.id.cb_zfb)
    CheckBox cbZfb;
    @BindView(R.id.lay_zfb)
    LinearLayout layZfb;

    @BindView(R.id.et_money)
    EditText etMoney;

    @BindView(R.id.img_clean)
    ImageView imgClean;

    @BindView(R.id.btn_no)
    Button btnNo;
    @BindView(R.id.btn_yes)
    Button btnYes;

    /**
     * Account labels from the intent; an empty or missing extra means that payout route is not
     * offered.
     */
    private String wxAount;
    private String zfbAcount;
    private String money;
    /**
     * 2 selects WeChat. backMoney overwrites this from the check boxes before sending, so the
     * boxes, not this field, decide the request.
     */
    private int payType = 1;    // 1 表示支付宝

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);

        ButterKnife.bind(this);

        initview();
        changeTitle("退余额");

        wxAount = getIntent().getStringExtra("wx");
        zfbAcount = getIntent().getStringExtra("zfb");
        money = getIntent().getStringExtra("money");
        // The full balance fills both the label and the input, with the cursor placed after the
        // text so editing starts from the end.
        tvMoney.setText(money);
        etMoney.setText(money);
        etMoney.setSelection(etMoney.getText().length());

        // With exactly one account, only its row is shown and pre-checked. For example, wx empty
        // and zfb set hides the WeChat row, checks Alipay and gives payType 1.
        if (TextUtils.isEmpty(wxAount) && !TextUtils.isEmpty(zfbAcount)) {
            layWx.setVisibility(View.GONE);
            layZfb.setVisibility(View.VISIBLE);
            tvZfb.setText("(" +zfbAcount + ")");
            cbZfb.setChecked(true);
            cbWx.setChecked(false);
            payType = 1;

        } else if (!TextUtils.isEmpty(wxAount) && TextUtils.isEmpty(zfbAcount)) {
            layWx.setVisibility(View.VISIBLE);
            layZfb.setVisibility(View.GONE);
            tvWeixin.setText("(" +wxAount + ")");
            cbZfb.setChecked(false);
            cbWx.setChecked(true);
            payType = 2;

        } else if (!TextUtils.isEmpty(wxAount) && !TextUtils.isEmpty(zfbAcount)) {
            layWx.setVisibility(View.VISIBLE);
            layZfb.setVisibility(View.VISIBLE);
            tvZfb.setText("(" +zfbAcount + ")");
            tvWeixin.setText("(" +wxAount + ")");

        }

    }

    private void initview() {

    }

    @OnClick({R.id.lay_wx, R.id.lay_zfb, R.id.img_clean, R.id.btn_no, R.id.btn_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {


            case R.id.lay_wx:
                // Switching only applies when both accounts exist; with one account, its row stays
                // checked and taps are ignored.
                if (TextUtils.isEmpty(wxAount) || TextUtils.isEmpty(zfbAcount))
                    return;

                // 如果微信是选中状态
                if (cbWx.isChecked()) {
                    // Tapping the WeChat row while it is checked hands the choice to Alipay, and
                    // the else branch does the reverse, so after each tap exactly one box is
                    // checked.
                    cbWx.setChecked(false);
                    cbZfb.setChecked(true);
                    payType = 1;
                } else {
                    cbWx.setChecked(true);
                    cbZfb.setChecked(false);
                    payType = 2;
                }
                break;
            case R.id.lay_zfb:
                if (TextUtils.isEmpty(wxAount) || TextUtils.isEmpty(zfbAcount))
                    return;

                // Mirror of the WeChat row: a tap on a checked Alipay row moves the choice to
                // WeChat, otherwise Alipay takes it.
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

            case R.id.img_clean:    // 清空
                etMoney.setText("");
                break;
            case R.id.btn_no:    // 取消
                finish();
                break;
            case R.id.btn_yes:    // 确定
                // AlertView numbers the entries of the string array from 0, so position 0 is the
                // lone confirm entry; any other position, such as the cancel button's, does
                // nothing.
                new AlertView("温馨提示","确定要退款么？", "取消", new String[]{"确定"}, null, this, null, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            backMoney();
                        }
                    }
                }).show();
                break;
        }
    }

    private void backMoney() {
        // The trimmed text, not the parsed number, is what gets sent, so "12.50" goes out exactly
        // as typed.
        final String amount = etMoney.getText().toString().trim();

        // An empty or unreadable field (such as a lone ".") leaves t at 0, so it is rejected here
        // along with zero and negative amounts.
        double t = 0.00;
        if (!TextUtils.isEmpty(amount)) {
            try {
                t = Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Worked cases: "-3" parses to -3.0 and is rejected with this toast, "0" is rejected the
        // same way, and "0.01" passes.
        if (t < 0.00 || t == 0.00) {
            ToastUtil.showToast("请输入正确的退款金额数目");
            return;
        }
        if (TextUtils.isEmpty(amount)) {
            ToastUtil.showToast("请输入退款金额");
            return;
        }

        // The check boxes decide the type sent. With neither checked, for example when both
        // accounts exist and no row has been tapped yet, the request is not sent.
        if (cbWx.isChecked()) {
            payType = 2;
        } else if (cbZfb.isChecked()) {
            payType = 1;
        } else {
            ToastUtil.showToast("请勾选退款账户");
            return;
        }

        Request<String> mRequest = NoHttp.createStringRequest(Http.BASE + "service=Personage.Withdrawals", RequestMethod.POST);
        // user_id falls back to an empty string when no user is stored.
        mRequest.add("user_id", PreferencesUtils.getString("User_ID", ""));
        mRequest.add("amount", amount);
        mRequest.add("type", payType);
        // The listener parses the reply as TiXianM; doWork receives the parsed object and
        // onFinally the raw JSON.
        CallServer.getInstance().request(1, mRequest, new CustomHttpListener<TiXianM>(context, TiXianM.class, false) {

            @Override
            public void doWork(TiXianM data, String msgcode) {

                // Shows the returned account_true value, then passes the sent amount and payType
                // as strings to the success screen and finishes, so back does not return to this
                // form.
                tvMoney.setText(data.getData().getAccount_true());
                Intent intent = new Intent(context, TiXianSuccessActivity.class);
                intent.putExtra("money", amount);
                intent.putExtra("type", ""+payType);
                startActivity(intent);

                finish();
            }

            @Override
            public void onFinally(JSONObject obj, String msgcode) {
                super.onFinally(obj, msgcode);

                // When msgcode is "0", the reply's msg text is shown; a reply without msg only
                // logs the JSONException.
                if (msgcode.equals("0")) {
                    try {
                        ToastUtil.showPicToast(context, obj.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });

    }
}
