/*
 * Closes the about screen when the clicked view is tapped, by finishing the AboutActivity it was
 * built with.
 */
package com.jalrerel.potterynote;

import android.view.View;

class AboutBackClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutBackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        activity.finish();
    }
}
