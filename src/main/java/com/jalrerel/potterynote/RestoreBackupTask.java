/*
 * Imports notes and records from a backup file picked in SettingsActivity. The file is copied into
 * app storage, opened as an encrypted Realm, and its Note and Record objects are copied into the
 * default Realm through RestoreTransaction. The result is 1 on success and 0 when copying or
 * opening fails, and the UI-thread callback turns it into a toast.
 */
package com.jalrerel.potterynote;

import android.os.AsyncTask;
import android.widget.Toast;

import com.jalrerel.potterynote.model.Note;
import com.jalrerel.potterynote.model.Record;
import com.jalrerel.potterynote.util.NoteDefaults;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.exceptions.RealmFileException;

class RestoreBackupTask extends AsyncTask<String, Void, Integer> {
    final SettingsActivity settingsActivity;

    RestoreBackupTask(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    protected Integer restoreBackup(String... paths) {
        String selectedFile = paths[0];
        // An earlier backup.realm here is replaced, since copyFile deletes the target first.
        String localPath = this.settingsActivity.getFilesDir() + "/backup.realm";
        if (!this.settingsActivity.copyFile(selectedFile, localPath, false))
            return 0;
        Realm backupRealm;
        try {
            // A RealmFileException, such as a file that this key cannot open, ends the import with
            // 0 before the default Realm is touched.
            backupRealm = Realm.getInstance(new RealmConfiguration.Builder(this.settingsActivity).name("backup.realm").encryptionKey(NoteDefaults.digestKey()).schemaVersion(2L).build());
        } catch (RealmFileException e) {
            return 0;
        }
        Realm realm = Realm.getDefaultInstance();
        RealmResults notes = backupRealm.where(Note.class).findAll();
        RealmResults tags = backupRealm.where(Record.class).findAll();
        realm.executeTransaction(new RestoreTransaction(this, realm, notes, tags));
        // Closed only after the transaction, because the copied results belong to backupRealm;
        // both instances are opened and closed on this background thread.
        backupRealm.close();
        realm.close();
        return 1;
    }

    protected void onRestoreResult(Integer result) {
        super.onPostExecute(result);
        // Any result other than 1, including a failed copy, shows the bad-password message.
        Toast.makeText(this.settingsActivity, 1 == result ? R.string.db_import_success : R.string.db_import_bad_passwd, Toast.LENGTH_LONG).show();
    }

    @Override
    protected Integer doInBackground(String... paramArrayOfString) {
        return restoreBackup(paramArrayOfString);
    }

    @Override
    protected void onPostExecute(Integer result) {
        onRestoreResult(result);
    }
}
