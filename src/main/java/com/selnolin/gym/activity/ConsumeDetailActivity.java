/*
 * Shows one account flow record. onCreate binds the views, reads the record id from the launching
 * intent and posts it to the accountFlowInfo service. The response callback turns the coded
 * status, operation type and payment type strings into fixed labels. It then fills the amount,
 * time, address and balance views. The id must be read before getDetail runs, because the request
 * sends it.
 */
package com.selnolin.gym.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.gym.R;
import com.selnolin.gym.base.BaseActivity;
import com.selnolin.gym.entity.ConsumeDetailM;
import com.selnolin.gym.net.Http;
import com.selnolin.gym.nohttp.CallServer;
import com.selnolin.gym.nohttp.CustomHttpListener;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

public class ConsumeDetailActivity extends BaseActivity {

    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_payType)
    TextView tvPayType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_yue)
    TextView tvYue;
    /**
     * Record id taken from the intent extra "id"; null when the launching intent has no such
     * extra.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume_detail);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout. It also has to precede getDetail, so the callback finds the fields set.
        ButterKnife.bind(this);
        changeTitle("消费详情");
        // Read before getDetail because the request body carries this value as account_id.
        id = getIntent().getStringExtra("id");
        getDetail();
    }

    private void getDetail() {
        Request<String> mRequest = NoHttp.createStringRequest(Http.BASE + "service=Personage.accountFlowInfo", RequestMethod.POST);
        mRequest.add("account_id", id);
        CallServer.getInstance().request(1, mRequest, new CustomHttpListener<ConsumeDetailM>(context, ConsumeDetailM.class, false) {
            @Override
            public void doWork(ConsumeDetailM data, String msgcode) {
                // Only "1" and "2" are mapped; any other code leaves the status view with whatever
                // text the layout gives it.
                String order_status = data.getData().getOrder_status();
                if (order_status.equals("1")) {
                    tvStatus.setText("待支付");
                } else if (order_status.equals("2")) {
                    tvStatus.setText("成功");
                }
                String opt_type = data.getData().getOpt_type();
                // Example: opt_type "3" labels the row as fitness spending, and "5" as a
                // membership card purchase; codes outside 1 to 6 set no name.
                if (opt_type.equals("1")) {
                    tvName.setText("账户充值");
                } else if (opt_type.equals("2")) {
                    tvName.setText("账户提现");
                } else if (opt_type.equals("3")) {
                    tvName.setText("健身消费");
                } else if (opt_type.equals("4")) {
                    tvName.setText("押金退款");
                }else if (opt_type.equals("5")) {
                    tvName.setText("购买会员卡");
                }else if (opt_type.equals("6")) {
                    tvName.setText("交纳押金");
                }
                // The minus sign is prepended for every operation type, so an amount of 50 always
                // shows as "-50".
                tvMoney.setText("-" + data.getData().getAmount());

                String pay_type = data.getData().getPay_type();
                // Codes 1 to 3 map to the three payment channels; any other value leaves the view
                // unchanged.
                if (pay_type.equals("1")) {
                    tvPayType.setText("支付宝支付");
                } else if (pay_type.equals("2")) {
                    tvPayType.setText("微信支付");
                } else if (pay_type.equals("3")) {
                    tvPayType.setText("余额支付");
                }
                tvTime.setText(data.getData().getCreate_time());
                tvAddress.setText(data.getData().getAddress());
                // Concatenating with "" makes the balance a string whatever type the getter
                // returns, so setText receives text.
                tvYue.setText("" + data.getData().getBalance());
            }
        });
    }


}
