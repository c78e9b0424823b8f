package com.jalrerel.potterynote;

import android.widget.Toast;

/**
 * 该类是 {@link b.a.a.a.k} 的回调实现类。
 * <p>
 * 在确认或取消时弹出对应的提示。
 *
 */
class CustomPinCallback implements b.a.a.a.k {

    /**
     * Held so the toasts can reach the application context.
     */
    final CustomPinActivity activity;

    CustomPinCallback(CustomPinActivity activity) {
        this.activity = activity;
    }
    /**
     * a() shows "Yes" and b() shows "Cancel"; neither changes any state.
     */
    @Override
    public void a() {
        Toast.makeText(activity.getApplicationContext(), "Yes", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void b() {
        Toast.makeText(activity.getApplicationContext(), "Cancel", Toast.LENGTH_SHORT).show();
    }

}
