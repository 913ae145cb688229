package com.mivivio.stio.callback;

public interface ReadyCallbacks {

  interface ReadyCallback {
    /**
     * Fired from inside the StickerFileSaver constructor, after stickersDir is set.
     */
    void onReady();
  }
}
