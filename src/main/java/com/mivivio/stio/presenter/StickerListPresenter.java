package com.mivivio.stio.presenter;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;

import com.mivivio.stio.callback.StickerCallbacks;
import com.mivivio.stio.observer.StickerListObserver;
import com.mivivio.stio.room.StickerRoom;

import java.util.List;

public class StickerListPresenter {

  StickerCallbacks.ListCallback listCallback;

  StickerListObserver listObserver;
  Context context;

  public StickerListPresenter(StickerCallbacks.ListCallback listCallback, Context context) {
    this.listCallback = listCallback;
    this.context = context;
    init();
  }

  /**
   * The observer must exist before onReady, because the callback may call observeStickers
   * right away. This constructor has not returned at that point.
   */
  private void init() {
    listObserver = new StickerListObserver(this, context);
    listCallback.onReady();
  }

  public void observeStickers(LifecycleOwner owner) {
    listObserver.observeStickers(owner);
  }

  public void insertSticker(StickerRoom stickerRoom) {
    listObserver.saveSticker(stickerRoom);
  }

  public void onStickersLoaded(List<StickerRoom> allStickers) {
    listCallback.onStickersLoaded(allStickers);
  }
}
