package com.mivivio.stio.callback;

public interface ReadyCallbacks {

  interface ReadyCallback {
    /**
     * Fired from inside the StickerFileSaver constructor, before stickersDir is set.
     */
    void onReady();
  }
}
