/*
 * Implements PopularSearchDao on Room. Writes go through prebuilt adapters or a shared statement
 * inside a transaction, and reads run a LIMIT 1 query and map the row by hand. Insert and update
 * bind the same three columns through bindEntity, and version doubles as the key in the update and
 * delete WHERE clauses. The popularSearches list passes through one DataConverter instance on the
 * way in and on the way out. Every method except the suspending delete asserts that it is not
 * inside a suspending transaction and runs on the caller's thread.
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
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.taltato.searcher.config.database.converter.DataConverter;
import com.taltato.searcher.config.database.entity.PopularSearchEntity;
import com.taltato.searcher.config.service.PopularSearchModel;
import com.taltato.searcher.config.service.model.response.PopularSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to popular_search_table, keyed by version. The list column is JSON made by
 * DataConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PopularSearchDao_Impl implements PopularSearchDao {
  private final RoomDatabase __db;

  // INSERT OR IGNORE skips a row that breaks a constraint, and in that case insertAndReturnId
  // returns -1 instead of throwing.
  private final EntityInsertionAdapter<PopularSearchEntity> __insertionAdapterOfPopularSearchEntity;

  private final EntityDeletionOrUpdateAdapter<PopularSearchEntity> __deletionAdapterOfPopularSearchEntity;

  private final EntityDeletionOrUpdateAdapter<PopularSearchEntity> __updateAdapterOfPopularSearchEntity;

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  // One converter instance serves both the writes through bindEntity and the reads in
  // getPopularSearch.
  private final DataConverter __dataConverter = new DataConverter();

  public PopularSearchDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPopularSearchEntity = new EntityInsertionAdapter<PopularSearchEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The placeholder order version, imageUrl, popularSearches must match indices 1 to 3 in
        // bindEntity.
        return "INSERT OR IGNORE INTO `popular_search_table` (`version`,`imageUrl`,`popularSearches`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PopularSearchEntity entity) {
        bindEntity(statement, entity);
      }
    };
    this.__deletionAdapterOfPopularSearchEntity = new EntityDeletionOrUpdateAdapter<PopularSearchEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `popular_search_table` WHERE `version` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PopularSearchEntity entity) {
        // In SQL, version = NULL matches no row, so deleting an entity with a null version removes
        // nothing.
        if (entity.getVersion() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getVersion());
        }
      }
    };
    this.__updateAdapterOfPopularSearchEntity = new EntityDeletionOrUpdateAdapter<PopularSearchEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The SET and WHERE version both bind the entity's own version, so this update can never
        // move a row to a new version key; a conflict aborts with an exception.
        return "UPDATE OR ABORT `popular_search_table` SET `version` = ?,`imageUrl` = ?,`popularSearches` = ? WHERE `version` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PopularSearchEntity entity) {
        bindEntity(statement, entity);
        // Index 4 is the WHERE key, bound after bindEntity has filled indices 1 to 3.
        if (entity.getVersion() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getVersion());
        }
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no WHERE clause, so every row goes.
        final String _query = "DELETE FROM popular_search_table";
        return _query;
      }
    };
  }

  // Insert and update both use this method, so the column order is defined in one place.
  private void bindEntity(final SupportSQLiteStatement statement, final PopularSearchEntity entity) {
    if (entity.getVersion() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getVersion());
    }
    if (entity.getImageUrl() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getImageUrl());
    }
    // A null from the converter is stored as SQL NULL.
    final String _tmp = __dataConverter.fromPopularSearchList(entity.getPopularSearches());
    if (_tmp == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, _tmp);
    }
  }

  @Override
  public long insert(final PopularSearchEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The new row ID, or -1 when the insert was ignored.
      final long _result = __insertionAdapterOfPopularSearchEntity.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object delete(final PopularSearchEntity item, final Continuation<? super Unit> $completion) {
    // The true argument marks the work as a transaction, and CoroutinesRoom.execute runs the
    // callable off the caller's thread and resumes $completion with the result.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfPopularSearchEntity.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void delete(final PopularSearchEntity... item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All the given entities are deleted in one transaction; an empty array changes nothing.
      __deletionAdapterOfPopularSearchEntity.handleMultiple(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final PopularSearchEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows, 0 when no row has that version.
      final int _total = __updateAdapterOfPopularSearchEntity.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeTable() {
    __db.assertNotSuspendingTransaction();
    // The release sits in the outer finally, so the shared statement goes back even if the
    // transaction throws.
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
  public PopularSearch getPopularSearch() {
    // There is no ORDER BY, so if the table holds several rows, SQLite decides which one comes
    // back.
    final String _sql = "SELECT version, imageUrl, popularSearches FROM popular_search_table LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final PopularSearch _result;
      // An empty table gives null rather than an empty PopularSearch.
      if(_cursor.moveToFirst()) {
        final String _tmpVersion = _cursor.isNull(0) ? null : _cursor.getString(0);
        final String _tmpImageUrl = _cursor.isNull(1) ? null : _cursor.getString(1);
        final String _tmp = _cursor.isNull(2) ? null : _cursor.getString(2);
        // A NULL column reaches the converter as null, and the converter decides what list that
        // becomes.
        final ArrayList<PopularSearchModel> _tmpPopularSearches = __dataConverter.toPopularSearchList(_tmp);
        _result = new PopularSearch(_tmpVersion,_tmpImageUrl,_tmpPopularSearches);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released on both the normal and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getPopularConfigVersion() {
    final String _sql = "SELECT version FROM popular_search_table LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // An empty table and a NULL version both return null, so a caller cannot tell them apart.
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

  // Room is told there are no extra converters; DataConverter is created directly in the field
  // above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
