/*
 * Searches by keyword and lists the results page by page. The search icon and the keyboard search
 * action both clear the shared list, reset index to 1 and call getGymList. Pull-to-refresh does
 * the same, load-more requests the next page, and onResume repeats the first-page load whenever a
 * keyword exists. getGymList posts the keyword, the saved coordinates and the page, and appends
 * any rows to the list the adapter shows. It swaps the search bar for a titled header once rows
 * arrive, and restores the bar and the empty view when a first-page request ends with msgcode "0"
 * and no rows.
 */
package com.selnolin.gym.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.selnolin.gym.utils.ToastUtil;
import com.selnolin.gym.view.RefreshView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchListActivity extends BaseActivity {


    private RecyclerView mRecy;
    private GymAdapter2 adapter;
    private TwinklingRefreshLayout mRefreshLayout;
    /**
     * Owned by this activity and handed to the adapter, which shows it directly; every clear or
     * addAll is followed by notifyDataSetChanged so the screen matches.
     */
    private List<GymM.DataBean> list = new ArrayList<>();
    /**
     * Set by the refresh and load-more gestures so onFinally knows which indicator to stop.
     */
    private boolean isRefresh = false;
    private boolean isLoadmore = false;
    /**
     * Page number for the next request: 1 after any reset, incremented only when a page returns
     * rows.
     */
    private int index = 1;
    private LinearLayout layEmpty;
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);

        initView();

    }

    private void initView() {

        // Starts in search mode: the search bar and cancel link are shown and the back arrow is
        // hidden until results arrive.
        laySearch.setVisibility(View.VISIBLE);
        imgBack.setVisibility(View.GONE);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same path as the keyboard action below. An empty keyword only shows a toast;
                // otherwise the old rows are cleared before page 1 is fetched, so results of a
                // previous keyword are not kept.
                keyword = etSeach.getText().toString().trim();
                if(TextUtils.isEmpty(keyword)){
                    ToastUtil.showToast("请输入关键字");
                }else{
                    list.clear();
                    adapter.notifyDataSetChanged();
                    index = 1;
                    getGymList();
                }

            }
        });

        etSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // Only the IME search action starts a search; returning false leaves the editor's
                // default handling of the action in place.
                if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                    // 搜索功能

                    keyword = etSeach.getText().toString().trim();
                    if(TextUtils.isEmpty(keyword)){
                        ToastUtil.showToast("请输入关键字");
                    }else{
                        list.clear();
                        adapter.notifyDataSetChanged();
                        index = 1;
                        getGymList();
                    }
                }
                return false;
            }
        });

        layEmpty = findViewById(R.id.lay_empty);
        mRecy = findViewById(R.id.recy);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRecy.setLayoutManager(manager);

        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setEnableRefresh(true);

        // adapter is assigned at the end of initView; these listeners only use it once the user
        // triggers them.
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                list.clear();
                adapter.notifyDataSetChanged();
                isRefresh = true;
                index = 1;
                getGymList();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isLoadmore = true;
                getGymList();
            }

        });

        // Pull-to-refresh header with the arrow image and text colour given here.
        RefreshView headerView = new RefreshView(context);
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xFF745D5C);
        mRefreshLayout.setHeaderView(headerView);

        adapter = new GymAdapter2(context, R.layout.item_gym,list,mRecy);
        mRecy.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads from page 1 every time the screen returns. On first show, before any search,
        // keyword is still null and there is nothing to load.
        if (TextUtils.isEmpty(keyword)) return;
        index = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        getGymList();
    }

    private void getGymList(){
        // The request reads keyword at call time, so onResume, refresh and load-more all reuse the
        // last submitted search.
        Request<String> mRequest = NoHttp.createStringRequest(Http.BASE + "service=GHome.homeSearch", RequestMethod.POST);
        mRequest.add("user_id",PreferencesUtils.getString("User_ID",""));
        mRequest.add("keyword",keyword);
        mRequest.add("lng",PreferencesUtils.getString("cityLon"));
        mRequest.add("lat",PreferencesUtils.getString("cityLat"));
        mRequest.add("page",index);

        CallServer.getInstance().request(1, mRequest, new CustomHttpListener<GymM>(context, GymM.class, true) {

            @Override
            public void doWork(GymM pListModelM, String msgcode) {

                // Rows are appended; refresh and new searches depend on having cleared the list
                // before calling.
                list.addAll(pListModelM.getData());
                // index advances when this page is non-empty. The first non-empty result also
                // swaps the search bar for a titled list header.
                if (pListModelM.getData().size() != 0) {
                    index += 1;
                    laySearch.setVisibility(View.GONE);
                    imgBack.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                    changeTitle("搜索列表");
                    layEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinally(JSONObject obj, String msgcode) {
                super.onFinally(obj, msgcode);

                // Stops the refresh or load-more indicator that the matching gesture started.
                if (isRefresh) {
                    mRefreshLayout.finishRefreshing();
                }

                if (isLoadmore) {
                    mRefreshLayout.finishLoadmore();
                }

                // Redraws after every response, with the rows it added.
                adapter.notifyDataSetChanged();
                // index still 1 here means the first page added no rows. Example: a search
                // returning 10 rows leaves index 2 and keeps the list. A later empty load-more
                // also leaves index 2, so the empty view stays hidden. An empty first page with
                // msgcode "0" restores the search bar and shows the empty view.
                if (index == 1 && msgcode.equals("0")) {
                    laySearch.setVisibility(View.VISIBLE);
                    imgBack.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.VISIBLE);
                    layEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
