package com.selnolin.gym.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selnolin.gym.R;
import com.selnolin.gym.base.BaseActivity;

/**
 * After a withdrawal: the amount and the kind of account it goes to ("1" Alipay, "2" WeChat).
 */
public class TiXianSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_xian_success);
        changeTitle("退余额");
        ((TextView) findViewById(R.id.tv_money)).setText("提现金额：" + getIntent().getStringExtra("money") + "元");
        ((TextView) findViewById(R.id.tv_type)).setText("到账账户：" + ("1".equals(getIntent().getStringExtra("type")) ? "支付宝" : "微信"));
    }
}
