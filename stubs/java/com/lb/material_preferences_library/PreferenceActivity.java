// Stand-in for the material-preferences library's PreferenceActivity (not on Maven Central):
// a plain framework PreferenceActivity that loads the XML named by the subclass.
package com.lb.material_preferences_library;

import android.os.Bundle;

public abstract class PreferenceActivity extends android.preference.PreferenceActivity {

    protected abstract int getPreferencesXmlId();

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(getPreferencesXmlId());
    }
}
