/*
 * Checks the encrypted database directly. It verifies that note text does not appear in the raw
 * pottery_note file, that a copy of the file opens only with the key derived from the current
 * salt, and that a version 1 file is converted to cents when the app sets up its Realm. config()
 * reads digestKey() each time, so a changed salt changes the key it uses.
 */
package com.jalrerel.potterynote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.jalrerel.potterynote.model.Note;
import com.jalrerel.potterynote.util.NoteDefaults;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.exceptions.RealmFileException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void notesAreInTheEncryptedFileAndOnlyTheSaltsKeyOpensIt() throws Exception {
        AppDriver.start("1234");
        NoteDefaults.createNote("secret-content-7f3a", 0, NoteDefaults.textTypeName, "灵感", new RealmList());
        File file = new File(context.getFilesDir(), "pottery_note");
        // The copy is opened with its own configuration while the app's instance on the original
        // stays open.
        Files.copy(file.toPath(), new File(context.getFilesDir(), "copy").toPath());
        // The content's UTF-8 bytes are read as ISO-8859-1, which maps each byte to one char, so
        // plaintext anywhere in the raw file would show up as this substring.
        assertFalse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).contains(
                new String("secret-content-7f3a".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1)));
        // Realm requires a 64-byte encryption key.
        assertEquals(64, NoteDefaults.digestKey().length);

        Realm copy = Realm.getInstance(config("copy", 2));
        assertEquals("secret-content-7f3a", copy.where(Note.class).findFirst().getContentValue());
        copy.close();
        // With another salt, digestKey() yields a different key, so opening the same copy must
        // fail.
        NoteDefaults.setSalt("9999");
        assertThrows(RealmFileException.class, () -> Realm.getInstance(config("copy", 2)));
    }

    @Test
    public void versionOneFileIsMigratedToCentsOnce() {
        // The salt is set first so that config() here and initRealm below derive the same key for
        // the old file.
        NoteDefaults.setSalt("1234");
        Realm old = Realm.getInstance(config("pottery_note", 1));
        old.beginTransaction();
        old.createObject(Note.class).assignCount(12);
        old.commitTransaction();
        old.close();

        NoteDefaults.initRealm(context);
        Realm realm = Realm.getDefaultInstance();
        // 12 whole units become 1200 cents; the second open below still reads 1200, so the
        // conversion is not applied a second time.
        assertEquals(1200, realm.where(Note.class).findFirst().getCount());
        realm.close();
        realm = Realm.getDefaultInstance();
        assertEquals(1200, realm.where(Note.class).findFirst().getCount());
        realm.close();
    }

    private RealmConfiguration config(String name, long version) {
        return new RealmConfiguration.Builder(context).name(name)
                .encryptionKey(NoteDefaults.digestKey()).schemaVersion(version).build();
    }
}
