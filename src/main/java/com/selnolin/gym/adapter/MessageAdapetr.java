/*
 * Binds notice rows through CommonAdapter, which holds the caller's list and layout id; convert
 * puts each MessageM.DataBean's title, content and creation time into the row's three text views.
 */
package com.selnolin.gym.adapter;

import android.content.Context;

import com.selnolin.gym.R;
import com.selnolin.gym.entity.MessageM;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MessageAdapetr extends CommonAdapter<MessageM.DataBean> {

    public MessageAdapetr(Context context, int layoutId, List<MessageM.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MessageM.DataBean dataBean, int position) {
        holder.setText(R.id.tv_title, dataBean.getTitle());
        holder.setText(R.id.tv_content, dataBean.getContent());
        holder.setText(R.id.tv_time, dataBean.getCreate_time());
    }
}
