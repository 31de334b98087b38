// Stand-in for Aliyun EMAS APM (not served): lazily gives an instance.
package com.aliyun.emas.apm.inject;

public interface Provider<T> {
    T get();
}
