/*
 * Shows the price breakdown of one exercise session. onCreate binds the views, sets up a
 * right-hand title action that opens WebActivity, and reads the session id from the intent. Each
 * onResume then posts that id to the exerciseInfo service and fills the amount, duration, coupon,
 * address, date and start and end times from the reply. The coupon row gets its click listener
 * only once data has arrived. It opens UsedCouponActivity only when the stored use_coupon flag is
 * "1".
 */
package com.selnolin.gym.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.gym.R;
import com.selnolin.gym.base.BaseActivity;
import com.selnolin.gym.entity.ExerciseDetailM;
import com.selnolin.gym.net.Http;
import com.selnolin.gym.nohttp.CallServer;
import com.selnolin.gym.nohttp.CustomHttpListener;
import com.selnolin.gym.utils.PreferencesUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

public class ExerciseDetailActivity extends BaseActivity {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_counpon)
    TextView tvCounpon;
    @BindView(R.id.lay_coupon)
    LinearLayout layCoupon;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_startTime)
    TextView tvStartTime;
    @BindView(R.id.tv_endTime)
    TextView tvEndTime;
    /**
     * Session id from the intent extra "id"; null when the extra is absent.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_detail);
        ButterKnife.bind(this);
        changeTitle("价格明细");
        initview();
        // Set here because onResume, which always runs after onCreate, sends it in the request.
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume, not once in onCreate, reloads the figures each time the screen
        // returns to the foreground.
        getExerciseDetail();
    }

    private void getExerciseDetail() {
        Request<String> mRequest = NoHttp.createStringRequest(Http.BASE + "service=Personage.exerciseInfo", RequestMethod.POST);
        mRequest.add("exercise_id", id);
        CallServer.getInstance().request(1, mRequest, new CustomHttpListener<ExerciseDetailM>(context, ExerciseDetailM.class, false) {
            @Override
            public void doWork(ExerciseDetailM data, String msgcode) {
                // Example: an amt of 20 and a coupon of 5 show "￥20" and "-5元", and an all_time of
                // 45 shows as 45 followed by the minutes label.
                tvMoney.setText("￥"+data.getData().getAmt());
                tvTime.setText(data.getData().getAll_time()+"分钟");
                tvCounpon.setText("-"+data.getData().getCoupon()+"元");
                tvAddress.setText("地址："+data.getData().getGym_address());
                tvData.setText("日期："+data.getData().getData());
                tvStartTime.setText("开始时间："+data.getData().getBegin_time());
                tvEndTime.setText("结束时间："+data.getData().getEnd_time());
                // A new listener is set on each response and replaces the previous one. Until the
                // first response arrives, the coupon row has no listener from this code.
                layCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is read when the row is clicked, so a change stored after
                        // loading still applies.
                        if(PreferencesUtils.getString("use_coupon").equals("1")){
                            Intent intent = new Intent(context, UsedCouponActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    private void initview() {
        // txtRight is inherited from BaseActivity; here it is coloured, labelled and made visible
        // as the fee-standard action.
        txtRight.setTextColor(getResources().getColor(R.color.orange));
        txtRight.setText("收费标准");
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebActivity.class);
                // WebActivity receives the integer extra "tag" set to 4.
                intent.putExtra("tag", 4);
                startActivity(intent);
            }
        });
    }
}
