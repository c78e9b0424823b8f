/*
 * Handles the reply of the version check started by SettingsActivity. onSuccess reads the remote
 * version code, install URL and changelog from the JSON reply, compares the version with the
 * installed versionCode, and either asks SettingsActivity to show the update dialog or shows a
 * no-update toast. Failures are only printed, and the user sees nothing.
 */
package com.jalrerel.potterynote;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.jalrerel.potterynote.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import im.fir.sdk.VersionCheckCallback;

class UpdateCheckCallback extends VersionCheckCallback {

    final SettingsActivity settingsActivity;

    UpdateCheckCallback(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.info("start");
    }

    @Override
    public void onFail(Exception paramException) {
        super.onFail(paramException);
        paramException.printStackTrace();
    }

    @Override
    public void onSuccess(String paramString) {
        super.onSuccess(paramString);
        String info = "";
        String url = "";
        int version = 0;
        try {
            // All three fields are required; a missing or mistyped one throws JSONException and
            // the method returns with no dialog or toast.
            JSONObject localJSONObject = new JSONObject(paramString);
            version = localJSONObject.getInt("version");
            url = localJSONObject.getString("direct_install_url");
            info = localJSONObject.getString("changelog");
            Logger.info(version + "\n" + url + "\n" + info);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        Context context = this.settingsActivity;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int currentVersion = packageInfo.versionCode;
            Log.i("Version", version + " VS " + currentVersion);
            // Only a strictly greater remote version offers the update: remote 5 against installed
            // 4 shows the dialog, 4 against 4 shows the toast.
            if (version > currentVersion)
                settingsActivity.showUpdateDialog(info, url);
            else
                Toast.makeText(context, context.getString(R.string.app_no_new_update), Toast.LENGTH_SHORT).show();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        Logger.info("finish");
    }
}
