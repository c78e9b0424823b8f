/*
 * Reacts to changes of SettingsActivity's language and pin-lock preferences, telling them apart by
 * identity. Switching the pin lock on registers CustomPinActivity as the app lock screen through
 * LockManager, with the launcher logo and no forgot option; switching it off disables the lock.
 */
package com.jalrerel.potterynote;

import android.preference.Preference;
import android.widget.Toast;

import com.jalrerel.potterynote.util.Logger;
import com.github.orangegangsters.lollipin.lib.managers.LockManager;

class SettingsPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsActivity settingsActivity;

    SettingsPreferenceChangeListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (this.settingsActivity.languagePreference == preference) {
            Logger.info(newValue.toString());
            this.settingsActivity.languagePreference.setValue((String) newValue);
            // Only "english" shows a notice; the chosen value is stored either way.
            if (newValue.toString().equals("english")) {
                Toast.makeText(this.settingsActivity, "多语言将在后续版本支持！", Toast.LENGTH_SHORT).show();
            }
        } else if (this.settingsActivity.pinLockPreference == preference) {
            Logger.info(newValue.toString());
            LockManager pinManager = LockManager.getInstance();
            // The check box delivers a Boolean; any other type would fail this cast.
            if((boolean) newValue){
                pinManager.enableAppLock(this.settingsActivity, CustomPinActivity.class);
                pinManager.getAppLock().setLogoId(R.mipmap.ic_launcher);
                pinManager.getAppLock().setShouldShowForgot(false);
            } else{
                pinManager.disableAppLock();
            }
        }
        // Always true, so the preference always keeps the new value.
        return true;
    }
}
