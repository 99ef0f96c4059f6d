/*
 * Shows how much deposit has been paid: one POST to Personage.depositInfo with no parameters, and
 * the callback writes data.amount into the money text.
 */
package com.selnolin.gym.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selnolin.gym.R;
import com.selnolin.gym.base.BaseActivity;
import com.selnolin.gym.net.Http;
import com.selnolin.gym.nohttp.CallServer;
import com.selnolin.gym.nohttp.CustomHttpListener;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import org.json.JSONObject;

/**
 * The deposit the user has paid.
 */
public class DepositActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        changeTitle("押金");
        final TextView tvMoney = findViewById(R.id.tv_money);

        Request<String> mRequest = NoHttp.createStringRequest(Http.BASE + "service=Personage.depositInfo", RequestMethod.POST);
        CallServer.getInstance().request(1, mRequest, new CustomHttpListener<JSONObject>(context, null, true) {
            @Override
            public void doWork(JSONObject data, String msgcode) {
                // The amount is shown exactly as the server sent it, with no number formatting;
                // JiaoYJActivity reads the same field from the same service as the sum to pay.
                tvMoney.setText("已交押金" + data.optJSONObject("data").optString("amount") + "元");
            }
        });
    }
}
