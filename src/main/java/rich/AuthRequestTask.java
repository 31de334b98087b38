/*
 * Task that asks the SdkSession to authenticate the stored request with the app id and key,
 * releasing the request when authenticate returns true.
 */
package rich;

import android.content.Context;

public class AuthRequestTask extends BaseRequestTask {
    public final SdkSession sdk;
    public final String appId;
    public final String appKey;
    public final ResultCallback callback;
    public final SdkRequest request;
    public AuthRequestTask(SdkSession sdk, Context context, SdkRequest parentRequest, SdkRequest request, String appId, String appKey, ResultCallback requestCallBack) {
        super(context, parentRequest);
        this.sdk = sdk;
        this.request = request;
        this.appId = appId;
        this.appKey = appKey;
        this.callback = requestCallBack;
    }


    @Override
    public void run() {
        // On false the request stays registered in the session and is not released here.
        boolean relaseRequest = sdk.authenticate(request, appId, appKey, "mobileAuth", 0, callback);
        if (relaseRequest) {
            SdkSession.release(sdk, request);
        }
    }
}
