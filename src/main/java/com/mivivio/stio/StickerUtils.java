/*
 * Maps a sticker slot number from 0 to 30 onto the matching field of a StickerRoom row.
 * setFieldValue writes a slot and getFieldValues reads the slots back, and currentTimestamp
 * produces the time stamped on each write. The same numbering decides the sticker file names in
 * StickerContentProvider.buildStickerList, where slot N becomes file N.webp and slot 0 gets no
 * file.
 */
package com.mivivio.stio;

import com.mivivio.stio.room.StickerRoom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class StickerUtils {

    /**
     * Stamps createdAt with the current time on every call, even when i is outside 0 to 30 and no
     * other field changes.
     */
    public static StickerRoom setFieldValue(int i, StickerRoom stickerRoom, String value) {
        stickerRoom.setCreatedAt(StickerUtils.currentTimestamp());
        // Slots 1 to 22 go to sticker9 through sticker30, 23 to 25 to sticker5 through sticker7,
        // 26 to the tray icon and 27 to 30 to sticker1 through sticker4. Slot 0 goes to sticker8.
        // Example: i = 23 sets sticker5.
        switch (i) {
            case 0:
                // String.valueOf on a null value stores the text "null", which TextUtils.isEmpty
                // treats as filled.
                stickerRoom.setSticker8(String.valueOf(value));
                break;
            case 1:
                stickerRoom.setSticker9(String.valueOf(value));
                break;
            case 2:
                stickerRoom.setSticker10(String.valueOf(value));
                break;
            case 3:
                stickerRoom.setSticker11(String.valueOf(value));
                break;
            case 4:
                stickerRoom.setSticker12(String.valueOf(value));
                break;
            case 5:
                stickerRoom.setSticker13(String.valueOf(value));
                break;
            case 6:
                stickerRoom.setSticker14(String.valueOf(value));
                break;
            case 7:
                stickerRoom.setSticker15(String.valueOf(value));
                break;
            case 8:
                stickerRoom.setSticker16(String.valueOf(value));
                break;
            case 9:
                stickerRoom.setSticker17(String.valueOf(value));
                break;
            case 10:
                stickerRoom.setSticker18(String.valueOf(value));
                break;
            case 11:
                stickerRoom.setSticker19(String.valueOf(value));
                break;
            case 12:
                stickerRoom.setSticker20(String.valueOf(value));
                break;
            case 13:
                stickerRoom.setSticker21(String.valueOf(value));
                break;
            case 14:
                stickerRoom.setSticker22(String.valueOf(value));
                break;
            case 15:
                stickerRoom.setSticker23(String.valueOf(value));
                break;
            case 16:
                stickerRoom.setSticker24(String.valueOf(value));
                break;
            case 17:
                stickerRoom.setSticker25(String.valueOf(value));
                break;
            case 18:
                stickerRoom.setSticker26(String.valueOf(value));
                break;
            case 19:
                stickerRoom.setSticker27(String.valueOf(value));
                break;
            case 20:
                stickerRoom.setSticker28(String.valueOf(value));
                break;
            case 21:
                stickerRoom.setSticker29(String.valueOf(value));
                break;
            case 22:
                stickerRoom.setSticker30(String.valueOf(value));
                break;
            case 23:
                stickerRoom.setSticker5(String.valueOf(value));
                break;
            case 24:
                stickerRoom.setSticker6(String.valueOf(value));
                break;
            case 25:
                stickerRoom.setSticker7(String.valueOf(value));
                break;
            case 26:
                // The tray icon field is written like any other sticker slot, and the provider
                // lists it as sticker file 26.webp.
                stickerRoom.setTrayIcon(String.valueOf(value));
                break;
            case 27:
                stickerRoom.setSticker1(String.valueOf(value));
                break;
            case 28:
                stickerRoom.setSticker2(String.valueOf(value));
                break;
            case 29:
                stickerRoom.setSticker3(String.valueOf(value));
                break;
            case 30:
                stickerRoom.setSticker4(String.valueOf(value));
                break;
        }

        // The same object is changed in place and returned, so callers can chain the call or
        // ignore the return value.
        return stickerRoom;

    }
    /**
     * Returns the current time formatted as yyyyMMddHHmmss.
     * @return String
     */
    public static String currentTimestamp() {
        // Uses the device's default time zone and locale.
        Calendar c = Calendar.getInstance();
        // The fields have fixed widths from year down to second, giving 14 characters per stamp,
        // so the strings sort in time order as plain text. A new formatter is built on each call,
        // so no SimpleDateFormat instance, which is not thread-safe, is shared.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        return df.format(c.getTime());
    }

    /**
     * Returns 31 values where position i is the field written by setFieldValue(i, ...). The
     * pack name, author and createdAt timestamp are not included.
     */
    public static ArrayList<String> getFieldValues(StickerRoom stickerRoom) {
        ArrayList<String> stickerValue = new ArrayList<>();
        // Calling add(index, ...) with indexes 0 to 30 in order works as plain appends, so
        // position i matches slot i of setFieldValue. Null fields stay as null entries.
        stickerValue.add(0, stickerRoom.getSticker8());
        stickerValue.add(1, stickerRoom.getSticker9());
        stickerValue.add(2, stickerRoom.getSticker10());
        stickerValue.add(3, stickerRoom.getSticker11());
        stickerValue.add(4, stickerRoom.getSticker12());
        stickerValue.add(5, stickerRoom.getSticker13());
        stickerValue.add(6, stickerRoom.getSticker14());
        stickerValue.add(7, stickerRoom.getSticker15());
        stickerValue.add(8, stickerRoom.getSticker16());
        stickerValue.add(9, stickerRoom.getSticker17());
        stickerValue.add(10, stickerRoom.getSticker18());
        stickerValue.add(11, stickerRoom.getSticker19());
        stickerValue.add(12, stickerRoom.getSticker20());
        stickerValue.add(13, stickerRoom.getSticker21());
        stickerValue.add(14, stickerRoom.getSticker22());
        stickerValue.add(15, stickerRoom.getSticker23());
        stickerValue.add(16, stickerRoom.getSticker24());
        stickerValue.add(17, stickerRoom.getSticker25());
        stickerValue.add(18, stickerRoom.getSticker26());
        stickerValue.add(19, stickerRoom.getSticker27());
        stickerValue.add(20, stickerRoom.getSticker28());
        stickerValue.add(21, stickerRoom.getSticker29());
        stickerValue.add(22, stickerRoom.getSticker30());
        stickerValue.add(23, stickerRoom.getSticker5());
        stickerValue.add(24, stickerRoom.getSticker6());
        stickerValue.add(25, stickerRoom.getSticker7());
        // Position 26 is the tray icon, matching case 26 of setFieldValue.
        stickerValue.add(26, stickerRoom.getTrayIcon());
        stickerValue.add(27, stickerRoom.getSticker1());
        stickerValue.add(28, stickerRoom.getSticker2());
        stickerValue.add(29, stickerRoom.getSticker3());
        stickerValue.add(30, stickerRoom.getSticker4());
        return stickerValue;
    }
}
