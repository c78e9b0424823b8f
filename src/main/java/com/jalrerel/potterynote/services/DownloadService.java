/*
 * Runs on the IntentService worker thread. It streams the content at the URL into update.apk in
 * the app's external download folder, and only after the whole copy succeeds does it start the
 * system package installer on that file.
 */
package com.jalrerel.potterynote.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.jalrerel.potterynote.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the update package named by the "url" extra to the app's download folder, then asks
 * the system to install it.
 */
public class DownloadService extends IntentService {

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The fixed file name means each download overwrites the previous file.
        File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        try (InputStream in = new URL(intent.getStringExtra("url")).openStream();
             OutputStream out = new FileOutputStream(apk)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            // Any failure, including a missing url extra, is logged and ends the handler without
            // starting the installer; try-with-resources has already closed both streams.
            Logger.error("download failed: " + e);
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // Needed because the activity is started from a service rather than an activity.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }
}
