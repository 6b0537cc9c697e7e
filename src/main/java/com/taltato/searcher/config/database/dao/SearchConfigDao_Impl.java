/*
 * Stores and reads rows of search_config_table through Room. The version string is the primary
 * key, and a DataConverter turns each Filter into the string kept in the filter column and back.
 * The constructor builds three prepared-statement adapters once, and insert and update share one
 * binding helper, so both put each column in the same slot. Blocking calls assert they are not
 * inside a suspending transaction and wrap their work in a transaction. The suspending delete and
 * getSearchConfig run through CoroutinesRoom, and reads return only the first row matched by LIMIT
 * 1.
 */
package com.taltato.searcher.config.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.taltato.searcher.config.database.converter.DataConverter;
import com.taltato.searcher.config.database.entity.SearchConfigEntity;
import com.taltato.searcher.config.service.model.response.Filter;
import com.taltato.searcher.config.service.model.response.SearchConfig;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to search_config_table, keyed by version. The filter column is JSON made by
 * DataConverter. There is no table-wide delete.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchConfigDao_Impl implements SearchConfigDao {
  // The database that every statement and transaction goes through; each adapter is also built on
  // it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchConfigEntity> __insertionAdapterOfSearchConfigEntity;

  private final EntityDeletionOrUpdateAdapter<SearchConfigEntity> __deletionAdapterOfSearchConfigEntity;

  private final EntityDeletionOrUpdateAdapter<SearchConfigEntity> __updateAdapterOfSearchConfigEntity;

  // One converter per DAO, used by bindEntity when writing and by getSearchConfig when reading the
  // filter column.
  private final DataConverter __dataConverter = new DataConverter();

  public SearchConfigDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchConfigEntity = new EntityInsertionAdapter<SearchConfigEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR IGNORE means a row whose version already exists is kept, and the new one is dropped
        // without an error.
        return "INSERT OR IGNORE INTO `search_config_table` (`version`,`filter`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SearchConfigEntity entity) {
        // Slots 1 and 2 are version and filter, matching the column order in the INSERT.
        bindEntity(statement, entity);
      }
    };
    this.__deletionAdapterOfSearchConfigEntity = new EntityDeletionOrUpdateAdapter<SearchConfigEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Deletes by primary key only; the entity's filter is neither bound nor compared.
        return "DELETE FROM `search_config_table` WHERE `version` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SearchConfigEntity entity) {
        // A null version binds NULL, and version = NULL matches no row in SQL, so such a delete
        // removes nothing.
        if (entity.getVersion() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getVersion());
        }
      }
    };
    this.__updateAdapterOfSearchConfigEntity = new EntityDeletionOrUpdateAdapter<SearchConfigEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Slots 1 and 2 set the columns and slot 3 picks the row; all three come from the same
        // entity, so version is rewritten with its own value and only filter really changes.
        return "UPDATE OR ABORT `search_config_table` SET `version` = ?,`filter` = ? WHERE `version` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SearchConfigEntity entity) {
        bindEntity(statement, entity);
        // Slot 3 is the WHERE key; with a null version the update matches no row and reports 0.
        if (entity.getVersion() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getVersion());
        }
      }
    };
  }

  // Shared by insert and update: slot 1 gets version and slot 2 the converter's string, with NULL
  // bound when either is null. Both columns are NOT NULL in the schema, so a null is silently
  // skipped under INSERT OR IGNORE but raises a constraint error under UPDATE OR ABORT.
  private void bindEntity(final SupportSQLiteStatement statement, final SearchConfigEntity entity) {
    if (entity.getVersion() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getVersion());
    }
    final String _tmp = __dataConverter.fromFilter(entity.getFilter());
    if (_tmp == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, _tmp);
    }
  }

  @Override
  public long insert(final SearchConfigEntity item) {
    // Room throws here if the caller is inside a suspending transaction, since this blocking call
    // cannot join it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfSearchConfigEntity.insertAndReturnId(item);
      // Marking success before endTransaction is what commits; if the insert throws, the finally
      // ends the transaction unmarked and it rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object delete(final SearchConfigEntity item, final Continuation<? super Unit> $completion) {
    // The true flag runs the callable as a transaction through Room's coroutine support and
    // suspends until it ends; the result is Unit, so callers learn nothing about how many rows
    // went.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfSearchConfigEntity.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void delete(final SearchConfigEntity... item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The same DELETE runs once per entity inside one transaction, so either all commit or, on
      // an exception, none do; an empty array deletes nothing.
      __deletionAdapterOfSearchConfigEntity.handleMultiple(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final SearchConfigEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows changed: 1 when a row with that version exists, otherwise 0, including for a null
      // version.
      final int _total = __updateAdapterOfSearchConfigEntity.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object getSearchConfig(final Continuation<? super SearchConfig> $completion) {
    // LIMIT 1 has no ORDER BY, so if more than one version is stored, SQLite decides which row
    // comes back.
    final String _sql = "SELECT version, filter FROM search_config_table LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Cancelling the calling coroutine triggers this signal, which can stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: a plain read, not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SearchConfig>() {
      @Override
      public SearchConfig call() throws Exception {
        // Column 0 is version and column 1 is filter, in the SELECT's order.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final SearchConfig _result;
          if(_cursor.moveToFirst()) {
            final String _tmpVersion = _cursor.isNull(0) ? null : _cursor.getString(0);
            final String _tmp = _cursor.isNull(1) ? null : _cursor.getString(1);
            final Filter _tmpFilter = __dataConverter.toFilter(_tmp);
            _result = new SearchConfig(_tmpVersion,_tmpFilter);
          } else {
            // An empty table yields null rather than an exception, so callers must handle a
            // missing configuration.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor and the pooled query are both released, even when the converter throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public String getSearchConfigVersion() {
    final String _sql = "SELECT version FROM search_config_table LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Null comes back both for an empty table and for a NULL version, and callers cannot tell
      // these apart.
      if(_cursor.moveToFirst() && !_cursor.isNull(0)) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The database needs no extra type converters supplied for this DAO; Database_Impl registers
  // this empty list under SearchConfigDao.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
