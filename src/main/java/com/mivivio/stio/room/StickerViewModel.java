/*
 * Activity-scoped holder of the sticker database for the observers. It exposes the live list of
 * all packs, live rows for single packs by name, and background insert and update.
 */
package com.mivivio.stio.room;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;

import java.util.List;

public class StickerViewModel extends AndroidViewModel {
  public final LiveData<List<StickerRoom>> stickers;
  private StickerDatabase database;

  public StickerViewModel(Application application) {
    super(application);

    database = StickerDatabase.getInstance(application);
    // The list LiveData is fetched once here and reused by getStickers, while getStickerPack asks
    // the DAO again on each call.
    stickers = database.stickerDao().getAllStickersLive();
  }

  public LiveData<StickerRoom> getStickerPack(String stickerPackName) {
    return database.stickerDao().getStickerPackLive(stickerPackName);
  }

  public void updateSticker(StickerRoom stickerRoom) {
    // Each write starts its own thread and returns at once; two quick writes are not ordered
    // against each other.
    new Thread(new Runnable() {
      @Override public void run() {
        database.stickerDao().updateSticker(stickerRoom);
      }
    }).start();
  }

  public LiveData<List<StickerRoom>> getStickers() {
    return stickers;
  }

  public void insertSticker(StickerRoom stickerRoom) {
    new Thread(new Runnable() {
      @Override public void run() {
        database.stickerDao().insertSticker(stickerRoom);
      }
    }).start();
  }
}
