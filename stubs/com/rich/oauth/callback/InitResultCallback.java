// Stand-in for the Rich one-key login SDK (com.rich.oauth, not served): result of initialising the SDK.
package com.rich.oauth.callback;

import com.rich.oauth.bean.InitBean;

public interface InitResultCallback {
    void initResultSuccess(InitBean bean);

    void initFailure(String errorJson);
}
