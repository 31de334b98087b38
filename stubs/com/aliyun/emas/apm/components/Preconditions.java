// Stand-in for Aliyun EMAS APM (not served): argument checks for the component classes.
package com.aliyun.emas.apm.components;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }
}
