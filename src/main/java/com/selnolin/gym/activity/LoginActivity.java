/*
 * Collects a mobile number and a password, checks that both are non-empty, and posts them to
 * Login.login. On success the returned user_id is saved and the main screen replaces this one.
 */
package com.selnolin.gym.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selnolin.gym.MainActivity;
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

public class LoginActivity extends BaseActivity {

    private EditText etMobile, etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        changeTitle("登录");
        etMobile = findViewById(R.id.et_mobile);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Both values are trimmed, so a field holding only spaces counts as empty and is never
        // sent.
        String mobile = etMobile.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // The checks stop at the first empty field, so at most one toast shows per tap.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("请输入密码");
            return;
        }

        Request<String> mRequest = NoHttp.createStringRequest(Http.BASE + "service=Login.login", RequestMethod.POST);
        mRequest.add("mobile", mobile);
        mRequest.add("password", password);
        // With no entity class the raw answer is handed to doWork; a refusal shows the server's msg.
        CallServer.getInstance().request(1, mRequest, new CustomHttpListener<JSONObject>(context, null, true) {
            @Override
            public void doWork(JSONObject data, String msgcode) {
                // Saved under User_ID, the key that the balance, real-name and deposit-payment
                // screens read back as their user_id parameter.
                PreferencesUtils.putString("User_ID", data.optJSONObject("data").optString("user_id"));
                startActivity(new Intent(context, MainActivity.class));
                // Finishing here means that back from the main screen does not return to the login
                // form.
                finish();
            }
        });
    }
}
