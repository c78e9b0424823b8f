/*
 * Builds the about screen: a toolbar whose back arrow is handled by AboutBackClickListener, and a
 * text showing the installed package's version name placed into the about_version string.
 */
package com.jalrerel.potterynote;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.jalrerel.potterynote.base.BaseActivity;
import com.jalrerel.potterynote.util.Logger;

/**
 * Shows the app's name and version name.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_material));
        toolbar.setTitle(R.string.action_about);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new AboutBackClickListener(this));

        // Keeps this initial value if the package lookup throws, so the version text is still set.
        String versionName = "";
        try {
            // Flags 0 ask for no extra package details; only versionName is read from the result.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(e.toString());
        }
        ((TextView) findViewById(R.id.txt_version)).setText(getString(R.string.about_version, versionName));
    }
}
