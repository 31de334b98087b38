// Stand-in for Tencent TUIPlayer / LiteAV (not served): type used by the app's TUIPlayer files.
package com.tencent.qcloud.tuiplayer.core.api.anno;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TUIResumeModeParam {
}
