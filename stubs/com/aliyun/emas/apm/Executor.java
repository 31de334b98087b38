// Stand-in for Aliyun EMAS APM (not served): the executor components are built on (a single background thread).
package com.aliyun.emas.apm;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum Executor implements java.util.concurrent.Executor {
    INSTANCE;

    private final ExecutorService service = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable command) {
        service.execute(command);
    }
}
