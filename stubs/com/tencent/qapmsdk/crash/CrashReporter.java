// Stand-in for Tencent QAPM (not served): writes a crash report file (thread, stack, message) into the send directory.
package com.tencent.qapmsdk.crash;

import android.app.Application;

import com.tencent.qapmsdk.common.util.FileUtil;
import com.tencent.qapmsdk.crash.config.CrashOptions;
import com.tencent.qapmsdk.crash.sender.CrashFileSender;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

class CrashReporter {
    private final CrashFileSender fileSender = new CrashFileSender();

    static CrashReporter create(Application application, CrashOptions options) {
        CrashFileSender.sendDirectory = new File(application.getFilesDir(), "qapm/crash").getAbsolutePath();
        return new CrashReporter();
    }

    CrashFileSender getFileSender() {
        return fileSender;
    }

    void reportCrash(Thread thread, Throwable t, String message) {
        StringWriter sw = new StringWriter();
        if (t != null) t.printStackTrace(new PrintWriter(sw));
        String text = "thread: " + thread.getName() + "\nmessage: " + message + "\n" + sw;
        FileUtil.writeFile(CrashFileSender.sendDirectory + File.separator + "crash_" + System.currentTimeMillis() + ".txt", text, false);
    }
}
