package rich;

import com.rich.oauth.callback.InitResultCallback;
import com.rich.oauth.util.JsonBuildUtil;

/**
 *
 * 初始化接口错误处理
 *
 */
public class InitFailureHandler implements HttpResponse.ErrorListener {
    public final InitResultCallback callback;

    public InitFailureHandler(ConfigStore store, InitResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(InitException initException) {
        ErrorInfo errorInfo = initException.errorInfo;
        // A missing errorInfo is reported as code 81010, the network failure message.
        if (errorInfo == null) {
            this.callback.initFailure(JsonBuildUtil.getJsonString(81010, "初始化失败，请检查网络"));
            return;
        }
        // The exception text and errorInfo go into the message, so the result stays one JSON value.
        this.callback.initFailure(JsonBuildUtil.getJsonString(50004, "初始化接口失败：" + initException.getMessage()
                + initException.toString() + errorInfo.toString()));
    }

}
