/*
 * Tests how StickerUtils maps sticker positions to StickerRoom columns. setFieldValue writes one
 * value into the column for a position, and getFieldValues reads all 31 position columns back as a
 * list indexed by position. The tests check that each position 0 to 30 fills exactly one column
 * and leaves the pack name and author alone, and that column numbers do not follow position
 * numbers.
 */
package com.mivivio.stio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivivio.stio.room.StickerRoom;

import org.junit.Test;

import java.util.ArrayList;

public class StickerUtilsTest {

    @Test
    public void eachPositionHasItsOwnFieldApartFromThePackColumns() {
        for (int i = 0; i <= 30; i++) {
            StickerRoom pack = new StickerRoom();
            pack.setStickerPackName("cats");
            pack.setStickerPackAuthor("Ann");

            StickerUtils.setFieldValue(i, pack, "/files/" + i);

            ArrayList<String> values = StickerUtils.getFieldValues(pack);
            assertEquals(31, values.size());
            assertEquals("/files/" + i, values.get(i));
            // The other 30 entries stay null, which proves that a single call writes exactly one
            // column.
            assertEquals(30, values.stream().filter(v -> v == null).count());
            assertEquals("cats", pack.getStickerPackName());
            assertEquals("Ann", pack.getStickerPackAuthor());
            // After the write, createdAt holds exactly fourteen digits.
            assertTrue(pack.getCreatedAt().matches("\\d{14}"));
        }
    }

    @Test
    public void trayAndFirstSlotsLandInTheirColumns() {
        StickerRoom pack = new StickerRoom();
        // Position 0, the tray, lands in sticker8 and position 1 lands in sticker9, so a column's
        // number is not its position.
        StickerUtils.setFieldValue(0, pack, "tray.png");
        StickerUtils.setFieldValue(1, pack, "1.webp");
        StickerUtils.setFieldValue(25, pack, "25.webp");
        // Position 31 is past the last slot; the test only requires that no pack column, such as
        // the name, is filled by it.
        StickerUtils.setFieldValue(31, pack, "none");
        assertEquals("tray.png", pack.getSticker8());
        assertEquals("1.webp", pack.getSticker9());
        assertEquals("25.webp", pack.getSticker7());
        assertNull(pack.getStickerPackName());
    }
}
