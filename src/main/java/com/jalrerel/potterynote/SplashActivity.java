/*
 * Decides whether to ask for a PIN before opening the main screen. With the pin-lock preference
 * on, its default, it launches CustomPinActivity and continues only on RESULT_OK; with it off it
 * loads the salt from the key store and goes straight on. Every path ends in openMainActivity,
 * which prepares Realm before MainActivity starts.
 */
package com.jalrerel.potterynote;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.github.orangegangsters.lollipin.lib.managers.AppLock;
import com.jalrerel.potterynote.util.KeyStoreCrypto;
import com.jalrerel.potterynote.util.Logger;
import com.jalrerel.potterynote.util.NoteDefaults;
import com.jalrerel.potterynote.util.ProgressDialogHelper;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class SplashActivity extends AppCompatActivity {

    final void openMainActivity() {
        // Realm is set up here because every route to MainActivity passes through this method.
        NoteDefaults.initRealm(getApplicationContext());
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void startPinLock() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Intent localIntent = new Intent(this, CustomPinActivity.class);
        // Without a stored "PASSCODE" entry the PIN screen sets up a new code; otherwise it checks
        // the existing one.
        if (!preferences.contains("PASSCODE")) {
            localIntent.putExtra(AppLock.EXTRA_TYPE, AppLock.ENABLE_PINLOCK);
        } else {
            localIntent.putExtra(AppLock.EXTRA_TYPE, AppLock.UNLOCK_PIN);
        }

        startActivityForResult(localIntent, 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other result codes leave the user on this screen. A known salt on SDK 18 or later is
        // first saved under "PinCodeKey" if absent, by ResetPinCodeTask, which opens the main
        // screen itself; an empty salt is filled from the key store.
        if (Activity.RESULT_OK == resultCode) {
            if (!TextUtils.isEmpty(NoteDefaults.getSalt())) {
                if (Build.VERSION.SDK_INT >= 18) {
                    KeyStoreCrypto crypto = new KeyStoreCrypto();
                    if (!crypto.hasKey("PinCodeKey"))
                        new ResetPinCodeTask(this).execute();
                    else
                        openMainActivity();
                } else
                    openMainActivity();
            } else {
                KeyStoreCrypto crypto = new KeyStoreCrypto();
                NoteDefaults.setSalt(crypto.loadPin(this));
                openMainActivity();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean pinLock = preferences.getBoolean(getString(R.string.pref_key_pinLock), true);
        Logger.info("Create, isPinLockEnabled: " + pinLock);
        if (pinLock)
            startPinLock();
        else {
            NoteDefaults.setSalt(new KeyStoreCrypto().loadPin(this));
            openMainActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog that ResetPinCodeTask may still be showing.
        ProgressDialogHelper.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
