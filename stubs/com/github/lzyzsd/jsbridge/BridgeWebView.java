// Replacement for JsBridge (com.github.lzyzsd.jsbridge): a WebView wired to a BridgeHelper, with the page-facing
// "WebViewJavascriptBridge" object.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

public class BridgeWebView extends WebView implements WebViewJavascriptBridge, IWebView {
    private final BridgeHelper helper = new BridgeHelper(this);

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                helper.onPageFinished();
            }

            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return helper.shouldOverrideUrlLoading(url) || super.shouldOverrideUrlLoading(view, url);
            }
        });
        addJavascriptInterface(new BaseJavascriptInterface(helper.getCallbacks()) {
            @Override
            public String send(String data) {
                return "";
            }
        }, "WebViewJavascriptBridge");
    }

    public Map<String, OnBridgeCallback> getCallbacks() {
        return helper.getCallbacks();
    }

    @Override
    public WebView getWebView() {
        return this;
    }

    public void callHandler(String handlerName, String data, OnBridgeCallback callBack) {
        helper.callHandler(handlerName, data, callBack);
    }

    @Override
    public void sendToWeb(String data) {
        helper.sendToWeb(data, (OnBridgeCallback) null);
    }

    @Override
    public void sendToWeb(String data, OnBridgeCallback responseCallback) {
        helper.sendToWeb(data, responseCallback);
    }

    @Override
    public void sendToWeb(String function, Object... values) {
        helper.sendToWeb(function, values);
    }

    @Override
    public void responseFromWeb(String data, String callbackId) {
        helper.responseFromWeb(data, callbackId);
    }

    /** The object the page sees; subclasses add @JavascriptInterface methods for their handlers. */
    public abstract static class BaseJavascriptInterface {
        private final Map<String, OnBridgeCallback> callbacks;
        private final Handler main = new Handler(Looper.getMainLooper());

        public BaseJavascriptInterface(Map<String, OnBridgeCallback> callbacks) {
            this.callbacks = callbacks;
        }

        @JavascriptInterface
        public abstract String send(String data);

        /** The page's answer to a native call: runs the callback kept under responseId. */
        @JavascriptInterface
        public void response(String data, String responseId) {
            main.post(() -> {
                OnBridgeCallback cb = callbacks.remove(responseId);
                if (cb != null) cb.onCallBack(data);
            });
        }
    }
}
