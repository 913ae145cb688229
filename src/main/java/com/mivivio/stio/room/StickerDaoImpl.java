/*
 * Saves and reads sticker-pack rows in the SQLite table StickerRoom through Room. Each row holds a
 * pack name, an author, a tray icon, thirty sticker strings and a created_at string. Writes go
 * through adapters built once in the constructor: insertSticker binds all 34 columns into an
 * INSERT OR REPLACE, and updateSticker binds the same 34 plus the name again as the WHERE key,
 * each inside a database transaction. Reads map cursor columns by name onto new StickerRoom
 * objects, either once (getAllStickers) or as LiveData that queries again when the invalidation
 * tracker reports a change to the table. Every method works through the one RoomDatabase field.
 */
package com.mivivio.stio.room;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The adapters are shared by every call on one instance. The reading methods instead acquire their
 * own RoomSQLiteQuery on each call, so no statement is shared between two calls to a reading
 * method.
 */
public class StickerDaoImpl implements StickerDao {
  /**
   * Used to open and end transactions, to run the SELECT statements, and to reach the invalidation
   * tracker that the LiveData methods register with. Each adapter is also built with this same
   * database.
   */
  private final RoomDatabase db;

  /**
   * Built once in the constructor and reused for every insertSticker call. createQuery() gives the
   * INSERT OR REPLACE text and its bind() fills that text's 34 slots.
   */
  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  /**
   * Built once in the constructor. Its SQL has 35 slots: 34 SET values plus the key in the WHERE
   * clause. updateSticker is the only method shown that uses it.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * No SQL runs here. The adapters only hold their query text and binding code until insertSticker
   * or updateSticker calls them.
   */
  public StickerDaoImpl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<StickerRoom>(db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing one on a unique constraint replaces
        // that row instead of failing the insert. The column order here sets the slot numbers used
        // in bind(): name is 1, author 2, trayIcon 3, stickerN is N + 3, and created_at is 34. For
        // example, sticker17 goes to slot 17 + 3 = 20.
        return "INSERT OR REPLACE INTO `StickerRoom`(`stickerPackName`,`stickerPackAuthor`,`trayIcon`,`sticker1`,`sticker2`,`sticker3`,`sticker4`,`sticker5`,`sticker6`,`sticker7`,`sticker8`,`sticker9`,`sticker10`,`sticker11`,`sticker12`,`sticker13`,`sticker14`,`sticker15`,`sticker16`,`sticker17`,`sticker18`,`sticker19`,`sticker20`,`sticker21`,`sticker22`,`sticker23`,`sticker24`,`sticker25`,`sticker26`,`sticker27`,`sticker28`,`sticker29`,`sticker30`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StickerRoom value) {
        // Slot 1 matches the first column in the INSERT list, the pack name. A null name is stored
        // as SQL NULL rather than rejected here.
        if (value.getStickerPackName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStickerPackName());
        }
        if (value.getStickerPackAuthor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStickerPackAuthor());
        }
        if (value.getTrayIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTrayIcon());
        }
        // The sticker slots start at 4 because name, author and tray icon come first. So sticker1
        // is slot 4 and sticker2 is slot 5.
        if (value.getSticker1() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSticker1());
        }
        if (value.getSticker2() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSticker2());
        }
        if (value.getSticker3() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSticker3());
        }
        if (value.getSticker4() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSticker4());
        }
        if (value.getSticker5() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSticker5());
        }
        if (value.getSticker6() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSticker6());
        }
        if (value.getSticker7() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSticker7());
        }
        if (value.getSticker8() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSticker8());
        }
        if (value.getSticker9() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSticker9());
        }
        // Same offset of three: sticker10 binds to slot 13.
        if (value.getSticker10() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSticker10());
        }
        if (value.getSticker11() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSticker11());
        }
        if (value.getSticker12() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSticker12());
        }
        if (value.getSticker13() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSticker13());
        }
        if (value.getSticker14() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSticker14());
        }
        if (value.getSticker15() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSticker15());
        }
        if (value.getSticker16() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSticker16());
        }
        if (value.getSticker17() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSticker17());
        }
        if (value.getSticker18() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSticker18());
        }
        if (value.getSticker19() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSticker19());
        }
        if (value.getSticker20() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSticker20());
        }
        if (value.getSticker21() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSticker21());
        }
        if (value.getSticker22() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getSticker22());
        }
        if (value.getSticker23() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getSticker23());
        }
        if (value.getSticker24() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getSticker24());
        }
        if (value.getSticker25() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getSticker25());
        }
        if (value.getSticker26() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getSticker26());
        }
        if (value.getSticker27() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getSticker27());
        }
        if (value.getSticker28() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getSticker28());
        }
        if (value.getSticker29() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getSticker29());
        }
        // sticker30 takes slot 33, the last sticker slot, which leaves 34 for created_at.
        if (value.getSticker30() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getSticker30());
        }
        // created_at is written as text through bindString. The descending sort in the read
        // methods then compares these stored strings, not dates.
        if (value.getCreatedAt() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getCreatedAt());
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<StickerRoom>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `StickerRoom` WHERE `stickerPackName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StickerRoom value) {
        if (value.getStickerPackName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStickerPackName());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<StickerRoom>(db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT: if the new values break a constraint, SQLite undoes this statement's
        // changes and reports an error, which comes back as an exception. It then leaves the
        // method before the call after it in updateSticker.
        return "UPDATE OR ABORT `StickerRoom` SET `stickerPackName` = ?,`stickerPackAuthor` = ?,`trayIcon` = ?,`sticker1` = ?,`sticker2` = ?,`sticker3` = ?,`sticker4` = ?,`sticker5` = ?,`sticker6` = ?,`sticker7` = ?,`sticker8` = ?,`sticker9` = ?,`sticker10` = ?,`sticker11` = ?,`sticker12` = ?,`sticker13` = ?,`sticker14` = ?,`sticker15` = ?,`sticker16` = ?,`sticker17` = ?,`sticker18` = ?,`sticker19` = ?,`sticker20` = ?,`sticker21` = ?,`sticker22` = ?,`sticker23` = ?,`sticker24` = ?,`sticker25` = ?,`sticker26` = ?,`sticker27` = ?,`sticker28` = ?,`sticker29` = ?,`sticker30` = ?,`created_at` = ? WHERE `stickerPackName` = ?";
      }

      // Slots 1 to 34 follow the same order as the insert's bind(), so the SET list and the column
      // values line up the same way. Slot 35 is the extra one, for the WHERE key.
      @Override
      public void bind(SupportSQLiteStatement stmt, StickerRoom value) {
        // The name is bound twice from the same getter, at 1 for SET and at 35 for WHERE. So an
        // update never renames a pack: for a pack named "A" the statement is SET stickerPackName =
        // 'A' ... WHERE stickerPackName = 'A'. If no row has that name, SQLite changes zero rows
        // and reports no error.
        if (value.getStickerPackName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStickerPackName());
        }
        if (value.getStickerPackAuthor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStickerPackAuthor());
        }
        if (value.getTrayIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTrayIcon());
        }
        // As in the insert, sticker1 binds to slot 4, three past its number.
        if (value.getSticker1() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSticker1());
        }
        if (value.getSticker2() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSticker2());
        }
        if (value.getSticker3() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSticker3());
        }
        if (value.getSticker4() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSticker4());
        }
        if (value.getSticker5() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSticker5());
        }
        if (value.getSticker6() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSticker6());
        }
        if (value.getSticker7() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSticker7());
        }
        if (value.getSticker8() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSticker8());
        }
        if (value.getSticker9() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSticker9());
        }
        // sticker10 binds to slot 13, matching the tenth sticker entry in the SET list.
        if (value.getSticker10() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSticker10());
        }
        if (value.getSticker11() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSticker11());
        }
        if (value.getSticker12() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSticker12());
        }
        if (value.getSticker13() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSticker13());
        }
        if (value.getSticker14() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSticker14());
        }
        if (value.getSticker15() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSticker15());
        }
        if (value.getSticker16() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSticker16());
        }
        if (value.getSticker17() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSticker17());
        }
        if (value.getSticker18() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSticker18());
        }
        if (value.getSticker19() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSticker19());
        }
        if (value.getSticker20() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSticker20());
        }
        if (value.getSticker21() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSticker21());
        }
        if (value.getSticker22() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getSticker22());
        }
        if (value.getSticker23() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getSticker23());
        }
        if (value.getSticker24() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getSticker24());
        }
        if (value.getSticker25() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getSticker25());
        }
        if (value.getSticker26() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getSticker26());
        }
        if (value.getSticker27() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getSticker27());
        }
        if (value.getSticker28() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getSticker28());
        }
        if (value.getSticker29() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getSticker29());
        }
        if (value.getSticker30() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getSticker30());
        }
        // created_at is slot 34, the last SET value, just before the WHERE key.
        if (value.getCreatedAt() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getCreatedAt());
        }
        // Slot 35 fills the WHERE clause. A null name here gives WHERE stickerPackName = NULL,
        // which is never true, so the update changes no row.
        if (value.getStickerPackName() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getStickerPackName());
        }
      }
    };
  }

  /**
   * Returns the value insertAndReturnId gives for this single row, the rowid SQLite assigned to
   * the inserted row.
   */
  @Override
  public long insertSticker(StickerRoom stickerPack) {
    // setTransactionSuccessful() is in try after the adapter call, so it runs only if that returns
    // normally. endTransaction() is in finally and runs on both paths, also when the insert throws.
    db.beginTransaction();
    try {
      // The adapter binds all 34 slots from stickerPack through its bind() before the statement
      // runs inside the open transaction.
      long _result = insertionAdapter.insertAndReturnId(stickerPack);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      // If setTransactionSuccessful() was not reached, ending the transaction rolls the insert
      // back and the exception from the adapter keeps going up to the caller. On success the
      // change to StickerRoom is committed, and that table is the one the LiveData observers below
      // watch.
      db.endTransaction();
    }
  }

  /**
   * No query runs during this call. The LiveData it returns runs compute() later, when it becomes
   * active and again after each invalidate(), and delivers each new list to its observers.
   */
  @Override
  public LiveData<List<StickerRoom>> getAllStickersLive() {
    // Zero arguments, so nothing is bound and the same text runs on each compute(). The ordering
    // uses SQLite's comparison of whatever created_at holds. If the values are text, the order is
    // by character: descending, "9" comes before "10", and "2019-02-01" comes before "2019-01-31".
    // Rows with NULL created_at sort last in descending order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM StickerRoom ORDER BY  created_at desc", 0);
    return new ComputableLiveData<List<StickerRoom>>() {
      // Stays null until the first compute(). Keeping the observer in this field holds a strong
      // reference to it. The tracker only holds it weakly, so without this field it could be
      // collected and the list would stop updating.
      private InvalidationTracker.Observer _observer;

      // compute() creates the observer only on its first run (the null check), so it is added once
      // per returned object, however often compute() runs again. Each run queries again and builds
      // a fresh list.
      @Override
      protected List<StickerRoom> compute() {
        if (_observer == null) {
          // The observer is given the same table name that the query reads. Its callback only
          // calls invalidate() and ignores which tables are in the set.
          _observer = new InvalidationTracker.Observer("StickerRoom") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // invalidate() marks the current list stale, so compute() runs again and produces a
              // new list from the table.
              invalidate();
            }
          };
          // Because the registration is weak, the tracker does not keep this object alive. Once
          // the returned LiveData and this object are unreachable, the observer can be collected
          // with them.
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The same _statement is used on every run. It has no arguments, so each run reads the
        // whole table in created_at order.
        final Cursor _cursor = db.query(_statement);
        try {
          // getColumnIndexOrThrow throws if a column name is missing from the result. A table
          // without any one of these 34 columns makes the whole compute() fail instead of giving
          // partly filled objects. The finally below still closes the cursor.
          final int _cursorIndexOfStickerPackName = _cursor.getColumnIndexOrThrow("stickerPackName");
          final int _cursorIndexOfStickerPackAuthor = _cursor.getColumnIndexOrThrow("stickerPackAuthor");
          final int _cursorIndexOfTrayIcon = _cursor.getColumnIndexOrThrow("trayIcon");
          final int _cursorIndexOfSticker1 = _cursor.getColumnIndexOrThrow("sticker1");
          final int _cursorIndexOfSticker2 = _cursor.getColumnIndexOrThrow("sticker2");
          final int _cursorIndexOfSticker3 = _cursor.getColumnIndexOrThrow("sticker3");
          final int _cursorIndexOfSticker4 = _cursor.getColumnIndexOrThrow("sticker4");
          final int _cursorIndexOfSticker5 = _cursor.getColumnIndexOrThrow("sticker5");
          final int _cursorIndexOfSticker6 = _cursor.getColumnIndexOrThrow("sticker6");
          final int _cursorIndexOfSticker7 = _cursor.getColumnIndexOrThrow("sticker7");
          final int _cursorIndexOfSticker8 = _cursor.getColumnIndexOrThrow("sticker8");
          final int _cursorIndexOfSticker9 = _cursor.getColumnIndexOrThrow("sticker9");
          final int _cursorIndexOfSticker10 = _cursor.getColumnIndexOrThrow("sticker10");
          final int _cursorIndexOfSticker11 = _cursor.getColumnIndexOrThrow("sticker11");
          final int _cursorIndexOfSticker12 = _cursor.getColumnIndexOrThrow("sticker12");
          final int _cursorIndexOfSticker13 = _cursor.getColumnIndexOrThrow("sticker13");
          final int _cursorIndexOfSticker14 = _cursor.getColumnIndexOrThrow("sticker14");
          final int _cursorIndexOfSticker15 = _cursor.getColumnIndexOrThrow("sticker15");
          final int _cursorIndexOfSticker16 = _cursor.getColumnIndexOrThrow("sticker16");
          final int _cursorIndexOfSticker17 = _cursor.getColumnIndexOrThrow("sticker17");
          final int _cursorIndexOfSticker18 = _cursor.getColumnIndexOrThrow("sticker18");
          final int _cursorIndexOfSticker19 = _cursor.getColumnIndexOrThrow("sticker19");
          final int _cursorIndexOfSticker20 = _cursor.getColumnIndexOrThrow("sticker20");
          final int _cursorIndexOfSticker21 = _cursor.getColumnIndexOrThrow("sticker21");
          final int _cursorIndexOfSticker22 = _cursor.getColumnIndexOrThrow("sticker22");
          final int _cursorIndexOfSticker23 = _cursor.getColumnIndexOrThrow("sticker23");
          final int _cursorIndexOfSticker24 = _cursor.getColumnIndexOrThrow("sticker24");
          final int _cursorIndexOfSticker25 = _cursor.getColumnIndexOrThrow("sticker25");
          final int _cursorIndexOfSticker26 = _cursor.getColumnIndexOrThrow("sticker26");
          final int _cursorIndexOfSticker27 = _cursor.getColumnIndexOrThrow("sticker27");
          final int _cursorIndexOfSticker28 = _cursor.getColumnIndexOrThrow("sticker28");
          final int _cursorIndexOfSticker29 = _cursor.getColumnIndexOrThrow("sticker29");
          final int _cursorIndexOfSticker30 = _cursor.getColumnIndexOrThrow("sticker30");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          // The list is presized to the row count. An empty table gives an empty list, never null.
          final List<StickerRoom> _result = new ArrayList<StickerRoom>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext() both moves to row one and ends
          // the loop. With no rows the loop body never runs.
          while(_cursor.moveToNext()) {
            final StickerRoom _item;
            // A fresh object per row, filled only through setters. So each list item is
            // independent of the others and of earlier lists.
            _item = new StickerRoom();
            final String _tmpStickerPackName;
            // On a SQL NULL, getString gives null, so a field written through bindNull reads back
            // as null here.
            _tmpStickerPackName = _cursor.getString(_cursorIndexOfStickerPackName);
            _item.setStickerPackName(_tmpStickerPackName);
            final String _tmpStickerPackAuthor;
            _tmpStickerPackAuthor = _cursor.getString(_cursorIndexOfStickerPackAuthor);
            _item.setStickerPackAuthor(_tmpStickerPackAuthor);
            final String _tmpTrayIcon;
            _tmpTrayIcon = _cursor.getString(_cursorIndexOfTrayIcon);
            _item.setTrayIcon(_tmpTrayIcon);
            final String _tmpSticker1;
            _tmpSticker1 = _cursor.getString(_cursorIndexOfSticker1);
            _item.setSticker1(_tmpSticker1);
            final String _tmpSticker2;
            _tmpSticker2 = _cursor.getString(_cursorIndexOfSticker2);
            _item.setSticker2(_tmpSticker2);
            final String _tmpSticker3;
            _tmpSticker3 = _cursor.getString(_cursorIndexOfSticker3);
            _item.setSticker3(_tmpSticker3);
            final String _tmpSticker4;
            _tmpSticker4 = _cursor.getString(_cursorIndexOfSticker4);
            _item.setSticker4(_tmpSticker4);
            final String _tmpSticker5;
            _tmpSticker5 = _cursor.getString(_cursorIndexOfSticker5);
            _item.setSticker5(_tmpSticker5);
            final String _tmpSticker6;
            _tmpSticker6 = _cursor.getString(_cursorIndexOfSticker6);
            _item.setSticker6(_tmpSticker6);
            final String _tmpSticker7;
            _tmpSticker7 = _cursor.getString(_cursorIndexOfSticker7);
            _item.setSticker7(_tmpSticker7);
            final String _tmpSticker8;
            _tmpSticker8 = _cursor.getString(_cursorIndexOfSticker8);
            _item.setSticker8(_tmpSticker8);
            final String _tmpSticker9;
            _tmpSticker9 = _cursor.getString(_cursorIndexOfSticker9);
            _item.setSticker9(_tmpSticker9);
            final String _tmpSticker10;
            _tmpSticker10 = _cursor.getString(_cursorIndexOfSticker10);
            _item.setSticker10(_tmpSticker10);
            final String _tmpSticker11;
            _tmpSticker11 = _cursor.getString(_cursorIndexOfSticker11);
            _item.setSticker11(_tmpSticker11);
            final String _tmpSticker12;
            _tmpSticker12 = _cursor.getString(_cursorIndexOfSticker12);
            _item.setSticker12(_tmpSticker12);
            final String _tmpSticker13;
            _tmpSticker13 = _cursor.getString(_cursorIndexOfSticker13);
            _item.setSticker13(_tmpSticker13);
            final String _tmpSticker14;
            _tmpSticker14 = _cursor.getString(_cursorIndexOfSticker14);
            _item.setSticker14(_tmpSticker14);
            final String _tmpSticker15;
            _tmpSticker15 = _cursor.getString(_cursorIndexOfSticker15);
            _item.setSticker15(_tmpSticker15);
            final String _tmpSticker16;
            _tmpSticker16 = _cursor.getString(_cursorIndexOfSticker16);
            _item.setSticker16(_tmpSticker16);
            final String _tmpSticker17;
            _tmpSticker17 = _cursor.getString(_cursorIndexOfSticker17);
            _item.setSticker17(_tmpSticker17);
            final String _tmpSticker18;
            _tmpSticker18 = _cursor.getString(_cursorIndexOfSticker18);
            _item.setSticker18(_tmpSticker18);
            final String _tmpSticker19;
            _tmpSticker19 = _cursor.getString(_cursorIndexOfSticker19);
            _item.setSticker19(_tmpSticker19);
            final String _tmpSticker20;
            _tmpSticker20 = _cursor.getString(_cursorIndexOfSticker20);
            _item.setSticker20(_tmpSticker20);
            final String _tmpSticker21;
            _tmpSticker21 = _cursor.getString(_cursorIndexOfSticker21);
            _item.setSticker21(_tmpSticker21);
            final String _tmpSticker22;
            _tmpSticker22 = _cursor.getString(_cursorIndexOfSticker22);
            _item.setSticker22(_tmpSticker22);
            final String _tmpSticker23;
            _tmpSticker23 = _cursor.getString(_cursorIndexOfSticker23);
            _item.setSticker23(_tmpSticker23);
            final String _tmpSticker24;
            _tmpSticker24 = _cursor.getString(_cursorIndexOfSticker24);
            _item.setSticker24(_tmpSticker24);
            final String _tmpSticker25;
            _tmpSticker25 = _cursor.getString(_cursorIndexOfSticker25);
            _item.setSticker25(_tmpSticker25);
            final String _tmpSticker26;
            _tmpSticker26 = _cursor.getString(_cursorIndexOfSticker26);
            _item.setSticker26(_tmpSticker26);
            final String _tmpSticker27;
            _tmpSticker27 = _cursor.getString(_cursorIndexOfSticker27);
            _item.setSticker27(_tmpSticker27);
            final String _tmpSticker28;
            _tmpSticker28 = _cursor.getString(_cursorIndexOfSticker28);
            _item.setSticker28(_tmpSticker28);
            final String _tmpSticker29;
            _tmpSticker29 = _cursor.getString(_cursorIndexOfSticker29);
            _item.setSticker29(_tmpSticker29);
            final String _tmpSticker30;
            _tmpSticker30 = _cursor.getString(_cursorIndexOfSticker30);
            _item.setSticker30(_tmpSticker30);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            // created_at comes back as a string, the same form it was written in by the adapters'
            // bindString.
            _item.setCreatedAt(_tmpCreatedAt);
            _result.add(_item);
          }
          // The list keeps the row order of the ORDER BY, newest created_at text first.
          return _result;
        } finally {
          // Closing the cursor frees its rows, but the statement stays acquired for the next
          // compute() on this object.
          _cursor.close();
        }
      }

      // This runs only when the garbage collector finalizes the returned object. Until then the
      // statement created in the enclosing method stays with it and is reused by each compute().
      // The code shown never calls _statement.release() on any other path for this object.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns a LiveData of one pack, or of null when no row has the name. As with the list version,
   * no query runs until the LiveData becomes active.
   */
  @Override
  public LiveData<StickerRoom> getStickerPackLive(String packName) {
    // The statement and its argument are set up once here, outside compute(). Each compute() on
    // the returned object queries the same name, so a different name needs a new call to this
    // method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM StickerRoom WHERE  stickerPackName =?", 1);
    // The query has a single placeholder, so position 1 is the only one to bind.
    int _argIndex = 1;
    // A null name gets the one-argument call at position 1. In SQL, `stickerPackName = NULL` is
    // never true, so a null argument always makes compute() give null, even if rows with NULL name
    // exist.
    if (packName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packName);
    }
    // Each call to getStickerPackLive builds its own ComputableLiveData, its own statement and its
    // own observer.
    return new ComputableLiveData<StickerRoom>() {
      // Null until the first compute(), and kept here for the same reason as in the list version:
      // the tracker holds it only weakly.
      private InvalidationTracker.Observer _observer;

      @Override
      protected StickerRoom compute() {
        if (_observer == null) {
          // The observer watches the whole StickerRoom table, not just this pack. A change to any
          // pack triggers a new compute() here, which reads this name again.
          _observer = new InvalidationTracker.Observer("StickerRoom") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          // Registered once per returned object, because of the null check above.
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The name bound before the ComputableLiveData was built is reused on every run of this
        // query.
        final Cursor _cursor = db.query(_statement);
        try {
          // A missing column throws here before any row is read, and the finally still closes the
          // cursor.
          final int _cursorIndexOfStickerPackName = _cursor.getColumnIndexOrThrow("stickerPackName");
          final int _cursorIndexOfStickerPackAuthor = _cursor.getColumnIndexOrThrow("stickerPackAuthor");
          final int _cursorIndexOfTrayIcon = _cursor.getColumnIndexOrThrow("trayIcon");
          final int _cursorIndexOfSticker1 = _cursor.getColumnIndexOrThrow("sticker1");
          final int _cursorIndexOfSticker2 = _cursor.getColumnIndexOrThrow("sticker2");
          final int _cursorIndexOfSticker3 = _cursor.getColumnIndexOrThrow("sticker3");
          final int _cursorIndexOfSticker4 = _cursor.getColumnIndexOrThrow("sticker4");
          final int _cursorIndexOfSticker5 = _cursor.getColumnIndexOrThrow("sticker5");
          final int _cursorIndexOfSticker6 = _cursor.getColumnIndexOrThrow("sticker6");
          final int _cursorIndexOfSticker7 = _cursor.getColumnIndexOrThrow("sticker7");
          final int _cursorIndexOfSticker8 = _cursor.getColumnIndexOrThrow("sticker8");
          final int _cursorIndexOfSticker9 = _cursor.getColumnIndexOrThrow("sticker9");
          final int _cursorIndexOfSticker10 = _cursor.getColumnIndexOrThrow("sticker10");
          final int _cursorIndexOfSticker11 = _cursor.getColumnIndexOrThrow("sticker11");
          final int _cursorIndexOfSticker12 = _cursor.getColumnIndexOrThrow("sticker12");
          final int _cursorIndexOfSticker13 = _cursor.getColumnIndexOrThrow("sticker13");
          final int _cursorIndexOfSticker14 = _cursor.getColumnIndexOrThrow("sticker14");
          final int _cursorIndexOfSticker15 = _cursor.getColumnIndexOrThrow("sticker15");
          final int _cursorIndexOfSticker16 = _cursor.getColumnIndexOrThrow("sticker16");
          final int _cursorIndexOfSticker17 = _cursor.getColumnIndexOrThrow("sticker17");
          final int _cursorIndexOfSticker18 = _cursor.getColumnIndexOrThrow("sticker18");
          final int _cursorIndexOfSticker19 = _cursor.getColumnIndexOrThrow("sticker19");
          final int _cursorIndexOfSticker20 = _cursor.getColumnIndexOrThrow("sticker20");
          final int _cursorIndexOfSticker21 = _cursor.getColumnIndexOrThrow("sticker21");
          final int _cursorIndexOfSticker22 = _cursor.getColumnIndexOrThrow("sticker22");
          final int _cursorIndexOfSticker23 = _cursor.getColumnIndexOrThrow("sticker23");
          final int _cursorIndexOfSticker24 = _cursor.getColumnIndexOrThrow("sticker24");
          final int _cursorIndexOfSticker25 = _cursor.getColumnIndexOrThrow("sticker25");
          final int _cursorIndexOfSticker26 = _cursor.getColumnIndexOrThrow("sticker26");
          final int _cursorIndexOfSticker27 = _cursor.getColumnIndexOrThrow("sticker27");
          final int _cursorIndexOfSticker28 = _cursor.getColumnIndexOrThrow("sticker28");
          final int _cursorIndexOfSticker29 = _cursor.getColumnIndexOrThrow("sticker29");
          final int _cursorIndexOfSticker30 = _cursor.getColumnIndexOrThrow("sticker30");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final StickerRoom _result;
          // Only the first row is read. If several rows share the name, the rest are ignored, and
          // with no ORDER BY the query does not fix which one comes first.
          if(_cursor.moveToFirst()) {
            _result = new StickerRoom();
            final String _tmpStickerPackName;
            // A NULL stored name reads back as null, though such a row can't be found by this
            // query, as the comment above the bind explains.
            _tmpStickerPackName = _cursor.getString(_cursorIndexOfStickerPackName);
            _result.setStickerPackName(_tmpStickerPackName);
            final String _tmpStickerPackAuthor;
            _tmpStickerPackAuthor = _cursor.getString(_cursorIndexOfStickerPackAuthor);
            _result.setStickerPackAuthor(_tmpStickerPackAuthor);
            final String _tmpTrayIcon;
            _tmpTrayIcon = _cursor.getString(_cursorIndexOfTrayIcon);
            _result.setTrayIcon(_tmpTrayIcon);
            final String _tmpSticker1;
            _tmpSticker1 = _cursor.getString(_cursorIndexOfSticker1);
            _result.setSticker1(_tmpSticker1);
            final String _tmpSticker2;
            _tmpSticker2 = _cursor.getString(_cursorIndexOfSticker2);
            _result.setSticker2(_tmpSticker2);
            final String _tmpSticker3;
            _tmpSticker3 = _cursor.getString(_cursorIndexOfSticker3);
            _result.setSticker3(_tmpSticker3);
            final String _tmpSticker4;
            _tmpSticker4 = _cursor.getString(_cursorIndexOfSticker4);
            _result.setSticker4(_tmpSticker4);
            final String _tmpSticker5;
            _tmpSticker5 = _cursor.getString(_cursorIndexOfSticker5);
            _result.setSticker5(_tmpSticker5);
            final String _tmpSticker6;
            _tmpSticker6 = _cursor.getString(_cursorIndexOfSticker6);
            _result.setSticker6(_tmpSticker6);
            final String _tmpSticker7;
            _tmpSticker7 = _cursor.getString(_cursorIndexOfSticker7);
            _result.setSticker7(_tmpSticker7);
            final String _tmpSticker8;
            _tmpSticker8 = _cursor.getString(_cursorIndexOfSticker8);
            _result.setSticker8(_tmpSticker8);
            final String _tmpSticker9;
            _tmpSticker9 = _cursor.getString(_cursorIndexOfSticker9);
            _result.setSticker9(_tmpSticker9);
            final String _tmpSticker10;
            _tmpSticker10 = _cursor.getString(_cursorIndexOfSticker10);
            _result.setSticker10(_tmpSticker10);
            final String _tmpSticker11;
            _tmpSticker11 = _cursor.getString(_cursorIndexOfSticker11);
            _result.setSticker11(_tmpSticker11);
            final String _tmpSticker12;
            _tmpSticker12 = _cursor.getString(_cursorIndexOfSticker12);
            _result.setSticker12(_tmpSticker12);
            final String _tmpSticker13;
            _tmpSticker13 = _cursor.getString(_cursorIndexOfSticker13);
            _result.setSticker13(_tmpSticker13);
            final String _tmpSticker14;
            _tmpSticker14 = _cursor.getString(_cursorIndexOfSticker14);
            _result.setSticker14(_tmpSticker14);
            final String _tmpSticker15;
            _tmpSticker15 = _cursor.getString(_cursorIndexOfSticker15);
            _result.setSticker15(_tmpSticker15);
            final String _tmpSticker16;
            _tmpSticker16 = _cursor.getString(_cursorIndexOfSticker16);
            _result.setSticker16(_tmpSticker16);
            final String _tmpSticker17;
            _tmpSticker17 = _cursor.getString(_cursorIndexOfSticker17);
            _result.setSticker17(_tmpSticker17);
            final String _tmpSticker18;
            _tmpSticker18 = _cursor.getString(_cursorIndexOfSticker18);
            _result.setSticker18(_tmpSticker18);
            final String _tmpSticker19;
            _tmpSticker19 = _cursor.getString(_cursorIndexOfSticker19);
            _result.setSticker19(_tmpSticker19);
            final String _tmpSticker20;
            _tmpSticker20 = _cursor.getString(_cursorIndexOfSticker20);
            _result.setSticker20(_tmpSticker20);
            final String _tmpSticker21;
            _tmpSticker21 = _cursor.getString(_cursorIndexOfSticker21);
            _result.setSticker21(_tmpSticker21);
            final String _tmpSticker22;
            _tmpSticker22 = _cursor.getString(_cursorIndexOfSticker22);
            _result.setSticker22(_tmpSticker22);
            final String _tmpSticker23;
            _tmpSticker23 = _cursor.getString(_cursorIndexOfSticker23);
            _result.setSticker23(_tmpSticker23);
            final String _tmpSticker24;
            _tmpSticker24 = _cursor.getString(_cursorIndexOfSticker24);
            _result.setSticker24(_tmpSticker24);
            final String _tmpSticker25;
            _tmpSticker25 = _cursor.getString(_cursorIndexOfSticker25);
            _result.setSticker25(_tmpSticker25);
            final String _tmpSticker26;
            _tmpSticker26 = _cursor.getString(_cursorIndexOfSticker26);
            _result.setSticker26(_tmpSticker26);
            final String _tmpSticker27;
            _tmpSticker27 = _cursor.getString(_cursorIndexOfSticker27);
            _result.setSticker27(_tmpSticker27);
            final String _tmpSticker28;
            _tmpSticker28 = _cursor.getString(_cursorIndexOfSticker28);
            _result.setSticker28(_tmpSticker28);
            final String _tmpSticker29;
            _tmpSticker29 = _cursor.getString(_cursorIndexOfSticker29);
            _result.setSticker29(_tmpSticker29);
            final String _tmpSticker30;
            _tmpSticker30 = _cursor.getString(_cursorIndexOfSticker30);
            _result.setSticker30(_tmpSticker30);
            final String _tmpCreatedAt;
            // created_at is read as a string, just as the list methods read it.
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            _result.setCreatedAt(_tmpCreatedAt);
          } else {
            // No matching row gives null, so observers of this LiveData get null, for example
            // after the pack is removed from the table.
            _result = null;
          }
          // Either a fully filled StickerRoom or null; there is no partly filled result.
          return _result;
        } finally {
          // The cursor is released even when a lookup throws. The statement is left open here
          // because later compute() calls reuse it.
          _cursor.close();
        }
      }

      // Same rule as the list version: _statement.release() runs only at finalization, so the name
      // stays attached for the object's whole life.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Runs the query right away on the calling thread and returns a plain list; it does not refresh
   * after later changes.
   */
  @Override
  public List<StickerRoom> getAllStickers() {
    // A fresh statement for each call, with no arguments, and the same SQL text as
    // getAllStickersLive, so both give the same row order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM StickerRoom ORDER BY  created_at desc", 0);
    // No transaction is opened for this single SELECT.
    final Cursor _cursor = db.query(_statement);
    try {
      // As in the live version, a missing column throws here, and both release calls in the
      // finally still run.
      final int _cursorIndexOfStickerPackName = _cursor.getColumnIndexOrThrow("stickerPackName");
      final int _cursorIndexOfStickerPackAuthor = _cursor.getColumnIndexOrThrow("stickerPackAuthor");
      final int _cursorIndexOfTrayIcon = _cursor.getColumnIndexOrThrow("trayIcon");
      final int _cursorIndexOfSticker1 = _cursor.getColumnIndexOrThrow("sticker1");
      final int _cursorIndexOfSticker2 = _cursor.getColumnIndexOrThrow("sticker2");
      final int _cursorIndexOfSticker3 = _cursor.getColumnIndexOrThrow("sticker3");
      final int _cursorIndexOfSticker4 = _cursor.getColumnIndexOrThrow("sticker4");
      final int _cursorIndexOfSticker5 = _cursor.getColumnIndexOrThrow("sticker5");
      final int _cursorIndexOfSticker6 = _cursor.getColumnIndexOrThrow("sticker6");
      final int _cursorIndexOfSticker7 = _cursor.getColumnIndexOrThrow("sticker7");
      final int _cursorIndexOfSticker8 = _cursor.getColumnIndexOrThrow("sticker8");
      final int _cursorIndexOfSticker9 = _cursor.getColumnIndexOrThrow("sticker9");
      final int _cursorIndexOfSticker10 = _cursor.getColumnIndexOrThrow("sticker10");
      final int _cursorIndexOfSticker11 = _cursor.getColumnIndexOrThrow("sticker11");
      final int _cursorIndexOfSticker12 = _cursor.getColumnIndexOrThrow("sticker12");
      final int _cursorIndexOfSticker13 = _cursor.getColumnIndexOrThrow("sticker13");
      final int _cursorIndexOfSticker14 = _cursor.getColumnIndexOrThrow("sticker14");
      final int _cursorIndexOfSticker15 = _cursor.getColumnIndexOrThrow("sticker15");
      final int _cursorIndexOfSticker16 = _cursor.getColumnIndexOrThrow("sticker16");
      final int _cursorIndexOfSticker17 = _cursor.getColumnIndexOrThrow("sticker17");
      final int _cursorIndexOfSticker18 = _cursor.getColumnIndexOrThrow("sticker18");
      final int _cursorIndexOfSticker19 = _cursor.getColumnIndexOrThrow("sticker19");
      final int _cursorIndexOfSticker20 = _cursor.getColumnIndexOrThrow("sticker20");
      final int _cursorIndexOfSticker21 = _cursor.getColumnIndexOrThrow("sticker21");
      final int _cursorIndexOfSticker22 = _cursor.getColumnIndexOrThrow("sticker22");
      final int _cursorIndexOfSticker23 = _cursor.getColumnIndexOrThrow("sticker23");
      final int _cursorIndexOfSticker24 = _cursor.getColumnIndexOrThrow("sticker24");
      final int _cursorIndexOfSticker25 = _cursor.getColumnIndexOrThrow("sticker25");
      final int _cursorIndexOfSticker26 = _cursor.getColumnIndexOrThrow("sticker26");
      final int _cursorIndexOfSticker27 = _cursor.getColumnIndexOrThrow("sticker27");
      final int _cursorIndexOfSticker28 = _cursor.getColumnIndexOrThrow("sticker28");
      final int _cursorIndexOfSticker29 = _cursor.getColumnIndexOrThrow("sticker29");
      final int _cursorIndexOfSticker30 = _cursor.getColumnIndexOrThrow("sticker30");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      // Presized to the row count. An empty table gives an empty list, not null.
      final List<StickerRoom> _result = new ArrayList<StickerRoom>(_cursor.getCount());
      // Each row becomes its own new StickerRoom, set field by field in column order.
      while(_cursor.moveToNext()) {
        final StickerRoom _item;
        _item = new StickerRoom();
        final String _tmpStickerPackName;
        // getString gives null for a SQL NULL, so nulls written by the adapters come back
        // unchanged.
        _tmpStickerPackName = _cursor.getString(_cursorIndexOfStickerPackName);
        _item.setStickerPackName(_tmpStickerPackName);
        final String _tmpStickerPackAuthor;
        _tmpStickerPackAuthor = _cursor.getString(_cursorIndexOfStickerPackAuthor);
        _item.setStickerPackAuthor(_tmpStickerPackAuthor);
        final String _tmpTrayIcon;
        _tmpTrayIcon = _cursor.getString(_cursorIndexOfTrayIcon);
        _item.setTrayIcon(_tmpTrayIcon);
        final String _tmpSticker1;
        _tmpSticker1 = _cursor.getString(_cursorIndexOfSticker1);
        _item.setSticker1(_tmpSticker1);
        final String _tmpSticker2;
        _tmpSticker2 = _cursor.getString(_cursorIndexOfSticker2);
        _item.setSticker2(_tmpSticker2);
        final String _tmpSticker3;
        _tmpSticker3 = _cursor.getString(_cursorIndexOfSticker3);
        _item.setSticker3(_tmpSticker3);
        final String _tmpSticker4;
        _tmpSticker4 = _cursor.getString(_cursorIndexOfSticker4);
        _item.setSticker4(_tmpSticker4);
        final String _tmpSticker5;
        _tmpSticker5 = _cursor.getString(_cursorIndexOfSticker5);
        _item.setSticker5(_tmpSticker5);
        final String _tmpSticker6;
        _tmpSticker6 = _cursor.getString(_cursorIndexOfSticker6);
        _item.setSticker6(_tmpSticker6);
        final String _tmpSticker7;
        _tmpSticker7 = _cursor.getString(_cursorIndexOfSticker7);
        _item.setSticker7(_tmpSticker7);
        final String _tmpSticker8;
        _tmpSticker8 = _cursor.getString(_cursorIndexOfSticker8);
        _item.setSticker8(_tmpSticker8);
        final String _tmpSticker9;
        _tmpSticker9 = _cursor.getString(_cursorIndexOfSticker9);
        _item.setSticker9(_tmpSticker9);
        final String _tmpSticker10;
        _tmpSticker10 = _cursor.getString(_cursorIndexOfSticker10);
        _item.setSticker10(_tmpSticker10);
        final String _tmpSticker11;
        _tmpSticker11 = _cursor.getString(_cursorIndexOfSticker11);
        _item.setSticker11(_tmpSticker11);
        final String _tmpSticker12;
        _tmpSticker12 = _cursor.getString(_cursorIndexOfSticker12);
        _item.setSticker12(_tmpSticker12);
        final String _tmpSticker13;
        _tmpSticker13 = _cursor.getString(_cursorIndexOfSticker13);
        _item.setSticker13(_tmpSticker13);
        final String _tmpSticker14;
        _tmpSticker14 = _cursor.getString(_cursorIndexOfSticker14);
        _item.setSticker14(_tmpSticker14);
        final String _tmpSticker15;
        _tmpSticker15 = _cursor.getString(_cursorIndexOfSticker15);
        _item.setSticker15(_tmpSticker15);
        final String _tmpSticker16;
        _tmpSticker16 = _cursor.getString(_cursorIndexOfSticker16);
        _item.setSticker16(_tmpSticker16);
        final String _tmpSticker17;
        _tmpSticker17 = _cursor.getString(_cursorIndexOfSticker17);
        _item.setSticker17(_tmpSticker17);
        final String _tmpSticker18;
        _tmpSticker18 = _cursor.getString(_cursorIndexOfSticker18);
        _item.setSticker18(_tmpSticker18);
        final String _tmpSticker19;
        _tmpSticker19 = _cursor.getString(_cursorIndexOfSticker19);
        _item.setSticker19(_tmpSticker19);
        final String _tmpSticker20;
        _tmpSticker20 = _cursor.getString(_cursorIndexOfSticker20);
        _item.setSticker20(_tmpSticker20);
        final String _tmpSticker21;
        _tmpSticker21 = _cursor.getString(_cursorIndexOfSticker21);
        _item.setSticker21(_tmpSticker21);
        final String _tmpSticker22;
        _tmpSticker22 = _cursor.getString(_cursorIndexOfSticker22);
        _item.setSticker22(_tmpSticker22);
        final String _tmpSticker23;
        _tmpSticker23 = _cursor.getString(_cursorIndexOfSticker23);
        _item.setSticker23(_tmpSticker23);
        final String _tmpSticker24;
        _tmpSticker24 = _cursor.getString(_cursorIndexOfSticker24);
        _item.setSticker24(_tmpSticker24);
        final String _tmpSticker25;
        _tmpSticker25 = _cursor.getString(_cursorIndexOfSticker25);
        _item.setSticker25(_tmpSticker25);
        final String _tmpSticker26;
        _tmpSticker26 = _cursor.getString(_cursorIndexOfSticker26);
        _item.setSticker26(_tmpSticker26);
        final String _tmpSticker27;
        _tmpSticker27 = _cursor.getString(_cursorIndexOfSticker27);
        _item.setSticker27(_tmpSticker27);
        final String _tmpSticker28;
        _tmpSticker28 = _cursor.getString(_cursorIndexOfSticker28);
        _item.setSticker28(_tmpSticker28);
        final String _tmpSticker29;
        _tmpSticker29 = _cursor.getString(_cursorIndexOfSticker29);
        _item.setSticker29(_tmpSticker29);
        final String _tmpSticker30;
        _tmpSticker30 = _cursor.getString(_cursorIndexOfSticker30);
        _item.setSticker30(_tmpSticker30);
        final String _tmpCreatedAt;
        // created_at is read back as the stored string.
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        _result.add(_item);
      }
      // The list is fully built before the finally closes the cursor, so no returned object
      // depends on the open cursor.
      return _result;
    } finally {
      // The cursor is closed before _statement.release(). Both calls are in finally, so both run
      // even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the UPDATE statement for the given pack, not the DELETE one.
  @Override
  public void updateSticker(StickerRoom stickerPack) {
    // The transaction wraps the single UPDATE, so its result is committed or rolled back as one
    // unit.
    db.beginTransaction();
    try {
      // handle() binds the 35 slots through the update adapter and runs the UPDATE OR ABORT. If no
      // row matches the name, it finishes normally and changes nothing.
      updateAdapter.handle(stickerPack);
      // Reached only if handle() returned without an exception. A constraint error skips this line
      // and leaves the transaction to be rolled back.
      db.setTransactionSuccessful();
    } finally {
      // Runs on both paths. Without setTransactionSuccessful() the update is undone, and any
      // exception from handle() still reaches the caller.
      db.endTransaction();
    }
  }
}
