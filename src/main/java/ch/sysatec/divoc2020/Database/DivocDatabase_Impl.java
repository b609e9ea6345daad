/*
 * Concrete DivocDatabase that Room.databaseBuilder returns: it opens the SQLite file through the
 * configured open-helper factory, creates trusted_devices_table and Room's bookkeeping table on
 * first open, and supplies the DAO. The hash given to RoomOpenHelper is also written into
 * room_master_table, and Room compares the two on each open so a file with a different schema is
 * refused. The DAO, clearAllTables and the invalidation tracker all work on the same open helper,
 * so writes to trusted_devices_table can refresh observed queries.
 */
package ch.sysatec.divoc2020.Database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import ch.sysatec.divoc2020.Database.TrustedDevices.TrustedDevicesDao;
import ch.sysatec.divoc2020.Database.TrustedDevices.TrustedDevicesDao_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DivocDatabase_Impl extends DivocDatabase {
  private volatile TrustedDevicesDao _trustedDevicesDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT means SQLite never reuses the id of a deleted row; name has no NOT NULL,
        // so it may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trusted_devices_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This fixed row must hold the same hash that is passed to RoomOpenHelper below, or a
        // later open fails the integrity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e297c8e248b683fc1127cae0a098fc25')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `trusted_devices_table`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised so RoomDatabase's own methods already
        // see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }
    }, "e297c8e248b683fc1127cae0a098fc25", "e297c8e248b683fc1127cae0a098fc25");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only trusted_devices_table is watched, so only writes to it make observed queries run again.
    return new InvalidationTracker(this, "trusted_devices_table");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the builder in DivocDatabase does not allow
    // main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `trusted_devices_table`");
      // If the delete throws, this line is skipped and endTransaction rolls back, so the rows
      // stay.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public TrustedDevicesDao trustedDevicesDao() {
    // The volatile field lets later calls skip the lock; the second null check under the lock
    // stops two racing threads from creating two DAOs.
    if (_trustedDevicesDao != null) {
      return _trustedDevicesDao;
    } else {
      synchronized(this) {
        if(_trustedDevicesDao == null) {
          _trustedDevicesDao = new TrustedDevicesDao_Impl(this);
        }
        return _trustedDevicesDao;
      }
    }
  }
}
