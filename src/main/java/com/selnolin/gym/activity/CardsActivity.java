/*
 * Lists the membership card types. The adapter is bound to an empty list first, then one POST to
 * Personage.memberCard fills that same list in its callback and refreshes the view.
 */
package com.selnolin.gym.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selnolin.gym.R;
import com.selnolin.gym.adapter.CardTypeAdapter;
import com.selnolin.gym.base.BaseActivity;
import com.selnolin.gym.entity.CardTypeM;
import com.selnolin.gym.net.Http;
import com.selnolin.gym.nohttp.CallServer;
import com.selnolin.gym.nohttp.CustomHttpListener;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * The membership card types; a row opens BuyCardDetailActivty.
 */
public class CardsActivity extends BaseActivity {

    /**
     * Shared with the adapter, so the callback must add to this instance; assigning a new list
     * would leave the adapter showing the old one.
     */
    private List<CardTypeM.DataBean> list = new ArrayList<>();
    private CardTypeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cards);
        changeTitle("购买会员卡");
        RecyclerView recy = findViewById(R.id.recy);
        recy.setLayoutManager(new LinearLayoutManager(context));
        recy.setAdapter(adapter = new CardTypeAdapter(this, R.layout.item_card_type, list));

        Request<String> mRequest = NoHttp.createStringRequest(Http.BASE + "service=Personage.memberCard", RequestMethod.POST);
        CallServer.getInstance().request(1, mRequest, new CustomHttpListener<CardTypeM>(context, CardTypeM.class, true) {
            @Override
            public void doWork(CardTypeM data, String msgcode) {
                // Appends without clearing, so any rows already present stay beside the new ones.
                list.addAll(data.getData());
                adapter.notifyDataSetChanged();
            }
        });
    }
}
