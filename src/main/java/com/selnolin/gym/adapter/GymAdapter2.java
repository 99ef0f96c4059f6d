/*
 * Binds gym records to RecyclerView rows, with the same booking flow as GymAdapter. convert
 * renders each gym, a tap on the row opens its detail screen, and the button sends a book or
 * cancel request. The callbacks edit the booking flag in the shared datas list, then refresh
 * through the adapter that recy currently holds. A status-4 booking reply also stores the returned
 * subscribe id under yuyue_id in preferences. This class writes that key but never reads or clears
 * it.
 */
package com.selnolin.gym.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.alertview.AlertView;
import com.bumptech.glide.Glide;
import com.selnolin.gym.R;
import com.selnolin.gym.activity.GymDetailActivity;
import com.selnolin.gym.activity.JiaoYJActivity;
import com.selnolin.gym.activity.LoginActivity;
import com.selnolin.gym.activity.RechargeActivity;
import com.selnolin.gym.activity.SetCardActivity;
import com.selnolin.gym.entity.GymM;
import com.selnolin.gym.entity.YuYue1M;
import com.selnolin.gym.net.Http;
import com.selnolin.gym.nohttp.CallServer;
import com.selnolin.gym.nohttp.CustomHttpListener;
import com.selnolin.gym.utils.PreferencesUtils;
import com.selnolin.gym.utils.ToastUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RecyclerView version of the gym list adapter. Flag 1 shows the cancel label and other values the
 * booking label, and a tap does what the label says.
 */
public class GymAdapter2 extends CommonAdapter<GymM.DataBean> {

    /**
     * Same list given to the superclass; the response callbacks change flags in its items in
     * place, and the refresh picks them up.
     */
    private List<GymM.DataBean> datas;
    private Context context;
    /**
     * Used only to reach an adapter to refresh, so recy must have an adapter attached by the time
     * a reply arrives.
     */
    private RecyclerView recy;
    /**
     * Two-decimal pattern applied to kilometre values only.
     */
    private DecimalFormat df;

    public GymAdapter2(Context context, int layoutId, List<GymM.DataBean> datas, RecyclerView recy) {
        super(context, layoutId, datas);
        this.context = context;
        this.datas = datas;
        this.recy = recy;
        df = new DecimalFormat("#.00");
    }

    @Override
    protected void convert(ViewHolder holder, final GymM.DataBean dataBean, int position) {
        holder.setText(R.id.name, dataBean.getGym_name());
        holder.setText(R.id.contain, "容纳：" + dataBean.getAccommodation_num() + "人   已入：" + dataBean.getAlready_accommodation() + "人");
        holder.setText(R.id.tv_address, dataBean.getAddress());

        // Under 100 and under 500 show fixed buckets. From 500 up to 1000 the raw double is
        // printed with m, so 640.0 gives 640.0m. At 1000 or more the value is divided by 1000 and
        // formatted, so 2500 gives 2.50km.
        double distance = dataBean.getDistance();
        if (distance < 100) {
            holder.setText(R.id.distance, "距离：<100m");
        } else if (distance >= 100 && distance < 500) {
            holder.setText(R.id.distance, "距离：<500m");
        } else if (distance >= 500 && distance < 1000) {
            holder.setText(R.id.distance, "距离：" + dataBean.getDistance() + "m");
        } else if (distance >= 1000) {
            holder.setText(R.id.distance, "距离：" + df.format(dataBean.getDistance() / 1000) + "km");
        }

        int gym_is_apponitment = dataBean.getGym_is_apponitment();
        if (gym_is_apponitment == 1) {
            holder.setText(R.id.tv_yuyue, "取消预约");
        } else {
            holder.setText(R.id.tv_yuyue, "一键预约");
        }

        Glide.with(context)
                .load(dataBean.getImg())
                .error(R.mipmap.a3)
                .centerCrop()
                .into((ImageView) holder.getView(R.id.icon));

        // itemView is the whole row; the button has its own listener, so taps on it do not open
        // the detail screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GymDetailActivity.class);
                intent.putExtra("id", dataBean.getId());
                intent.putExtra("mark", dataBean.getGym_is_apponitment());
                context.startActivity(intent);
            }
        });

        holder.getView(R.id.tv_yuyue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a stored User_ID the tap only opens the login screen; neither request is
                // sent.
                if (TextUtils.isEmpty(PreferencesUtils.getString("User_ID", ""))) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // Only flag 1, shown as 取消预约, asks for confirmation before cancelling. Every
                    // other value books directly, as its 一键预约 label says.
                    if (dataBean.getGym_is_apponitment() != 1) {
                        doMake(dataBean);
                    } else {
                        new AlertView("提示", "确定取消该预约么？", "取消", new String[]{"确定"}, null, context, null, new com.bigkoo.alertview.OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Position 0 is the lone 确定 button, so only that choice cancels.
                                if (position == 0) {
                                    doCancel(dataBean);
                                }
                            }
                        }).show();
                    }
                }


            }
        });

    }

    /**
     * Sends the booking as a POST with user_id and gym_id; everything after depends on the status
     * string in the parsed reply.
     */
    private void doMake(final GymM.DataBean dataBean) {
        Request<String> mRequest = NoHttp.createStringRequest(Http.BASE + "service=Gym.makeAnAppointment", RequestMethod.POST);
        mRequest.add("user_id", PreferencesUtils.getString("User_ID", ""));
        mRequest.add("gym_id", dataBean.getId());

        CallServer.getInstance().request(1, mRequest, new CustomHttpListener<YuYue1M>(context, YuYue1M.class, false) {
            @Override
            public void doWork(YuYue1M data, String msgcode) {
                // Status 4 means booked. Statuses 1, 2 and 3 ask before opening the identity,
                // deposit or payment screen. Status 5 only informs. Unknown statuses leave the
                // flags untouched.
                String status = data.getData().getStatus();
                if (status.equals("4")) {
                    //已预约
                    PreferencesUtils.putString("yuyue_id", data.getData().getSubscribe_id());
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).getId().equals(dataBean.getId())) {
                            // Updates by id, so duplicate rows of the same gym all switch to flag
                            // 1.
                            datas.get(i).setGym_is_apponitment(1);
                        }
                    }
                } else if (status.equals("1")) {
                    //需要实名认证
                    new AlertView("温馨提示", "需要实名认证，是否认证？", "取消", new String[]{"确定"}, null, mContext, null, new com.bigkoo.alertview.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                mContext.startActivity(new Intent(mContext, SetCardActivity.class));
                            }
                        }
                    }).show();
                } else if (status.equals("2")) {
                    //需要缴纳押金
                    new AlertView("温馨提示", "需要缴纳押金，是否缴纳？", "取消", new String[]{"确定"}, null, mContext, null, new com.bigkoo.alertview.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                mContext.startActivity(new Intent(mContext, JiaoYJActivity.class));
                            }
                        }
                    }).show();
                } else if (status.equals("3")) {
                    //欠款未付
                    new AlertView("温馨提示", "您有欠款未支付，是否支付？", "取消", new String[]{"确定"}, null, mContext, null, new com.bigkoo.alertview.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                mContext.startActivity(new Intent(mContext, RechargeActivity.class));
                            }
                        }
                    }).show();
                } else if (status.equals("5")) {
                    //超出预约次数
                    new AlertView("温馨提示", "您今日已超过预约次数，暂时无法预约！", null, new String[]{"我知道了"}, null, mContext, null, new com.bigkoo.alertview.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                        }
                    }).show();
                }
                // Refreshes the adapter attached to recy rather than this instance directly; with
                // this adapter attached, the booked row now reads 取消预约.
                recy.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj, String msgcode) {
                super.onFinally(obj, msgcode);
                // A msgcode of "0" surfaces the server's msg as a toast; a reply without msg is
                // caught and printed instead.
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

    /**
     * Cancellation POST for the stored user and this gym, sent only after the user confirms.
     */
    private void doCancel(final GymM.DataBean dataBean) {
        Request<String> mRequest = NoHttp.createStringRequest(Http.BASE + "service=Gym.cancelReserve", RequestMethod.POST);
        mRequest.add("user_id", PreferencesUtils.getString("User_ID", ""));
        mRequest.add("gym_id", dataBean.getId());

        CallServer.getInstance().request(1, mRequest, new CustomHttpListener<JSONObject>(context, JSONObject.class, false) {
            @Override
            public void doWork(JSONObject data, String msgcode) {
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getId().equals(dataBean.getId())) {
                        // Flag 2 is not 1, so the redraw below shows the booking label again for
                        // every row with this id.
                        datas.get(i).setGym_is_apponitment(2);
                    }
                }
                // Same refresh path as booking, so the same attached-adapter precondition holds.
                recy.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj, String msgcode) {
                super.onFinally(obj, msgcode);
                // Toast on msgcode "0", as in doMake.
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
