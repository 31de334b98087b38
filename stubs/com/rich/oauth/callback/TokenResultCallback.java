// Stand-in for the Rich one-key login SDK (com.rich.oauth, not served): result of exchanging a carrier token.
package com.rich.oauth.callback;

public interface TokenResultCallback {
    void getTokenSuccess(String token);

    void getTokenFailure(String errorJson);
}
