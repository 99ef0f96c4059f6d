/*
 * Shows the summary after a workout ends, built entirely from Intent extras: amount due, amount
 * actually paid, which discount applied, duration and remaining balance. The detail link opens
 * ExerciseDetailActivity for the stored exercise_id. When the balance is negative, an alert
 * appears one second later and offers to open RechargeActivity.
 */
package com.selnolin.gym.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.selnolin.gym.R;
import com.selnolin.gym.base.BaseActivity;

public class CloseActivity extends BaseActivity {

    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_realpay)
    TextView tvRealPay;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    private String exercise_id, data, beginTime, endTime, gym_address, coupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close);
        ButterKnife.bind(this);
        changeTitle("健身结束");

        String time = getIntent().getStringExtra("time");
        String money = getIntent().getStringExtra("money");
        String yue = getIntent().getStringExtra("yue");
        String real = getIntent().getStringExtra("real");
        String iscard = getIntent().getStringExtra("iscard");
        String coupon_id = getIntent().getStringExtra("coupon_id");
        exercise_id = getIntent().getStringExtra("exercise_id");

        tvPay.setText("应支付-" + money + "元");

        // An empty or missing "real" extra hides the actual-payment line entirely.
        if (TextUtils.isEmpty(real)){
            tvRealPay.setVisibility(View.GONE);
        }else {
            tvRealPay.setVisibility(View.VISIBLE);
            tvRealPay.setText("实际支付-" + real + "元");
        }

        // Four cases: neither card nor coupon hides the line; card only names the card; coupon
        // only names the coupon; both names the card plus the coupon. An iscard value other than
        // "1", "2" or "3" leaves the line visible with its layout text.
        if (TextUtils.isEmpty(iscard) && TextUtils.isEmpty(coupon_id)){
            tvType.setVisibility(View.GONE);
        }else if (TextUtils.isEmpty(coupon_id)){
            tvType.setVisibility(View.VISIBLE);
            if (iscard.equals("1")){
                tvType.setText("抵扣：跑了么月卡");
            }else if (iscard.equals("2")){
                tvType.setText("抵扣：跑了么季卡");
            }else if (iscard.equals("3")){
                tvType.setText("抵扣：跑了么年卡");
            }
        }else if (TextUtils.isEmpty(iscard)){
            tvType.setVisibility(View.VISIBLE);
            tvType.setText("抵扣：优惠券");
        }else {
            // both a member card and a coupon were applied
            tvType.setVisibility(View.VISIBLE);
            if (iscard.equals("1")){
                tvType.setText("抵扣：跑了么月卡和优惠券");
            }else if (iscard.equals("2")){
                tvType.setText("抵扣：跑了么季卡和优惠券");
            }else if (iscard.equals("3")){
                tvType.setText("抵扣：跑了么年卡和优惠券");
            }
        }

        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the exercise_id read in onCreate, so the click opens the session just
                // summarised.
                Intent intent = new Intent(context, ExerciseDetailActivity.class);
                intent.putExtra("id", exercise_id);
                startActivity(intent);
            }
        });

        tvTime.setText(time + "分钟");
        tvMoney.setText("余额" + yue + "元");

        // yue must parse as a number, since a missing or non-numeric value throws here. For
        // example, "-12.5" gives -12.5 and shows the prompt, while "0" does not.
        if (Double.parseDouble(yue) < 0){
            // The alert waits 1000 ms, posted through a Handler created on the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new AlertView("温馨提示", "您有欠款未支付，是否支付？", "取消", new String[]{"确定"},
                            null, context, null, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Position 0 is the first entry of the other-buttons array, "确定", so
                            // only that button opens the recharge screen.
                            if (position == 0){
                                startActivity(new Intent(context, RechargeActivity.class));
                            }
                        }
                    }).show();
                }
            }, 1000);
        }
    }
}
