// Stand-in for the Rich one-key login SDK (com.rich.oauth, not served): result of fetching the carrier's masked number.
package com.rich.oauth.callback;

public interface PreLoginCallback {
    void onPreLoginSuccess();

    void onPreLoginFailure(String errorMsg);
}
