/*
 * Implements SearchHistoryDao over a RoomDatabase. Each write runs in its own transaction, marked
 * successful only after the statement returns, so an exception rolls it back. The constructor
 * builds the adapters and the shared statement once. The blocking methods assert they are not
 * inside a suspending transaction, while save and delete(item, continuation) run as suspend calls
 * through CoroutinesRoom.execute. bindEntity fills url, name, description, paramsJson and modified
 * for both insert adapters and the update adapter, and readRows maps cursor rows back into
 * SearchHistory objects for both queries.
 */
package com.taltato.searcher.features.searchHistory.dao;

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

import com.taltato.searcher.features.searchHistory.SearchHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room access to search_history, keyed by url. insert skips an existing url, save replaces it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchHistoryDao_Impl implements SearchHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchHistory> __insertionAdapterOfSearchHistory;

  // Used by save: on a url clash, INSERT OR REPLACE removes the old row and writes the new one, so
  // every column takes the new values.
  private final EntityInsertionAdapter<SearchHistory> __insertionAdapterOfSearchHistory_1;

  // Deletes by url alone; the entity's other fields are ignored.
  private final EntityDeletionOrUpdateAdapter<SearchHistory> __deletionAdapterOfSearchHistory;

  private final EntityDeletionOrUpdateAdapter<SearchHistory> __updateAdapterOfSearchHistory;

  // Clears every row with one statement that SharedSQLiteStatement reuses across calls.
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public SearchHistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchHistory = new EntityInsertionAdapter<SearchHistory>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `search_history` (`url`,`name`,`description`,`paramsJson`,`modified`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SearchHistory entity) {
        bindEntity(statement, entity);
      }
    };
    this.__insertionAdapterOfSearchHistory_1 = new EntityInsertionAdapter<SearchHistory>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `search_history` (`url`,`name`,`description`,`paramsJson`,`modified`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SearchHistory entity) {
        bindEntity(statement, entity);
      }
    };
    this.__deletionAdapterOfSearchHistory = new EntityDeletionOrUpdateAdapter<SearchHistory>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `search_history` WHERE `url` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SearchHistory entity) {
        // A null url binds SQL NULL, and url = NULL is never true in SQL, so such an entity
        // deletes no rows.
        if (entity.getUrl() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUrl());
        }
      }
    };
    this.__updateAdapterOfSearchHistory = new EntityDeletionOrUpdateAdapter<SearchHistory>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `search_history` SET `url` = ?,`name` = ?,`description` = ?,`paramsJson` = ?,`modified` = ? WHERE `url` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SearchHistory entity) {
        bindEntity(statement, entity);
        // Parameter 6 is the WHERE key. Because the same url is also bound as parameter 1, update
        // never changes a row's url, and a url with no row updates nothing.
        if (entity.getUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getUrl());
        }
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM search_history";
        return _query;
      }
    };
  }

  // Binds parameters 1 to 5 in the column order of the INSERT lists and the UPDATE SET list;
  // reordering these would write values into the wrong columns. A null string binds NULL, and
  // modified is always bound as a long.
  private static void bindEntity(final SupportSQLiteStatement statement, final SearchHistory entity) {
    if (entity.getUrl() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getUrl());
    }
    if (entity.getName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getName());
    }
    if (entity.getDescription() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getDescription());
    }
    if (entity.getParamsJson() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getParamsJson());
    }
    statement.bindLong(5, entity.getModified());
  }

  @Override
  public long insert(final SearchHistory item) {
    // Fails fast when called inside a suspending Room transaction, which must not be mixed with
    // this blocking one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new rowid, or -1 when the url already exists and INSERT OR IGNORE skipped the
      // row.
      final long _result = __insertionAdapterOfSearchHistory.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object save(final SearchHistory item, final Continuation<? super Unit> $completion) {
    // The true argument makes this a transactional call, so Room runs the callable on its
    // transaction executor and resumes the caller with Unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSearchHistory_1.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final SearchHistory item, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfSearchHistory.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void delete(final SearchHistory... item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items are deleted in one transaction, so a failure part way deletes none of them; an
      // empty array deletes nothing.
      __deletionAdapterOfSearchHistory.handleMultiple(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final SearchHistory item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the number of rows changed, 1 when the url exists and 0 when it does not. A
      // constraint failure aborts the statement, and the exception ends the transaction
      // unsuccessfully.
      final int _total = __updateAdapterOfSearchHistory.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeTable() {
    __db.assertNotSuspendingTransaction();
    // The statement is released in the outer finally, so it goes back to the shared statement even
    // if the transaction throws.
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
  public Flow<List<SearchHistory>> getSearchHistories(final int count) {
    // count is bound as the LIMIT parameter. A negative count means no limit in SQLite, and 0
    // yields an empty list.
    final String _sql = "SELECT * FROM search_history ORDER BY " + Constants.Sorting + " LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, count);
    // The flow reruns the query and emits a fresh list whenever a write invalidates
    // search_history; false means the query itself runs outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"search_history"}, new Callable<List<SearchHistory>>() {
      @Override
      @NonNull
      public List<SearchHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readRows(_cursor);
        } finally {
          _cursor.close();
        }
      }

      // The bound statement is reused by every emission, so it is released only when the callable
      // is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<SearchHistory> getSearchHistories() {
    final String _sql = "SELECT * FROM search_history ORDER BY " + Constants.Sorting;
    // Runs synchronously on the calling thread and returns every row, most recently modified
    // first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readRows(_cursor);
    } finally {
      _cursor.close();
      // The cursor and the statement are both released even when readRows throws.
      _statement.release();
    }
  }

  private static List<SearchHistory> readRows(final Cursor _cursor) {
    // Column indexes are looked up once by name, so the column order of SELECT * does not matter;
    // a missing column throws.
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
    final int _cursorIndexOfParamsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "paramsJson");
    final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
    // Sized to the row count; an empty table yields an empty list, not null.
    final List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
      final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
      final String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
      final String _tmpParamsJson = _cursor.isNull(_cursorIndexOfParamsJson) ? null : _cursor.getString(_cursorIndexOfParamsJson);
      final long _tmpModified = _cursor.getLong(_cursorIndexOfModified);
      _result.add(new SearchHistory(_tmpUrl,_tmpName,_tmpDescription,_tmpParamsJson,_tmpModified));
    }
    return _result;
  }

  // Returns an empty list: this DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
