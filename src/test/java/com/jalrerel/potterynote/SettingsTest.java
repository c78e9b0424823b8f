/*
 * Drives the settings screen of a running app under Robolectric and checks what each preference
 * does: the stored language and PIN-lock values, the update check against a local HTTP server, and
 * export and import of the Realm database file through the file picker's result. Tests that need a
 * stored PIN first go through AppDriver.start, while pinLockSwitchIsDisabledWithoutStoredPin opens
 * settings without it. serve starts an HttpServer and points the update check at it through the
 * fir.api.url system property, and tearDown clears that property and stops the server after each
 * test. click, export and restore act as the user and the picker do, so each test reads as a
 * sequence of taps and results.
 */
package com.jalrerel.potterynote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.github.orangegangsters.lollipin.lib.managers.LockManager;
import com.jalrerel.potterynote.model.Note;
import com.jalrerel.potterynote.model.Record;
import com.jalrerel.potterynote.services.DownloadService;
import com.jalrerel.potterynote.util.NoteDefaults;
import com.nononsenseapps.filepicker.FilePickerActivity;
import com.sun.net.httpserver.HttpServer;

import io.realm.Realm;
import io.realm.RealmList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Body served at /app.apk; the download test compares the saved update.apk with it byte for
     * byte.
     */
    private static final byte[] APK = "PK\3\4 update package".getBytes();
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @After
    public void tearDown() {
        // Clearing the property keeps a later test from aiming its update check at this test's
        // server, which is stopped next.
        System.clearProperty("fir.api.url");
        if (server != null) server.stop(0);
    }

    @Test
    public void languageAndPinLockSwitchAndColdStartWithLockOff() {
        MainActivity main = AppDriver.start("1234");
        NoteDefaults.createNote("kept", 0, NoteDefaults.textTypeName, "灵感", new RealmList());
        SettingsActivity settings = AppDriver.menu(main, R.id.action_settings, SettingsActivity.class);

        // Item 1 of the language dialog's list is expected to store "english" under the language
        // key.
        click(settings, R.string.pref_key_language);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        AppDriver.idle();
        assertEquals("english", PreferenceManager.getDefaultSharedPreferences(app)
                .getString(app.getString(R.string.pref_key_language), null));
        assertEquals("多语言将在后续版本支持！", ShadowToast.getTextOfLatestToast());

        // The first tap leaves the lock off, the second turns it on, and the third turns it off
        // again.
        assertTrue(click(settings, R.string.pref_key_pinLock).isEnabled());
        assertFalse(LockManager.getInstance().isAppLockEnabled());
        click(settings, R.string.pref_key_pinLock);
        assertTrue(LockManager.getInstance().isAppLockEnabled());
        click(settings, R.string.pref_key_pinLock);
        // With a default of true, this passes only if false was actually written, not when the key
        // is absent.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app)
                .getBoolean(app.getString(R.string.pref_key_pinLock), true));

        // a new process with the lock off: no PIN screen, the same encrypted database
        NoteDefaults.setSalt("");
        // Robolectric's setup runs the splash through create, start and resume, so it has already
        // chosen the next activity here.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity again = AppDriver.next(splash, MainActivity.class);
        assertEquals(Arrays.asList("kept"), AppDriver.texts(again.getWindow().getDecorView(), R.id.txt_content));
    }

    @Test
    public void pinLockSwitchIsDisabledWithoutStoredPin() {
        // Opened without AppDriver.start, so no PIN is stored and the switch is expected to be
        // disabled with its explanatory summary.
        Preference pin = settings().findPreference(app.getString(R.string.pref_key_pinLock));
        assertFalse(pin.isEnabled());
        assertEquals(app.getString(R.string.pref_sum_pin_lock_disable_without_key), pin.getSummary());
    }

    @Test
    public void newerVersionShowsChangelogAndOkDownloadsAndInstallsIt() throws Exception {
        // Version 2 is above the installed one, whereas serve(1) in the next test gets the
        // up-to-date toast, so the changelog dialog is expected.
        String url = serve(2) + "/app.apk";
        SettingsActivity settings = settings();
        click(settings, R.string.pref_key_update);
        AlertDialog dialog = (AlertDialog) AppDriver.await(ShadowDialog::getLatestDialog);
        assertEquals("修复若干问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();

        // Robolectric records started services instead of running them, so the intent is read here
        // and the service is built and started by hand.
        Intent download = shadowOf(settings).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals(url, download.getStringExtra("url"));
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        Intent install = AppDriver.await(() -> shadowOf(app).getNextStartedActivity());
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void updateCheckIsSilentWhenServerIsDownAndToastsWhenNotNewer() throws Exception {
        // Port 0 lets the system pick a free loopback port; closing the socket at once leaves the
        // check a port with no server behind it.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        System.setProperty("fir.api.url", "http://127.0.0.1:" + closed.getLocalPort());
        SettingsActivity settings = settings();
        click(settings, R.string.pref_key_update);
        // The check runs on a thread named fir-version-check, so its absence means the failed
        // attempt has finished before the asserts.
        AppDriver.await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().equals("fir-version-check")));
        AppDriver.idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, ShadowToast.shownToastCount());

        // This is the same version as the installed one, so the next check should toast that the
        // app is current and show no dialog.
        serve(1);
        click(settings, R.string.pref_key_update);
        assertEquals("已是最新版本", AppDriver.await(ShadowToast::getTextOfLatestToast));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void exportCopiesDatabaseIntoPickedFolder() throws Exception {
        AppDriver.start("1234");
        SettingsActivity settings = settings();
        // Stamps are taken before and after the export, so the name check still passes if the
        // minute turns over in between.
        String before = stamp();
        File made = export(settings, "backups");
        assertTrue(Arrays.asList("pottery_note" + before + ".bak", "pottery_note" + stamp() + ".bak")
                .contains(made.getName()));
        // The export is compared byte for byte with the database file that db returns.
        assertArrayEquals(Files.readAllBytes(db().toPath()), Files.readAllBytes(made.toPath()));
        assertEquals("数据已导出", ShadowToast.getTextOfLatestToast());
        assertEquals("备份文件： " + made.getPath(),
                settings.findPreference(app.getString(R.string.pref_key_export)).getSummary());
    }

    @Test
    public void importCopiesNotesAndCategoriesOfPickedBackup() throws Exception {
        MainActivity main = AppDriver.start("1234");
        NoteDefaults.createNote("saved", 0, NoteDefaults.textTypeName, "灵感", new RealmList());
        File backup = new File(app.getCacheDir(), "saved.bak");
        Files.copy(db().toPath(), backup.toPath());
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The note and the 日记 category are deleted so the import has something to restore; the
        // empty list confirms the deletion.
        realm.where(Note.class).findFirst().deleteFromRealm();
        realm.where(Record.class).equalTo("title", "日记").findFirst().deleteFromRealm();
        realm.commitTransaction();
        AppDriver.idle();
        assertTrue(AppDriver.texts(main.getWindow().getDecorView(), R.id.txt_content).isEmpty());

        // The import is expected to bring both back, and the main list shows "saved" again after
        // an idle.
        assertEquals("数据已导入", restore(settings(), backup));
        assertEquals(1, count(realm, "saved"));
        assertEquals(1, realm.where(Record.class).equalTo("title", "日记").findAll().size());
        AppDriver.idle();
        assertEquals(Arrays.asList("saved"), AppDriver.texts(main.getWindow().getDecorView(), R.id.txt_content));

        // a file that can't be read: the import fails, not an empty import
        assertEquals("导入失败：密码不一致", restore(settings(), new File(app.getCacheDir(), "gone.bak")));

        // this install's PIN is another one: the backup's key differs, nothing is imported
        NoteDefaults.setSalt("5678");
        // The count staying at 1 shows that a failed import adds nothing.
        assertEquals("导入失败：密码不一致", restore(settings(), backup));
        assertEquals(1, count(realm, "saved"));
    }

    @Test
    public void backupsWorkInAnyFolderAndEachImportTakesItsFile() throws Exception {
        AppDriver.start("1234");
        File empty = new File(app.getCacheDir(), "empty.bak");
        // Copied before "second" is created, so this backup lacks that note.
        Files.copy(db().toPath(), empty.toPath());
        NoteDefaults.createNote("second", 0, NoteDefaults.textTypeName, "灵感", new RealmList());
        Realm realm = Realm.getDefaultInstance();

        SettingsActivity settings = settings();
        File second = export(settings, "我的 备份");
        // Importing a backup without "second" leaves the existing note: the count stays at 1, so
        // imports add rather than replace.
        assertEquals("数据已导入", restore(settings, empty));
        assertEquals(1, count(realm, "second"));
        // This backup holds "second", so the count goes from 1 to 2, showing the import read the
        // newly picked file and not the previous one.
        assertEquals("数据已导入", restore(settings, second));
        assertEquals(2, count(realm, "second"));
    }

    /** Serves the update JSON (this version) and the package; returns the base URL. */
    private String serve(int version) throws Exception {
        // Port 0 lets the system choose a free port, which is read back on the next line for the
        // base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        byte[] json = ("{\"version\": " + version + ", \"changelog\": \"修复若干问题\", \"direct_install_url\": \""
                + base + "/app.apk\"}").getBytes("UTF-8");
        server.createContext("/", exchange -> {
            // /app.apk gets the package bytes; every other path, including the update query, gets
            // the JSON.
            byte[] body = exchange.getRequestURI().getPath().equals("/app.apk") ? APK : json;
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("fir.api.url", base);
        return base;
    }

    private SettingsActivity settings() {
        return AppDriver.launch(SettingsActivity.class, new Intent(app, SettingsActivity.class));
    }

    /** Taps the preference's row, as the user does. */
    private static Preference click(SettingsActivity settings, int key) {
        Preference preference = settings.findPreference(settings.getString(key));
        ListView list = settings.getListView();
        // The preference is found by identity among the adapter's items and its row is clicked at
        // that position; a preference not in the list is returned unclicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == preference) list.performItemClick(null, i, i);
        }
        AppDriver.idle();
        return preference;
    }

    /** Exports into a new folder of this name, returned as the picker does; returns the file. */
    private File export(SettingsActivity settings, String name) {
        click(settings, R.string.pref_key_export);
        // Request code 100 is expected, and the picker intent is resolved through the package
        // manager to confirm it reaches FilePickerActivity.
        IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(100, pick.requestCode);
        assertEquals(FilePickerActivity.class.getName(),
                app.getPackageManager().resolveActivity(pick.intent, 0).activityInfo.name);
        // The folder must hold exactly one file after the result, so each call should use a folder
        // name not used before.
        File folder = new File(app.getCacheDir(), name);
        folder.mkdirs();
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(folder)));
        assertEquals(1, folder.listFiles().length);
        return folder.listFiles()[0];
    }

    /** Imports the file, returned as the picker does; returns the toast that ends it. */
    private static String restore(SettingsActivity settings, File backup) throws Exception {
        // Toasts are reset first so the awaited toast belongs to this import and not to an earlier
        // one.
        ShadowToast.reset();
        click(settings, R.string.pref_key_import);
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(FilePickerActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(backup)));
        return AppDriver.await(ShadowToast::getTextOfLatestToast);
    }

    private static int count(Realm realm, String content) {
        return realm.where(Note.class).equalTo("content", content).findAll().size();
    }

    private File db() {
        return new File(app.getFilesDir(), NoteDefaults.dbName);
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyy-MM-dd_HH-mm").format(new Date());
    }
}
