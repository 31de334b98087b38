// Stand-in for Tencent TUIPlayer / LiteAV (not served): type used by the app's TUIPlayer files.
package com.tencent.qcloud.tuiplayer.shortvideo.common.annoation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ShortPlayMode {
}
