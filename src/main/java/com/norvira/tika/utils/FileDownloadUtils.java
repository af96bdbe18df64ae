/*
 * Thin wrapper over the FileDownloader library. init sets it up from the Application; after that,
 * downloadVoice starts a task that fetches url into the file at path and reports to the given
 * listener.
 */
package com.norvira.tika.utils;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

public class FileDownloadUtils {

    public static void init(Application application) {
        FileDownloader.setupOnApplicationOnCreate(application);
    }


    public static void downloadVoice(String url, String path, FileDownloadListener fileDownloadListener) {
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setListener(fileDownloadListener)
                .start();
    }
}
