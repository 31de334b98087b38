// Stand-in for Tencent QAPM (not served): one captured lag: its duration and the thread stacks sampled during it.
package com.tencent.qapmsdk.looper.custom.looper;

import java.util.ArrayList;

public class CustomLooperMeta {
    /** One thread in one sample. */
    public static class ThreadSlice {
        public long id;
        public String name;
        public float cpuUsage;
        public ArrayList<String> stacks;
    }

    public long duration;
    public ArrayList<ThreadSlice> timeSlice;
}
