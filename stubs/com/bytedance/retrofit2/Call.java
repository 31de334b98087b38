// Stand-in for ByteDance's retrofit fork (ttnet): a request that can be executed once.
package com.bytedance.retrofit2;

public interface Call<T> {
    T execute() throws Exception;

    void cancel();
}
