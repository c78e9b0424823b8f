package com.jalrerel.potterynote.model;

import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

class ContentNumMigration implements RealmObjectSchema.Function {

  final AppMigration migration;

  ContentNumMigration(AppMigration migration) {
    this.migration = migration;
  }

  /**
   * Scales count by 100, so a stored 12 becomes 1200.
   */
  @Override public void apply(DynamicRealmObject realm) {
    // multiply the stored count by 100
    final int CENT = 100;

    realm.setInt("count", realm.getInt("count") * CENT);
  }
}
