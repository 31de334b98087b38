// Stand-in for Aliyun EMAS APM (not served): supplies components to the runtime.
package com.aliyun.emas.apm.components;

import java.util.List;

public interface ComponentRegistrar {
    List<Component<?>> getComponents();
}
