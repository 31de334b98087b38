/*
 * Wraps a payload together with the class it is published as; the constructor rejects null for
 * either value, and getPayload casts the stored object back to T.
 */
package com.aliyun.emas.apm.events;

import com.aliyun.emas.apm.components.Preconditions;

public class Event<T> {
    public final Class type;
    public final Object payload;

    public Event(Class<T> type, T payload) {
        this.type = Preconditions.checkNotNull(type);
        this.payload = Preconditions.checkNotNull(payload);
    }

    @Override
    public String toString() {
        return String.format("Event{type: %s, payload: %s}", type, payload);
    }

    public T getPayload() {
        return (T) payload;
    }

    public Class<T> getType() {
        return type;
    }
}
