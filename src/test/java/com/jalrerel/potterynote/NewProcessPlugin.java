/*
 * Robolectric lifecycle hook that runs before each test's application is created. It registers a
 * fresh AndroidKeyStore security provider, clears the NoteDefaults salt and resets the PIN lock
 * singleton by reflection, so every test starts without a stored PIN.
 */
package com.jalrerel.potterynote;

import androidkeystore.AndroidKeyStoreProvider;

import com.github.orangegangsters.lollipin.lib.managers.AppLockImpl;
import com.jalrerel.potterynote.util.NoteDefaults;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.security.Security;

/**
 * Each test stands for a new app process on a device, set up before Application.onCreate: the
 * device's "AndroidKeyStore" provider (a stand-in, empty) is registered as the host would have it,
 * and the process-wide singletons that a new process starts without are empty again.
 */
public class NewProcessPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        // Removed first because Security.addProvider does nothing when a provider with that name
        // is already installed.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreProvider());
        NoteDefaults.setSalt("");
        try {
            Field lock = AppLockImpl.class.getDeclaredField("mInstance");
            lock.setAccessible(true);
            // Setting the static field to null makes the next lock access create a new instance.
            lock.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
