/*
 * Builds the Room database for the app. createOpenHelper wires a RoomOpenHelper whose delegate
 * creates, drops, opens and validates the five entity tables at schema version 1, and it passes
 * the identity hash expected in room_master_table. The invalidation tracker watches the same five
 * tables, so writes through any DAO can notify observers. Each DAO is created lazily on first
 * request under double-checked locking and then reused. clearAllTables empties every table in one
 * transaction, then checkpoints and vacuums the file.
 */
package com.taltato.searcher.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.taltato.searcher.config.database.dao.FilterTrackingDao;
import com.taltato.searcher.config.database.dao.FilterTrackingDao_Impl;
import com.taltato.searcher.config.database.dao.PopularSearchDao;
import com.taltato.searcher.config.database.dao.PopularSearchDao_Impl;
import com.taltato.searcher.config.database.dao.SearchConfigDao;
import com.taltato.searcher.config.database.dao.SearchConfigDao_Impl;
import com.taltato.searcher.config.database.dao.SearcherLocationsDao;
import com.taltato.searcher.config.database.dao.SearcherLocationsDao_Impl;
import com.taltato.searcher.features.searchHistory.dao.SearchHistoryDao;
import com.taltato.searcher.features.searchHistory.dao.SearchHistoryDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room implementation of Database: schema version 1 with the five entity tables. Room finds it
 * by the name Database_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Database_Impl extends Database {
  // Set by searchConfigDao() on first use; volatile so a DAO built under the lock is fully visible
  // to threads that read it without locking.
  private volatile SearchConfigDao _searchConfigDao;

  private volatile PopularSearchDao _popularSearchDao;

  private volatile SearchHistoryDao _searchHistoryDao;

  private volatile SearcherLocationsDao _searcherLocationsDao;

  private volatile FilterTrackingDao _filterTrackingDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 1 is the schema version; a stored database at another version is handled by the migration
    // settings in config.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The table names, columns and NOT NULL flags here must match onValidateSchema and the
        // DAOs' SQL; each config table uses version as its TEXT primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `search_config_table` (`version` TEXT NOT NULL, `filter` TEXT NOT NULL, PRIMARY KEY(`version`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `popular_search_table` (`version` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `popularSearches` TEXT NOT NULL, PRIMARY KEY(`version`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`url` TEXT NOT NULL, `name` TEXT, `description` TEXT NOT NULL, `paramsJson` TEXT NOT NULL, `modified` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        // onValidateSchema checks this index by name, so renaming it here alone makes validation
        // fail.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_search_history_url` ON `search_history` (`url`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `searcher_locations_table` (`version` TEXT NOT NULL, `sections` TEXT NOT NULL, PRIMARY KEY(`version`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `filter_tracking_table` (`version` TEXT NOT NULL, `filterTracking` TEXT NOT NULL, PRIMARY KEY(`version`))");
        // room_master_table keeps the identity hash written at creation; RoomOpenHelper compares
        // it on open with the hashes passed to its constructor.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '66075c1a1643fd14acaea15cf5e05c0a')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops only the five entity tables, not room_master_table.
        db.execSQL("DROP TABLE IF EXISTS `search_config_table`");
        db.execSQL("DROP TABLE IF EXISTS `popular_search_table`");
        db.execSQL("DROP TABLE IF EXISTS `search_history`");
        db.execSQL("DROP TABLE IF EXISTS `searcher_locations_table`");
        db.execSQL("DROP TABLE IF EXISTS `filter_tracking_table`");
        // mCallbacks is read once into a local; a null list means no callbacks were registered.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set and the tracker started before any user onOpen callback, so callbacks
        // see a ready database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Room removes its FTS content sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Empty: no work after migrating for this schema.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Each table is described as expected, with name, type, not-null flag and primary-key
        // position, and compared with what TableInfo.read finds. The first mismatch returns a
        // failure holding both descriptions. Example: version is TEXT, not null, key position 1;
        // filter is TEXT, not null, position 0, so it is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsSearchConfigTable = new HashMap<String, TableInfo.Column>(2);
        _columnsSearchConfigTable.put("version", new TableInfo.Column("version", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchConfigTable.put("filter", new TableInfo.Column("filter", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoSearchConfigTable = new TableInfo("search_config_table", _columnsSearchConfigTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingSearchConfigTable = TableInfo.read(db, "search_config_table");
        if (!_infoSearchConfigTable.equals(_existingSearchConfigTable)) {
          return new RoomOpenHelper.ValidationResult(false, "search_config_table(com.taltato.searcher.config.database.entity.SearchConfigEntity).\n"
                  + " Expected:\n" + _infoSearchConfigTable + "\n"
                  + " Found:\n" + _existingSearchConfigTable);
        }
        final HashMap<String, TableInfo.Column> _columnsPopularSearchTable = new HashMap<String, TableInfo.Column>(3);
        _columnsPopularSearchTable.put("version", new TableInfo.Column("version", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopularSearchTable.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopularSearchTable.put("popularSearches", new TableInfo.Column("popularSearches", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoPopularSearchTable = new TableInfo("popular_search_table", _columnsPopularSearchTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingPopularSearchTable = TableInfo.read(db, "popular_search_table");
        if (!_infoPopularSearchTable.equals(_existingPopularSearchTable)) {
          return new RoomOpenHelper.ValidationResult(false, "popular_search_table(com.taltato.searcher.config.database.entity.PopularSearchEntity).\n"
                  + " Expected:\n" + _infoPopularSearchTable + "\n"
                  + " Found:\n" + _existingPopularSearchTable);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(5);
        _columnsSearchHistory.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // name is the one nullable column, matching the missing NOT NULL in createAllTables.
        _columnsSearchHistory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("paramsJson", new TableInfo.Column("paramsJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("modified", new TableInfo.Column("modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(1);
        // The expected index is non-unique, on url ascending, to equal the one createAllTables
        // makes.
        _indicesSearchHistory.add(new TableInfo.Index("index_search_history_url", false, Arrays.asList("url"), Arrays.asList("ASC")));
        final TableInfo _infoSearchHistory = new TableInfo("search_history", _columnsSearchHistory, new HashSet<TableInfo.ForeignKey>(0), _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(db, "search_history");
        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "search_history(com.taltato.searcher.features.searchHistory.SearchHistory).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsSearcherLocationsTable = new HashMap<String, TableInfo.Column>(2);
        _columnsSearcherLocationsTable.put("version", new TableInfo.Column("version", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearcherLocationsTable.put("sections", new TableInfo.Column("sections", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoSearcherLocationsTable = new TableInfo("searcher_locations_table", _columnsSearcherLocationsTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingSearcherLocationsTable = TableInfo.read(db, "searcher_locations_table");
        if (!_infoSearcherLocationsTable.equals(_existingSearcherLocationsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "searcher_locations_table(com.taltato.searcher.config.database.entity.SearcherLocationsEntity).\n"
                  + " Expected:\n" + _infoSearcherLocationsTable + "\n"
                  + " Found:\n" + _existingSearcherLocationsTable);
        }
        final HashMap<String, TableInfo.Column> _columnsFilterTrackingTable = new HashMap<String, TableInfo.Column>(2);
        _columnsFilterTrackingTable.put("version", new TableInfo.Column("version", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilterTrackingTable.put("filterTracking", new TableInfo.Column("filterTracking", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoFilterTrackingTable = new TableInfo("filter_tracking_table", _columnsFilterTrackingTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingFilterTrackingTable = TableInfo.read(db, "filter_tracking_table");
        if (!_infoFilterTrackingTable.equals(_existingFilterTrackingTable)) {
          return new RoomOpenHelper.ValidationResult(false, "filter_tracking_table(com.taltato.searcher.config.database.entity.FilterTrackingEntity).\n"
                  + " Expected:\n" + _infoFilterTrackingTable + "\n"
                  + " Found:\n" + _existingFilterTrackingTable);
        }
        // Reached only when all five tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "66075c1a1643fd14acaea15cf5e05c0a", "66075c1a1643fd14acaea15cf5e05c0a");
    // The factory from config builds the SQLite helper; the callback above drives creation,
    // migration and validation when it opens.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so both maps are empty and only the five named tables are
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "search_config_table","popular_search_table","search_history","searcher_locations_table","filter_tracking_table");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, as the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The deletes are atomic: if one fails, endTransaction rolls them all back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `search_config_table`");
      _db.execSQL("DELETE FROM `popular_search_table`");
      _db.execSQL("DELETE FROM `search_history`");
      _db.execSQL("DELETE FROM `searcher_locations_table`");
      _db.execSQL("DELETE FROM `filter_tracking_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL is fully checkpointed after the transaction so VACUUM can shrink the file; the
      // cursor is closed at once because its rows are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while the caller still holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO to the converters it needs supplied at build time; all five lists come from
    // the DAOs' getRequiredConverters.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SearchConfigDao.class, SearchConfigDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PopularSearchDao.class, PopularSearchDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SearchHistoryDao.class, SearchHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SearcherLocationsDao.class, SearcherLocationsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FilterTrackingDao.class, FilterTrackingDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs and no auto-migrations, so only migrations supplied through config
    // apply.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public SearchConfigDao searchConfigDao() {
    // The unlocked read serves the common case, and the second check under the lock stops two
    // threads from building two instances.
    if (_searchConfigDao != null) {
      return _searchConfigDao;
    } else {
      synchronized(this) {
        if(_searchConfigDao == null) {
          // Passes this database so the DAO shares its open helper and transactions.
          _searchConfigDao = new SearchConfigDao_Impl(this);
        }
        return _searchConfigDao;
      }
    }
  }

  @Override
  public PopularSearchDao popularSearchDao() {
    // Same lazy, locked creation as searchConfigDao; the other DAO getters below follow it too.
    if (_popularSearchDao != null) {
      return _popularSearchDao;
    } else {
      synchronized(this) {
        if(_popularSearchDao == null) {
          _popularSearchDao = new PopularSearchDao_Impl(this);
        }
        return _popularSearchDao;
      }
    }
  }

  @Override
  public SearchHistoryDao searchHistoryDao() {
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDao_Impl(this);
        }
        return _searchHistoryDao;
      }
    }
  }

  @Override
  public SearcherLocationsDao searcherLocationsDao() {
    if (_searcherLocationsDao != null) {
      return _searcherLocationsDao;
    } else {
      synchronized(this) {
        if(_searcherLocationsDao == null) {
          _searcherLocationsDao = new SearcherLocationsDao_Impl(this);
        }
        return _searcherLocationsDao;
      }
    }
  }

  @Override
  public FilterTrackingDao filterTrackingDao() {
    if (_filterTrackingDao != null) {
      return _filterTrackingDao;
    } else {
      synchronized(this) {
        if(_filterTrackingDao == null) {
          _filterTrackingDao = new FilterTrackingDao_Impl(this);
        }
        return _filterTrackingDao;
      }
    }
  }
}
