/*
 * Exchanges an existing token for a new one. getTokenFormToken signs the app id, system type,
 * timestamp, service type, task id and the old token (sent as "param"), using the app id as key.
 * It posts them as JSON, with the app id and a random value in the query string, on the shared
 * Volley queue. TokenResultCallback then receives either the new token or a JSON error string
 * built from a status code and message.
 */
package com.rich.oauth.net;

import com.rich.oauth.base.BaseJsonRequest;
import com.rich.oauth.callback.TokenResultCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.util.JsonBuildUtil;
import com.rich.oauth.util.MD5Utils;
import com.rich.oauth.util.TimeUtil;

import java.util.Random;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class TokenNet {

    /**
     * 从token获取token
     */
    public void getTokenFormToken(String appId, String token, String taskId, String serviceType, final TokenResultCallback callback) {

        // No callback means no one to report to, so nothing is sent.
        if (callback == null) {
            return;
        }

        String time = TimeUtil.getTime();
        Random random = new Random();
        // Each part is 10000 to 99998, so the two joined give a ten-digit value such as
        // "1234567890".
        String random1 = String.valueOf(random.nextInt(89999) + 10000);
        String random2 = String.valueOf(random.nextInt(89999) + 10000);
        String randomValue = random1 + random2;

        // Keys iterate as appId, param, serviceType, systemType, taskId, timeStamp whatever the
        // insertion order. The JSON below repeats the same fields and adds sign.
        TreeMap<String, String> param = new TreeMap<>();
        param.put("appId", appId);
        param.put("systemType", "2");
        param.put("timeStamp", time);
        param.put("serviceType", serviceType);
        param.put("taskId", taskId);
        param.put("param", token);

        String sign = MD5Utils.getDigest(param, appId, "utf-8");

        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("appId", appId);
            paramJson.put("systemType", 2);
            paramJson.put("timeStamp", time);
            paramJson.put("serviceType", serviceType);
            paramJson.put("taskId", taskId);
            paramJson.put("param", token);
            paramJson.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> jsonRequest =
                new BaseJsonRequest("https://nvs.im.tencent.cn/v5/rapidauth/querytoken?sdkappid=" + appId + "&random=" + randomValue,
                paramJson, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject obj) {
                        if (obj == null) {
                            callback.getTokenFailure(JsonBuildUtil.getJsonString(
                                    55556, "token换取token返回的json为null"));
                            return;
                        }
                        // optInt gives 0 for a missing or non-numeric status, and optString gives
                        // "" for a missing token. So a reply without status is treated as success
                        // with whatever token it holds.
                        int status = obj.optInt("status");
                        String msg = obj.optString("msg");
                        String newToken = obj.optString("token");
                        if (status == 0) {
                            callback.getTokenSuccess(newToken);
                        } else {
                            // Any non-zero status is passed through as the error code along with
                            // the server's message.
                            callback.getTokenFailure(JsonBuildUtil.getJsonString(status, msg));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetworkResponse data = error.networkResponse;
                        // No HTTP response at all, such as no connection or a timeout, gets a
                        // fixed 81010 failure.
                        if (data == null) {//未联网的情况
                            callback.getTokenFailure(JsonBuildUtil.getJsonString(
                                    81010, "无网络，token换取失败，请打开网络，并稍后进行登录"));
                            return;
                        }

                        // An error response is read as JSON with status and msg, which are
                        // forwarded the same way as a failure on the success path.
                        byte[] byteArray = data.data;
                        String result = new String(byteArray);
                        try {
                            JSONObject obj = new JSONObject(result);
                            int status = obj.optInt("status");
                            String msg = obj.optString("msg");
                            callback.getTokenFailure(JsonBuildUtil.getJsonString(status, msg));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // If the body is not JSON, the HTTP status code and the raw body text
                            // become the code and message instead.
                            callback.getTokenFailure(JsonBuildUtil.getJsonString(data.statusCode, result));
                        }

                    }
                });
        // 10-second timeout with one retry at the same timeout, since the multiplier is 1.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000, 1, 1f));
        // The callback fires later, from the Volley listeners, after this method has returned.
        RichAuth.getInstance().getQueue().add(jsonRequest);
    }
}
