/*
 * Copies the given notes and records into a Realm inside a transaction run by RestoreBackupTask.
 * It writes through the realm field captured at construction, the default instance on which
 * executeTransaction runs.
 */
package com.jalrerel.potterynote;

import io.realm.Realm;
import io.realm.RealmResults;

class RestoreTransaction implements Realm.Transaction {
    final RestoreBackupTask restoreTask;
    final Realm realm;
    final RealmResults notes;
    final RealmResults tags;

    RestoreTransaction(RestoreBackupTask restoreTask, Realm realm, RealmResults notes, RealmResults tags) {
        this.restoreTask = restoreTask;
        this.realm = realm;
        this.notes = notes;
        this.tags = tags;
    }

    @Override
    public void execute(Realm realm) {
        this.realm.copyToRealm(this.notes);
        this.realm.copyToRealm(this.tags);
    }
}
