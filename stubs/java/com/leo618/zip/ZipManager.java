/*
 * Stand-in for the leo618 zip library, which no registry here serves: extracts with java.util.zip
 * on a background thread and reports to the callback on the main thread.
 */
package com.leo618.zip;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts entries on a new thread and posts onStart, one onProgress per entry, then onFinish to
 * the main looper. Any exception ends extraction with onFinish(false). Progress is entries done
 * times 100 over the entry count, so three entries give 33, 66 and 100.
 */
public class ZipManager {

    public static void unzip(final String zipPath, final String folder, final IZipCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = true;
                try (ZipFile zip = new ZipFile(zipPath)) {
                    int done = 0;
                    for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                        ZipEntry entry = entries.nextElement();
                        File target = new File(folder, entry.getName());
                        if (entry.isDirectory()) {
                            target.mkdirs();
                        } else {
                            target.getParentFile().mkdirs();
                            try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                                byte[] buffer = new byte[8192];
                                for (int n; (n = in.read(buffer)) > 0; ) {
                                    out.write(buffer, 0, n);
                                }
                            }
                        }
                        final int percent = ++done * 100 / zip.size();
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(percent);
                            }
                        });
                    }
                } catch (Exception e) {
                    success = false;
                }
                final boolean result = success;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinish(result);
                    }
                });
            }
        }).start();
    }
}
