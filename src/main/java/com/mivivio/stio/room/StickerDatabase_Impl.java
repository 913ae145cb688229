package com.mivivio.stio.room;

import android.arch.b.b.h;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The CREATE statement in b and the column map in e must describe the same table, or e throws when
 * the database opens.
 */
public class StickerDatabase_Impl extends StickerDatabase {
  private volatile StickerDao _stickerDao;

  @Override
  protected android.arch.b.a.c b(android.arch.b.b.a_2 config) {
    final h _openHelper = new h(config, new h.a_2(1) {
      @Override
      public void a(android.arch.b.a.b _db) {
        // Drops the table, discarding every stored pack.
        _db.c("DROP TABLE IF EXISTS `StickerRoom`");
      }

      @Override
      public void b(android.arch.b.a.b _db) {
        // There are 34 columns: pack name, author, tray icon, sticker1 to sticker30 and
        // created_at. Only stickerPackName is NOT NULL, and it is the key, so there is one row per
        // pack name.
        _db.c("CREATE TABLE IF NOT EXISTS `StickerRoom` (`stickerPackName` TEXT NOT NULL, `stickerPackAuthor` TEXT, `trayIcon` TEXT, `sticker1` TEXT, `sticker2` TEXT, `sticker3` TEXT, `sticker4` TEXT, `sticker5` TEXT, `sticker6` TEXT, `sticker7` TEXT, `sticker8` TEXT, `sticker9` TEXT, `sticker10` TEXT, `sticker11` TEXT, `sticker12` TEXT, `sticker13` TEXT, `sticker14` TEXT, `sticker15` TEXT, `sticker16` TEXT, `sticker17` TEXT, `sticker18` TEXT, `sticker19` TEXT, `sticker20` TEXT, `sticker21` TEXT, `sticker22` TEXT, `sticker23` TEXT, `sticker24` TEXT, `sticker25` TEXT, `sticker26` TEXT, `sticker27` TEXT, `sticker28` TEXT, `sticker29` TEXT, `sticker30` TEXT, `created_at` TEXT, PRIMARY KEY(`stickerPackName`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This is the same literal as the first string passed to the constructor below; keep them
        // identical.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"fb9c6e67937dfd9c383f2b0e1de13a0e\")");
      }

      @Override
      public void c(android.arch.b.a.b _db) {
        // The handle is stored and a(_db) runs before any listener in c_3 is called.
        StickerDatabase_Impl.this.a = _db;
        StickerDatabase_Impl.this.a(_db);
        // c_3 may be null, and then no listener is called.
        if (StickerDatabase_Impl.this.c_3 != null) {
          for (int _i = 0, _size = StickerDatabase_Impl.this.c_3.size(); _i < _size; _i++) {
            StickerDatabase_Impl.this.c_3.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void d(android.arch.b.a.b _db) {
        if (StickerDatabase_Impl.this.c_3 != null) {
          for (int _i = 0, _size = StickerDatabase_Impl.this.c_3.size(); _i < _size; _i++) {
            StickerDatabase_Impl.this.c_3.get(_i).a(_db);
          }
        }
      }

      @Override
      protected void e(android.arch.b.a.b _db) {
        // A capacity of 34 matches the column count: 3 + 30 stickers + created_at.
        final HashMap<String, android.arch.b.b.b.a_2.a_3> _columnsStickerRoom = new HashMap<String, android.arch.b.b.b.a_2.a_3>(34);
        // Only stickerPackName has true and 1, mirroring its NOT NULL and PRIMARY KEY in the
        // CREATE statement. Every other column has false and 0.
        _columnsStickerRoom.put("stickerPackName", new android.arch.b.b.b.a_2.a_3("stickerPackName", "TEXT", true, 1));
        _columnsStickerRoom.put("stickerPackAuthor", new android.arch.b.b.b.a_2.a_3("stickerPackAuthor", "TEXT", false, 0));
        _columnsStickerRoom.put("trayIcon", new android.arch.b.b.b.a_2.a_3("trayIcon", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker1", new android.arch.b.b.b.a_2.a_3("sticker1", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker2", new android.arch.b.b.b.a_2.a_3("sticker2", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker3", new android.arch.b.b.b.a_2.a_3("sticker3", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker4", new android.arch.b.b.b.a_2.a_3("sticker4", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker5", new android.arch.b.b.b.a_2.a_3("sticker5", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker6", new android.arch.b.b.b.a_2.a_3("sticker6", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker7", new android.arch.b.b.b.a_2.a_3("sticker7", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker8", new android.arch.b.b.b.a_2.a_3("sticker8", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker9", new android.arch.b.b.b.a_2.a_3("sticker9", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker10", new android.arch.b.b.b.a_2.a_3("sticker10", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker11", new android.arch.b.b.b.a_2.a_3("sticker11", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker12", new android.arch.b.b.b.a_2.a_3("sticker12", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker13", new android.arch.b.b.b.a_2.a_3("sticker13", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker14", new android.arch.b.b.b.a_2.a_3("sticker14", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker15", new android.arch.b.b.b.a_2.a_3("sticker15", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker16", new android.arch.b.b.b.a_2.a_3("sticker16", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker17", new android.arch.b.b.b.a_2.a_3("sticker17", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker18", new android.arch.b.b.b.a_2.a_3("sticker18", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker19", new android.arch.b.b.b.a_2.a_3("sticker19", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker20", new android.arch.b.b.b.a_2.a_3("sticker20", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker21", new android.arch.b.b.b.a_2.a_3("sticker21", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker22", new android.arch.b.b.b.a_2.a_3("sticker22", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker23", new android.arch.b.b.b.a_2.a_3("sticker23", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker24", new android.arch.b.b.b.a_2.a_3("sticker24", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker25", new android.arch.b.b.b.a_2.a_3("sticker25", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker26", new android.arch.b.b.b.a_2.a_3("sticker26", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker27", new android.arch.b.b.b.a_2.a_3("sticker27", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker28", new android.arch.b.b.b.a_2.a_3("sticker28", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker29", new android.arch.b.b.b.a_2.a_3("sticker29", "TEXT", false, 0));
        _columnsStickerRoom.put("sticker30", new android.arch.b.b.b.a_2.a_3("sticker30", "TEXT", false, 0));
        _columnsStickerRoom.put("created_at", new android.arch.b.b.b.a_2.a_3("created_at", "TEXT", false, 0));
        // These sets are empty because the table has no foreign keys or indices.
        final HashSet<android.arch.b.b.b.a_2.b> _foreignKeysStickerRoom = new HashSet<android.arch.b.b.b.a_2.b>(0);
        final HashSet<android.arch.b.b.b.a_2.d> _indicesStickerRoom = new HashSet<android.arch.b.b.b.a_2.d>(0);
        final android.arch.b.b.b.a_2 _infoStickerRoom = new android.arch.b.b.b.a_2("StickerRoom", _columnsStickerRoom, _foreignKeysStickerRoom, _indicesStickerRoom);
        final android.arch.b.b.b.a_2 _existingStickerRoom = android.arch.b.b.b.a_2.a(_db, "StickerRoom");
        // Any difference between this expected layout and the table read from _db throws, naming
        // both, instead of running on a mismatched schema.
        if (! _infoStickerRoom.equals(_existingStickerRoom)) {
          throw new IllegalStateException("Migration didn't properly handle StickerRoom(com.mivivio.stio.room.StickerRoom).\n"
                  + " Expected:\n" + _infoStickerRoom + "\n"
                  + " Found:\n" + _existingStickerRoom);
        }
      }
    }, "fb9c6e67937dfd9c383f2b0e1de13a0e", "9d71eb7c68c080631d6709663c000976");
    final android.arch.b.a.c.b _sqliteConfig = android.arch.b.a.c.b.a(config.b)
        .a(config.c)
        .a(_openHelper)
        .a();
    final android.arch.b.a.c _db = config.a.a(_sqliteConfig);
    return _db;
  }

  @Override
  protected android.arch.b.b.d c() {
    return new android.arch.b.b.d(this, "StickerRoom");
  }

  @Override
  public StickerDao stickerDao() {
    // The DAO is created lazily, using a volatile field and a second null check under the lock, so
    // concurrent callers get one StickerDaoImpl.
    if (_stickerDao != null) {
      return _stickerDao;
    } else {
      synchronized(this) {
        if(_stickerDao == null) {
          _stickerDao = new StickerDaoImpl(this);
        }
        return _stickerDao;
      }
    }
  }
}
