/*
 * Holds one experiment outcome: the configured value of type T plus its experiment id and group
 * id. All three fields are public and mutable, and toString prints them together.
 */
package com.priravex.sdk.android.abtest;

/**
 * 实验结果类 包含，expid, gid, config value
 * @param <T> 试验对应的配置值
 */
public class QTABResult<T> {
    public T value;
    public String expid;
    public String gid;

    public QTABResult(T value, String expid, String gid) {
        this.value = value;
        this.expid = expid;
        this.gid = gid;
    }

    @Override
    public String toString() {
        return "QTABResult{" +
                "value=" + value +
                ", expid='" + expid + '\'' +
                ", gid='" + gid + '\'' +
                '}';
    }
}
