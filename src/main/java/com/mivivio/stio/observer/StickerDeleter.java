/*
 * Passes sticker row updates from StickerFileSaver to the StickerViewModel held by the activity.
 * The constructor resolves that view model at once, so updateSticker works as soon as the object
 * exists.
 */
package com.mivivio.stio.observer;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.mivivio.stio.presenter.StickerFileSaver;
import com.mivivio.stio.room.StickerRoom;
import com.mivivio.stio.room.StickerViewModel;

public class StickerDeleter {

  StickerViewModel stickerViewModel;

  StickerFileSaver callback;
  Context context;

  public StickerDeleter(StickerFileSaver callback, Context context) {
    this.callback = callback;
    this.context = context;
    // The view model is scoped to the activity, so every observer built on the same activity
    // shares one instance; a context that is not a FragmentActivity throws ClassCastException
    // here.
    stickerViewModel = ViewModelProviders.of((FragmentActivity) context).
        get(StickerViewModel.class);
  }

  /**
   * Returns at once; the row is updated on a background thread.
   */
  public void updateSticker(StickerRoom stickerRoom) {
    stickerViewModel.updateSticker(stickerRoom);
  }
}
