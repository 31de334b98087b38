// Replacement for JsBridge (com.github.lzyzsd.jsbridge): native -> page messaging of a bridged WebView.
package com.github.lzyzsd.jsbridge;

public interface WebViewJavascriptBridge {
    void sendToWeb(String data);

    void sendToWeb(String data, OnBridgeCallback responseCallback);

    /** Calls the page's global JavaScript function with the values as JSON arguments. */
    void sendToWeb(String function, Object... values);

    /** Answers the page's call that carried callbackId. */
    void responseFromWeb(String data, String callbackId);
}
