// Stand-in for Aliyun EMAS APM (not served): one registered component: an instance published under an interface.
package com.aliyun.emas.apm.components;

public final class Component<T> {
    public final Class<T> type;
    public final T instance;

    private Component(T instance, Class<T> type) {
        this.instance = instance;
        this.type = type;
    }

    public static <T> Component<T> of(T instance, Class<T> type) {
        return new Component<>(Preconditions.checkNotNull(instance), Preconditions.checkNotNull(type));
    }
}
