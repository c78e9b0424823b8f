package com.jalrerel.potterynote.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrerel.potterynote.R;

public class ProgressDialogHelper {
    /**
     * Only the most recently shown dialog is tracked, so show first dismisses the one before.
     */
    private static Dialog loadingDialog;

    public static void dismiss() {
        // Clears the reference only when the dialog is showing; a hidden dialog stays referenced
        // until the next show.
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    public static void show(Context context, boolean cancelable) {
        dismiss();
        View loadingView = LayoutInflater.from(context).inflate(R.layout.dialog_matrial_progress, null);
        loadingDialog = new Dialog(context, R.style.loading_dialog_style); // 创建自定义样式的Dialog
        // When cancelable is false, Back can't close the dialog, so dismiss must be called.
        loadingDialog.setCancelable(cancelable); // 设置是否可以通过点击Back键取消
        loadingDialog.setContentView(loadingView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        loadingDialog.show();
    }
}
