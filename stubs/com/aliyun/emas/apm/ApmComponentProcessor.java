// Stand-in for Aliyun EMAS APM (not served): hook that sees every component before it is registered (kept as is).
package com.aliyun.emas.apm;

import com.aliyun.emas.apm.components.Component;
import com.aliyun.emas.apm.components.ComponentRuntime;

import java.util.List;

public class ApmComponentProcessor implements ComponentRuntime.Processor {
    @Override
    public List<Component<?>> process(List<Component<?>> components) {
        return components;
    }
}
