/*
 * Checks that the name and the ID number are filled in, then posts them with the stored user id to
 * Personage.realName. doWork opens IdentificationSuccessActivity, while onFinally opens
 * IdentificationFailureActivity when msgcode is "0"; each path finishes this form.
 */
package com.selnolin.gym.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selnolin.gym.R;
import com.selnolin.gym.base.BaseActivity;
import com.selnolin.gym.net.Http;
import com.selnolin.gym.nohttp.CallServer;
import com.selnolin.gym.nohttp.CustomHttpListener;
import com.selnolin.gym.utils.PreferencesUtils;
import com.selnolin.gym.utils.ToastUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import org.json.JSONObject;

/**
 * Real-name verification: the name and ID number go to the server, whose answer opens the success
 * or the failure screen in place of this form.
 */
public class SetCardActivity extends BaseActivity {

    private EditText etName, etCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_card);
        changeTitle("实名认证");
        etName = findViewById(R.id.et_name);
        etCard = findViewById(R.id.et_card);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String name = etName.getText().toString().trim();
        // Trimmed like the name, so whitespace alone fails the check below; only emptiness is
        // checked, not the number's format.
        String idCard = etCard.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            ToastUtil.showToast("请输入身份证号");
            return;
        }

        Request<String> mRequest = NoHttp.createStringRequest(Http.BASE + "service=Personage.realName", RequestMethod.POST);
        // Falls back to an empty id when nothing was stored at login.
        mRequest.add("user_id", PreferencesUtils.getString("User_ID", ""));
        mRequest.add("name", name);
        mRequest.add("id_card", idCard);
        CallServer.getInstance().request(1, mRequest, new CustomHttpListener<JSONObject>(context, null, true) {
            @Override
            public void doWork(JSONObject data, String msgcode) {
                startActivity(new Intent(context, IdentificationSuccessActivity.class));
                finish();
            }

            @Override
            public void onFinally(JSONObject obj, String msgcode) {
                // The base handling runs first, before this screen may be replaced.
                super.onFinally(obj, msgcode);
                // Only the code "0" leads to the failure screen; with any other code this hook
                // opens nothing.
                if (msgcode.equals("0")) {
                    startActivity(new Intent(context, IdentificationFailureActivity.class));
                    // Finished in both outcomes, so back from either result screen skips the form.
                    finish();
                }
            }
        });
    }
}
