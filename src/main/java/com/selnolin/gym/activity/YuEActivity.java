/*
 * Shows the balance and keeps the account details that the refund screen needs. Each onResume
 * posts Personage.userInfo and stores sum_amt and the two account strings. The buttons open
 * recharge and refund, and the right-hand title text opens the money detail list.
 */
package com.selnolin.gym.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnolin.gym.R;
import com.selnolin.gym.base.BaseActivity;
import com.selnolin.gym.entity.PersonInfoM;
import com.selnolin.gym.net.Http;
import com.selnolin.gym.nohttp.CallServer;
import com.selnolin.gym.nohttp.CustomHttpListener;
import com.selnolin.gym.utils.PreferencesUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

/**
 * The balance, reloaded on every resume, with its ways to top up, withdraw and see the account
 * flow.
 */
public class YuEActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvMoney;
    /**
     * All null until the first userInfo answer arrives; later resumes overwrite them with the
     * latest values.
     */
    private String sum_amt, alipay_account, wx_account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_e);
        changeTitle("余额");
        tvMoney = findViewById(R.id.tv_money);
        // The base bar's right-hand text becomes the entry to the money detail list, handled in
        // onClick under txtRight's id.
        txtRight.setText("明细");
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setOnClickListener(this);
        findViewById(R.id.btn_cz).setOnClickListener(this);
        findViewById(R.id.btn_refund).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Reloading here rather than in onCreate means that a return from recharge or refund shows
        // the changed balance.
        super.onResume();
        Request<String> mRequest = NoHttp.createStringRequest(Http.BASE + "service=Personage.userInfo", RequestMethod.POST);
        mRequest.add("user_id", PreferencesUtils.getString("User_ID"));
        CallServer.getInstance().request(0, mRequest, new CustomHttpListener<PersonInfoM>(context, PersonInfoM.class, true) {
            @Override
            public void doWork(PersonInfoM data, String msgcode) {
                sum_amt = data.getData().getSum_amt();
                alipay_account = data.getData().getAlipay_account();
                wx_account = data.getData().getWx_account();
                // The balance string is shown as sent, followed by 元.
                tvMoney.setText(sum_amt + "元");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtRight:
                startActivity(new Intent(context, MoneyDetailActivity.class));
                break;
            case R.id.btn_cz:
                startActivity(new Intent(context, RechargeActivity.class));
                break;
            case R.id.btn_refund:
                // The extras carry the last loaded values, so a tap before the first answer sends
                // nulls.
                Intent intent = new Intent(context, RefundActivity.class);
                intent.putExtra("wx", wx_account);
                intent.putExtra("zfb", alipay_account);
                intent.putExtra("money", sum_amt);
                startActivity(intent);
                break;
        }
    }
}
