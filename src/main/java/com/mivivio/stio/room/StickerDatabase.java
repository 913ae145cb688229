package com.mivivio.stio.room;

import android.arch.b.b.e;
import android.arch.b.b.f;
import android.content.Context;

abstract public class StickerDatabase extends f {

  private static volatile StickerDatabase instance;

  public abstract StickerDao stickerDao();

  /**
   * One instance per process, built from the application context so no Activity is held. The
   * database name is this class's simple name.
   */
  public static synchronized StickerDatabase getInstance(Context context) {
    if (instance == null) {
      synchronized (StickerDatabase.class) {
        if (instance == null) {
          instance = e.a(context.getApplicationContext(), StickerDatabase.class,
              StickerDatabase.class.getSimpleName()).a().b();
        }
      }
    }
    return instance;
  }
}
