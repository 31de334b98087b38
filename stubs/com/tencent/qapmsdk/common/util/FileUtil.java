// Stand-in for Tencent QAPM (not served): SDK files under the app's files dir: listing, reading, writing, zipping.
package com.tencent.qapmsdk.common.util;

import com.tencent.qapmsdk.base.meta.BaseInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class FileUtil {
    private FileUtil() {
    }

    public static String getRootPath() {
        if (BaseInfo.application == null) return "";
        return new File(BaseInfo.application.getFilesDir(), "qapm").getAbsolutePath();
    }

    public static List<File> getFiles(String dir, String regex) {
        File[] files = new File(dir).listFiles();
        if (files == null) return null;
        Pattern pattern = Pattern.compile(regex);
        List<File> result = new ArrayList<>();
        for (File f : files) {
            if (pattern.matcher(f.getName()).find()) result.add(f);
        }
        return result;
    }

    public static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean writeFile(String path, String content, boolean append) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Zips the given files and the in-memory entries (name to text) into zipPath. */
    public static boolean zipFiles(List<String> files, String zipPath, boolean deleteSource, Map<String, String> entries) {
        File zip = new File(zipPath);
        File parent = zip.getParentFile();
        if (parent != null) parent.mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            if (files != null) {
                for (String path : files) {
                    File f = new File(path);
                    if (!f.isFile()) continue;
                    out.putNextEntry(new ZipEntry(f.getName()));
                    out.write(Files.readAllBytes(f.toPath()));
                    out.closeEntry();
                    if (deleteSource) f.delete();
                }
            }
            if (entries != null) {
                for (Map.Entry<String, String> e : entries.entrySet()) {
                    out.putNextEntry(new ZipEntry(e.getKey()));
                    out.write(String.valueOf(e.getValue()).getBytes(StandardCharsets.UTF_8));
                    out.closeEntry();
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
