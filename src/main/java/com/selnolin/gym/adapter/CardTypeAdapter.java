/*
 * Fills each row of the card type list with a card label, price and number of free sessions, and
 * on tap opens the purchase screen for that card and closes the current one.
 */
package com.selnolin.gym.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selnolin.gym.R;
import com.selnolin.gym.activity.BuyCardDetailActivty;
import com.selnolin.gym.entity.CardTypeM;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CardTypeAdapter extends CommonAdapter<CardTypeM.DataBean> {
    private Activity context;

    public CardTypeAdapter(Activity context, int layoutId, List<CardTypeM.DataBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, final CardTypeM.DataBean dataBean, int position) {
        String card_type = dataBean.getCard_type();
        // Only codes 1, 2 and 3 set a label, for a month, quarter and year card; any other code
        // leaves tv_type with whatever the reused row showed before.
        if (card_type.equals("1")) {
            holder.setText(R.id.tv_type, "跑了么月卡");
        } else if (card_type.equals("2")) {
            holder.setText(R.id.tv_type, "跑了么季卡");
        } else if (card_type.equals("3")) {
            holder.setText(R.id.tv_type, "跑了么年卡");
        }
        holder.setText(R.id.tv_money, dataBean.getPrice() + "元");
        holder.setText(R.id.tv_num, "免费健身" + dataBean.getFree_times() + "次");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BuyCardDetailActivty.class);
                intent.putExtra("id", dataBean.getId());
                // The name extra carries the type code, not the label shown in the row.
                intent.putExtra("name", dataBean.getCard_type());
                intent.putExtra("money", "" + dataBean.getPrice());
                intent.putExtra("num", dataBean.getFree_times());
                intent.putExtra("title", dataBean.getTitle());
                // The detail screen's static list is cleared and refilled before starting it, so
                // it holds only this card's content rather than adding to the previous card's.
                BuyCardDetailActivty.list.clear();
                BuyCardDetailActivty.list.addAll(dataBean.getContent());
                context.startActivity(intent);
                context.finish();
            }
        });
    }
}
