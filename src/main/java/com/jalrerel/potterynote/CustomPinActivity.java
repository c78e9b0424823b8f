/*
 * Extends the PIN lock screen: clicks in its forgot-PIN dialog go to CustomPinCallback, and failed
 * attempts are ignored. A successful entry on the confirm step stores the typed PIN as the salt in
 * NoteDefaults.
 */
package com.jalrerel.potterynote;

import com.github.orangegangsters.lollipin.lib.managers.AppLock;
import com.github.orangegangsters.lollipin.lib.managers.AppLockActivity;
import com.jalrerel.potterynote.util.NoteDefaults;

import uk.me.lewisdeane.ldialogs.CustomDialog;

/**
 * PIN screen. A new PIN, once confirmed, becomes the salt of the database key; an unlock leaves
 * the salt to SplashActivity, which loads the stored PIN.
 */
public class CustomPinActivity extends AppLockActivity {

    @Override
    public void showForgotDialog() {
        CustomDialog dialog = new CustomDialog.Builder(this, getString(R.string.app_name), "Yes")
                .content(getForgotText())
                .negativeText("Cancel")
                .build();
        dialog.setClickListener(new CustomPinCallback(this));
        dialog.show();
    }

    @Override
    public void onPinFailure(int attempts) {
    }

    @Override
    public void onPinSuccess(int attempts) {
        // Only the confirm step, after the new PIN was typed twice, sets the salt; an ordinary
        // unlock and the first entry leave it unchanged.
        if (getType() == AppLock.CONFIRM_PIN) {
            NoteDefaults.setSalt(mPinCode);
        }
    }
}
