/*
 * Runs StickerDao against the app's StickerDatabase under Robolectric. getAllStickers returns
 * packs newest createdAt first, with a pack that has no createdAt after the dated ones.
 * updateSticker changes the matching row in place. Inserting a pack whose name already exists
 * replaces the whole row instead of adding one.
 */
package com.mivivio.stio.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mivivio.stio.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerDaoTest extends AppTest {

    /**
     * Taken from the database singleton, so every test in this class works on the same database
     * instance.
     */
    private final StickerDao dao =
            StickerDatabase.getInstance(RuntimeEnvironment.getApplication()).stickerDao();

    private static StickerRoom pack(String name, String createdAt) {
        StickerRoom pack = new StickerRoom();
        pack.setStickerPackName(name);
        pack.setStickerPackAuthor(name + " author");
        pack.setCreatedAt(createdAt);
        return pack;
    }

    @Test
    public void packsComeBackNewestFirstAndUpdateByName() {
        dao.insertSticker(pack("old", "20190101000000"));
        dao.insertSticker(pack("new", "20190201000000"));
        // A null createdAt sorts after both dated packs, as the check at index 2 shows.
        dao.insertSticker(pack("unedited", null));

        List<StickerRoom> packs = dao.getAllStickers();
        assertEquals("new", packs.get(0).getStickerPackName());
        assertEquals("old", packs.get(1).getStickerPackName());
        assertEquals("unedited", packs.get(2).getStickerPackName());
        assertEquals("old author", packs.get(1).getStickerPackAuthor());

        StickerRoom old = packs.get(1);
        old.setSticker30("/stickers/old22.webp");
        // The new createdAt of 20190301000000 is later than that of "new", so the updated pack
        // must move to the front.
        old.setCreatedAt("20190301000000");
        dao.updateSticker(old);

        packs = dao.getAllStickers();
        // The count is still 3, so the update changed the existing row rather than adding one.
        assertEquals(3, packs.size());
        assertEquals("old", packs.get(0).getStickerPackName());
        assertEquals("/stickers/old22.webp", packs.get(0).getSticker30());
        // sticker30 was set on "old" only, so "new", now at index 1, still has none.
        assertNull(packs.get(1).getSticker30());

        // Inserting a pack under a name that exists replaces that row.
        dao.insertSticker(pack("old", "20190401000000"));
        packs = dao.getAllStickers();
        assertEquals(3, packs.size());
        // The replacing object had no sticker30, so the row lost the earlier path; its createdAt
        // of 20190401000000 keeps it first.
        assertNull(packs.get(0).getSticker30());
    }
}
