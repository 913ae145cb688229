/*
 * Holds one pack's metadata strings, set once in the constructor, plus a sticker list attached
 * afterwards through setStickers. Fields are package-private for readers in the same package; only
 * the sticker list goes through accessors.
 */
package com.mivivio.stio;

import java.util.List;

/**
 * One sticker pack as the provider serves it: the metadata columns and the pack's stickers.
 * There are no store links, so androidPlayStoreLink and iosAppDownloadLink stay null.
 */
public class StickerPack {
    String identifier;
    String name;
    String publisher;
    String trayImageFile;
    String androidPlayStoreLink;
    String iosAppDownloadLink;
    String publisherEmail;
    String publisherWebsite;
    String privacyPolicyWebsite;
    String licenseAgreementWebsite;
    /**
     * Stays null until setStickers is called. The list passed in is kept by reference.
     */
    private List<Sticker> stickers;

    public StickerPack(String identifier, String name, String publisher, String trayImageFile,
                       String publisherEmail, String publisherWebsite, String privacyPolicyWebsite,
                       String licenseAgreementWebsite) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
    }

    /**
     * Replaces any earlier list. Later changes to the caller's list show up through getStickers.
     */
    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }
}
