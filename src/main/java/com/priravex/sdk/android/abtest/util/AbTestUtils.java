/*
 * Checks that the analytics SDK is initialized and recent enough, and reports experiment
 * assignments as analytics events. isSdkVersionSupported passes a fixed required version into
 * isSdkVersionValid, which compares it with the fixed integrated version through isVersionNewer.
 * reportAbEvent sends a single event through QtTrackAgent using the context held by QTABTest.
 */
package com.priravex.sdk.android.abtest.util;

import android.text.TextUtils;
import android.util.Log;

import com.quick.qt.analytics.QtTrackAgent;
import com.quick.qt.commonsdk.UMConfigure;
import com.priravex.sdk.android.abtest.QTABTest;
import com.priravex.sdk.android.abtest.log.AbTestLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AbTestUtils {
    private static final String QTABVersion = "1.6.2";


    public static boolean isSdkVersionSupported() {
       return AbTestUtils.isSdkVersionValid(QTABVersion);
    }

    public static void reportAbEvent(String experimentId, String groupId)
    {
          try {
              JSONArray jsonArray = new JSONArray();
              JSONObject jsonObject = new JSONObject();

              //add experiment id to json
              jsonObject.put("expid", experimentId);
              //add group id to json
              jsonObject.put("gid", groupId);
              jsonArray.put(jsonObject);

              Map<String, Object> eventDic = new HashMap<String, Object>();
              // The assignment is sent as a serialized JSON array of one object under the key
              // "ab", for example [{"expid":"e1","gid":"g2"}].
              eventDic.put("ab",jsonArray.toString());

              QtTrackAgent.onEventObject(QTABTest.shareInstance().getContext(), "$$_ab_test", eventDic);
          } catch (Exception e) {
              Log.e("SDK Info", "上报AB事件失败: " + e.getMessage());
          }
    }

    /**
     * Returns false when the analytics SDK is not initialized. An empty required version counts as
     * supported.
     */
    public static boolean isSdkVersionValid(String version)
    {
        if(!UMConfigure.isInit)
        {
            AbTestLogger.logError("SDK Info", "QT 采集服务SDK 未集成或未初始化");
            return false;
        }

        try
        {
            AbTestLogger.logInfo("SDK Info", "QT 采集服务SDK 集成版本1.6.4.PX");

             return TextUtils.isEmpty(version) || isVersionNewer("1.6.4.PX", version);
        }catch (Exception e)
        {
            AbTestLogger.logException(e);
        }
        return  false;
    }
    public static boolean isVersionNewer(String sdkVersion, String feVersion)
    {
        try
        {
            if(sdkVersion.equals(feVersion))
            {
                return true;
            }

            String[] sdkv = sdkVersion.split("\\.");
            String[] fev = feVersion.split("\\.");
            // Only as many components as the required version has are compared, left to right and
            // numerically, and the first difference decides. For "1.6.4.PX" against "1.6.2": 1
            // equals 1, 6 equals 6, then 4 > 2, so the result is true. If every compared component
            // matches, the result is false.
            for (int i=0; i<fev.length; i++)
            {
                int x = Integer.parseInt(sdkv[i]);
                int y = Integer.parseInt(fev[i]);
                if (x > y) {
                    return true;
                }
                else if (x < y)
                {
                    return false;
                }
            }
            return false;
        }catch (Exception e)
        {
            // unparsable or shorter version strings count as not newer
        }
        return false;
    }
}
