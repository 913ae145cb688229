/*
 * Implements StickerDatabase on Room's open-helper classes for one table, StickerRoom, at schema
 * version 1. createOpenHelper wraps a delegate that creates, drops and checks that table in a
 * RoomOpenHelper, and hands it to the configured SQLite helper factory as its callback. On open,
 * the database handle is stored and change tracking on StickerRoom is started before any
 * registered callback runs. The DAO is built lazily once per database object, and clearAllTables
 * empties the table in a transaction, then compacts the file.
 */
package com.mivivio.stio.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The CREATE statement in createAllTables and the column map in validateMigration must describe the
 * same table, or validateMigration throws when the database opens.
 */
public class StickerDatabase_Impl extends StickerDatabase {
  /**
   * Volatile, so a DAO published under the lock in stickerDao is seen fully by threads that take
   * the unlocked fast path.
   */
  private volatile StickerDao _stickerDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(1) sets schema version 1; the two trailing strings are the identity and legacy
    // hashes that RoomOpenHelper checks against the value stored in room_master_table.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the pack table; IF EXISTS makes this a no-op when the table is absent.
        _db.execSQL("DROP TABLE IF EXISTS `StickerRoom`");
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // stickerPackName is the NOT NULL primary key, so there is one row per pack name; the
        // other 33 columns are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StickerRoom` (`stickerPackName` TEXT NOT NULL, `stickerPackAuthor` TEXT, `trayIcon` TEXT, `sticker1` TEXT, `sticker2` TEXT, `sticker3` TEXT, `sticker4` TEXT, `sticker5` TEXT, `sticker6` TEXT, `sticker7` TEXT, `sticker8` TEXT, `sticker9` TEXT, `sticker10` TEXT, `sticker11` TEXT, `sticker12` TEXT, `sticker13` TEXT, `sticker14` TEXT, `sticker15` TEXT, `sticker16` TEXT, `sticker17` TEXT, `sticker18` TEXT, `sticker19` TEXT, `sticker20` TEXT, `sticker21` TEXT, `sticker22` TEXT, `sticker23` TEXT, `sticker24` TEXT, `sticker25` TEXT, `sticker26` TEXT, `sticker27` TEXT, `sticker28` TEXT, `sticker29` TEXT, `sticker30` TEXT, `created_at` TEXT, PRIMARY KEY(`stickerPackName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash stored here equals the first string given to RoomOpenHelper below; INSERT OR
        // REPLACE with a fixed id keeps a single row however often this runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"fb9c6e67937dfd9c383f2b0e1de13a0e\")");
      }

      @Override
      protected void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the tracker is set up before any listener in mCallbacks is called.
        StickerDatabase_Impl.this.mDatabase = _db;
        StickerDatabase_Impl.this.internalInitInvalidationTracker(_db);
        // mCallbacks may be null, and then no listener is called.
        if (StickerDatabase_Impl.this.mCallbacks != null) {
          // The size is read once, so each listener present at open time gets onOpen in list
          // order.
          for (int _i = 0, _size = StickerDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            StickerDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Forwards the first-creation event to each registered callback; a null list means none is
        // called.
        if (StickerDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = StickerDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            StickerDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected schema, one entry per column; the map is sized for the 34 columns of the CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsStickerRoom = new HashMap<String, TableInfo.Column>(34);
        // Each Column holds name, type, NOT NULL flag and position in the primary key, with 0
        // meaning not part of the key; only stickerPackName is flagged and keyed.
        _columnsStickerRoom.put("stickerPackName", new TableInfo.Column("stickerPackName", "TEXT", true, 1));
        _columnsStickerRoom.put("stickerPackAuthor", new TableInfo.Column("stickerPackAuthor", "TEXT", false, 0));
        _columnsStickerRoom.put("trayIcon", new TableInfo.Column("trayIcon", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker1", new TableInfo.Column("sticker1", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker2", new TableInfo.Column("sticker2", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker3", new TableInfo.Column("sticker3", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker4", new TableInfo.Column("sticker4", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker5", new TableInfo.Column("sticker5", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker6", new TableInfo.Column("sticker6", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker7", new TableInfo.Column("sticker7", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker8", new TableInfo.Column("sticker8", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker9", new TableInfo.Column("sticker9", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker10", new TableInfo.Column("sticker10", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker11", new TableInfo.Column("sticker11", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker12", new TableInfo.Column("sticker12", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker13", new TableInfo.Column("sticker13", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker14", new TableInfo.Column("sticker14", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker15", new TableInfo.Column("sticker15", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker16", new TableInfo.Column("sticker16", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker17", new TableInfo.Column("sticker17", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker18", new TableInfo.Column("sticker18", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker19", new TableInfo.Column("sticker19", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker20", new TableInfo.Column("sticker20", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker21", new TableInfo.Column("sticker21", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker22", new TableInfo.Column("sticker22", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker23", new TableInfo.Column("sticker23", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker24", new TableInfo.Column("sticker24", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker25", new TableInfo.Column("sticker25", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker26", new TableInfo.Column("sticker26", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker27", new TableInfo.Column("sticker27", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker28", new TableInfo.Column("sticker28", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker29", new TableInfo.Column("sticker29", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker30", new TableInfo.Column("sticker30", "TEXT", false, 0));
        _columnsStickerRoom.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        // The table declares no foreign keys or indices, so both sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysStickerRoom = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStickerRoom = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStickerRoom = new TableInfo("StickerRoom", _columnsStickerRoom, _foreignKeysStickerRoom, _indicesStickerRoom);
        // Reads the columns, keys and indices that the open database actually has for the table.
        final TableInfo _existingStickerRoom = TableInfo.read(_db, "StickerRoom");
        // On any mismatch the exception message carries both descriptions, so the differing column
        // can be found in it.
        if (! _infoStickerRoom.equals(_existingStickerRoom)) {
          throw new IllegalStateException("Migration didn't properly handle StickerRoom(com.mivivio.stio.room.StickerRoom).\n"
                  + " Expected:\n" + _infoStickerRoom + "\n"
                  + " Found:\n" + _existingStickerRoom);
        }
      }
    }, "fb9c6e67937dfd9c383f2b0e1de13a0e", "9d71eb7c68c080631d6709663c000976");
    // The RoomOpenHelper is the callback, so its create, open and version hooks above run when the
    // factory's helper opens the file under the builder's database name.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _db = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _db;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Watches StickerRoom, so observers registered with the tracker are told when writes change
    // that table.
    return new InvalidationTracker(this, "StickerRoom");
  }

  @Override
  public void clearAllTables() {
    // Runs before any work, so a call it rejects leaves the table untouched.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction and is committed only if it completes; endTransaction in
      // finally always closes it.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `StickerRoom`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint; the cursor is closed at once because its rows
      // are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so compaction is skipped while an outer one is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public StickerDao stickerDao() {
    // Fast path without locking once the DAO exists.
    if (_stickerDao != null) {
      return _stickerDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, so two threads racing here build only one DAO.
        if(_stickerDao == null) {
          _stickerDao = new StickerDaoImpl(this);
        }
        return _stickerDao;
      }
    }
  }
}
