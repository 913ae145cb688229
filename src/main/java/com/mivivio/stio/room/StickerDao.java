/*
 * Declares the sticker table operations: live reads of all packs or one pack by name, a plain list
 * read, insert and update.
 */
package com.mivivio.stio.room;

import android.arch.lifecycle.LiveData;

import java.util.List;

public interface StickerDao {
  LiveData<List<StickerRoom>> getAllStickersLive();

  LiveData<StickerRoom> getStickerPackLive(String packName);

  List<StickerRoom> getAllStickers();

  long insertSticker(StickerRoom stickerRoom);

  void updateSticker(StickerRoom stickerRoom);
}
