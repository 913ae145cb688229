/*
 * Provides one process-wide StickerDatabase, built on the first getInstance call and then reused.
 */
package com.mivivio.stio.room;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

abstract public class StickerDatabase extends RoomDatabase {

  private static volatile StickerDatabase instance;

  public abstract StickerDao stickerDao();

  public static synchronized StickerDatabase getInstance(Context context) {
    if (instance == null) {
      synchronized (StickerDatabase.class) {
        if (instance == null) {
          // The application context keeps the singleton from holding an Activity; the file is
          // named after the class, and DAO calls are also allowed on the main thread.
          instance = Room.databaseBuilder(context.getApplicationContext(), StickerDatabase.class,
              StickerDatabase.class.getSimpleName()).allowMainThreadQueries().build();
        }
      }
    }
    return instance;
  }
}
