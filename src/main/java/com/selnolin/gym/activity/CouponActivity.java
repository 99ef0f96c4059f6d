/*
 * Lists the user's coupons page by page from the couponList service, in a vertical RecyclerView
 * inside a pull-to-refresh layout. onResume and pull-down both clear the shared list, reset index
 * to 1 and fetch; pull-up fetches the next page without clearing. Each response appends its rows
 * to the list the adapter was built on and advances index when the page is non-empty. It then ends
 * the refresh or load-more animation, shows the empty view when the first page is empty, and
 * notifies the adapter. initview must run in onCreate before onResume, because onResume uses the
 * adapter it creates.
 */
package com.selnolin.gym.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.selnolin.gym.R;
import com.selnolin.gym.adapter.CouponsAdapter;
import com.selnolin.gym.base.BaseActivity;
import com.selnolin.gym.entity.CouponM;
import com.selnolin.gym.net.Http;
import com.selnolin.gym.nohttp.CallServer;
import com.selnolin.gym.nohttp.CustomHttpListener;
import com.selnolin.gym.utils.PreferencesUtils;
import com.selnolin.gym.view.RefreshView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CouponActivity extends BaseActivity {


    private TwinklingRefreshLayout mRefreshLayout;
    /**
     * Set true by the matching gesture and read in onFinally to end that gesture's animation.
     */
    private boolean isRefresh = false;
    private boolean isLoadmore = false;
    private RecyclerView mRecy;
    /**
     * Next page to request, counted from 1; reset to 1 on every reload and raised by one for each
     * non-empty page received.
     */
    private int index = 1;
    private CouponsAdapter adapter;
    private LinearLayout layEmpty;
    /**
     * The same instance is handed to the adapter, so rows appended here appear after
     * notifyDataSetChanged without creating a new adapter.
     */
    private List<CouponM.DataBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        changeTitle("优惠券");
        initview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads from page 1. Clearing first keeps earlier pages from
        // appearing twice, and the list is told at once so it binds no row that is gone.
        list.clear();
        adapter.notifyDataSetChanged();
        index = 1;
        getCouponList();
    }

    private void initview() {
        layEmpty = findViewById(R.id.lay_empty);
        mRecy = findViewById(R.id.recy);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecy.setLayoutManager(manager);

        mRefreshLayout = findViewById(R.id.refresh_layout);
        // Both gestures are enabled: pull-down reloads from page 1 and pull-up requests the page
        // that index currently names.
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                list.clear();
                adapter.notifyDataSetChanged();
                index = 1;
                isRefresh = true;
                getCouponList();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isLoadmore = true;
                getCouponList();
            }
        });

        RefreshView headerView = new RefreshView(context);
        headerView.setArrowResource(R.mipmap.arrow);
        // ARGB colour with full opacity for the header text.
        headerView.setTextColor(0xff745D5C);
        mRefreshLayout.setHeaderView(headerView);

        adapter = new CouponsAdapter(context, R.layout.item_coupon, list);
        mRecy.setAdapter(adapter);
    }

    private void getCouponList() {
        Request<String> mRequest = NoHttp.createStringRequest(Http.BASE + "service=Personage.couponList", RequestMethod.POST);
        // Sends the stored user id, or an empty string when none is stored.
        mRequest.add("user_id", PreferencesUtils.getString("User_ID",""));
        // With index at 3, for example, this asks for the third page, which follows the two
        // non-empty pages already loaded.
        mRequest.add("page", index);
        CallServer.getInstance().request(1, mRequest, new CustomHttpListener<CouponM>(context, CouponM.class, false) {
            @Override
            public void doWork(CouponM data, String msgcode) {
                list.addAll(data.getData());
                // index advances only when this page holds something. An empty first page keeps
                // index at 1, which onFinally uses to show the empty view.
                if (data.getData().size() > 0) {
                    index++;
                    layEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinally(JSONObject obj, String msgcode) {
                // Runs after doWork, so index already reflects this response when the checks below
                // read it.
                super.onFinally(obj, msgcode);
                if (isRefresh) {
                    mRefreshLayout.finishRefreshing();
                }
                if (isLoadmore) {
                    mRefreshLayout.finishLoadmore();
                }
                // Example: a user with no coupons gets an empty first page, index stays 1, and
                // with code "0" the empty view appears. Once page 1 had rows, index is 2, and an
                // empty page 2 leaves the view hidden.
                if (index == 1 && msgcode.equals("0")) {
                    layEmpty.setVisibility(View.VISIBLE);
                }
                // Appended rows reach the RecyclerView here, once per response.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
