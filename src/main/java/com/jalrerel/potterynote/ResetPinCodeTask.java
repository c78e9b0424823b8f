/*
 * Saves the stored salt into the key store on a background thread while a progress dialog covers
 * the splash screen, then opens the main screen. onPreExecute shows the dialog, doInBackground
 * delegates to savePinCode, and onPostExecute delegates to onPinSaved, which dismisses the dialog
 * before handing over to SplashActivity.openMainActivity.
 */
package com.jalrerel.potterynote;

import android.os.AsyncTask;

import com.jalrerel.potterynote.util.KeyStoreCrypto;
import com.jalrerel.potterynote.util.NoteDefaults;
import com.jalrerel.potterynote.util.ProgressDialogHelper;

class ResetPinCodeTask extends AsyncTask<Void, Void, Void> {
    final SplashActivity splashActivity;

    ResetPinCodeTask(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    protected Void savePinCode(Void... paramArrayOfVoid) {
        KeyStoreCrypto localKeyStoreCrypto = new KeyStoreCrypto();
        String salt = NoteDefaults.getSalt();
        // "PinCodeKey" is the alias SplashActivity checks with hasKey before starting this task.
        localKeyStoreCrypto.savePin(this.splashActivity, "PinCodeKey", salt);
        return null;
    }

    protected void onPinSaved(Void paramVoid) {
        super.onPostExecute(paramVoid);
        ProgressDialogHelper.dismiss();
        this.splashActivity.openMainActivity();
    }

    @Override
    protected Void doInBackground(Void... paramArrayOfVoid) {
        return savePinCode(paramArrayOfVoid);
    }

    @Override
    protected void onPostExecute(Void paramVoid) {
        onPinSaved(paramVoid);
    }

    @Override
    protected void onPreExecute() {
        ProgressDialogHelper.show(this.splashActivity, false);
    }
}
