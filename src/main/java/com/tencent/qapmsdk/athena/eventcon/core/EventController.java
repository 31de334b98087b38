/*
 * Moves analytics events to the server through ReporterProxy along three paths. logEvent appends
 * single events to the local log store, uploadLogFiles sends recent .log files by path, and
 * reportRealtimeEvents sends a JSON batch through uploadEventJsonData. A successful JSON upload
 * resets the shared BreadCrumbConfig.UPLOAD_MIN_INTERVAL to 1 minute and triggers log-file and
 * backup uploads. A failed one lengthens the interval and, for cmd 800, saves the batch to the log
 * store or to an event-*.bak file. uploadBackupFiles sends one backup file per call and, on
 * success, chains to the next file up to a given count.
 */
package com.tencent.qapmsdk.athena.eventcon.core;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.tencent.qapmsdk.athena.BreadCrumbConfig;
import com.tencent.qapmsdk.athena.eventcon.model.Event;
import com.tencent.qapmsdk.athena.eventcon.storage.EventLogStore;
import com.tencent.qapmsdk.base.meta.BaseInfo;
import com.tencent.qapmsdk.base.meta.EncryptInfo;
import com.tencent.qapmsdk.base.reporter.data.model.ReportData;
import com.tencent.qapmsdk.base.reporter.proxy.ReporterProxy;
import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.qapmsdk.common.network.NetworkState;
import com.tencent.qapmsdk.common.upload.Uploader;
import com.tencent.qapmsdk.common.util.DateUtil;
import com.tencent.qapmsdk.common.util.FileUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventController {

    /**
     * 执行补发数据任务
     *
     * @param backupPath 备份文件的地址
     */
    public static void uploadBackupEvents(String backupPath, int times) {
        // times is the number of further files to send after this one, so 5 allows up to 6 files
        // in one chain.
        uploadBackupFiles(backupPath, times);
    }


    /**
     * 补发备份数据
     */
    private static void uploadBackupFiles(final String backupPath, final int times) {
        // Stops only when the wifi-only policy is on and wifi is off; in every other case the
        // upload proceeds.
        if (!NetworkState.Companion.isWifiConnected() && UploadPolicy.isWifiOnly()) {
            Logger.INSTANCE.w("QAPM_athena_EventController", "no wifi support");
            return;
        }


        File backupDirectory = new File(backupPath);
        //1. 存储路径是否存在并且是目录
        if (!backupDirectory.exists() || !backupDirectory.isDirectory()) {
            Logger.INSTANCE.w("QAPM_athena_EventController", "directory not found");
            return;
        }

        //2. 获取目录下的文件列表
        final File[] fileToSend = backupDirectory.listFiles();

        //3. 文件列表是否为空，为空则退出 不为空继续执行
        if (fileToSend == null || fileToSend.length <= 0) {
            Logger.INSTANCE.w("QAPM_athena_EventController", "files is empty, don't need upload~");
            return;
        }

        //4. 发送第一个备份文件，成功后继续补发
        for (final File file : fileToSend) {
            if (file.exists() && file.getName().startsWith("event-")
                    && file.getName().endsWith(".bak")) {
                try {
                    String eventInfo = FileUtil.readFile(file.getAbsolutePath());
                    // The file must hold a JSON object with string keys k, d, i and m; a missing
                    // key throws, and the catch deletes the file.
                    JSONObject eventObj = new JSONObject(eventInfo);

                    EncryptInfo metaInfo = new EncryptInfo();
                    metaInfo.setKey(eventObj.getString("k"));
                    metaInfo.setData(eventObj.getString("d"));
                    metaInfo.setIv(eventObj.getString("i"));
                    metaInfo.setMd5(eventObj.getString("m"));

                    // The params object is empty, so the payload travels only in the EncryptInfo
                    // attached below.
                    ReportData meta =
                            new ReportData(
                                    0, "athena", true, 1, 1,
                                    new JSONObject(), false, true, BaseInfo.userMeta.userId);

                    // Encryption is switched off for this report, and the stored k, d, i and m
                    // values are attached as they are.
                    meta.setEncrypt(false);
                    meta.setEncryptInfo(metaInfo);

                    ReporterProxy storageReporter = new ReporterProxy();
                    storageReporter.report(meta, new Uploader.ReportCallback() {
                                @Override
                                public void onFailure(int cmd, @Nullable String reason, int errorCode) {
                                    // The file is kept only when the failure cmd is 800; any other
                                    // failure code deletes it.
                                    if (cmd != 800) {
                                        file.delete();
                                    }
                                }

                                @Override
                                public void onSuccess(int cmd, int errorId) {
                                    file.delete();

                                    // Each success recurses with times minus 1, e.g. starting at 5
                                    // sends files at 5, 4, 3, 2, 1 and 0, six in all, then stops.
                                    if (times > 0) {
                                        uploadBackupEvents(backupPath, times - 1);
                                    }
                                }
                            }
                    );
                } catch (Exception e) {
                    //格式不对转化失败直接删除本地即可
                    Logger.INSTANCE.w("QAPM_athena_EventController", "decode ", file.getName(), " may be fail");
                    // A file that cannot be read or parsed is deleted so later calls do not keep
                    // failing on it.
                    file.delete();
                }
                // Ends the loop after the first matching file, even while its report is still in
                // flight.
                break;
            }
        }
    }

    /**
     * 直接向服务器上报结构化的JSON数据
     */
    @Keep
    private static void uploadEventJsonData(final ReportData meta) {
        // Called only from reportRealtimeEvents, which puts the events array into params and sets
        // needBackup.
        ReporterProxy storageReporter = new ReporterProxy();
            storageReporter.report(
                    meta,
                    new Uploader.ReportCallback() {

                        @Override
                        public void onFailure(int cmd, @Nullable String reason, int errorCode) {
                            // Backoff in 3-minute steps while under 10, e.g. 1, 4, 7, 10, then no
                            // further change; the scheduler gets minutes times 60, e.g. 4 gives
                            // 240.
                            if (BreadCrumbConfig.UPLOAD_MIN_INTERVAL < 10) {
                                BreadCrumbConfig.UPLOAD_MIN_INTERVAL += 3;
                                UploadScheduler.getInstance().setPeriod(BreadCrumbConfig.UPLOAD_MIN_INTERVAL * 60);
                            }

                            // Only cmd 800 leads to saving locally; any other failure drops the
                            // batch after the backoff.
                            if (800 != cmd) {
                                return;
                            }

                            // Without backup, each event is written back to the log store as one
                            // JSON line, so a later uploadLogFiles call can send it.
                            if (!meta.isNeedBackup()) {
                                StringBuilder events = new StringBuilder();

                                JSONArray usrEvents;
                                try {
                                    // A params object without an events array ends the handler
                                    // with only a log entry.
                                    usrEvents = meta.getParams().getJSONArray("events");
                                } catch (JSONException ee) {
                                    Logger.INSTANCE.exceptionWithMsg("QAPM_athena_EventController", "onFailure, ", ee);
                                    return;
                                }

                                for (int ii = 0; ii < usrEvents.length(); ++ii) {
                                    try {
                                        events.append(usrEvents.get(ii).toString()).append("\n");
                                    } catch (OutOfMemoryError oom) {
                                        // On OutOfMemoryError the whole batch is dropped rather
                                        // than writing partial text; any other exception skips
                                        // only that one event.
                                        events = null;
                                        Logger.INSTANCE.w("QAPM_athena_EventController", "may be oom, events will lose");
                                        break;
                                    } catch (Exception exp) {
                                        Logger.INSTANCE.w("QAPM_athena_EventController", "may be will lost some events!");
                                    }
                                }

                                if (events != null && events.length() > 0) {
                                    EventLogStore.getInstance().write(events.toString());
                                }
                            } else {
                                // Here the callback's reason string becomes the file content; the
                                // name event-<millis>.bak matches the filter in uploadBackupFiles.
                                String usrEvents = reason;
                                FileUtil.writeFile(StoragePath.getRootDir() + "/"
                                                + "event-"
                                                + System.currentTimeMillis()
                                                + ".bak",
                                        usrEvents,
                                        false
                                );
                            }

                        }

                        @Override
                        public void onSuccess(int cmd, int errorId) {
                            //使用最小值上报
                            if (BreadCrumbConfig.UPLOAD_MIN_INTERVAL != 1) {
                                BreadCrumbConfig.UPLOAD_MIN_INTERVAL = 1;
                                UploadScheduler.getInstance().setPeriod(BreadCrumbConfig.UPLOAD_MIN_INTERVAL * 60);
                            }

                            // Then sends up to 5 pending log files in background mode and starts a
                            // backup chain of up to 6 files.
                            uploadLogFiles(StoragePath.getRootDir(), true);
                            uploadBackupEvents(StoragePath.getRootDir(), 5);
                        }
                    }
            );
    }

    /**
     * 记录增量日志
     *
     * @param event 待记录的日志
     * @return true 成功 false 失败
     */
    public static boolean logEvent(Event event) {

        // A null event, or one whose toJson returns null, returns false without writing; otherwise
        // the store's write result is returned.
        if (null == event || event.toJson() == null) {
            Logger.INSTANCE.d("QAPM_athena_EventController", "event is empty");
            return false;
        }

        Logger.INSTANCE.d("QAPM_athena_EventController", "to log file:" + event.toJson().toString());

        return EventLogStore.getInstance().write(event.toJson().toString());
    }


    /**
     * 上报日志文件到服务端
     *
     * @param logPath      日志文件的存储路径
     * @param isBackground true 为后台模式  false为实时模式
     */
    public static boolean uploadLogFiles(final String logPath, final boolean isBackground) {
        // Returns false without sending when uploads are disabled, or when the wifi-only policy is
        // on and wifi is off.
        boolean isWifi = true;
        if (!NetworkState.Companion.isWifiConnected() && UploadPolicy.isWifiOnly()) {
            isWifi = false;
        }

        boolean canUpload = UploadPolicy.isUploadEnabled();

        if (!canUpload || !isWifi) {
            return false;
        }

        File logDirectory = new File(logPath);
        //1. 存储路径是否存在并且是目录
        if (!logDirectory.exists() || !logDirectory.isDirectory()) {
            return false;
        }

        // Keeps only non-empty .log files whose date suffix, taken from the name by EventLogStore,
        // passes both DateUtil.isEarlier checks, one against six days ago and one against now
        // minus the maximum upload hours.
        File[] logFiles = logDirectory.listFiles(
                new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        String fileName = file.getName();
                        String fileSuffix = EventLogStore.getInstance().getDateSuffix(fileName);
                        return fileName.endsWith(".log")
                                && file.length() > 0
                                && DateUtil.isEarlier(DateUtil.offsetDays(-6), fileSuffix)
                                && !DateUtil.isEarlier(DateUtil.offsetHours(-UploadPolicy.getMaxUploadHours()), fileSuffix);
                    }
                }
        );

        boolean uploadResult = false;

        if (logFiles != null && logFiles.length > 0) {
            int logFileCount = logFiles.length;

            //后台上报一次最多上报5个日志文件
            if (isBackground) {
                // Background mode sends at most 5 files, e.g. 8 matching files leave the first 5
                // in listFiles order.
                logFileCount = Math.min(5, logFileCount);
            }

            String[] fileToUpload = new String[logFileCount];

            for (int ii = 0; ii < logFileCount; ++ii) {
                fileToUpload[ii] = logFiles[ii].getAbsolutePath();
            }

            try {
                JSONObject uploadFilePaths = new JSONObject();
                uploadFilePaths.put("meta", MetaManager.getInstance().getMeta());
                // All paths go into a single string joined with ';', e.g. "/a.log;/b.log".
                uploadFilePaths.put("fileObj", TextUtils.join(";", fileToUpload));

                ReportData meta =
                        new ReportData(0,
                                "athena", true, 1, 1,
                                uploadFilePaths, false, true, BaseInfo.userMeta.userId);

                // This report has its own callback, which only logs failures; nothing in this
                // method deletes the uploaded files.
                meta.setNeedBackup(false);

                ReporterProxy logReporter = new ReporterProxy();
                logReporter.report(
                        meta,
                        new Uploader.ReportCallback() {

                            @Override
                            public void onFailure(int cmd, @Nullable String reason, int errorCode) {
                                Logger.INSTANCE.e("QAPM_athena_EventController", "upload fail, error_code：" + cmd + "，error_msg：" + reason);
                            }

                            @Override
                            public void onSuccess(int cmd, int errorId) {

                            }
                        }
                );

                // True means the report was handed to ReporterProxy, not that it reached the
                // server; a JSON error goes to the empty catch and leaves the result false.
                uploadResult = true;
            } catch (Exception e) {

            }
        } else {
            uploadResult = false;
        }

        return uploadResult;
    }


    /**
     * 实时上报多个事件
     */
    public static void reportRealtimeEvents(ArrayList<Event> realTimeEvents) {

        // A null or empty list returns without sending anything.
        if (realTimeEvents == null || realTimeEvents.size() == 0) {
            return;
        }

        JSONObject eventsRealTime = new JSONObject();
        try {
            eventsRealTime.put("meta", MetaManager.getInstance().getMeta());
            {
                JSONArray eventArray = new JSONArray();
                for (Event item : realTimeEvents) {
                    // Null entries are skipped so one missing event does not stop the batch.
                    if (item == null) {
                        continue;
                    }
                    JSONObject event = item.toJson();
                    eventArray.put(event);
                }
                eventsRealTime.put("events", eventArray);
            }

            Logger.INSTANCE.d("realtime", eventsRealTime.toString());

            ReportData meta =
                    new ReportData(
                            0,
                            "athena",
                            true,
                            1,
                            1,
                            eventsRealTime,
                            false,
                            true,
                            BaseInfo.userMeta.userId
                    );
            // This flag decides whether a cmd 800 failure in uploadEventJsonData saves the batch
            // as an event-*.bak file or back into the log store.
            meta.setNeedBackup(UploadPolicy.isBackupEnabled());
            uploadEventJsonData(meta);


        } catch (Exception e) {
            // Any exception while building the batch is logged, and the batch is not sent.
            Logger.INSTANCE.exception("QAPM_athena_EventController", e);
        }
    }
}
