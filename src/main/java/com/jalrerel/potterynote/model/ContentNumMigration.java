package com.jalrerel.potterynote.model;

import io.realm.am;
import io.realm.j;

class ContentNumMigration implements am {

  final AppMigration migration;

  ContentNumMigration(AppMigration migration) {
    this.migration = migration;
  }

  /**
   * Scales content_num by 100, so a stored 12 becomes 1200.
   */
  @Override public void a(j realm) {
    // multiply the stored content_num by 100
    final int CENT = 100;

    realm.a("content_num", realm.a("content_num") * CENT);
  }
}
