/*
 * Binds a list of gyms to RecyclerView rows and lets a logged-in user book or cancel a booking at
 * a gym from its row. Each row shows the gym's name, capacity counts, address, a bucketed
 * distance, an image and a button. The button's label depends on the booking flag. Tapping the
 * button posts to the server through doMake or doCancel. Their callbacks change the flag on the
 * matching items in the shared datas list and then redraw the whole adapter, so server results
 * reach the screen only through that list. Tapping elsewhere on the row opens the gym's detail
 * screen.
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

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GymAdapter3 extends CommonAdapter<GymM.DataBean> {

    /**
     * The context is kept here for Glide, for starting activities and for the callbacks, apart
     * from the one held by the base class.
     */
    private Context context;
    /**
     * This is the same list passed to the base adapter, so changes made here show up on the next
     * notifyDataSetChanged.
     */
    private List<GymM.DataBean> datas;
    private RecyclerView recy;
    /**
     * The "#.00" pattern always prints two decimals, so 1234 m becomes "1.23" km.
     */
    private DecimalFormat df;

    public GymAdapter3(Context context, int layoutId, List<GymM.DataBean> datas, RecyclerView recy) {
        super(context, layoutId, datas);
        this.context = context;
        this.datas = datas;
        this.recy = recy;
        df = new DecimalFormat("#.00");
    }

    /**
     * Posts a booking request for this gym for the user id stored in preferences. It then handles
     * the status string the server returns in its data.
     */
    private void doMake(final GymM.DataBean dataBean) {
        Request<String> mRequest = NoHttp.createStringRequest(Http.BASE + "service=Gym.makeAnAppointment", RequestMethod.POST);
        mRequest.add("user_id", PreferencesUtils.getString("User_ID", ""));
        mRequest.add("gym_id", dataBean.getId());

        // The listener is built with false as its third argument. The response is parsed into
        // YuYue1M before doWork runs.
        CallServer.getInstance().request(1, mRequest, new CustomHttpListener<YuYue1M>(context, YuYue1M.class, false) {
            @Override
            public void doWork(YuYue1M result, String resultCode) {
                String code = result.getData().getStatus();
                // For status "4", every item with the same id is marked as booked (flag 1). Its
                // accommodation count is replaced with the num the server sends back.
                if (code.equals("4")) {
                    // Items are matched by id rather than by reference, so duplicate entries of
                    // the same gym are all updated.
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).getId().equals(dataBean.getId())) {
                            datas.get(i).setGym_is_apponitment(1);
                            datas.get(i).setAccommodation_num(result.getData().getNum());
                        }
                    }
                } else if (code.equals("1")) {
                    // Statuses "1", "2" and "3" ask a question. Confirming opens, in turn,
                    // SetCardActivity, JiaoYJActivity or RechargeActivity.
                    AlertView mAlertView = new AlertView("温馨提示", "需要实名认证，是否认证？", "取消", new String[]{"确定"}, null, mContext, null,
                            new com.bigkoo.alertview.OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // Only position 0, the single entry in the other-buttons
                                    // array, starts the activity.
                                    if (position == 0) {
                                        mContext.startActivity(new Intent(mContext, SetCardActivity.class));
                                    }
                                }
                            });
                    mAlertView.show();
                } else if (code.equals("2")) {
                    AlertView mAlertView = new AlertView("温馨提示", "需要缴纳押金，是否缴纳？", "取消", new String[]{"确定"}, null, mContext, null,
                            new com.bigkoo.alertview.OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    if (position == 0) {
                                        mContext.startActivity(new Intent(mContext, JiaoYJActivity.class));
                                    }
                                }
                            });
                    mAlertView.show();
                } else if (code.equals("3")) {
                    AlertView mAlertView = new AlertView("温馨提示", "您有欠款未支付，是否支付？", "取消", new String[]{"确定"}, null, mContext, null,
                            new com.bigkoo.alertview.OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    if (position == 0) {
                                        mContext.startActivity(new Intent(mContext, RechargeActivity.class));
                                    }
                                }
                            });
                    mAlertView.show();
                } else if (code.equals("5")) {
                    // Statuses "5", "6" and "7" only inform the user; their button has no action.
                    // Any other status shows nothing.
                    AlertView mAlertView = new AlertView("温馨提示", "该健身房不支持满员预约", null, new String[]{"我知道了"}, null, mContext, null,
                            new com.bigkoo.alertview.OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {

                                }
                            });
                    mAlertView.show();
                } else if (code.equals("6")) {
                    AlertView mAlertView = new AlertView("温馨提示", "实名认证审核中，暂时无法健身", null, new String[]{"我知道了"}, null, mContext, null,
                            new com.bigkoo.alertview.OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {

                                }
                            });
                    mAlertView.show();
                } else if (code.equals("7")) {
                    AlertView mAlertView = new AlertView("温馨提示", "您今日已超过预约次数，暂时无法预约！", null, new String[]{"我知道了"},
                            null, mContext, null,
                            new com.bigkoo.alertview.OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {

                                }
                            });
                    mAlertView.show();
                }
                // The adapter redraws after every status, even when no item changed.
                GymAdapter3.this.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj, String resultCode) {
                super.onFinally(obj, resultCode);
                // When the listener reports a result code of "0", the server's "msg" field is
                // shown as a toast. A missing field is only logged.
                if (resultCode.equals("0")) {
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
     * Posts a cancel request for this gym. Once it succeeds, every item with the same id gets flag
     * 2. Because convert tests only for 1, the button then reads "一键预约" again.
     */
    private void doCancel(final GymM.DataBean dataBean) {
        Request<String> mRequest = NoHttp.createStringRequest(Http.BASE + "service=Gym.cancelReserve", RequestMethod.POST);
        mRequest.add("user_id", PreferencesUtils.getString("User_ID", ""));
        mRequest.add("gym_id", dataBean.getId());

        CallServer.getInstance().request(1, mRequest, new CustomHttpListener<JSONObject>(context, JSONObject.class, false) {
            @Override
            public void doWork(JSONObject result, String resultCode) {
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getId().equals(dataBean.getId())) {
                        datas.get(i).setGym_is_apponitment(2);
                    }
                }
                GymAdapter3.this.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj, String resultCode) {
                super.onFinally(obj, resultCode);
                if (resultCode.equals("0")) {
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
     * Called for each visible row. Each call replaces the row's listeners, so a recycled view
     * always acts on its current dataBean.
     */
    @Override
    public void convert(final ViewHolder holder, final GymM.DataBean dataBean) {
        holder.setText(R.id.name, dataBean.getGym_name());
        // This concatenates the capacity, current occupancy and booking counts into one line.
        holder.setText(R.id.contain, "容纳:" + dataBean.getAccommodation_num() + "人" + "  已入:" + dataBean.getAlready_accommodation() + "人" + "  已预约:" + dataBean.getAppointment_num() + "人");
        holder.setText(R.id.tv_address, dataBean.getAddress());

        double distence = dataBean.getDistance();

        // The distance is compared in metres. Under 500 it shows only a bucket: 80 gives "<100m"
        // and 300 gives "<500m". From 500 up to 1000 it shows the raw value: 750.0 gives "750.0m".
        // At 1000 or more it shows kilometres.
        if (distence < 100) {
            holder.setText(R.id.distance, "距离：<100m");
        } else if (distence >= 100 && distence < 500) {
            holder.setText(R.id.distance, "距离：<500m");
        } else if (distence >= 500 && distence < 1000) {
            holder.setText(R.id.distance, "距离：" + dataBean.getDistance() + "m");
        } else if (distence >= 1000) {
            holder.setText(R.id.distance, "距离：" + df.format(dataBean.getDistance() / 1000) + "km");
        }

        int is_yuyue = dataBean.getGym_is_apponitment();

        // The flag value 1 means booked, so the button offers cancel. Any other value, including 2
        // set by doCancel, offers booking.
        if (is_yuyue == 1) {
            holder.setText(R.id.tv_yuyue, "取消预约");
        } else {
            holder.setText(R.id.tv_yuyue, "一键预约");
        }
        // The image is cropped to fill the icon view. If loading fails, a bundled placeholder is
        // shown.
        Glide.with(context)
                .load(dataBean.getImg())
                .error(R.mipmap.a3)
                .centerCrop()
                .into((ImageView) holder.getView(R.id.icon));

        holder.getView(R.id.lay_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GymDetailActivity.class);
                intent.putExtra("id", dataBean.getId());
                // The current booking flag is passed along with the id, so the detail screen
                // starts from the same state as the row.
                intent.putExtra("mark", dataBean.getGym_is_apponitment());
                context.startActivity(intent);
            }
        });
        holder.getView(R.id.tv_yuyue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored User_ID sends the user to LoginActivity instead of calling the
                // server.
                if (TextUtils.isEmpty(PreferencesUtils.getString("User_ID", ""))) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // The flag is read again at tap time, not at bind time, so an update from an
                    // earlier response is respected.
                    if (dataBean.getGym_is_apponitment() != 1) {
                        doMake(dataBean);
                    } else {
                        // Cancelling needs a confirmation. doCancel runs only for position 0, the
                        // "确定" entry.
                        AlertView mAlertView = new AlertView("提示", "确定取消该预约么？", "取消", new String[]{"确定"}, null, context, null,
                                new com.bigkoo.alertview.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position == 0) {
                                            doCancel(dataBean);
                                        }
                                    }
                                });
                        mAlertView.show();
                    }
                }
            }
        });
    }


}
