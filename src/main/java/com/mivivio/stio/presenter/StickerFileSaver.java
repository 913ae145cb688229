/*
 * Writes sticker bitmaps into per-pack folders under the app's private files directory and
 * forwards row updates to a StickerDeleter. The constructor fixes the folder root, builds the
 * deleter, which needs a FragmentActivity context, and then calls onReady before it returns. Saved
 * images are replaced in place, and each save returns the target File.
 */
package com.mivivio.stio.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.mivivio.stio.callback.ReadyCallbacks;
import com.mivivio.stio.observer.StickerDeleter;
import com.mivivio.stio.room.StickerRoom;

import java.io.File;
import java.io.FileOutputStream;

public class StickerFileSaver {

  /**
   * Root of all pack folders, for example the files directory plus /stickers_asset.
   */
  String stickersDir;
  ReadyCallbacks.ReadyCallback readyCallback;

  StickerDeleter stickerDeleter;
  Context context;

  public StickerFileSaver(ReadyCallbacks.ReadyCallback readyCallback, Context context) {
    this.readyCallback = readyCallback;
    this.context = context;
    // stickersDir is assigned before init, so onReady may already save images.
    stickersDir = context.getFilesDir() + "/stickers_asset";
    init();
  }

  private void init() {
    // Built before onReady, so updateSticker also works from inside that callback.
    stickerDeleter = new StickerDeleter(this, context);
    readyCallback.onReady();
  }

  // Index 0 is the tray icon (PNG), every other index is a WebP sticker
  public File saveStickerImage(Bitmap bitmap, int i, String name) {

    // For pack "cats", i = 0 writes stickers_asset/cats/try/catstray.png, and i = 3 writes
    // stickers_asset/cats/cats3.webp.
    if (i == 0) {
      return savePng(bitmap, name + "tray", name);
    } else {
      return saveWebp(bitmap, name + i, name);
    }
  }

  public File saveWebp(Bitmap bitmap, String name, String pack) {
    String p = stickersDir + "/" + pack;
    File path = new File(p);
    path.mkdirs();
    File file = new File(path, name + ".webp");

    // An earlier image with the same name is removed, so the new bitmap replaces it.
    if (file.exists()) {
      file.delete();
    }
    try (FileOutputStream stream = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.WEBP, 100, stream);
      stream.flush();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return file;
  }

  public void updateSticker(StickerRoom stickerRoom) {
    stickerDeleter.updateSticker(stickerRoom);
  }

  public File savePng(Bitmap bitmap, String name, String pack) {
    String p = stickersDir + "/" + pack;
    // Tray icons go one level deeper than stickers, into a try subfolder of the pack folder.
    File path = new File(p + "/try");
    path.mkdirs();
    File file = new File(path, name + ".png");

    if (file.exists()) {
      file.delete();
    }
    try (FileOutputStream stream = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
      stream.flush();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return file;
  }
}
