/*
 * Shows the gym list as a paged RecyclerView with pull-to-refresh and load-more. The list field is
 * shared with GymAdapter2. getGymList posts the current page number, appends the returned rows to
 * that list, and redraws the adapter in onFinally. A refresh, and every onResume, clears the list
 * and returns to page 1, while load-more asks for whatever page index points to.
 */
package com.selnolin.gym.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.selnolin.gym.R;
import com.selnolin.gym.adapter.GymAdapter2;
import com.selnolin.gym.base.BaseActivity;
import com.selnolin.gym.entity.GymM;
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

public class GymListActivity extends BaseActivity {

    private RecyclerView mRecy;
    private GymAdapter2 adapter;
    private List<GymM.DataBean> list = new ArrayList<>();
    private boolean isRefresh = false;
    private boolean isLoadmore = false;
    private TwinklingRefreshLayout mRefreshLayout;
    /**
     * Next page to fetch, starting at 1. If page 1 returns 10 rows, index moves to 2; if page 2
     * then comes back empty, index stays at 2 for the next load-more.
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gym_list);
        changeTitle("跑了么列表");
        initView();
    }

    private void initView() {
        mRecy = findViewById(R.id.recy);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecy.setLayoutManager(manager);

        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setEnableRefresh(true);

        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Clearing rows and resetting index before the request makes the refreshed list
                // start from page 1 with no old rows.
                list.clear();
                adapter.notifyDataSetChanged();
                isRefresh = true;
                index = 1;
                getGymList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isLoadmore = true;
                getGymList();
            }
        });

        RefreshView headerView = new RefreshView(context);
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xFF745D5C);
        mRefreshLayout.setHeaderView(headerView);


        // The adapter gets the same list instance that the callbacks fill, so changing list and
        // then calling notifyDataSetChanged is what updates the screen.
        adapter = new GymAdapter2(context, R.layout.item_gym, list, mRecy);
        mRecy.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this fetches the first page; the adapter
        // created in initView already exists by then.
        index = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        getGymList();
    }

    private void getGymList() {
        Request<String> mRequest = NoHttp
                .createStringRequest(Http.BASE + "service=GHome.gym", RequestMethod.POST);
        mRequest.add("user_id", PreferencesUtils.getString("User_ID", ""));
        mRequest.add("lng", PreferencesUtils.getString("cityLon"));
        mRequest.add("lat", PreferencesUtils.getString("cityLat"));
        // page is the only parameter that differs between refresh and load-more requests.
        mRequest.add("page", index);

        CallServer.getInstance().request(1, mRequest, new CustomHttpListener<GymM>
                (context, GymM.class, false) {
            @Override
            public void doWork(GymM data, String msgcode) {
                // Each page is appended to the list. The page number advances when the page
                // holds any rows.
                list.addAll(data.getData());
                if (data.getData().size() != 0){
                    index ++;
                }
            }

            @Override
            public void onFinally(JSONObject obj, String msgcode) {
                super.onFinally(obj, msgcode);
                // The flags decide which animation the layout ends here once the response has been
                // handled.
                if (isRefresh) {
                    mRefreshLayout.finishRefreshing();
                }
                if (isLoadmore) {
                    mRefreshLayout.finishLoadmore();
                }
                // Redraws the list that was handed to the adapter, after it has been extended.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
