/*
 * Fills each workout record row with gym address, date, start and end times, minutes spent and
 * charge, and on tap saves the row's coupon details to preferences before opening that record's
 * detail screen.
 */
package com.selnolin.gym.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selnolin.gym.R;
import com.selnolin.gym.activity.ExerciseDetailActivity;
import com.selnolin.gym.entity.ExerciseM;
import com.selnolin.gym.utils.PreferencesUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ExerciseAdapter extends CommonAdapter<ExerciseM.DataBean> {
    private Context context;

    public ExerciseAdapter(Context context, int layoutId, List<ExerciseM.DataBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, final ExerciseM.DataBean dataBean, int position) {
        holder.setText(R.id.tv_address, "地址：" + dataBean.getGym_address());
        holder.setText(R.id.tv_data, "日期：" + dataBean.getData());
        holder.setText(R.id.tv_startTime, "开始时间：" + dataBean.getBegin_time());
        holder.setText(R.id.tv_endTime, "结束时间：" + dataBean.getEnd_time());
        holder.setText(R.id.tv_duration, "时间：" + dataBean.getAll_time() + "分钟");

        // A coupon amount of 0 is treated as no discount; with amt 5 and a charge of 20 the row
        // reads 收费：20元(优惠5元).
        int amt = dataBean.getCoupon().getAmt();
        if (amt == 0) {
            holder.setText(R.id.tv_money, "收费：" + dataBean.getAmt() + "元");
        }else {
            holder.setText(R.id.tv_money, "收费：" + dataBean.getAmt() + "元" + "(优惠" + amt + "元)");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coupon presence is judged here by a non-null id, while the price text above uses
                // amt.
                if (dataBean.getCoupon().getId() != null) {     //有优惠券时保存优惠券信息
                    PreferencesUtils.putString("use_coupon", "1");
                    PreferencesUtils.putString("coupon_name", dataBean.getCoupon().getCoupons_name());
                    PreferencesUtils.putString("coupon_endTime", dataBean.getCoupon().getExpire_time());
                    PreferencesUtils.putString("coupon_area", dataBean.getCoupon().getProvince());
                    PreferencesUtils.putString("coupon_amt", "" + dataBean.getCoupon().getAmt());
                } else {
                    // Without a coupon only the flag is reset; the other coupon keys keep values
                    // from an earlier tap, so readers must check use_coupon first.
                    PreferencesUtils.putString("use_coupon", "0");
                }
                // Only the record id is passed; coupon details travel through the preferences
                // written just above, which must happen before the start.
                Intent intent = new Intent(context, ExerciseDetailActivity.class);
                intent.putExtra("id", dataBean.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
