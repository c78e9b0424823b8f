/*
 * Converts schema version 1 data by running ContentNumMigration over every Note object; any other
 * old version passes through unchanged.
 */
package com.jalrerel.potterynote.model;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Version 1 stored a note's count in whole units; version 2 stores cents.
 */
public class AppMigration implements RealmMigration {

  @Override
  public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    if (oldVersion == 1) {
      realm.getSchema().get("Note").transform(new ContentNumMigration(this));
    }
  }
}
