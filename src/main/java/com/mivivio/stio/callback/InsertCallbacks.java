/*
 * Callback for StickerPackPresenter: onReady while it is built, then each pack row.
 */
package com.mivivio.stio.callback;

import com.mivivio.stio.room.StickerRoom;

public interface InsertCallbacks {

  interface InsertCallback {
    void onReady();

    void onSticker(StickerRoom stickerRoom);
  }
}
