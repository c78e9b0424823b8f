package com.jalrerel.potterynote.base;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalrerel.potterynote.CustomPinActivity;
import com.jalrerel.potterynote.R;
import com.jalrerel.potterynote.util.Logger;
import com.github.orangegangsters.lollipin.lib.managers.j;

public class CustomApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        j pinManager = j.a();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Pin lock counts as on while the preference was never set; this log and the check below
        // must use the same default.
        Logger.info("enable: " + preferences.getBoolean(getString(R.string.pref_key_pinLock), true));
        // check if user enable pin lock to protect app data
        if(preferences.getBoolean(getString(R.string.pref_key_pinLock), true)) {
            // use custom activity to show
            pinManager.a(CustomApplication.this, CustomPinActivity.class);

            // replace default icon with another one
            pinManager.c().a(R.mipmap.ic_launcher);

            pinManager.c().a(false);
        } else {
            pinManager.b();
        }

        a.a.a.a_2.a(this);

    }

}
