/*
 * Holds one sticker pack as a single object: pack name, author, tray icon, thirty sticker slots
 * and a creation time, all Strings with plain getters and setters. Its fields match the columns of
 * the StickerRoom table in StickerDatabase_Impl, where createdAt is stored as created_at. The same
 * object reference passes from the view model's LiveData through the observers and presenters to
 * the screen callbacks, and back again for insert and update.
 */
package com.mivivio.stio.room;

import java.io.Serializable;

/**
 * Serializable lets a whole pack be written through Java serialization; every field is a String,
 * which serializes too.
 */
public class StickerRoom
    implements Serializable {
  /**
   * Maps to the NOT NULL primary key, so it must be set for any row written to the table, and two
   * objects with the same name stand for the same row.
   */
  String stickerPackName;
  /**
   * Nullable column; it may stay unset.
   */
  String stickerPackAuthor;
  /**
   * Nullable TEXT like the author; this class stores only the string, not an image.
   */
  String trayIcon;
  // One column per sticker, up to 30 stickers in a pack
  String sticker1;
  String sticker2;
  String sticker3;
  String sticker4;
  String sticker5;
  String sticker6;
  String sticker7;
  String sticker8;
  String sticker9;
  String sticker10;
  String sticker11;
  String sticker12;
  String sticker13;
  String sticker14;
  String sticker15;
  String sticker16;
  String sticker17;
  String sticker18;
  String sticker19;
  String sticker20;
  String sticker21;
  String sticker22;
  String sticker23;
  String sticker24;
  String sticker25;
  String sticker26;
  String sticker27;
  String sticker28;
  String sticker29;
  /**
   * Last slot; the table has no column beyond sticker30.
   */
  String sticker30;
  /**
   * Kept as a plain String in created_at; no date format is enforced here.
   */
  String createdAt;

  public String getStickerPackName() {
    return stickerPackName;
  }

  /**
   * Changing the name on a loaded object makes it refer to a different primary key.
   */
  public void setStickerPackName(String stickerPackName) {
    this.stickerPackName = stickerPackName;
  }

  public String getStickerPackAuthor() {
    return stickerPackAuthor;
  }

  public void setStickerPackAuthor(String stickerPackAuthor) {
    this.stickerPackAuthor = stickerPackAuthor;
  }

  public String getTrayIcon() {
    return trayIcon;
  }

  public void setTrayIcon(String trayIcon) {
    this.trayIcon = trayIcon;
  }

  /**
   * Each field has one getter and one setter, with no side effects; with no array accessor,
   * reading all stickers of a pack means calling each numbered getter in turn.
   */
  public String getSticker1() {
    return sticker1;
  }

  /**
   * Setters store the value as given with no checks; null is accepted.
   */
  public void setSticker1(String sticker1) {
    this.sticker1 = sticker1;
  }

  public String getSticker2() {
    return sticker2;
  }

  public void setSticker2(String sticker2) {
    this.sticker2 = sticker2;
  }

  public String getSticker3() {
    return sticker3;
  }

  public void setSticker3(String sticker3) {
    this.sticker3 = sticker3;
  }

  public String getSticker4() {
    return sticker4;
  }

  public void setSticker4(String sticker4) {
    this.sticker4 = sticker4;
  }

  public String getSticker5() {
    return sticker5;
  }

  public void setSticker5(String sticker5) {
    this.sticker5 = sticker5;
  }

  public String getSticker6() {
    return sticker6;
  }

  public void setSticker6(String sticker6) {
    this.sticker6 = sticker6;
  }

  public String getSticker7() {
    return sticker7;
  }

  public void setSticker7(String sticker7) {
    this.sticker7 = sticker7;
  }

  public String getSticker8() {
    return sticker8;
  }

  public void setSticker8(String sticker8) {
    this.sticker8 = sticker8;
  }

  public String getSticker9() {
    return sticker9;
  }

  public void setSticker9(String sticker9) {
    this.sticker9 = sticker9;
  }

  public String getSticker10() {
    return sticker10;
  }

  public void setSticker10(String sticker10) {
    this.sticker10 = sticker10;
  }

  public String getSticker11() {
    return sticker11;
  }

  public void setSticker11(String sticker11) {
    this.sticker11 = sticker11;
  }

  public String getSticker12() {
    return sticker12;
  }

  public void setSticker12(String sticker12) {
    this.sticker12 = sticker12;
  }

  public String getSticker13() {
    return sticker13;
  }

  public void setSticker13(String sticker13) {
    this.sticker13 = sticker13;
  }

  public String getSticker14() {
    return sticker14;
  }

  public void setSticker14(String sticker14) {
    this.sticker14 = sticker14;
  }

  public String getSticker15() {
    return sticker15;
  }

  public void setSticker15(String sticker15) {
    this.sticker15 = sticker15;
  }

  public String getSticker16() {
    return sticker16;
  }

  public void setSticker16(String sticker16) {
    this.sticker16 = sticker16;
  }

  public String getSticker17() {
    return sticker17;
  }

  public void setSticker17(String sticker17) {
    this.sticker17 = sticker17;
  }

  public String getSticker18() {
    return sticker18;
  }

  public void setSticker18(String sticker18) {
    this.sticker18 = sticker18;
  }

  public String getSticker19() {
    return sticker19;
  }

  public void setSticker19(String sticker19) {
    this.sticker19 = sticker19;
  }

  public String getSticker20() {
    return sticker20;
  }

  public void setSticker20(String sticker20) {
    this.sticker20 = sticker20;
  }

  public String getSticker21() {
    return sticker21;
  }

  public void setSticker21(String sticker21) {
    this.sticker21 = sticker21;
  }

  public String getSticker22() {
    return sticker22;
  }

  public void setSticker22(String sticker22) {
    this.sticker22 = sticker22;
  }

  public String getSticker23() {
    return sticker23;
  }

  public void setSticker23(String sticker23) {
    this.sticker23 = sticker23;
  }

  public String getSticker24() {
    return sticker24;
  }

  public void setSticker24(String sticker24) {
    this.sticker24 = sticker24;
  }

  public String getSticker25() {
    return sticker25;
  }

  public void setSticker25(String sticker25) {
    this.sticker25 = sticker25;
  }

  public String getSticker26() {
    return sticker26;
  }

  public void setSticker26(String sticker26) {
    this.sticker26 = sticker26;
  }

  public String getSticker27() {
    return sticker27;
  }

  public void setSticker27(String sticker27) {
    this.sticker27 = sticker27;
  }

  public String getSticker28() {
    return sticker28;
  }

  public void setSticker28(String sticker28) {
    this.sticker28 = sticker28;
  }

  public String getSticker29() {
    return sticker29;
  }

  public void setSticker29(String sticker29) {
    this.sticker29 = sticker29;
  }

  public String getSticker30() {
    return sticker30;
  }

  public void setSticker30(String sticker30) {
    this.sticker30 = sticker30;
  }

  /**
   * Returns the raw string; callers parse it if they need a time.
   */
  public String getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(String createdAt) {
    this.createdAt = createdAt;
  }
}
