// Stand-in for Tencent TUIPlayer (not served): network status of the playing source.
package com.tencent.qcloud.tuiplayer.core.api;

import android.os.Bundle;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;

public interface NetStatusListener {
    void onPlayerNetStatus(TUIPlaySource source, Bundle param);
}
