// Replacement for JsBridge (com.github.lzyzsd.jsbridge): the JSON message protocol between native code and the page.
// Once the page has loaded, a small script defines window.__nativeBridge:
//   page -> native: WebViewJavascriptBridge.<Handler>(data, callbackId); native answers with
//     __nativeBridge._fromNative({responseId, responseData}), which runs the page's callback;
//   native -> page: __nativeBridge._fromNative({handlerName, data, callbackId}) runs the handler the page registered
//     with __nativeBridge.registerHandler(name, fn) ('_default' for plain sendToWeb); the page answers with
//     WebViewJavascriptBridge.response(data, callbackId), which reaches the OnBridgeCallback kept under that id.
package com.github.lzyzsd.jsbridge;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeHelper {
    static final String SCHEME = "jsbridge://";
    private static final String SCRIPT = "(function(){if(window.__nativeBridge)return;var cbs={},hs={},seq=0;"
            + "window.__nativeBridge={call:function(m,d,cb){var id=null;if(cb){id='js_'+(++seq);cbs[id]=cb;}"
            + "WebViewJavascriptBridge[m](typeof d==='string'?d:JSON.stringify(d),id);},"
            + "registerHandler:function(n,f){hs[n]=f;},"
            + "_fromNative:function(m){if(m.responseId){var c=cbs[m.responseId];delete cbs[m.responseId];if(c)c(m.responseData);return;}"
            + "var h=hs[m.handlerName||'_default'];if(!h)return;h(m.data,function(r){if(m.callbackId)"
            + "WebViewJavascriptBridge.response(typeof r==='string'?r:JSON.stringify(r),m.callbackId);});}};})();";

    private final IWebView webView;
    private final Map<String, OnBridgeCallback> callbacks = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private List<String> startupScripts = new ArrayList<>();
    private long uniqueId;

    public BridgeHelper(IWebView webView) {
        this.webView = webView;
    }

    public Map<String, OnBridgeCallback> getCallbacks() {
        return callbacks;
    }

    /** Installs the page script and runs what was sent before the page was ready. */
    public void onPageFinished() {
        webView.getWebView().evaluateJavascript(SCRIPT, null);
        List<String> queued = startupScripts;
        startupScripts = null;
        if (queued != null) for (String js : queued) run(js);
    }

    /** Navigations to the bridge scheme are the bridge's own and never load. */
    public boolean shouldOverrideUrlLoading(String url) {
        return url != null && url.startsWith(SCHEME);
    }

    public void callHandler(String handlerName, String data, OnBridgeCallback callBack) {
        try {
            JSONObject m = new JSONObject();
            if (handlerName != null) m.put("handlerName", handlerName);
            m.put("data", data);
            if (callBack != null) {
                String id = "native_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                callbacks.put(id, callBack);
                m.put("callbackId", id);
            }
            dispatch(m);
        } catch (JSONException ignored) {
        }
    }

    public void sendToWeb(String data, OnBridgeCallback responseCallback) {
        callHandler(null, data, responseCallback);
    }

    public void sendToWeb(String function, Object... values) {
        StringBuilder js = new StringBuilder(function).append('(');
        for (int i = 0; values != null && i < values.length; i++) {
            if (i > 0) js.append(',');
            Object v = values[i];
            js.append(v instanceof String ? JSONObject.quote((String) v) : String.valueOf(JSONObject.wrap(v)));
        }
        run(js.append(");").toString());
    }

    public void responseFromWeb(String data, String callbackId) {
        if (callbackId == null) return;
        try {
            dispatch(new JSONObject().put("responseId", callbackId).put("responseData", data));
        } catch (JSONException ignored) {
        }
    }

    private void dispatch(JSONObject message) {
        run("window.__nativeBridge&&__nativeBridge._fromNative(" + message + ");");
    }

    private void run(String js) {
        if (startupScripts != null) {
            startupScripts.add(js);
            return;
        }
        main.post(() -> webView.getWebView().evaluateJavascript(js, null));
    }
}
