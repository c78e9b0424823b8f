// Stand-in for the L-Dialogs library's CustomDialog (not on Maven Central): a framework
// AlertDialog with a title, a content text, a confirm and a cancel button.
package uk.me.lewisdeane.ldialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CustomDialog {

    public interface ClickListener {
        void onConfirmClick();

        void onCancelClick();
    }

    public static class Builder {
        private final Context context;
        private final String title;
        private final String confirmText;
        private String content;
        private String cancelText;

        public Builder(Context context, String title, String confirmText) {
            this.context = context;
            this.title = title;
            this.confirmText = confirmText;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder negativeText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }

    private final AlertDialog dialog;
    private ClickListener listener;

    private CustomDialog(Builder builder) {
        DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener == null) {
                    return;
                }
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    listener.onConfirmClick();
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    listener.onCancelClick();
                }
            }
        };
        AlertDialog.Builder b = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setMessage(builder.content)
                .setPositiveButton(builder.confirmText, buttons);
        if (builder.cancelText != null) {
            b.setNegativeButton(builder.cancelText, buttons);
        }
        dialog = b.create();
    }

    public void setClickListener(ClickListener l) {
        listener = l;
    }

    public void show() {
        dialog.show();
    }
}
