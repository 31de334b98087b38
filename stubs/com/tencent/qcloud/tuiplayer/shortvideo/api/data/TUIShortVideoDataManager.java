// Stand-in for Tencent TUIPlayer (not served): read and change the list's data.
package com.tencent.qcloud.tuiplayer.shortvideo.api.data;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;

public interface TUIShortVideoDataManager {
    int getCurrentDataCount();

    TUIPlaySource getCurrentModel();

    TUIPlaySource getDataByPageIndex(int index);

    int getCurrentIndex();
}
