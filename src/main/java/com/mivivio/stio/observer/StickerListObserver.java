/*
 * Connects StickerListPresenter to the activity's StickerViewModel. observeStickers subscribes
 * this object to the live list of all packs, and each emitted list goes through onChanged to the
 * presenter's onStickersLoaded. saveSticker forwards an insert to the view model. The constructor
 * resolves the view model before returning, so both calls are usable right away.
 */
package com.mivivio.stio.observer;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.mivivio.stio.presenter.StickerListPresenter;
import com.mivivio.stio.room.StickerRoom;
import com.mivivio.stio.room.StickerViewModel;

import java.util.List;

public class StickerListObserver implements Observer<List<StickerRoom>> {

  StickerViewModel stickerViewModel;

  StickerListPresenter callback;
  Context context;

  public StickerListObserver(StickerListPresenter callback, Context context) {
    this.callback = callback;
    this.context = context;
    // The context is cast to Activity here and to FragmentActivity in initViewModel, so any other
    // context type throws.
    initViewModel((Activity) context);
  }

  public void initViewModel(Activity context) {
    stickerViewModel = ViewModelProviders.of((FragmentActivity) context).
        get(StickerViewModel.class);
  }

  public void observeStickers(LifecycleOwner owner) {
    // LiveData delivers only while the owner is at least started and drops this observer when the
    // owner is destroyed; registering it again under a different owner throws.
    stickerViewModel.getStickers().observe(owner, this);
  }

  public void saveSticker(StickerRoom stickerRoom) {
    // Returns at once, because the view model writes the row on a new thread.
    stickerViewModel.insertSticker(stickerRoom);
  }

  @Override public void onChanged(List<StickerRoom> stickerRooms) {
    callback.onStickersLoaded(stickerRooms);
  }
}
