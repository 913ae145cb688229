/*
 * Callback for StickerListPresenter: onReady while it is built, then every list of all packs.
 */
package com.mivivio.stio.callback;

import com.mivivio.stio.room.StickerRoom;

import java.util.List;

public interface StickerCallbacks {

  interface ListCallback {
    void onReady();

    void onStickersLoaded(List<StickerRoom> stickers);
  }
}
