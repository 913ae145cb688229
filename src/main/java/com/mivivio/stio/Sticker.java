/*
 * Pairs a sticker's image file name with its emoji list. The fields are package-private, so code
 * in the same package reads them directly.
 */
package com.mivivio.stio;

import java.util.List;

/**
 * One sticker file of a pack, as the provider lists it in its stickers cursor.
 */
public class Sticker {
    String imageFileName;
    List<String> emojis;

    public Sticker(String imageFileName, List<String> emojis) {
        this.imageFileName = imageFileName;
        this.emojis = emojis;
    }
}
