// Stand-in for Aliyun EMAS APM (not served): registers the SDK's background executor as a component.
package com.aliyun.emas.apm.concurrent;

import com.aliyun.emas.apm.components.Component;
import com.aliyun.emas.apm.components.ComponentRegistrar;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public class ExecutorsRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        return Collections.<Component<?>>singletonList(Component.of((Executor) com.aliyun.emas.apm.Executor.INSTANCE, Executor.class));
    }
}
