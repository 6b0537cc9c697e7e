/*
 * Stores and reads the search-locations configuration in searcher_locations_table, one row per
 * version, with the sections list saved as a single string through DataConverter. The constructor
 * builds the insert, delete and update adapters and a shared whole-table delete, and each public
 * method runs one of them or a query. Blocking methods first check that no suspending transaction
 * is open, then wrap their write in a transaction that commits only if the write returns normally.
 * The suspend-style delete and getSearcherLocations run their work through CoroutinesRoom with the
 * caller's Continuation. Both reads take only the row that sorts first by version descending.
 */
package com.taltato.searcher.config.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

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
import com.taltato.searcher.config.database.entity.SearcherLocationsEntity;
import com.taltato.searcher.config.service.LocationSection;
import com.taltato.searcher.config.service.model.response.SearcherLocations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearcherLocationsDao_Impl implements SearcherLocationsDao {
  // Database that every adapter, statement and query below is bound to.
  private final RoomDatabase __db;

  // INSERT OR REPLACE makes a row that conflicts with an existing one replace it instead of
  // failing.
  private final EntityInsertionAdapter<SearcherLocationsEntity> __insertionAdapterOfSearcherLocationsEntity;

  private final EntityDeletionOrUpdateAdapter<SearcherLocationsEntity> __deletionAdapterOfSearcherLocationsEntity;

  private final EntityDeletionOrUpdateAdapter<SearcherLocationsEntity> __updateAdapterOfSearcherLocationsEntity;

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  // One converter instance serves both directions, so the string written for sections must be
  // readable by toLocationSectionList when the row is loaded.
  private final DataConverter __dataConverter = new DataConverter();

  public SearcherLocationsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearcherLocationsEntity = new EntityInsertionAdapter<SearcherLocationsEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `searcher_locations_table` (`version`,`sections`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SearcherLocationsEntity value) {
        // A null version is bound as SQL NULL explicitly rather than being passed to bindString.
        if (value.getVersion() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVersion());
        }
        // The whole section list becomes one column value; a null conversion result is stored as
        // NULL.
        final String _tmp = __dataConverter.fromLocationSectionList(value.getSections());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__deletionAdapterOfSearcherLocationsEntity = new EntityDeletionOrUpdateAdapter<SearcherLocationsEntity>(__db) {
      @Override
      protected String createQuery() {
        // Rows are matched by version alone, so any row with that version is removed whatever its
        // sections hold.
        return "DELETE FROM `searcher_locations_table` WHERE `version` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SearcherLocationsEntity value) {
        if (value.getVersion() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVersion());
        }
      }
    };
    this.__updateAdapterOfSearcherLocationsEntity = new EntityDeletionOrUpdateAdapter<SearcherLocationsEntity>(__db) {
      @Override
      protected String createQuery() {
        // The third placeholder is the WHERE key, filled with the same version as the first, so an
        // update rewrites the sections of the row with that version and never changes the version
        // itself.
        return "UPDATE OR ABORT `searcher_locations_table` SET `version` = ?,`sections` = ? WHERE `version` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SearcherLocationsEntity value) {
        if (value.getVersion() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVersion());
        }
        final String _tmp = __dataConverter.fromLocationSectionList(value.getSections());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // Same value as placeholder 1; a null version binds NULL here, and `version = NULL`
        // matches no row in SQL.
        if (value.getVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVersion());
        }
      }
    };
    // Compiled once and reused; callers must acquire and release it, as nukeTable does.
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM searcher_locations_table";
        return _query;
      }
    };
  }

  @Override
  public long insert(final SearcherLocationsEntity object) {
    // Throws if called inside a coroutine transaction, where a blocking transaction on this thread
    // is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSearcherLocationsEntity.insertAndReturnId(object);
      // Marking success before endTransaction commits; if the insert throws, the finally block
      // ends the transaction unmarked and it rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object delete(final SearcherLocationsEntity object,
      final Continuation<? super Unit> continuation) {
    // The true flag runs the callable inside a transaction; the returned Object is the coroutine
    // result or the suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfSearcherLocationsEntity.handle(object);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void delete(final SearcherLocationsEntity... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items are deleted in one transaction, so a failure on any item rolls back the whole
      // batch.
      __deletionAdapterOfSearcherLocationsEntity.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final SearcherLocationsEntity object) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Number of rows changed; 0 when no row has the entity's version.
      int _total = __updateAdapterOfSearcherLocationsEntity.handle(object);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeTable() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and released in the outer finally, so it
    // returns to the pool even if the transaction fails to begin.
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
  public String getSearcherLocationsConfigVersion() {
    // Only the first row after a descending sort on version is read.
    final String _sql = "SELECT version FROM searcher_locations_table ORDER BY version DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // An empty table gives null; because SQLite sorts NULL lowest, a NULL here means every row
      // has a NULL version.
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
      // Cursor and pooled query are released on both the value and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getSearcherLocations(final Continuation<? super SearcherLocations> continuation) {
    // SELECT * is read by column name below, so column order in the table does not matter.
    final String _sql = "SELECT * FROM searcher_locations_table ORDER BY version DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means the read runs without opening a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SearcherLocations>() {
      @Override
      public SearcherLocations call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfSections = CursorUtil.getColumnIndexOrThrow(_cursor, "sections");
          final SearcherLocations _result;
          if(_cursor.moveToFirst()) {
            final String _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSections)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSections);
            }
            // A NULL sections column is handed to the converter as null; what it returns then is
            // up to DataConverter.
            final ArrayList<LocationSection> _tmpSections = __dataConverter.toLocationSectionList(_tmp);
            _result = new SearcherLocations(_tmpVersion,_tmpSections);
          } else {
            // With no rows the coroutine resumes with null rather than an empty object.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Empty because DataConverter is created directly in this class rather than supplied from
  // outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
