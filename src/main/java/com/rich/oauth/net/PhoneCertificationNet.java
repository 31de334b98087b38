/*
 * Asks the server to check a token against a mobile number and hands the raw reply to the caller.
 * getPhoneNumberCertification signs the app id, mobile, timestamp and token with the app key and
 * posts them as JSON through the shared Volley queue. It reports through
 * PhoneNumberCertificationCallback once Volley answers.
 */
package com.rich.oauth.net;

import android.content.Context;

import com.rich.oauth.base.BaseJsonRequest;
import com.rich.oauth.callback.PhoneNumberCertificationCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.util.JsonBuildUtil;
import com.rich.oauth.util.MD5Utils;
import com.rich.oauth.util.TimeUtil;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PhoneCertificationNet {
    private Context mContext;

    public PhoneCertificationNet(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 获取手机号码认证结果
     */
    public void getPhoneNumberCertification(String appId, String appKey, String token, String mobile,
                                                            final PhoneNumberCertificationCallback callback){

        String time = TimeUtil.getTime();
        // Keys iterate as appId, mobile, timeStamp, token. Unlike the other requests, the app key
        // rather than the app id is the signing key.
        TreeMap<String, String> param = new TreeMap<>();
        param.put("appId", appId);
        param.put("mobile", mobile);
        param.put("timeStamp", time);
        param.put("token", token);
        String sign = MD5Utils.getDigest(param, appKey, "utf-8");

        // Repeats the four signed fields and adds sign.
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("appId", appId);
            paramJson.put("timeStamp", time);
            paramJson.put("token", token);
            paramJson.put("mobile", mobile);
            paramJson.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> jsonRequest =
                new BaseJsonRequest("https://auth-api.example/oauth_interface/sdkInterface/v2/verifyMobile",
                        paramJson, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject obj) {
                        // The whole reply is passed on as a string without reading any status, so
                        // the caller decides success or failure from its content.
                        callback.onPhoneNumberCertificationSuccess(obj.toString());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetworkResponse data = error.networkResponse;
                        // With no HTTP response at all the caller gets a fixed 55558 error.
                        // Otherwise the body bytes are decoded with the platform default charset
                        // and passed on unchanged.
                        if (data == null) {//未联网的情况
                            callback.onPhoneNumberCertificationFailure(JsonBuildUtil.getJsonString(55558, "数据解析异常"));
                            return;
                        }
                        callback.onPhoneNumberCertificationFailure(new String(data.data));
                    }
                });
        // 20-second timeout and one retry at the same timeout, since the multiplier is 1, so a
        // call can take about 40 seconds before failing.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000 , 1, 1f));
        RichAuth.getInstance().getQueue().add(jsonRequest);
    }
}
