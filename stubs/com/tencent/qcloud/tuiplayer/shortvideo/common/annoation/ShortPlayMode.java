// Stand-in for Tencent TUIPlayer (not served): marks an int holding the list play mode (0 loop one, 1 play next).
package com.tencent.qcloud.tuiplayer.shortvideo.common.annoation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ShortPlayMode {
}
