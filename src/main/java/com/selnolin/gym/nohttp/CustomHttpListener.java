/*
 * Turns NoHttp string responses into subclass callbacks. A body shaped like a JSON object is
 * parsed. For msgcode "1", doWork receives either a Gson-mapped bean or the raw JSONObject. For
 * codes other than "1" and "0", the server's msg is toasted. onFinally then runs with the parsed
 * object. Failed requests toast and call onFinally(null, ""). The optional dialog is shown in
 * onStart and dismissed in onFinish.
 */
package com.selnolin.gym.nohttp;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selnolin.gym.R;
import com.selnolin.gym.utils.ToastUtil;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:    网络请求处理
 */
public abstract class CustomHttpListener<T> extends SimpleResponseListener<String> {
    private Context context;
    private boolean isShowLoadingDialog;
    /**
     * Exists only when a context is given and a dialog is requested; otherwise it stays null,
     * which onStart and onFinish check.
     */
    private CustomDialog dialog;
    private Class<T> dataM;// 要转换成的JavaBean

    public CustomHttpListener(Context context, Class<T> dataM, boolean isShowLoadingDialog) {
        this.dataM = dataM;
        this.context = context;
        this.isShowLoadingDialog = isShowLoadingDialog;
        if (context != null && isShowLoadingDialog) {
            dialog = new CustomDialog(context, R.style.CustomDialog);
            dialog.setContentView(R.layout.dialog_custom);
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
        }
    }

    /**
     * Kept in a field so the finally block can read it after the try block.
     */
    private JSONObject object;

    /**
     * Http请求成功响应
     */
    @Override
    public void onSucceed(int what, Response<String> response) {

        // A rough shape check: the body must begin with "{", end with "}" and have a colon with
        // characters on both sides. A body such as [1,2] or plain text is toasted and dropped
        // without reaching onFinally.
        if (!response.get().matches("^\\{(.+:.+,*){1,}\\}$")) {
            Toast.makeText(context, "数据格式错误", Toast.LENGTH_SHORT).show();
            return;
        }

        Log.i("onSucceed", "请求成功：\n" + response.get());
        try {
            object = new JSONObject(response.get());
            // Only msgcode "1" reaches doWork. Any other code's msg is left to the finally block.
            if ("1".equals(object.getString("msgcode"))) {
                if (dataM != null) {
                    Gson gson = new Gson();
                    // The whole body is mapped, not just its data field, so the bean class must
                    // mirror the top-level fields.
                    doWork(gson.fromJson(object.toString(), dataM), object.getString("msgcode"));
                } else {
                    // With no bean class, T has to be JSONObject. The cast is unchecked, so a
                    // mismatch fails only where the subclass uses data.
                    doWork((T) object, object.getString("msgcode"));
                }
            }

        } catch (Exception e) {
            // Errors from parsing or from doWork are only printed, and the finally block still
            // runs.
            e.printStackTrace();
        } finally {
            try {
                // msgcode "1" and "0" stay silent. A code such as "2" toasts the server's msg
                // field.
                if (object != null && !"1".equals(object.getString("msgcode")) && !"0".equals(object.getString("msgcode"))) {
                    ToastUtil.showToast(object.getString("msg"));
                }

                // getString throws on a missing key instead of returning null. A body without
                // msgcode therefore lands in the catch below, and the else branch runs only when
                // object is null.
                if (object != null && object.getString("msgcode") != null) {
                    onFinally(object, object.getString("msgcode"));
                } else {
                    ToastUtil.showToast("服务器错误！");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 网络请求成功（msgcode为"1"时调用）
     *
     * @param data     返回的data转换成的JavaBean
     * @param msgcode 返回的状态码
     */
    public abstract void doWork(T data, String msgcode);

    /**
     * Http请求失败响应
     */
    @Override
    public void onFailed(int what, Response<String> response) {
        // Failures skip doWork but still end in onFinally, with no JSON and an empty msgcode.
        ToastUtil.showToast("网络请求数据失败");
        Log.i("onFailed", "请求失败：\n" + response.get());
        onFinally(null, "");
    }

    /**
     * Http请求开启
     */
    @Override
    public void onStart(int what) {
        // The isShowing check keeps a second request on the same listener from showing the dialog
        // again.
        if (isShowLoadingDialog && dialog != null && !dialog.isShowing())
            dialog.show();

    }

    /**
     * 请求结束
     */
    @Override
    public void onFinish(int what) {
        // The dialog is dismissed here whether the request succeeded or failed.
        if (isShowLoadingDialog && dialog != null && dialog.isShowing())
            dialog.dismiss();

    }


    /**
     * 网络请求结束
     */
    public void onFinally(JSONObject obj, String msgcode) {
    }

}
