// Stand-in for Tencent TUIPlayer (not served): marks an int holding the resume mode.
package com.tencent.qcloud.tuiplayer.core.api.anno;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TUIResumeModeParam {
}
