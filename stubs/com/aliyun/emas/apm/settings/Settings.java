// Stand-in for Aliyun EMAS APM (not served): sampling settings: which features are on.
package com.aliyun.emas.apm.settings;

import java.util.List;

public class Settings {
    public static class FeatureSetting {
        public final boolean enabled;
        public final String name;

        public FeatureSetting(boolean enabled, String name) {
            this.enabled = enabled;
            this.name = name;
        }
    }

    public final List<FeatureSetting> features;

    public Settings(List<FeatureSetting> features) {
        this.features = features;
    }
}
