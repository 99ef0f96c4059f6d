/*
 * Shows the user's exercise records page by page from the exerciseList service, in a vertical
 * RecyclerView inside a pull-to-refresh layout. onResume and pull-down both clear the shared list,
 * set index back to 1 and fetch; pull-up asks for the next page and keeps what is shown. Each
 * reply appends its rows to the list the adapter was built on and moves index on when the page has
 * rows. The final callback then ends any refresh or load-more animation, shows the empty view if
 * nothing came back on page 1, and notifies the adapter. initview runs in onCreate, before
 * onResume needs the adapter it creates.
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
import com.selnolin.gym.adapter.ExerciseAdapter;
import com.selnolin.gym.base.BaseActivity;
import com.selnolin.gym.entity.ExerciseM;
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

public class ExerciseListActivity extends BaseActivity {

    private TwinklingRefreshLayout mRefreshLayout;
    /**
     * Each flag is set true by its gesture and read in onFinally to end that gesture's animation.
     */
    private boolean isRefresh = false;
    private boolean isLoadmore = false;
    private RecyclerView mRecy;
    /**
     * Page to request next, counted from 1; set to 1 on reload and raised by one for each page
     * that has rows.
     */
    private int index = 1;
    private ExerciseAdapter adapter;
    private LinearLayout layEmpty;
    /**
     * Shared with the adapter by reference, so appends here become visible through
     * notifyDataSetChanged.
     */
    private List<ExerciseM.DataBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_list);
        changeTitle("锻炼记录");
        initview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads from page 1. Clearing first keeps pages from being appended a second
        // time, and the list is told at once so it binds no row that is gone.
        list.clear();
        adapter.notifyDataSetChanged();
        index = 1;
        getExerciseList();
    }

    private void initview() {
        layEmpty = findViewById(R.id.lay_empty);
        mRecy = findViewById(R.id.recy);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecy.setLayoutManager(manager);

        mRefreshLayout = findViewById(R.id.refresh_layout);
        // Pull-down reloads from page 1, and pull-up fetches the page index names.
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
                getExerciseList();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // The list and index are kept, so the new page lands after the rows already shown.
                super.onLoadMore(refreshLayout);
                isLoadmore = true;
                getExerciseList();
            }
        });

        RefreshView headerView = new RefreshView(context);
        headerView.setArrowResource(R.mipmap.arrow);
        // ARGB colour, fully opaque, for the header text.
        headerView.setTextColor(0xff745D5C);
        mRefreshLayout.setHeaderView(headerView);

        // Built on the same list object that responses append to.
        adapter = new ExerciseAdapter(context, R.layout.item_exercise, list);
        mRecy.setAdapter(adapter);
    }

    private void getExerciseList() {
        Request<String> mRequest = NoHttp.createStringRequest(Http.BASE + "service=Personage.exerciseList", RequestMethod.POST);
        // Posts the stored user id, or an empty string if none is saved.
        mRequest.add("user_id", PreferencesUtils.getString("User_ID",""));
        // Example: after two non-empty pages index is 3, so this requests page 3.
        mRequest.add("page", index);
        CallServer.getInstance().request(1, mRequest, new CustomHttpListener<ExerciseM>(context, ExerciseM.class, false) {
            @Override
            public void doWork(ExerciseM data, String msgcode) {
                list.addAll(data.getData());
                // index moves on only when this page is non-empty. If the first page is empty,
                // index stays 1, and that is what onFinally checks.
                if (data.getData().size() > 0) {
                    index++;
                    layEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinally(JSONObject obj, String msgcode) {
                // Called after doWork, so index already includes this reply when it is checked
                // below.
                super.onFinally(obj, msgcode);
                if (isRefresh) {
                    mRefreshLayout.finishRefreshing();
                }
                if (isLoadmore) {
                    mRefreshLayout.finishLoadmore();
                }
                // Example: a user with no records gets an empty first page, index stays 1, and
                // with code "0" the empty view shows. After a full page 1, index is 2, so an empty
                // page 2 keeps it hidden.
                if (index == 1 && msgcode.equals("0")) {
                    layEmpty.setVisibility(View.VISIBLE);
                }
                // One notification per response covers the append.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
