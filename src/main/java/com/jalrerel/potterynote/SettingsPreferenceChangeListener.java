package com.jalrerel.potterynote;

import android.preference.Preference;
import android.widget.Toast;

import com.jalrerel.potterynote.util.Logger;

class SettingsPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsActivity settingsActivity;

    SettingsPreferenceChangeListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (this.settingsActivity.languagePreference == preference) {
            Logger.info(newValue.toString());
            this.settingsActivity.languagePreference.a((String) newValue);
            if (newValue.toString().equals("english")) {
                Toast.makeText(this.settingsActivity, "多语言将在后续版本支持！", Toast.LENGTH_SHORT).show();
            }
        } else if (this.settingsActivity.pinLockPreference == preference) {
            Logger.info(newValue.toString());
            com.github.orangegangsters.lollipin.lib.managers.j pinManager = com.github.orangegangsters.lollipin.lib.managers.j.a();
            if((boolean) newValue){
                pinManager.a(this.settingsActivity, CustomPinActivity.class);
                pinManager.c().a(R.mipmap.ic_launcher);
                pinManager.c().a(false);
            } else{
                pinManager.b();
            }
        }
        return true;
    }
}
