/*
 * Shows the settings screen and handles its actions. Language and pin-lock changes go to
 * SettingsPreferenceChangeListener; the update entry starts a version check whose callback may
 * open a dialog that starts DownloadService; the export and import entries open a file picker.
 * Both pickers share request code 100, and pickingForExport, set by the last click, tells
 * onActivityResult whether to copy the database out or hand the picked file to RestoreBackupTask.
 * copyFile serves both directions.
 */
package com.jalrerel.potterynote;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalrerel.potterynote.services.DownloadService;
import com.jalrerel.potterynote.util.KeyStoreCrypto;
import com.jalrerel.potterynote.util.Logger;
import com.jalrerel.potterynote.util.NoteDefaults;
import com.lb.material_preferences_library.PreferenceActivity;
import com.lb.material_preferences_library.custom_preferences.CheckBoxPreference;
import com.lb.material_preferences_library.custom_preferences.ListPreference;
import com.nononsenseapps.filepicker.FilePickerActivity;

import im.fir.sdk.FIR;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {
    /**
     * Set on each export or import click and read when the picker returns; defaults to export.
     */
    private boolean pickingForExport = true;
    /**
     * Package-private, like pinLockPreference, so SettingsPreferenceChangeListener can match
     * changed preferences against it.
     */
    ListPreference languagePreference;
    CheckBoxPreference pinLockPreference;
    private com.lb.material_preferences_library.custom_preferences.Preference updatePreference;
    private com.lb.material_preferences_library.custom_preferences.Preference exportPreference;
    private com.lb.material_preferences_library.custom_preferences.Preference importPreference;
    private Preference.OnPreferenceChangeListener changeListener;

    /**
     * Called from InstallUpdateListener when the update dialog is accepted; the URL reaches
     * DownloadService as the "url" extra.
     */
    void startDownload(String url) {
        Intent localIntent = new Intent(getApplicationContext(), DownloadService.class);
        localIntent.putExtra("url", url);
        startService(localIntent);
    }

    /**
     * Called by UpdateCheckCallback only when the remote version is newer; the positive button
     * starts the download and the negative one just closes the dialog.
     */
    final void showUpdateDialog(String info, final String url) {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
        localBuilder.setTitle(R.string.newUpdateAvailable);
        localBuilder
                .setMessage(info)
                .setPositiveButton(R.string.dialogPositiveButton, new InstallUpdateListener(this, url))
                .setNegativeButton(R.string.dialogNegativeButton, new DismissDialogListener(this));
        localBuilder.show();
    }

    private void checkForUpdate() {
        // The answer arrives asynchronously in UpdateCheckCallback, which chooses between the
        // update dialog and a no-update toast.
        FIR.checkForUpdateInFIR("YOUR_API_TOKEN", new UpdateCheckCallback(this));
    }

    @Override
    protected int getPreferencesXmlId() {
        return R.xml.preferences_settings;
    }

    /** Returns whether src was copied to target. */
    public boolean copyFile(String src, String target, boolean isExported) {
        // The target is deleted before the source is checked, so a missing source returns false
        // and leaves no target file; any exception is logged and also returns false. When
        // isExported is true, success shows a toast and puts the target path in the export entry's
        // summary.
        try {
            int count = 0;
            File localFile = new File(target);
            if (localFile.exists())
                localFile.delete();
            File file = new File(src);
            if (file.exists()) {
                // Try-with-resources closes both streams even when a read or write throws.
                try (InputStream is = new FileInputStream(src);
                     FileOutputStream fos = new FileOutputStream(target)) {
                    byte[] buffer = new byte[1444];
                    int read;
                    // Copies chunk by chunk until read returns -1; count holds the running byte
                    // total, printed after each chunk.
                    while ((read = is.read(buffer)) != -1) {
                        count += read;
                        System.out.println(count);
                        fos.write(buffer, 0, read);
                    }
                }
                if (isExported) {
                    Toast.makeText(this, R.string.db_export_success, Toast.LENGTH_SHORT).show();
                    this.exportPreference.setSummary("备份文件： " + target);
                }
                return true;
            }
        } catch (Exception localException) {
            Logger.info("copy file error!");
            localException.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no RESULT_OK and is ignored.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
            case 100:
                if (this.pickingForExport) {
                    if (!data.getBooleanExtra("android.intent.extra.ALLOW_MULTIPLE", false)) {
                        Uri selectedFile = data.getData();
                        // The picked path is treated as a folder; the file name is the database
                        // name, the time as yyyy-MM-dd_HH-mm, then ".bak", so two exports in the
                        // same minute share a name and the later replaces the earlier.
                        String encodePath = selectedFile.getPath();
                        String timestamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm")
                                .format(new Date());
                        String path = encodePath + "/" + NoteDefaults.dbName + timestamp + ".bak";
                        // The source is the database file in app storage named
                        // NoteDefaults.dbName.
                        copyFile(getFilesDir() + "/" + NoteDefaults.dbName, path, true);
                    }
                } else {
                    Uri filePath = data.getData();
                    Logger.info("Path: " + filePath.getEncodedPath());
                    // The import runs off the UI thread in RestoreBackupTask, which reports the
                    // outcome with a toast.
                    new RestoreBackupTask(this).execute(new String[]{filePath.getPath()});
                }
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        this.languagePreference = ((ListPreference) findPreference(getString(R.string.pref_key_language)));
        this.pinLockPreference = ((CheckBoxPreference) findPreference(getString(R.string.pref_key_pinLock)));
        this.updatePreference = ((com.lb.material_preferences_library.custom_preferences.Preference) findPreference(getString(R.string.pref_key_update)));
        this.exportPreference = ((com.lb.material_preferences_library.custom_preferences.Preference) findPreference(getString(R.string.pref_key_export)));
        this.importPreference = ((com.lb.material_preferences_library.custom_preferences.Preference) findPreference(getString(R.string.pref_key_import)));
        this.changeListener = new SettingsPreferenceChangeListener(this);
        this.languagePreference.setOnPreferenceChangeListener(this.changeListener);
        this.pinLockPreference.setOnPreferenceChangeListener(this.changeListener);
        this.updatePreference.setOnPreferenceClickListener(this);
        this.importPreference.setOnPreferenceClickListener(this);
        this.exportPreference.setOnPreferenceClickListener(this);
        // Below SDK 18 the pin lock cannot be switched on; on newer devices it stays disabled
        // while KeyStoreCrypto.loadPin finds no stored pin.
        if (Build.VERSION.SDK_INT < 18) {
            this.pinLockPreference.setSummary(R.string.pref_sum_pin_lock_disable);
            this.pinLockPreference.setEnabled(false);
        } else if (TextUtils.isEmpty(new KeyStoreCrypto().loadPin(this))) {
            this.pinLockPreference.setSummary(R.string.pref_sum_pin_lock_disable_without_key);
            this.pinLockPreference.setEnabled(false);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Preferences are matched by identity against the fields filled in onCreate.
        if (this.updatePreference == preference) {
            checkForUpdate();
        } else if (this.exportPreference == preference) {
            // Export asks the picker for mode 1 with folder creation allowed and treats the result
            // as a folder; import below asks FilePickerActivity for mode 0 and treats it as one
            // file. Both start at external storage.
            Intent localIntent = new Intent("android.intent.action.GET_CONTENT");
            localIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
            localIntent.putExtra("nononsense.intent.ALLOW_CREATE_DIR", true);
            localIntent.putExtra("nononsense.intent.MODE", 1);
            localIntent.putExtra("nononsense.intent.START_PATH", Environment.getExternalStorageDirectory().getPath());
            startActivityForResult(localIntent, 100);
            this.pickingForExport = true;
        } else if (this.importPreference == preference) {
            Intent localIntent = new Intent(this, FilePickerActivity.class);
            localIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
            localIntent.putExtra("nononsense.intent.ALLOW_CREATE_DIR", false);
            localIntent.putExtra("nononsense.intent.MODE", 0);
            localIntent.putExtra("nononsense.intent.START_PATH", Environment.getExternalStorageDirectory().getPath());
            startActivityForResult(localIntent, 100);
            this.pickingForExport = false;
        }
        // Returning true marks the click as handled.
        return true;
    }
}
