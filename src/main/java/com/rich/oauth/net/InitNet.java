/*
 * Sends the app's initialization request and turns the reply into an InitBean for the caller.
 * initFormNet builds a signed JSON body from the app id, a timestamp and an "expandparam" value,
 * then queues it on the shared Volley queue taken from RichAuth. That value is the package name
 * joined to the uppercased signing-certificate MD5, written in colon-separated pairs. Every
 * outcome reaches the caller only through InitResultCallback, from the Volley listeners, so
 * initFormNet returns before any result is known.
 */
package com.rich.oauth.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.rich.oauth.base.BaseJsonRequest;
import com.rich.oauth.bean.InitBean;
import com.rich.oauth.callback.InitResultCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.util.JsonBuildUtil;
import com.rich.oauth.util.MD5Utils;
import com.rich.oauth.util.PackageUtil;
import com.rich.oauth.util.TimeUtil;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Random;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class InitNet {
    /**
     * Read on every call to look up the package name and the signing MD5.
     */
    private Context appContext;

    public InitNet(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * @param appId appId
     */
    public void initFormNet(String appId, InitResultCallback callback) {
        // With no callback there is nowhere to report any outcome, so no request is built or sent.
        if (callback == null) {
            return;
        }

        Random random = new Random();
        // nextInt(89999) yields 0 to 89998, so each part is a five-digit number from 10000 to
        // 99998. Joining two gives a ten-digit query value: draws of 0 and 89998 give
        // "1000099998".
        String random1 = String.valueOf(random.nextInt(89999) + 10000);
        String random2 = String.valueOf(random.nextInt(89999) + 10000);
        String randomValue = random1 + random2;

        String time = TimeUtil.getTime();
        String md5 = "";
        try {
          md5 = PackageUtil.getSignMd5(appContext);

          // A null MD5 ends the call with a failure before anything is queued.
          if (md5 == null) {
            callback.initFailure(JsonBuildUtil.getJsonString(50021, "context为空，初始化失败"));
            return;
          }
        } catch (NoSuchAlgorithmException e) {
          e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
        }
        String packageName = PackageUtil.getPackageName(appContext);

        // Uppercases the digest and puts a colon after each odd index except the last, which
        // closes every pair of characters. For example, "a1b2c3" becomes "A1:B2:C3".
        char[] array = md5.toUpperCase().toCharArray();
        StringBuilder md5Builder = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
          if (i == array.length -1) {
            md5Builder.append(array[i]);
          }else if ((i&1) != 0) {//奇数
            md5Builder.append(array[i]);
            md5Builder.append(":");
          }else{//偶数
            md5Builder.append(array[i]);
          }
        }
        StringBuilder builder = new StringBuilder();
        builder.append(packageName);
        builder.append("|");
        builder.append(md5Builder);
        // Package name and formatted MD5 joined by "|", e.g. "com.example.app|A1:B2:C3". The same
        // string goes into both the signed map and the JSON body.
        String expandParam = builder.toString();
        // TreeMap iterates keys in ascending order (appId, expandparam, systemType, timeStamp)
        // whatever the insertion order, so getDigest sees the fields in the same order on every
        // call. The app id doubles as the signing key.
        TreeMap<String, String> param = new TreeMap<>();
        param.put("appId", appId);
        param.put("expandparam", expandParam);
        param.put("systemType", "2");
        param.put("timeStamp", time);
        String sign = MD5Utils.getDigest(param, appId, "utf-8");

        // Carries the signed fields plus sign. Here systemType is the number 2, while the signed
        // map holds the string "2".
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("appId", appId);
            paramJson.put("systemType", 2);
            paramJson.put("timeStamp", time);
            paramJson.put("expandparam", expandParam);
            paramJson.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The app id and the random value travel in the query string, and the signed fields travel
        // as the JSON body.
        Request<JSONObject> jsonRequest =
                new BaseJsonRequest("https://nvs.im.tencent.cn/v5/rapidauth/initialize?sdkappid=" + appId + "&random=" + randomValue,
                        paramJson, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject obj) {
                        if (obj == null) {
                            callback.initFailure(JsonBuildUtil.getJsonString(55557, "初始化接口obj为null"));
                            return;
                        }

                        // info is always set to a list, empty when the reply has no "info" array,
                        // so a successful bean never carries a null list.
                        InitBean bean = new InitBean();
                        bean.setStatus(obj.optString("status"));
                        bean.setMsg(obj.optString("msg"));
                        JSONArray array = obj.optJSONArray("info");
                        ArrayList<InitBean.Info> list = new ArrayList<>();
                        bean.setInfo(list);
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                InitBean.Info info = new InitBean.Info();
                                JSONObject jsonObject = array.optJSONObject(i);
                                info.setAppId(jsonObject.optString("appId"));
                                info.setAppSecret(jsonObject.optString("appSecret"));
                                info.setServiceType(jsonObject.optInt("serviceType"));
                                info.setRsaKey(jsonObject.optString("rsaKey"));
                                list.add(info);
                            }
                        }
                        // Only the string status "0" counts as success. Any other value, including
                        // a missing status, goes to the failure branch.
                        if (("0").equals(bean.getStatus())) {
                            initSDK(bean);
                            callback.initResultSuccess(bean);
                        } else {
                            String status = obj.optString("status");
                            // A non-empty status is parsed as an integer and used as the error
                            // code. An empty one falls back to 50016, and the server message is
                            // kept in both cases.
                            if (!TextUtils.isEmpty(status)) {
                                callback.initFailure(JsonBuildUtil.getJsonString(Integer.parseInt(status), obj.optString("msg")));
                            } else {
                                callback.initFailure(JsonBuildUtil.getJsonString(50016, obj.optString("msg")));
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetworkResponse data = error.networkResponse;
                        // Volley leaves networkResponse null when no HTTP response arrived, such
                        // as no connection or a timeout. That case gets its own code, apart from
                        // server error responses.
                        if (data == null) {//未联网的情况
                            callback.initFailure(JsonBuildUtil.getJsonString(81010, "初始化失败，请检查网络"));
                            return;
                        }
                        // Joins the error message, the error's string form and the response's
                        // string form into a single failure message.
                        callback.initFailure(JsonBuildUtil.getJsonString(50004, "初始化接口失败：" + error.getMessage() + error.toString() + data.toString()));
                    }
                });
        // 15-second timeout with zero retries, so a slow init fails once after 15 s instead of
        // being resent.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000 , 0, 1f));
        // Queuing only schedules the request. The listeners above run later, so nothing after this
        // line sees the result.
        RichAuth.getInstance().getQueue().add(jsonRequest);
    }

    /**
     * 初始化SDK
     * @param info Info
     */
    private void initSDK(InitBean info) {
        info.getInfo();
    }
}
