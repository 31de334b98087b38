/*
 * Keeps a process-wide registry of named APM contexts and builds a component runtime for each.
 * createInstance trims the name, switches to the application context, then constructs the context
 * and stores it in the shared map under the static lock. After that it asks the context to
 * initialize. The constructor adds the discovered registrars, fixed registrars and fixed
 * components (context, options, shared session, settings), plus the startup time outside direct
 * boot. Eager components start only once the user is unlocked. Before that, one process-wide
 * receiver waits for ACTION_USER_UNLOCKED and then initializes every registered context.
 */
package com.aliyun.emas.apm;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Trace;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.collection.ArrayMap;
import androidx.core.os.UserManagerCompat;

import com.google.android.gms.common.util.ProcessUtils;

import com.aliyun.emas.apm.components.Component;
import com.aliyun.emas.apm.components.ComponentDiscovery;
import com.aliyun.emas.apm.components.ComponentDiscoveryService;
import com.aliyun.emas.apm.components.ComponentRegistrar;
import com.aliyun.emas.apm.components.ComponentRuntime;
import com.aliyun.emas.apm.concurrent.ExecutorsRegistrar;
import com.aliyun.emas.apm.inject.Provider;
import com.aliyun.emas.apm.settings.SettingProvider;
import com.aliyun.emas.apm.settings.SettingsController;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.Objects;

public class ApmContext {

    /**
     * Guards the instances map; every read or write of instances in this class runs inside
     * synchronized (getLock()).
     */
    public static final Object lock = new Object();


    public static final String DEFAULT_APM_NAME = "[DEFAULT]";


    /** Map of initialized apms, key = name, value = instance */
    public static final Map<String, ApmContext> instances = new ArrayMap<String, ApmContext>();

    /**
     * Created once when the class initializes and shared by all contexts; each runtime receives it
     * as a component only when not in direct boot.
     */
    public static final StartupTime startupTime = StartupTime.now();
    /**
     * One session shared by every context in the process and registered as a component in each
     * runtime.
     */
    public static final ApmSession session = new ApmSession();

    public final Context appContext;
    public final String name;
    public final ApmOptions options;

    public final ComponentRuntime componentRuntime;
    /**
     * Set at most once by delete; afterwards getName, get, getApplicationContext and getOptions
     * throw IllegalStateException through checkNotDeleted.
     */
    public final AtomicBoolean deleted = new AtomicBoolean();

    /**
     * Only builds the context; adding it to instances and starting eager components are left to
     * createInstance.
     */
    public ApmContext(Context context, String name, ApmOptions options) {
        this.appContext = Preconditions.checkNotNull(context);
        this.name = Preconditions.checkNotEmpty(name);
        this.options = Preconditions.checkNotNull(options);

        StartupTime startTime = startupTime;
        SettingsController settingsController = new SettingsController(context, options.getAppKey(), options.getAppSecret(), options);

        // Trace sections nest: "Apm" stays open around both inner sections, and the two endSection
        // calls at the end close "Runtime" and then "Apm", in that order.
        Trace.beginSection("Apm");
        Trace.beginSection("ComponentDiscovery");
        List<Provider<ComponentRegistrar>> registrars =
                ComponentDiscovery.forContext(context, ComponentDiscoveryService.class).discoverLazy();
        Trace.endSection();

        Trace.beginSection("Runtime");
        ComponentRuntime.Builder builder = ComponentRuntime.builder(Executor.INSTANCE)
                .addLazyComponentRegistrars(registrars)
                .addComponentRegistrar(new ApmCommonRegistrar())
                .addComponentRegistrar(new ExecutorsRegistrar())
                .addComponent(Component.of(context, Context.class))
                .addComponent(Component.of(this, ApmContext.class))
                .addComponent(Component.of(options, ApmOptions.class))
                .addComponent(Component.of(session, ApmSession.class))
                .addComponent(Component.of(settingsController, SettingProvider.class))
                .setProcessor(new ApmComponentProcessor());


        // While the user is still locked (direct boot), the StartupTime component is left out of
        // this runtime.
        boolean isRunningInDirectBootMode = !UserManagerCompat.isUserUnlocked(context);
        if (!isRunningInDirectBootMode) {
            builder.addComponent(Component.of(startTime, StartupTime.class));
        }

        componentRuntime = builder.build();
        // The settings controller is both exposed as a SettingProvider component and registered
        // with the SettingsRegistry singleton.
        SettingsRegistry.getInstance().register(settingsController);

        Trace.endSection();
        Trace.endSection();
    }

    public static Object getLock(){
        return lock;
    }

    @VisibleForTesting
    public static void clearInstancesForTest() {
        synchronized (getLock()) {
            instances.clear();
        }
    }

    @NonNull
    public static ApmContext getInstance() {
        synchronized (getLock()) {
            ApmContext apmContext = instances.get(DEFAULT_APM_NAME);
            if (apmContext == null) {
                throw new IllegalStateException(
                        "Apm is not initialized in this process "
                                + ProcessUtils.getMyProcessName()
                                + ". Make sure to call Apm.start() first.");
            }
            return apmContext;
        }
    }

    @Nullable
    public static ApmContext initialize(@Nullable ApmOptions apmOptions) {
        synchronized (getLock()) {
            if (!instances.containsKey(DEFAULT_APM_NAME)) {
                if (null == apmOptions) {
                    return null;
                }
                return createInstance(apmOptions.getApplication(), apmOptions, DEFAULT_APM_NAME);
            }
            return ApmContext.getInstance();
        }
    }

    /**
     * Example: name " [DEFAULT] " trims to "[DEFAULT]" and so clashes with an existing default,
     * making checkState throw. The eager-component start runs after the lock is released.
     */
    public static ApmContext createInstance(Context applicationContext, ApmOptions options, String name) {
        name = normalizeName(name);

        if (applicationContext.getApplicationContext() != null) {
            applicationContext = applicationContext.getApplicationContext();
        }

        final ApmContext context;
        synchronized (getLock()) {
            Preconditions.checkState(!instances.containsKey(name), "Apm has already initialized!");
            Preconditions.checkNotNull(applicationContext, "Application context cannot be null.");
            context = new ApmContext(applicationContext, name, options);
            instances.put(name, context);
        }

        initializeInstance(context);

        return context;
    }


    /**
     * Only strips leading and trailing whitespace; a null name throws NullPointerException.
     */
    public static String normalizeName(String name) {
        return name.trim();
    }

    public static void initializeInstance(ApmContext apm) {
        apm.initializeWhenUnlocked();
    }

    /**
     * When locked, registration of the unlock receiver is deferred work; once unlocked, eager
     * components start, and the runtime is told whether this is the default context.
     */
    public final void initializeWhenUnlocked() {
        if (!UserManagerCompat.isUserUnlocked(appContext)) {
            UserUnlockReceiver.register(appContext);
        } else {
            componentRuntime.initializeEagerComponents(isDefaultInstance());
        }
    }

    /**
     * compareAndSet lets only the first call remove the entry from instances; repeated calls do
     * nothing.
     */
    public void delete() {
        if (deleted.compareAndSet(false, true)) {
            synchronized (getLock()) {
                instances.remove(name);
            }
        }
    }



    /**
     * Equality is by name only. Because it calls getName on the other context, comparing against a
     * deleted context throws IllegalStateException.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ApmContext)) {
            return false;
        }

        ApmContext context = (ApmContext) o;
        return name.equals(context.getName());
    }

    /**
     * Matches equals by hashing the name, and unlike equals it skips the deletion check.
     */
    @Override
    public int hashCode() {
        return name.hashCode();
    }

    public final void checkNotDeleted() {
        Preconditions.checkState(!deleted.get(), "Apm was deleted");
    }


    /**
     * Goes through getName, so it throws once this context is deleted.
     */
    public final boolean isDefaultInstance() {
        return DEFAULT_APM_NAME.equals(getName());
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this).add("name", name).add("options", options).toString();
    }

    public final String getName() {
        checkNotDeleted();
        return name;
    }

    /**
     * Resolves a component from this context's runtime after the deletion check.
     */
    @KeepForSdk
    public <T> T get(Class<T> clazz) {
        checkNotDeleted();
        return componentRuntime.get(clazz);
    }

    @NonNull
    public Context getApplicationContext() {
        checkNotDeleted();
        return appContext;
    }

    @NonNull
    public ApmOptions getOptions() {
        checkNotDeleted();
        return options;
    }
    @NonNull
    public static ApmSession getApmSession() {
        return session;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static class UserUnlockReceiver extends BroadcastReceiver {
        public static AtomicReference<UserUnlockReceiver> pendingReceiver = new AtomicReference<>();

        public final Context context;

        public UserUnlockReceiver(Context context) {
            this.context = context;
        }

        public static void register(Context context) {
            registerReceiver(context);
        }

        public static void registerReceiver(Context context) {
            // The get check is a fast path; compareAndSet then ensures that concurrent callers
            // register only one receiver.
            if (pendingReceiver.get() != null) {
                return;
            }
            UserUnlockReceiver newReceiver = new UserUnlockReceiver(context);
            if (pendingReceiver.compareAndSet(null, newReceiver)) {
                IntentFilter filter = new IntentFilter(Intent.ACTION_USER_UNLOCKED);
                context.registerReceiver(newReceiver, filter);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            synchronized (getLock()) {
                for (ApmContext instance : instances.values()) {
                    instance.initializeWhenUnlocked();
                }
            }
            unregister();
        }

        public void unregister() {
            // Uses the context stored at registration, not the one passed to onReceive, so it
            // unregisters from the same context it registered with.
            context.unregisterReceiver(this);
        }
    }
}
