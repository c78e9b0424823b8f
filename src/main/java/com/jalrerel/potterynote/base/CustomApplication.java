/*
 * Sets up the app when the process starts: it turns the PIN lock on or off from a stored
 * preference, then initializes the FIR SDK.
 */
package com.jalrerel.potterynote.base;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalrerel.potterynote.CustomPinActivity;
import com.jalrerel.potterynote.R;
import com.jalrerel.potterynote.util.Logger;
import com.github.orangegangsters.lollipin.lib.managers.LockManager;

import im.fir.sdk.FIR;

public class CustomApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        LockManager pinManager = LockManager.getInstance();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Both reads of the preference default to true, so the lock stays on until the user turns
        // the preference off.
        Logger.info("enable: " + preferences.getBoolean(getString(R.string.pref_key_pinLock), true));
        // check if user enable pin lock to protect app data
        if(preferences.getBoolean(getString(R.string.pref_key_pinLock), true)) {
            // use custom activity to show
            pinManager.enableAppLock(CustomApplication.this, CustomPinActivity.class);

            // replace default icon with another one
            pinManager.getAppLock().setLogoId(R.mipmap.ic_launcher);

            // The lock screen does not offer the forgot-PIN option.
            pinManager.getAppLock().setShouldShowForgot(false);
        } else {
            // With the preference off, the lock manager's app lock is switched off.
            pinManager.disableAppLock();
        }

        FIR.init(this);

    }

}
