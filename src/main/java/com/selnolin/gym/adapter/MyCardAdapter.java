/*
 * Renders the user's membership cards in a RecyclerView. card_type 1, 2 or 3 picks a month,
 * quarter or year label. Price and date range are shown as given. order_status sets both the
 * status text and whether img_use is visible.
 */
package com.selnolin.gym.adapter;

import android.content.Context;
import android.view.View;

import com.selnolin.gym.R;
import com.selnolin.gym.entity.MyCardM;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyCardAdapter extends CommonAdapter<MyCardM.DataBean> {

    private Context context;

    public MyCardAdapter(Context context, int layoutId, List<MyCardM.DataBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, MyCardM.DataBean dataBean, int position) {
        String card_type = dataBean.getCard_type();
        if (card_type.equals("1")) {
            holder.setText(R.id.tv_type, "跑了么月卡");
        } else if (card_type.equals("2")) {
            holder.setText(R.id.tv_type, "跑了么季卡");
        } else if (card_type.equals("3")) {
            holder.setText(R.id.tv_type, "跑了么年卡");
        }

        holder.setText(R.id.tv_money, dataBean.getPrice() + "元");
        holder.setText(R.id.tv_time, dataBean.getStart_time() + "-" + dataBean.getEnd_time());
        // Status 1 is awaiting payment and 3 is expired, and both show img_use. Status 2 shows the
        // days remaining and hides it. Other values set neither.
        String order_status = dataBean.getOrder_status();
        if (order_status.equals("1")) {
            holder.setText(R.id.tv_data, "待支付");
            holder.getView(R.id.img_use).setVisibility(View.VISIBLE);
        } else if (order_status.equals("2")) {
            holder.setText(R.id.tv_data, "剩余" + dataBean.getSurplusdate() + "天");
            holder.getView(R.id.img_use).setVisibility(View.GONE);
        } else if (order_status.equals("3")) {
            holder.setText(R.id.tv_data, "已过期");
            holder.getView(R.id.img_use).setVisibility(View.VISIBLE);
        }
    }
}
