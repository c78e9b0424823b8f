package com.jalrerel.potterynote;

import io.realm.aq;

class RestoreTransaction implements io.realm.s {
    final RestoreBackupTask restoreTask;
    final io.realm.q realm;
    final aq notes;
    final aq tags;

    RestoreTransaction(RestoreBackupTask restoreTask, io.realm.q realm, aq notes, aq tags) {
        this.restoreTask = restoreTask;
        this.realm = realm;
        this.notes = notes;
        this.tags = tags;
    }

    @Override
    public void a(io.realm.q realm) {
        this.realm.a(this.notes);
        this.realm.a(this.tags);
    }
}
