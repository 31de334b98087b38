// Stand-in for Aliyun EMAS APM (not served): holds the registered components and answers lookups by type.
package com.aliyun.emas.apm.components;

import com.aliyun.emas.apm.inject.Provider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class ComponentRuntime {
    /** Sees (and may change) the component list before registration. */
    public interface Processor {
        List<Component<?>> process(List<Component<?>> components);
    }

    private final Executor executor;
    private final List<Provider<ComponentRegistrar>> lazyRegistrars;
    private final List<ComponentRegistrar> registrars;
    private final List<Component<?>> components;
    private final Processor processor;
    private final Map<Class<?>, Object> instances = new ConcurrentHashMap<>();
    private volatile boolean registrarsLoaded;

    private ComponentRuntime(Builder b) {
        executor = b.executor;
        lazyRegistrars = b.lazyRegistrars;
        registrars = b.registrars;
        components = b.components;
        processor = b.processor;
    }

    public static Builder builder(Executor executor) {
        return new Builder(executor);
    }

    private synchronized void loadComponents() {
        if (registrarsLoaded) return;
        List<Component<?>> all = new ArrayList<>(components);
        for (ComponentRegistrar r : registrars) all.addAll(r.getComponents());
        for (Provider<ComponentRegistrar> p : lazyRegistrars) {
            ComponentRegistrar r = p.get();
            if (r != null) all.addAll(r.getComponents());
        }
        if (processor != null) all = processor.process(all);
        for (Component<?> c : all) instances.put(c.type, c.instance);
        registrarsLoaded = true;
    }

    public void initializeEagerComponents(boolean isDefaultApp) {
        loadComponents();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> type) {
        loadComponents();
        return (T) instances.get(type);
    }

    public static final class Builder {
        private final Executor executor;
        private final List<Provider<ComponentRegistrar>> lazyRegistrars = new ArrayList<>();
        private final List<ComponentRegistrar> registrars = new ArrayList<>();
        private final List<Component<?>> components = new ArrayList<>();
        private Processor processor;

        Builder(Executor executor) {
            this.executor = executor;
        }

        public Builder addLazyComponentRegistrars(List<Provider<ComponentRegistrar>> list) {
            lazyRegistrars.addAll(list);
            return this;
        }

        public Builder addComponentRegistrar(ComponentRegistrar registrar) {
            registrars.add(registrar);
            return this;
        }

        public Builder addComponent(Component<?> component) {
            components.add(component);
            return this;
        }

        public Builder setProcessor(Processor processor) {
            this.processor = processor;
            return this;
        }

        public ComponentRuntime build() {
            return new ComponentRuntime(this);
        }
    }
}
