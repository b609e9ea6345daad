/*
 * Implements the trusted device data access on a RoomDatabase. The constructor builds three
 * statement adapters, each turning an entity into bound SQL arguments. insert, delete and update
 * each run one of them inside its own transaction. The two reads bind their arguments once and
 * return LiveData. On its first run, that LiveData's compute step registers a table observer, then
 * queries the database on its query executor and maps the cursor rows to TrustedDevices. Any later
 * write to the table invalidates the LiveData so it computes again.
 */
package ch.sysatec.divoc2020.Database.TrustedDevices;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrustedDevicesDao_Impl implements TrustedDevicesDao {
  // Shared handle used for the transactions, the queries and invalidation tracking.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTrustedDevices;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTrustedDevices;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTrustedDevices;

  public TrustedDevicesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrustedDevices = new EntityInsertionAdapter<TrustedDevices>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new row id; for example, a
        // new device with id 0 gets the next free id. A nonzero id is inserted as given, and if it
        // already exists the statement aborts.
        return "INSERT OR ABORT INTO `trusted_devices_table`(`id`,`name`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrustedDevices value) {
        // Index 1 is the id and index 2 the name, matching the column order in the query.
        stmt.bindLong(1, value.getId());
        // A null name needs a separate bindNull call rather than bindString.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    this.__deletionAdapterOfTrustedDevices = new EntityDeletionOrUpdateAdapter<TrustedDevices>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so the entity's name plays no part; an id with no row deletes
        // nothing.
        return "DELETE FROM `trusted_devices_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrustedDevices value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTrustedDevices = new EntityDeletionOrUpdateAdapter<TrustedDevices>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and matched from the same value (bound again as argument 3), so only
        // the name of that row changes.
        return "UPDATE OR ABORT `trusted_devices_table` SET `id` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrustedDevices value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getId());
      }
    };
  }

  @Override
  public void insert(TrustedDevices trustedDevices) {
    // setTransactionSuccessful runs only if the write returns, so endTransaction commits; an
    // exception skips it and endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrustedDevices.insert(trustedDevices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(TrustedDevices trustedDevices) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfTrustedDevices.handle(trustedDevices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(TrustedDevices trustedDevices) {
    __db.beginTransaction();
    try {
      __updateAdapterOfTrustedDevices.handle(trustedDevices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<TrustedDevices> getDeviceByName(String name) {
    final String _sql = "SELECT * FROM trusted_devices_table WHERE name = ?";
    // Takes a pooled statement sized for one argument; finalize gives it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // compute runs on the database's query executor, off the main thread.
    return new ComputableLiveData<TrustedDevices>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected TrustedDevices compute() {
        // The observer is made once, on the first compute, and held in this field because
        // addWeakObserver keeps only a weak reference to it.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("trusted_devices_table") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Marks the value stale so compute runs again and the query result is posted afresh.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final TrustedDevices _result;
          // Only the first row is read; an empty result yields null.
          if(_cursor.moveToFirst()) {
            final String _tmpName;
            // The name is read first because the constructor needs it, and the id is set
            // afterwards through the setter.
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result = new TrustedDevices(_tmpName);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement once this object is collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<TrustedDevices>> getAllDevices() {
    final String _sql = "SELECT * FROM trusted_devices_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<TrustedDevices>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<TrustedDevices> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("trusted_devices_table") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          // Sized to the row count; an empty table gives an empty list, never null.
          final List<TrustedDevices> _result = new ArrayList<TrustedDevices>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TrustedDevices _item;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item = new TrustedDevices(_tmpName);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement once this object is collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
