/*
 * Builds the JSON body of an experiment request from the shared QTABTest context, the app key,
 * device identifiers, optional global properties and system parameters. The constructor only
 * stores its three arguments. buildRequest reads paramName and gathers everything else at call
 * time, so the QTABTest instance must already hold a context.
 */
package com.priravex.sdk.android.abtest.entity;

import android.content.Context;
import android.text.TextUtils;

import com.quick.qt.analytics.QtTrackAgent;
import com.quick.qt.commonsdk.utils.UMUtils;
import com.priravex.sdk.android.abtest.QTABTest;
import com.priravex.sdk.android.abtest.log.AbTestLogger;
import com.priravex.sdk.android.abtest.util.DeviceIdUtils;

import java.util.Map;

import org.json.JSONObject;

public class ExperimentRequest {

    public JSONObject jsonParams;
    public Map<String, String> paramMap;
    public String paramName;


    public ExperimentRequest(Map<String, String> params, String paramName, JSONObject jsonParams) {
        this.paramMap = params;
        this.jsonParams = jsonParams;
        this.paramName = paramName;
    }
    /**
     * Returns null when no context is available or the device id is empty, and otherwise returns
     * the filled object. If a put fails, the error is logged and the object built so far is still
     * returned.
     */
    public JSONObject buildRequest() {
        final String method = "QTExperimentRequest";
        JSONObject request = new JSONObject();
        Context context = QTABTest.shareInstance().getContext();
        if (context == null)
        {
            AbTestLogger.logWarning(method, ExperimentMessages.contextErrorMessage);
            return null;
        }

        String ak = UMUtils.getAppkey(context);
        // A custom device id from the config options takes precedence over the id supplied by the
        // analytics library.
        String umid = DeviceIdUtils.getUmId(context,QTABTest.shareInstance().getConfigOptions());
        if (TextUtils.isEmpty(umid)) {
            AbTestLogger.logError(method, "设备id不能为空，请确认SDK 初始化流程已正确执行。");
            return null;
        }

        String puid =UMUtils.getPuid(context);

        JSONObject sp = QtTrackAgent.constructSystemParams(context);


        String gp =  QtTrackAgent.getGlobalProperties(context);
        try {
            request.put("ak", ak);
            request.put("umid", umid);
            request.put("puid", puid);
            request.put("abv", "1.0.1");

            if(this.paramName != null && !TextUtils.isEmpty(this.paramName))
            {
                request.put("param_name", this.paramName);
            }

            request.put("pm", "android");

            // Global properties arrive as a JSON string and are embedded as a nested object rather
            // than as text.
            if(gp != null && !TextUtils.isEmpty(gp)) {
                try {
                    request.put("gp", new JSONObject(gp));
                }catch(Exception e){
                    // malformed global properties are left out
                }
            }

            // Timestamp in milliseconds since the epoch, taken at the moment the request is built.
            request.put("ts", System.currentTimeMillis());
            request.put("sp", sp);


        } catch (Exception e) {
            AbTestLogger.logError(method, e.getMessage());
        }
        return request;
    }
}
