/*
 * Connects a screen's InsertCallback to one pack's live row. An emitted StickerRoom runs from the
 * view model through StickerPackObserver.onChanged and onSticker to callback.onSticker.
 */
package com.mivivio.stio.presenter;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;

import com.mivivio.stio.callback.InsertCallbacks;
import com.mivivio.stio.observer.StickerPackObserver;
import com.mivivio.stio.room.StickerRoom;

public class StickerPackPresenter {

  InsertCallbacks.InsertCallback callback;

  StickerPackObserver packObserver;
  Context context;

  public StickerPackPresenter(InsertCallbacks.InsertCallback callback, Context context) {
    this.callback = callback;
    this.context = context;
    init();
  }

  /**
   * The observer is built before onReady, so observePack works from inside that callback,
   * before this constructor returns.
   */
  private void init() {
    packObserver = new StickerPackObserver(this, context);
    callback.onReady();
  }

  public void onSticker(StickerRoom stickerRoom) {
    // Called by StickerPackObserver for each row it receives.
    callback.onSticker(stickerRoom);
  }

  public void observePack(String packName, LifecycleOwner lifecycleOwner) {
    // Needs packObserver, which init sets before onReady.
    packObserver.observePack(packName, lifecycleOwner);
  }
}
