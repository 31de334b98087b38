// Stand-in for the Rich one-key login SDK (com.rich.oauth, not served): result of the one-key login page.
package com.rich.oauth.callback;

public interface TokenCallback {
    void onTokenSuccessResult(String token, String carrier);

    void onTokenFailureResult(String error);

    void onOtherLoginWayResult();
}
