package com.jalrerel.potterynote;

import android.content.DialogInterface;

/**
 * Dialog button handler that starts downloading the update from the stored URL through
 * SettingsActivity and then closes the dialog.
 */
class InstallUpdateListener implements DialogInterface.OnClickListener {

    final SettingsActivity settingsActivity;
    final String installUrl;

    InstallUpdateListener(SettingsActivity settingsActivity, String installUrl) {
        this.settingsActivity = settingsActivity;
        this.installUrl = installUrl;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface,
                        int paramInt) {
        // Used for the update dialog's positive button; installUrl is the direct install URL read
        // by UpdateCheckCallback.
        this.settingsActivity.startDownload(this.installUrl);
        paramDialogInterface.dismiss();
    }
}
