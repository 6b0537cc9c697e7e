/*
 * Reads and writes filter tracking configuration rows in filter_tracking_table, where each row
 * holds a version string and a map that DataConverter turns into one string column and back. The
 * constructor builds the insert, delete, update and clear statements once against the shared
 * database. Each write method runs its statement between beginTransaction,
 * setTransactionSuccessful and endTransaction, so a throw rolls the change back. The blocking
 * methods first assert that they are not inside a suspending transaction, while one delete
 * overload runs as a suspend call through CoroutinesRoom. Both queries read only the row with the
 * highest version.
 */
package com.taltato.searcher.config.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.taltato.searcher.config.database.converter.DataConverter;
import com.taltato.searcher.config.database.entity.FilterTrackingEntity;
import com.taltato.searcher.config.service.model.response.FilterTracking;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FilterTrackingDao_Impl implements FilterTrackingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FilterTrackingEntity> __insertionAdapterOfFilterTrackingEntity;

  private final EntityDeletionOrUpdateAdapter<FilterTrackingEntity> __deletionAdapterOfFilterTrackingEntity;

  private final EntityDeletionOrUpdateAdapter<FilterTrackingEntity> __updateAdapterOfFilterTrackingEntity;

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  // One converter instance serves every bind and read step; it turns the map into the string
  // stored in the filterTracking column.
  private final DataConverter __dataConverter = new DataConverter();

  public FilterTrackingDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFilterTrackingEntity = new EntityInsertionAdapter<FilterTrackingEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE resolves a uniqueness conflict by removing the clashing row, so a clashing
        // insert overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `filter_tracking_table` (`version`,`filterTracking`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FilterTrackingEntity entity) {
        // Positions 1 and 2 follow the column order in the query text; a null version or a null
        // converted map is bound as SQL NULL.
        if (entity.getVersion() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getVersion());
        }
        final String _tmp = __dataConverter.fromFilterTrackingMap(entity.getFilterTracking());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
      }
    };
    this.__deletionAdapterOfFilterTrackingEntity = new EntityDeletionOrUpdateAdapter<FilterTrackingEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A null version binds NULL, and in SQL version = NULL matches no row, so such an entity
        // deletes nothing.
        return "DELETE FROM `filter_tracking_table` WHERE `version` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FilterTrackingEntity entity) {
        if (entity.getVersion() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getVersion());
        }
      }
    };
    this.__updateAdapterOfFilterTrackingEntity = new EntityDeletionOrUpdateAdapter<FilterTrackingEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // version is bound twice, once as the new value and once as the match key, so an update
        // rewrites the map of the row with the same version and never moves it to another version.
        // OR ABORT stops the statement on a constraint conflict.
        return "UPDATE OR ABORT `filter_tracking_table` SET `version` = ?,`filterTracking` = ? WHERE `version` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FilterTrackingEntity entity) {
        if (entity.getVersion() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getVersion());
        }
        final String _tmp = __dataConverter.fromFilterTrackingMap(entity.getFilterTracking());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        // The third binding repeats the first; a null version matches no row, so update then
        // returns 0.
        if (entity.getVersion() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getVersion());
        }
      }
    };
    // The statement is compiled once and reused across nukeTable calls through acquire and
    // release.
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM filter_tracking_table";
        return _query;
      }
    };
  }

  @Override
  public long insert(final FilterTrackingEntity item) {
    // Throws if called while a suspending Room transaction is in progress, because this method
    // does blocking work on the calling thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted row, or -1 if the insert fails without throwing.
      final long _result = __insertionAdapterOfFilterTrackingEntity.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object delete(final FilterTrackingEntity item, final Continuation<? super Unit> $completion) {
    // Passing true makes CoroutinesRoom run the callable in a transaction, and the suspended
    // caller is resumed through $completion once the delete commits.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfFilterTrackingEntity.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void delete(final FilterTrackingEntity... item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities are deleted in one transaction, so if one binding throws, none of the deletes
      // is kept; an empty array deletes nothing.
      __deletionAdapterOfFilterTrackingEntity.handleMultiple(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final FilterTrackingEntity item) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Adds the number of rows the single update changed; 0 means no row had that version.
      _total +=__updateAdapterOfFilterTrackingEntity.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeTable() {
    __db.assertNotSuspendingTransaction();
    // The statement is released in the outer finally, so it returns to the shared pool even when
    // the delete or the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  @Override
  public String getFilterTrackingConfigVersion() {
    // Versions are bound as strings, so the descending order is textual: with versions "9" and
    // "10" stored, "9" is returned.
    final String _sql = "SELECT version FROM filter_tracking_table ORDER BY version DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Returns null both for an empty table and for a top row whose version is null.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FilterTracking getFilterTracking() {
    final String _sql = "SELECT * FROM filter_tracking_table ORDER BY version DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name because the query uses SELECT *; a missing column
      // throws IllegalArgumentException.
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfFilterTracking = CursorUtil.getColumnIndexOrThrow(_cursor, "filterTracking");
      final FilterTracking _result;
      if(_cursor.moveToFirst()) {
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        final String _tmpFilterTracking;
        if (_cursor.isNull(_cursorIndexOfFilterTracking)) {
          _tmpFilterTracking = null;
        } else {
          _tmpFilterTracking = _cursor.getString(_cursorIndexOfFilterTracking);
        }
        // The stored string, which may be null, goes back through the converter that wrote it to
        // give the map for the result.
        final Map<String, String> _tmpFilterTrackingConverted = __dataConverter.toFilterTrackingMap(_tmpFilterTracking);
        _result = new FilterTracking(_tmpVersion,_tmpFilterTrackingConverted);
      } else {
        // An empty table yields null rather than an empty FilterTracking.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns no converters that need outside instances, since DataConverter is created directly in
  // the field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
