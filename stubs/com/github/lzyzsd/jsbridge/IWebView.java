// Replacement for JsBridge (com.github.lzyzsd.jsbridge): the WebView a BridgeHelper talks through.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;

public interface IWebView {
    WebView getWebView();
}
