// Registers the device keystore stand-in as the host would have it: a fresh, empty
// "AndroidKeyStore" provider for each test, before Application.onCreate runs.
package com.jalrerel.potterynote;

import androidkeystore.AndroidKeyStoreProvider;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.security.Security;

public class AndroidKeyStorePlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreProvider());
    }
}
