/*
 * Shows one gym booking, whose id was stored in preferences earlier, and counts down to its
 * expiry. onCreate binds the views and posts a single request; the response fills the labels,
 * makes the address row open a map screen for the gym, and passes the expiry and current time to
 * getTimeDuring. That method sets countDownTime and starts the runnable, which then reschedules
 * itself on handler every second until the time is used up or onDestroy removes it.
 */
package com.selnolin.gym.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.gym.R;
import com.selnolin.gym.base.BaseActivity;
import com.selnolin.gym.entity.MyYuYueM;
import com.selnolin.gym.net.Http;
import com.selnolin.gym.nohttp.CallServer;
import com.selnolin.gym.nohttp.CustomHttpListener;
import com.selnolin.gym.utils.PreferencesUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 我的预约
 */
public class YuYueActivity extends BaseActivity {

    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.tv_yue)
    TextView tvYue;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_contain)
    TextView tvContain;
    @BindView(R.id.tv_already)
    TextView tvAlready;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.lay_address)
    LinearLayout layAddress;


    /**
     * Milliseconds left until the booking expires; set once in getTimeDuring, then lowered by the
     * runnable on each tick.
     */
    private long countDownTime;
    /**
     * Created with the activity on the main thread, so the runnable it posts runs there and may
     * touch views.
     */
    Handler handler = new Handler();
    /**
     * Each tick takes one second off countDownTime, shows the rest as HH:mm:ss and posts itself
     * again, so once started it repeats every second until the time has run out.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The tick subtracts before showing, so with 90000 left the first tick, one second
            // after start, shows 00:01:29, and 0 left shows 00:00:00 before the following tick
            // shows the end text.
            countDownTime = countDownTime - 1000;
            if (countDownTime < 0) {
                tvLast.setText("已终止");
                return;
            }
            SimpleDateFormat minforamt = new SimpleDateFormat("HH:mm:ss");
            // Formatting in GMT makes the millisecond count read as a plain duration; in the
            // device zone its offset would be added to the hours.
            minforamt.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            String hms = minforamt.format(countDownTime);
            tvLast.setText("" + hms);

            // Not reposting on the end branch above is what stops the loop.
            handler.postDelayed(this, 1000);
        }
    };

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_yue);
        ButterKnife.bind(this);
        changeTitle("我的预约");
        getYuyueData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so the runnable does not update tvLast after the activity is
        // gone.
        handler.removeCallbacks(runnable);
    }

    private void getYuyueData() {
        Request<String> mRequest = NoHttp.createStringRequest(Http.BASE + "service=Gym.subscribeInfo", RequestMethod.POST);
        // The booking id and the user longitude and latitude are read from preferences at request
        // time, not passed in the Intent.
        mRequest.add("subscribe_id", PreferencesUtils.getString("yuyue_id"));
        mRequest.add("lng", PreferencesUtils.getString("locCityLon"));
        mRequest.add("lat", PreferencesUtils.getString("locCityLat"));
        CallServer.getInstance().request(1, mRequest, new CustomHttpListener<MyYuYueM>(context, MyYuYueM.class, false) {
            @Override
            public void doWork(final MyYuYueM data, String msgcode) {
                tvYue.setText("预约时间：" + data.getData().getCreate_time());
                tvName.setText(data.getData().getGym_name());
                tvContain.setText("容纳：" + data.getData().getAccommodation_num() + "人");
                tvAlready.setText("已入：" + data.getData().getAlready_accommodation() + "人");
                double distance = data.getData().getDistance();
                DecimalFormat df = new DecimalFormat("#.00");//保留两位小数
                // Distance is in metres. Below 500 only a bound is shown, below 1000 the raw
                // metres, and from 1000 kilometres with two decimals, so 1500 shows "1.50km".
                if (distance < 100) {
                    tvDistance.setText("距离：<100m");
                } else if (distance >= 100 && distance < 500) {
                    tvDistance.setText("距离：<500m");
                } else if (distance >= 500 && distance < 1000) {
                    // A raw double prints with its decimal part, so a distance of 750 shows as
                    // 750.0m.
                    tvDistance.setText("距离：" + data.getData().getDistance() + "m");
                } else if (distance >= 1000) {
                    tvDistance.setText("距离：" + df.format(data.getData().getDistance() / 1000) + "km");
                }
                tvAddress.setText(data.getData().getAddress());

                layAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        double lat;
                        // A missing coordinate becomes 0.0 instead of reaching parseDouble, so the
                        // map screen still opens.
                        if (TextUtils.isEmpty(data.getData().getLat())) {
                            lat = 0.0;
                        } else {
                            lat = Double.parseDouble(data.getData().getLat());
                        }
                        double lon;
                        if (TextUtils.isEmpty(data.getData().getLng())) {
                            lon = 0.0;
                        } else {
                            lon = Double.parseDouble(data.getData().getLng());
                        }
                        Intent intent = new Intent(context, BaiduActivity.class);
                        intent.putExtra("name", data.getData().getGym_name());
                        intent.putExtra("lat", lat);
                        intent.putExtra("lon", lon);
                        startActivity(intent);
                    }
                });

                String a_expirea_time = data.getData().getA_expirea_time();
                // The current time is formatted here and parsed back in getTimeDuring, so both
                // values use the same pattern and zone; this also drops the milliseconds of now.
                final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String nowTime = formatter.format(curDate);
                getTimeDuring(a_expirea_time, nowTime);
            }
        });
    }

    private void getTimeDuring(String time1, String time2) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Both strings are parsed in the device zone, so the zone cancels out of the
            // difference.
            Date d1 = df.parse(time2); //当前时间
            Date d2 = df.parse(time1); //截至时间
            countDownTime = d2.getTime() - d1.getTime();
            // An already expired booking shows the end text at once and never starts the ticks.
            if (countDownTime < 0) {
                tvLast.setText("已终止");
            } else {
                handler.postDelayed(runnable, 1000);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
