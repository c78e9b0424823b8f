/*
 * Closes the dialog whose button was clicked and does nothing else; SettingsActivity uses it for
 * the negative button of its update dialog.
 */
package com.jalrerel.potterynote;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SettingsActivity settingsActivity;

    DismissDialogListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
