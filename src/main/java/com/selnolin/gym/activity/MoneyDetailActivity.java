/*
 * Shows the signed-in user's account flow as a paged list. getMoneyDatail posts user_id, page and
 * type to the Personage.accountFlow service and appends the returned rows to list, which a
 * MultiItemTypeAdapter renders with one delegate per opt_type value. index, type, list and the two
 * flags are shared by every path that loads data. onResume, pull-to-refresh and a changed filter
 * reset index to 1 and clear list before requesting, while load-more asks for the current index
 * without clearing. The response callback advances index, stops the refresh or load-more animation
 * and shows or hides the empty view.
 */
package com.selnolin.gym.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.selnolin.gym.R;
import com.selnolin.gym.base.BaseActivity;
import com.selnolin.gym.entity.MoneyDetailM;
import com.selnolin.gym.net.Http;
import com.selnolin.gym.nohttp.CallServer;
import com.selnolin.gym.nohttp.CustomHttpListener;
import com.selnolin.gym.utils.PreferencesUtils;
import com.selnolin.gym.view.RefreshView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MoneyDetailActivity extends BaseActivity {

    /**
     * layCZ, layTX and layXF are the filter entries of the popup and are rebound each time it is
     * inflated; layEmpty is the empty-state layout the response callback shows or hides.
     */
    private LinearLayout layCZ, layTX, layXF, layEmpty;
    private RecyclerView mRecy;
    /**
     * The same list instance is handed to the adapter, so it is only changed in place, and each
     * change is followed by notifyDataSetChanged.
     */
    private List<MoneyDetailM.DataBean> list = new ArrayList<>();
    private MultiItemTypeAdapter adapter;
    /**
     * The next page to request, starting at 1. It only moves forward after a response brings
     * rows.
     */
    private int index = 1;
    private TwinklingRefreshLayout mRefreshLayout;
    /**
     * Set by the refresh listener to say which animation the running request must end; onFinally
     * reads and clears both.
     */
    private boolean isRefresh = false, isLoadmore = false;
    /**
     * Holds type as it was when the popup last opened, so a filter click reloads only when it
     * picks a different type; -1 before the first open.
     */
    private int lastType = -1;
    /**
     * Filter sent with every request; it stays 0 until a popup entry sets it to 1, 2 or 3.
     */
    private int type;
    /**
     * Replaced by a new PopupWindow each time showPupwindow builds the popup.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_detail);

        changeTitle("明细");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground, including the first after onCreate, restarts from page 1
        // with an empty list. The adapter already exists here because initView runs in onCreate.
        index = 1;
        list.clear();
        adapter.notifyDataSetChanged();

        getMoneyDatail();
    }

    private void getMoneyDatail() {
        Request<String> mRequest = NoHttp.createStringRequest(Http.BASE + "service=Personage.accountFlow", RequestMethod.POST);
        mRequest.add("user_id", PreferencesUtils.getString("User_ID", ""));
        mRequest.add("page", index);
        // Before any filter is chosen this sends 0.
        mRequest.add("type", type);
        CallServer.getInstance().request(1, mRequest, new CustomHttpListener<MoneyDetailM>(context, MoneyDetailM.class, false) {

            @Override
            public void doWork(MoneyDetailM data, String msgcode) {
                // Rows are only appended here; the redraw happens once in onFinally.
                list.addAll(data.getData());
                // This checks this page, so an empty page leaves index on the page it asked for.
                if (data.getData().size() > 0) {
                    index++;
                    layEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinally(JSONObject obj, String msgcode) {
                super.onFinally(obj, msgcode);
                // Only the animation this request started is ended, and both flags are cleared so
                // a later request does not end one it never started.
                if (isRefresh)
                    mRefreshLayout.finishRefreshing();
                if (isLoadmore)
                    mRefreshLayout.finishLoadmore();
                isRefresh = isLoadmore = false;

                // index can still be 1 here only if no response since the last reset brought rows,
                // so with msgcode "0" the empty layout is shown over the list.
                if (index == 1 && msgcode.equals("0")) {
                    layEmpty.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        cbShaixuan.setVisibility(View.VISIBLE);
        // Only checking opens the popup; unchecking is done by the popup's dismiss listener, so
        // the next check opens it again.
        cbShaixuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    showPupwindow();
            }
        });

        layEmpty = findViewById(R.id.lay_empty);

        mRecy = findViewById(R.id.recy);
        //设置布局管理器为纵向
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecy.setLayoutManager(manager);

        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setEnableLoadmore(true);//允许加载更多
        mRefreshLayout.setEnableRefresh(true);//允许下拉刷新
        //设置监听器
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The list is cleared and index reset before the request so page 1 replaces the
                // old rows instead of being appended after them.
                list.clear();
                adapter.notifyDataSetChanged();
                index = 1;
                isRefresh = true;
                getMoneyDatail();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more keeps the rows and requests the current index. Example: after pages 1
                // and 2 each brought rows, index is 3, so page 3 is requested; if page 3 is empty,
                // index stays 3 and the next load-more asks for page 3 again.
                isLoadmore = true;
                getMoneyDatail();
            }
        });
        //为刷新Header更换自己写的Header
        RefreshView headerView = new RefreshView(context);
        //设置头部的箭头图标
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745d5c);
        mRefreshLayout.setHeaderView(headerView);

        // The adapter picks, for each row, the delegate whose isForViewType accepts it, which here
        // means matching opt_type against "1" to "6".
        adapter = new MultiItemTypeAdapter<>(this, list);
        adapter.addItemViewDelegate(new CZItemDelagate());
        adapter.addItemViewDelegate(new TXItemDelagate());
        adapter.addItemViewDelegate(new XFItemDelagate());
        adapter.addItemViewDelegate(new TKItemDelagate());
        adapter.addItemViewDelegate(new JYJItemDelagate());
        adapter.addItemViewDelegate(new GKItemDelagate());
        mRecy.setAdapter(adapter);
    }

    private void showPupwindow() {
        // A new popup is built only when none exists or the last one is no longer showing, so a
        // second check while it is open does nothing.
        if (popupWindow == null || !popupWindow.isShowing()) {
            // Captures the filter in force at open time; the click handlers compare against it.
            lastType = type;

            View view = View.inflate(context, R.layout.popup_shuanxuan, null);

            layCZ = view.findViewById(R.id.lay_cz);
            layTX = view.findViewById(R.id.lay_tx);
            layXF = view.findViewById(R.id.lay_xf);

            layCZ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type = 1;
                    // Picking the same type again skips the reload and just closes the popup.
                    if (lastType != type) {
                        index = 1;
                        list.clear();
                        adapter.notifyDataSetChanged();
                        getMoneyDatail();
                    }
                    // Dismissing fires the dismiss listener, which unchecks cbShaixuan.
                    popupWindow.dismiss();
                }
            });
            layTX.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same reset-and-reload steps as the entry above, with type 2.
                    type = 2;
                    if (lastType != type) {
                        index = 1;
                        list.clear();
                        adapter.notifyDataSetChanged();
                        getMoneyDatail();
                    }
                    popupWindow.dismiss();
                }
            });
            layXF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same reset-and-reload steps, with type 3.
                    type = 3;
                    if (lastType != type) {
                        index = 1;
                        list.clear();
                        adapter.notifyDataSetChanged();
                        getMoneyDatail();
                    }
                    popupWindow.dismiss();
                }
            });

            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams
                    .WRAP_CONTENT);
            popupWindow.setFocusable(true);
            // A background drawable together with outside-touchable lets a tap outside the popup
            // dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // Anchors the popup just below the filter checkbox.
            popupWindow.showAsDropDown(cbShaixuan);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

            //添加pop窗口关闭事件
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    cbShaixuan.setChecked(false);
                }
            });
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Sets the alpha of the whole activity window, where 1f is fully opaque and 0f fully
     * transparent; for example 0.5f draws the window at half opacity.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    private class CZItemDelagate implements ItemViewDelegate<MoneyDetailM.DataBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_detail_cz;
        }

        @Override
        public boolean isForViewType(MoneyDetailM.DataBean item, int position) {
            // Rows with opt_type "1" get the item_detail_cz layout.
            return item.getOpt_type().equals("1");
        }

        @Override
        public void convert(ViewHolder holder, MoneyDetailM.DataBean dataBean, int position) {
            holder.setText(R.id.tv_name, "账户充值");
            // The amount is shown as received with a sign and unit added; an amount of "50"
            // becomes "+50元".
            holder.setText(R.id.tv_money, "+" + dataBean.getAmount() + "元");
            holder.setText(R.id.tv_data, dataBean.getCreate_time());
            // pay_type "1" and "2" each pick a label; any other value sets no tv_type text.
            if (dataBean.getPay_type().equals("1")) {
                holder.setText(R.id.tv_type, "支付宝支付");
            } else if (dataBean.getPay_type().equals("2")) {
                holder.setText(R.id.tv_type, "微信支付");
            }
        }
    }

    private class TXItemDelagate implements ItemViewDelegate<MoneyDetailM.DataBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_detail_tx;
        }

        @Override
        public boolean isForViewType(MoneyDetailM.DataBean item, int position) {
            // Rows with opt_type "2" get the item_detail_tx layout and a "-" sign.
            return item.getOpt_type().equals("2");
        }

        @Override
        public void convert(ViewHolder holder, MoneyDetailM.DataBean dataBean, int position) {
            holder.setText(R.id.tv_name, "账户提现");
            holder.setText(R.id.tv_money, "-" + dataBean.getAmount() + "元");
            holder.setText(R.id.tv_data, dataBean.getCreate_time());
            if (dataBean.getPay_type().equals("1")) {
                holder.setText(R.id.tv_type, "支付宝提现");
            } else if (dataBean.getPay_type().equals("2")) {
                holder.setText(R.id.tv_type, "微信提现");
            }
        }
    }

    private class XFItemDelagate implements ItemViewDelegate<MoneyDetailM.DataBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_detail_xf;
        }

        @Override
        public boolean isForViewType(MoneyDetailM.DataBean item, int position) {
            // Rows with opt_type "3" are the only rows that respond to a tap.
            return item.getOpt_type().equals("3");
        }

        @Override
        public void convert(ViewHolder holder, final MoneyDetailM.DataBean dataBean, int position) {
            holder.setText(R.id.tv_name, "健身消费");
            holder.setText(R.id.tv_money, "-" + dataBean.getAmount() + "元");
            holder.setText(R.id.tv_data, dataBean.getCreate_time());
            if (dataBean.getPay_type().equals("1")) {
                holder.setText(R.id.tv_type, "支付宝支付");
            } else if (dataBean.getPay_type().equals("2")) {
                holder.setText(R.id.tv_type, "微信支付");
            }

            // The listener is set on every bind, so a recycled view always opens the row it
            // currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ConsumeDetailActivity.class);
                    // ConsumeDetailActivity receives the row's id under the "id" extra.
                    intent.putExtra("id", dataBean.getId());
                    context.startActivity(intent);
                }
            });
        }
    }

    private class TKItemDelagate implements ItemViewDelegate<MoneyDetailM.DataBean> {
        @Override
        public int getItemViewLayoutId() {
            // Shares the item_detail_tx layout with opt_type "2" rows; only the texts and the "+"
            // sign differ.
            return R.layout.item_detail_tx;
        }

        @Override
        public boolean isForViewType(MoneyDetailM.DataBean item, int position) {
            // Rows with opt_type "4" are shown with a "+" sign.
            return item.getOpt_type().equals("4");
        }

        @Override
        public void convert(ViewHolder holder, MoneyDetailM.DataBean dataBean, int position) {
            holder.setText(R.id.tv_name, "账户退款");
            holder.setText(R.id.tv_money, "+" + dataBean.getAmount() + "元");
            holder.setText(R.id.tv_data, dataBean.getCreate_time());
            if (dataBean.getPay_type().equals("1")) {
                holder.setText(R.id.tv_type, "支付宝账户");
            } else if (dataBean.getPay_type().equals("2")) {
                holder.setText(R.id.tv_type, "微信账户");
            }
        }
    }

    private class GKItemDelagate implements ItemViewDelegate<MoneyDetailM.DataBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_detail_gk;
        }

        @Override
        public boolean isForViewType(MoneyDetailM.DataBean item, int position) {
            // Rows with opt_type "5" get the item_detail_gk layout and a "-" sign.
            return item.getOpt_type().equals("5");
        }

        @Override
        public void convert(ViewHolder holder, MoneyDetailM.DataBean dataBean, int position) {
            holder.setText(R.id.tv_name, "购买会员卡");
            holder.setText(R.id.tv_money, "-" + dataBean.getAmount() + "元");
            holder.setText(R.id.tv_data, dataBean.getCreate_time());
            if (dataBean.getPay_type().equals("1")) {
                holder.setText(R.id.tv_type, "支付宝支付");
            } else if (dataBean.getPay_type().equals("2")) {
                holder.setText(R.id.tv_type, "微信支付");
            }
        }
    }

    private class JYJItemDelagate implements ItemViewDelegate<MoneyDetailM.DataBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_detail_jyj;
        }

        @Override
        public boolean isForViewType(MoneyDetailM.DataBean item, int position) {
            // Rows with opt_type "6" get the item_detail_jyj layout and a "-" sign.
            return item.getOpt_type().equals("6");
        }

        @Override
        public void convert(ViewHolder holder, MoneyDetailM.DataBean dataBean, int position) {
            holder.setText(R.id.tv_name, "缴纳押金");
            holder.setText(R.id.tv_money, "-" + dataBean.getAmount() + "元");
            holder.setText(R.id.tv_data, dataBean.getCreate_time());
            if (dataBean.getPay_type().equals("1")) {
                holder.setText(R.id.tv_type, "支付宝支付");
            } else if (dataBean.getPay_type().equals("2")) {
                holder.setText(R.id.tv_type, "微信支付");
            }
        }
    }
}
