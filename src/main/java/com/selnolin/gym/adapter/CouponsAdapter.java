/*
 * Fills each coupon row with its expiry, name, province and amount; the amount appears in three
 * views, once as a cap, once alone and once as a one-voucher cash description.
 */
package com.selnolin.gym.adapter;

import android.content.Context;

import com.selnolin.gym.R;
import com.selnolin.gym.entity.CouponM;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CouponsAdapter extends CommonAdapter<CouponM.DataBean> {
    private Context context;

    public CouponsAdapter(Context context, int layoutId, List<CouponM.DataBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, CouponM.DataBean dataBean, int position) {
        holder.setText(R.id.tv_time, "有效期至" + dataBean.getExpire_time());
        holder.setText(R.id.tv_name, dataBean.getCoupon_name());
        holder.setText(R.id.tv_1, "（最高减" + dataBean.getAmt() + "元）");
        // The empty string prefix converts the amount to the String that setText takes here.
        holder.setText(R.id.tv_money, "" + dataBean.getAmt());
        holder.setText(R.id.tv_num, dataBean.getAmt() + "元现金抵用券（1张）");
        holder.setText(R.id.tv_area, "使用地域 " + dataBean.getProvince());
    }
}
