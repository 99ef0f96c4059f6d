/*
 * Shows one gym's details, fetched from the server by the id passed in the Intent, and lets the
 * user book a visit or cancel a booking. onCreate binds views, picks which of the two booking
 * buttons shows from the "mark" extra, then requests the details. The response fills the text
 * views, the WebView and the image banner, and stores the name and coordinates used by the address
 * row. onViewClicked handles back, the address row (which opens BaiduActivity) and the two booking
 * buttons, which lead to doYuYue or cancelYuYue; both of these swap the visible button on success.
 */
package com.selnolin.gym.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.liji.imagezoom.util.ImageZoom;
import com.selnolin.gym.R;
import com.selnolin.gym.base.BaseActivity;
import com.selnolin.gym.entity.GymDetailM;
import com.selnolin.gym.entity.YuYue1M;
import com.selnolin.gym.net.Http;
import com.selnolin.gym.nohttp.CallServer;
import com.selnolin.gym.nohttp.CustomHttpListener;
import com.selnolin.gym.utils.PreferencesUtils;
import com.selnolin.gym.utils.ToastUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GymDetailActivity extends BaseActivity {

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_container)
    TextView tvContainer;
    @BindView(R.id.tv_already)
    TextView tvAlready;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.btn_yuyue)
    Button btnYuyue;

    /**
     * The same list instance is handed to the banner and read by position in its click handler, so
     * it is refilled in place rather than replaced.
     */
    private List<String> bannerList = new ArrayList<>();
    /**
     * Gym id from the Intent, sent as gym_id with every request here.
     */
    private String id;
    /**
     * lat, lon and name keep their defaults (0.0, 0.0, null) until the detail response arrives, so
     * an earlier tap on the address row passes those defaults to BaiduActivity.
     */
    private double lat;
    private double lon;
    private String name;
    @BindView(R.id.btn_yiyuyue)
    Button btnYiyuyue;
    /**
     * Booking state from the Intent: 1 shows the cancel button, 2 the book button, and any other
     * value, including the -1 default, leaves both as the layout sets them.
     */
    private int mark;
    @BindView(R.id.lay_address)
    LinearLayout layAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gym_detail);
        // Binding must follow setContentView so the bound fields used below are filled.
        ButterKnife.bind(this);
        // toolbar and devider are inherited from BaseActivity; this screen hides them and relies
        // on its own back image.
        toolbar.setVisibility(View.GONE);
        if (devider != null) {
            devider.setVisibility(View.GONE);
        }
        initSystemBar();

        id = getIntent().getStringExtra("id");
        mark = getIntent().getIntExtra("mark", -1);
        if (mark == 1) {
            btnYiyuyue.setVisibility(View.VISIBLE);
            btnYuyue.setVisibility(View.GONE);
        } else if (mark == 2) {
            btnYiyuyue.setVisibility(View.GONE);
            btnYuyue.setVisibility(View.VISIBLE);
        }

        // The details arrive asynchronously, so until doWork runs the views keep their layout
        // content.
        getGymDetail(id);
    }

    private void getGymDetail(String id) {
        Request<String> mRequest = NoHttp
                .createStringRequest(Http.BASE + "service=Gym.GymInfo", RequestMethod.POST);
        // User_ID falls back to an empty string, so the detail request is also sent when no user
        // is stored.
        mRequest.add("user_id", PreferencesUtils.getString("User_ID", ""));
        mRequest.add("gym_id", id);
        mRequest.add("lng", PreferencesUtils.getString("cityLon"));
        mRequest.add("lat", PreferencesUtils.getString("cityLat"));

        // doWork receives the parsed GymDetailM when the request succeeds and fills the views from
        // data.getData().
        CallServer.getInstance().request(1, mRequest, new CustomHttpListener<GymDetailM>
                (context, GymDetailM.class, false) {
            @Override
            public void doWork(GymDetailM data, String msgcode) {
                // Kept for the address-row tap, which passes it to the map screen.
                name = data.getData().getGym_name();
                tvName.setText(data.getData().getGym_name());
                tvContainer.setText("容纳：" + data.getData().getAccommodation_num() + "人");
                tvAlready.setText("已入：" + data.getData().getAlready_accommodation() + "人");
                // Distance is banded for display: below 100 shows "<100m", 100–500 shows "<500m",
                // 500–1000 shows the raw metres, and from 1000 shows km with two decimals (e.g.
                // 2345.6 -> "2.35km").
                double distance = data.getData().getDistance();
                DecimalFormat df = new DecimalFormat("#.00");
                if (distance < 100) {
                    tvDistance.setText("距离：<100m");
                } else if (distance >= 100 && distance < 500) {
                    tvDistance.setText("距离：<500m");
                } else if (distance >= 500 && distance < 1000) {
                    // The raw double is concatenated, so a distance of 750 shows as "距离：750.0m".
                    tvDistance.setText("距离：" + data.getData().getDistance() + "m");
                } else if (distance >= 1000) {
                    tvDistance.setText("距离：" + df.format(data.getData().getDistance() / 1000) + "km");
                }
                tvAddress.setText(data.getData().getAddress());
                web.getSettings().setJavaScriptEnabled(true);
                // JavaScript is enabled before loading. The gym_content HTML is loaded with
                // Http.BASE as its base URL, so relative links and images in it resolve against
                // the server.
                web.loadDataWithBaseURL(Http.BASE, data.getData().getGym_content(), "text/html", "UTF-8", null);
                // Clearing before addAll keeps a repeated response from doubling the images.
                bannerList.clear();
                bannerList.addAll(data.getData().getImg());
                banner.setImages(bannerList)
                        .setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {
                                // Glide loads each path with a cross-fade and shows R.mipmap.a1 if
                                // loading fails.
                                Glide.with(context).load(path)
                                        .error(R.mipmap.a1)
                                        .crossFade().into(imageView);
                            }
                        }).setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Opens a zoom view on the tapped image and passes the whole list along
                        // with it.
                        ImageZoom.show(context, bannerList.get(position), bannerList);
                    }
                }).start();
                // These coordinates are what the address-row tap sends to BaiduActivity.
                lat = data.getData().getLat();
                lon = data.getData().getLng();
            }
        });
    }

    @OnClick({R.id.imgBack, R.id.lay_address, R.id.btn_yuyue, R.id.btn_yiyuyue})
    public void onViewClicked(View view) {
        // The binder routes all four bound views here, so the view id decides the action.
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.lay_address:
                Intent intent = new Intent(context, BaiduActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("lat", lat);
                intent.putExtra("lon", lon);
                startActivity(intent);
                break;
            case R.id.btn_yuyue:
                // An empty stored User_ID sends the user to LoginActivity, and no booking request
                // is made.
                if (TextUtils.isEmpty(PreferencesUtils.getString("User_ID", ""))) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    doYuYue();
                }

                break;
            case R.id.btn_yiyuyue:
                if (TextUtils.isEmpty(PreferencesUtils.getString("User_ID", ""))) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // Asks for confirmation first; only position 0 in the callback goes on to
                    // cancelYuYue, so any other choice sends no request.
                    new AlertView("提示", "确定取消该预约么？", "取消"
                            , new String[]{"确定"}, null, context
                            , null, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                cancelYuYue();
                            }
                        }
                    }).show();
                }
                break;
            default:
                break;
        }
    }

    private void doYuYue() {
        Request<String> mRequest = NoHttp
                .createStringRequest(Http.BASE + "service=Gym.makeAnAppointment", RequestMethod.POST);
        mRequest.add("user_id", PreferencesUtils.getString("User_ID", ""));
        mRequest.add("gym_id", id);

        // On success the book button is swapped for the cancel button for the rest of this visit,
        // whatever mark was.
        CallServer.getInstance().request(1, mRequest, new CustomHttpListener<YuYue1M>
                (context, YuYue1M.class, true) {
            @Override
            public void doWork(YuYue1M data, String msgcode) {
                // Only a booked answer holds a subscribe_id; a refusal keeps the booking held.
                if (data.getData().getSubscribe_id() != null) {
                    // Storing the id in preferences keeps it beyond this screen.
                    PreferencesUtils.putString("yuyue_id", data.getData().getSubscribe_id());
                }
                btnYiyuyue.setVisibility(View.VISIBLE);
                btnYuyue.setVisibility(View.GONE);
            }

            @Override
            public void onFinally(JSONObject obj, String msgcode) {
                super.onFinally(obj, msgcode);
                if (msgcode.equals("0")) {
                    try {
                        ToastUtil.showToast(obj.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void cancelYuYue() {
        Request<String> mRequest = NoHttp
                .createStringRequest(Http.BASE + "service=Gym.cancelReserve", RequestMethod.POST);
        mRequest.add("user_id", PreferencesUtils.getString("User_ID", ""));
        mRequest.add("gym_id", id);

        // The reply is parsed as a plain JSONObject, and doWork only restores the book button.
        CallServer.getInstance().request(1, mRequest, new CustomHttpListener<JSONObject>
                (context, JSONObject.class, true) {
            @Override
            public void doWork(JSONObject data, String msgcode) {
                btnYuyue.setVisibility(View.VISIBLE);
                btnYiyuyue.setVisibility(View.GONE);
            }

            @Override
            public void onFinally(JSONObject obj, String msgcode) {
                super.onFinally(obj, msgcode);
                if (msgcode.equals("0")) {
                    try {
                        ToastUtil.showToast(obj.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
