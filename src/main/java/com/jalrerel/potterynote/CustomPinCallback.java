package com.jalrerel.potterynote;

import android.widget.Toast;

import uk.me.lewisdeane.ldialogs.CustomDialog;

/**
 * 该类是 {@link CustomDialog.ClickListener} 的回调实现类。
 * <p>
 * 在确认或取消时弹出对应的提示。
 *
 */
class CustomPinCallback implements CustomDialog.ClickListener {

    /**
     * Held so the toasts can reach the application context.
     */
    final CustomPinActivity activity;

    CustomPinCallback(CustomPinActivity activity) {
        this.activity = activity;
    }
    /**
     * onConfirmClick() shows "Yes" and onCancelClick() shows "Cancel"; neither changes any state.
     */
    @Override
    public void onConfirmClick() {
        Toast.makeText(activity.getApplicationContext(), "Yes", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelClick() {
        Toast.makeText(activity.getApplicationContext(), "Cancel", Toast.LENGTH_SHORT).show();
    }

}
