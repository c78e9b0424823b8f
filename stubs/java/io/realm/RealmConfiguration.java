// Stand-in for Realm's RealmConfiguration (the native Realm library runs on Android devices only):
// file, encryption key, schema version and migration of a database.
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {
    final File file;
    final byte[] key;
    final long schemaVersion;
    final RealmMigration migration;

    RealmConfiguration(File file, byte[] key, long schemaVersion, RealmMigration migration) {
        this.file = file;
        this.key = key;
        this.schemaVersion = schemaVersion;
        this.migration = migration;
    }

    public static class Builder {
        private final Context context;
        private String name = "default.realm";
        private byte[] key;
        private long schemaVersion;
        private RealmMigration migration;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /** 64 bytes; the first 32 are the AES key of the file. */
        public Builder encryptionKey(byte[] key) {
            // Any key, including null or one of another length, is stored here without a check,
            // unlike Realm, whose builder throws IllegalArgumentException unless the key is 64
            // bytes long.
            this.key = key;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(context.getFilesDir(), name), key, schemaVersion, migration);
        }
    }
}
