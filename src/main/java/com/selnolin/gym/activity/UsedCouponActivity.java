/*
 * Shows the details of one coupon, reading its name, end time, area and amount from stored
 * preferences rather than from the intent. onCreate must bind the views before initView writes to
 * them. Each value defaults to an empty string, and an empty value leaves its view with the
 * layout's own text.
 */
package com.selnolin.gym.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.gym.R;
import com.selnolin.gym.base.BaseActivity;
import com.selnolin.gym.utils.PreferencesUtils;

public class UsedCouponActivity extends BaseActivity {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_area)
    TextView tvArea;

    private String coupon_name;
    private String coupon_endTime;
    private String coupon_area;
    private String coupon_amt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_used_coupon);
        // Binding must come before initView, or the TextView fields would still be null when their
        // text is set.
        ButterKnife.bind(this);
        changeTitle("优惠券");

        coupon_name = PreferencesUtils.getString("coupon_name", "");
        coupon_endTime = PreferencesUtils.getString("coupon_endTime", "");
        coupon_area = PreferencesUtils.getString("coupon_area", "");
        coupon_amt = PreferencesUtils.getString("coupon_amt", "");
        initView();
    }

    private void initView() {
        // A missing or empty preference skips the view, so the layout's placeholder text stays
        // visible.
        if (!TextUtils.isEmpty(coupon_name)) {
            tvName.setText(coupon_name); //优惠券名称
        }

        if (!TextUtils.isEmpty(coupon_endTime)) {
            tvTime.setText("有效期至 " + coupon_endTime); //有效期
        }

        // One amount fills three views: for "20" they read "20", "（最高减20元）" and "20元现金抵用券（1张）".
        if (!TextUtils.isEmpty(coupon_amt)) {
            tvMoney.setText(coupon_amt);
            tv1.setText("（最高减" + coupon_amt + "元）");
            tvNum.setText(coupon_amt + "元现金抵用券（1张）");
        }

        if (!TextUtils.isEmpty(coupon_area)) {
            tvArea.setText("使用地域 " + coupon_area);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
