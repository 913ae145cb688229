/*
 * Connects StickerPackPresenter to one pack's live row in the activity's StickerViewModel.
 * observePack subscribes this object to the row for a pack name, and each emitted StickerRoom goes
 * through onChanged to the presenter's onSticker.
 */
package com.mivivio.stio.observer;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.mivivio.stio.presenter.StickerPackPresenter;
import com.mivivio.stio.room.StickerRoom;
import com.mivivio.stio.room.StickerViewModel;

public class StickerPackObserver implements Observer<StickerRoom> {

  StickerViewModel stickerViewModel;

  StickerPackPresenter callback;
  Context context;

  public StickerPackObserver(StickerPackPresenter callback, Context context) {
    this.callback = callback;
    this.context = context;
    initViewModel((Activity) context);
  }

  public void initViewModel(Activity context) {
    stickerViewModel = ViewModelProviders.of((FragmentActivity) context).
        get(StickerViewModel.class);
  }

  @Override public void onChanged(StickerRoom stickerRoom) {
    callback.onSticker(stickerRoom);
  }

  public void observePack(String packName, LifecycleOwner owner) {
    // Each call asks the view model for the LiveData of that name and adds this same observer to
    // it, so rows from several packs would all arrive through one onChanged.
    stickerViewModel.getStickerPack(packName).observe(owner, this);
  }
}
