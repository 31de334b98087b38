/*
 * Turns the init endpoint's JSON reply into an InitResponse and reports the outcome to the
 * callback. When status is "0", the parsed response is saved to the store and then passed on as
 * success. Any other status is reported as a failure JSON built from the reply's status and msg.
 */
package rich;

import android.text.TextUtils;

import com.rich.oauth.callback.InitResultCallback;
import com.rich.oauth.util.JsonBuildUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 初始化接口返回处理
 *
 */
public class InitResponseHandler implements HttpResponse.JsonResponseListener {
    public final InitResultCallback callback;
    public final ConfigStore store;

    public InitResponseHandler(ConfigStore store, InitResultCallback callback) {
        this.store = store;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object jsonObject) {
        JSONObject jsonObj = (JSONObject) jsonObject;
        // A null body is reported with its own code and is not parsed.
        if (jsonObj == null) {
            callback.initFailure(JsonBuildUtil.getJsonString(55557, "初始化接口obj为null"));
            return;
        }

        InitResponse initResponse = new InitResponse();
        initResponse.status = jsonObj.optString("status");
        initResponse.msg = jsonObj.optString("msg");
        JSONArray array = jsonObj.optJSONArray("info");
        ArrayList<InitResponse.AppEntry> infoList = new ArrayList<>();
        initResponse.info = infoList;

        // If the info array is missing, info stays an empty list rather than null.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                InitResponse.AppEntry appEntry = new InitResponse.AppEntry();
                JSONObject object = array.optJSONObject(i);
                // optString and optInt give an empty string or 0 for missing keys, so an entry
                // with missing fields is still added.
                appEntry.appId = object.optString("appId");
                appEntry.appSecret = object.optString("appSecret");
                appEntry.serviceType = object.optInt("serviceType");
                appEntry.rsaKey = object.optString("rsaKey");
                infoList.add(appEntry);
            }
        }

        String statusStr = initResponse.status;
        if ("0".equals(statusStr)) {
            // The store is saved first, so it already holds the data when initResultSuccess runs.
            store.save(initResponse);
            callback.initResultSuccess(initResponse);
        } else {
            String ss = jsonObj.optString("status");
            if (!TextUtils.isEmpty(ss)) {
                // A non-empty status becomes the failure code, so status "1002" gives code 1002;
                // an empty status falls back to 50016.
                callback.initFailure(JsonBuildUtil.getJsonString(Integer.parseInt(ss), jsonObj.optString("msg")));
            } else {
                callback.initFailure(JsonBuildUtil.getJsonString(50016, jsonObj.optString("msg")));
            }
        }
    }
}
