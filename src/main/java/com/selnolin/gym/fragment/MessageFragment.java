/*
 * Paged notice list: a pull-to-refresh RecyclerView filled by POST requests that each fetch one
 * page. onCreateView builds the views and adapter. onLazyInitView and the refresh and load-more
 * callbacks reset or keep the page and call getMessageList. Every path shares list (handed to the
 * adapter), index (the next page to ask for) and the isRefresh and isLoadmore flags, which the
 * response handler reads to stop the matching indicator.
 */
package com.selnolin.gym.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.selnolin.gym.R;
import com.selnolin.gym.adapter.MessageAdapetr;
import com.selnolin.gym.base.BaseFragment;
import com.selnolin.gym.entity.MessageM;
import com.selnolin.gym.net.Http;
import com.selnolin.gym.nohttp.CallServer;
import com.selnolin.gym.nohttp.CustomHttpListener;
import com.selnolin.gym.view.RefreshView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageFragment extends BaseFragment {
    private RecyclerView mRecy;
    private TwinklingRefreshLayout mRefreshLayout;

    private boolean isRefresh = false, isLoadmore = false;
    /**
     * The same object the adapter was built with. Rows change only by clearing or appending to it
     * and then notifying, never by replacing it.
     */
    private List<MessageM.DataBean> list = new ArrayList<>();
    /**
     * Page sent with the next request, starting at 1. After pages 1 and 2 both come back
     * non-empty, a load-more asks for 3.
     */
    private int index = 1;
    private MessageAdapetr adapter;
    private LinearLayout layEmpty;

    public static MessageFragment newInstance() {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        // Must run here because onLazyInitView uses adapter, which only initView creates.
        initView(view);

        return view;
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Clearing first stops page 1 from being appended behind rows that are already there.
        list.clear();
        adapter.notifyDataSetChanged();
        index = 1;
        getMessageList();
    }

    private void initView(View view) {
        layEmpty = view.findViewById(R.id.lay_empty);

        mRecy = view.findViewById(R.id.recy);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRecy.setLayoutManager(manager);

        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                // Refresh drops loaded items before requesting page 1, and the list shows that at
                // once.
                list.clear();
                adapter.notifyDataSetChanged();
                // Lets onFinally know a refresh header is waiting to be finished.
                isRefresh = true;
                index = 1;
                getMessageList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                // index is left alone because it already points past the last non-empty page.
                isLoadmore = true;
                getMessageList();
            }
        });
        RefreshView headerView = new RefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        // Opaque ARGB colour (alpha ff) for the header text.
        headerView.setTextColor(0xff745d5c);
        mRefreshLayout.setHeaderView(headerView);


        adapter = new MessageAdapetr(getActivity(), R.layout.item_message, list);
        mRecy.setAdapter(adapter);
    }

    private void getMessageList() {
        // The page number travels as the POST parameter "page", and the request is passed with
        // what = 1.
        Request<String> mRequest = NoHttp.createStringRequest(Http.BASE + "service=Common.noticeList", RequestMethod.POST);
        mRequest.add("page", index);
        // false means the listener builds no loading dialog.
        CallServer.getInstance().request(1, mRequest, new CustomHttpListener<MessageM>(getActivity(), MessageM.class, false) {
            @Override
            public void doWork(MessageM data, String msgcode) {
                // Appending is right for a refresh too, because onRefresh has already emptied the
                // list. doWork runs only for msgcode "1".
                list.addAll(data.getData());

                if (data.getData().size() > 0) {
                    // Advances on this page's size, so index stays 1 until something has loaded
                    // and an empty page is asked for again.
                    index++;
                    layEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinally(JSONObject obj, String msgcode) {
                super.onFinally(obj, msgcode);

                // Each indicator is stopped only if its flag was set by a refresh or load-more
                // gesture.
                if (isRefresh)
                    mRefreshLayout.finishRefreshing();

                if (isLoadmore)
                    mRefreshLayout.finishLoadmore();

                // The empty view appears only while nothing has loaded (index still 1) and the
                // server answered "0". A failed request gives msgcode "", which leaves the view as
                // it is.
                if (index == 1 && msgcode.equals("0"))
                    layEmpty.setVisibility(View.VISIBLE);

                // Notifying here instead of in doWork redraws the list after every outcome,
                // including failures and non-"1" codes.
                adapter.notifyDataSetChanged();
            }
        });
    }

}
