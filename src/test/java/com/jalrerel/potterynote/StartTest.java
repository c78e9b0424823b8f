/*
 * Checks two starts of the app. On the first, AppDriver.start sets PIN 2468 and the default
 * categories appear. On a later start, SplashActivity asks for the PIN, refuses a wrong one and
 * then opens MainActivity on the same data.
 */
package com.jalrerel.potterynote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jalrerel.potterynote.util.KeyStoreCrypto;
import com.jalrerel.potterynote.util.NoteDefaults;

import io.realm.RealmList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartSetsPinAndSeedsCategoriesAndLaterStartUnlocksSameDatabase() {
        MainActivity main = AppDriver.start("2468");
        View root = main.getWindow().getDecorView();
        assertEquals(Arrays.asList("全部", "灵感", "记账", "日记"),
                AppDriver.texts(root, com.mikepenz.materialdrawer.R.id.material_drawer_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_view_txt).getVisibility());
        // The PIN is kept where KeyStoreCrypto can load it for the later start.
        assertEquals("2468", new KeyStoreCrypto().loadPin(RuntimeEnvironment.getApplication()));
        NoteDefaults.createNote("first start", 0, NoteDefaults.textTypeName, "灵感", new RealmList());

        // a later start of the app: a new process has no salt yet
        NoteDefaults.setSalt("");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek reads the PIN screen request without removing it from the shadow's queue.
        Intent pinIntent = shadowOf(splash).peekNextStartedActivityForResult().intent;
        assertEquals(4, pinIntent.getIntExtra("type", -1));
        CustomPinActivity pinScreen = AppDriver.launch(CustomPinActivity.class, pinIntent);
        AppDriver.typePin(pinScreen, "1357");
        // A wrong PIN keeps the screen open; only the stored one finishes it.
        assertFalse(pinScreen.isFinishing());
        AppDriver.typePin(pinScreen, "2468");
        assertTrue(pinScreen.isFinishing());
        // Robolectric does not deliver results between activities, so the PIN screen's result code
        // is passed back to the splash by hand.
        shadowOf(splash).receiveResult(pinIntent, shadowOf(pinScreen).getResultCode(), null);
        MainActivity again = AppDriver.launch(MainActivity.class, AppDriver.waitForStart(splash, MainActivity.class));
        assertEquals(Arrays.asList("first start"),
                AppDriver.texts(again.getWindow().getDecorView(), R.id.txt_content));
        // The note created before the restart hides the empty view.
        assertEquals(View.GONE, again.findViewById(R.id.empty_view_txt).getVisibility());
    }
}
