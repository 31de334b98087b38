/*
 * Holds APM configuration: keys, RSA public key, user and channel labels, extra component classes
 * and the debug flag. A Builder collects these values and build enforces a 128-character limit on
 * userId, userNick and channel. A debuggable app throws on an over-long value, while any other app
 * silently drops it to null. isOnline is the only lazily computed state. It reads the manifest
 * meta-data flag emas_apm_pre_enable once and caches the answer.
 */
package com.aliyun.emas.apm;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.emas.apm.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.common.internal.Preconditions;

public class ApmOptions {
    public final String appKey;

    public final String appSecret;
    public final String rsaPublicKey;
    public final List components;
    public final String userId;
    public final String userNick;
    public final String channel;
    public final boolean openDebug;
    /**
     * Null means isOnline has not run yet. After the first call the value is fixed for the life of
     * this object.
     */
    public Boolean cachedOnline = null;

    public static final class Builder {
        public List components = new ArrayList();
        public Application application;

        public String appKey;

        public String appSecret;


        public String rsaPublicKey;

        public String userId;

        public String userNick;

        public String channel;

        public boolean openDebug = false;

        public Builder() {
        }

        /**
         * Copies only application, keys, RSA key and components; userId, userNick, channel and
         * openDebug start at null or false. The components list is the same object as
         * ops.components, so addComponent here also grows the list seen through ops.
         */
        public Builder(@NonNull ApmOptions ops) {
            application = readApplication(ops);
            appKey = readAppKey(ops);
            appSecret = readAppSecret(ops);
            rsaPublicKey = readRsaPublicKey(ops);
            components = readComponents(ops);
        }

        @NonNull
        public Builder setAppKey(@NonNull String appKey) {
            // checkNotEmpty rejects null and "" with an exception, so an unset key is only
            // possible by never calling this setter.
            this.appKey = Preconditions.checkNotEmpty(appKey, "AppKey must be set.");
            return this;
        }

        @NonNull
        public Builder setAppSecret(@NonNull String appSecret){
           this.appSecret = Preconditions.checkNotEmpty(appSecret, "AppSecret must be set.");
           return this;
        }

        @NonNull
        public Builder setRsaPublicKey(@NonNull String rsaPublicKey){
           this.rsaPublicKey = Preconditions.checkNotEmpty(rsaPublicKey, "RsaPublicKey must be set.");
           return this;
        }

        @NonNull
        public Builder openDebug(boolean openDebug) {
            this.openDebug = openDebug;
            return this;
        }

        @NonNull
        public Builder setApplication(@NonNull Application application) {
            this.application = application;
            return this;
        }

        /**
         * Not checked here; the 128-character limit is applied in build.
         */
        @NonNull
        public Builder setChannel(@NonNull String channel) {
            this.channel = channel;
            return this;
        }

        @NonNull
        public Builder setUserId(@Nullable String userId) {
            this.userId = userId;
            return this;
        }

        @NonNull
        public Builder setUserNick(@Nullable String userNick) {
            this.userNick = userNick;
            return this;
        }

        /**
         * Appended in call order; the ArrayList keeps duplicates.
         */
        @NonNull
        public Builder addComponent(@NonNull Class<? extends BaseComponent> component) {
            components.add(component);
            return this;
        }



        @NonNull
        public ApmOptions build() {
            // Example: a 129-character userId throws in a debuggable app and becomes null
            // otherwise, while exactly 128 characters passes. Empty or null values skip the check.
            if (!TextUtils.isEmpty(userId) && userId.length() > 128) {
                if(CommonUtils.isDebuggable(application)){
                    throw new IllegalArgumentException("userId is longer than 128 char");
                }else{
                    userId = null;
                }
            }
            if (!TextUtils.isEmpty(userNick) && userNick.length() > 128) {
                if(CommonUtils.isDebuggable(application)){
                    throw new IllegalArgumentException("userNick is longer than 128 char");
                }else{
                    userNick = null;
                }

            }
            if (!TextUtils.isEmpty(channel) && channel.length() > 128) {
                if(CommonUtils.isDebuggable(application)){
                    throw new IllegalArgumentException("channel is longer than 128 char");
                }else{
                    channel = null;
                }

            }
            // build does not check application, appKey or appSecret, so values that were never set
            // reach the constructor as null.
            return new ApmOptions(application,
                    appKey,
                    appSecret,
                    rsaPublicKey,
                    components,
                    userId,
                    userNick,
                    channel,
                    openDebug);
        }
    }


    @NonNull
    public String getApplicationId() {
        return application.getPackageName();
    }

    /**
     * Defaults to true and caches it before the lookup, so a null PackageManager or
     * NameNotFoundException leaves it true. Example: meta-data emas_apm_pre_enable=true gives
     * false; an absent key or false gives true.
     */
    public boolean isOnline() {
        if (cachedOnline != null) {
            return cachedOnline;
        }
        cachedOnline = true;
        PackageManager pm = application.getPackageManager();
        if (pm == null) {
            return cachedOnline;
        }
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (ai != null && ai.metaData != null && ai.metaData.containsKey("emas_apm_pre_enable")) {
                cachedOnline = !ai.metaData.getBoolean("emas_apm_pre_enable");
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return cachedOnline;
    }

    /**
     * Stores every argument as given without validation; the length limits exist only in
     * Builder.build.
     */
    public ApmOptions(
            Application application,
            String appKey,
            String appSecret,
            String rsaPublicKey,
            List components,
            String userId,
            String userNick,
            String channel,
            boolean openDebug) {
        this.application = application;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.rsaPublicKey = rsaPublicKey;
        this.components = components;
        this.userId = userId;
        this.userNick = userNick;
        this.channel = channel;
        this.openDebug = openDebug;
    }

    @NonNull
    public String getAppKey() {
        return appKey;
    }

    @NonNull
    public String getAppSecret() {
        return appSecret;
    }

    public final Application application;

    @NonNull
    public Application getApplication() {
        return application;
    }


    /**
     * These static readers feed the Builder copy constructor.
     */
    public static Application readApplication(ApmOptions ops){
        return ops.application;
    }

    public static String readAppKey(ApmOptions ops){
        return ops.appKey;
    }

    public static String readAppSecret(ApmOptions ops){
        return ops.appSecret;
    }

    public static String readRsaPublicKey(ApmOptions ops){
        return ops.rsaPublicKey;
    }

    public static List readComponents(ApmOptions ops){
        return ops.components;
    }

    @Nullable
    public String getChannel() {
        return channel;
    }

    @NonNull
    public List<Class<? extends BaseComponent>> getComponents() {
        return components;
    }

    @Nullable
    public String getRsaPublicKey(){
        return rsaPublicKey;
    }

    @Nullable
    public String getUserId() {
        return userId;
    }

    @Nullable
    public String getUserNick() {
        return userNick;
    }

    public boolean isOpenDebug() {
        return openDebug;
    }
}
