/*
 * Serves the sticker packs stored in the Room database to other apps through a content provider.
 * query returns pack metadata and sticker lists as in-memory cursors, and openAssetFile returns
 * read-only descriptors for tray and sticker images kept under the app's files directory. Each
 * request rebuilds the packs from the database with loadStickerPacks, which turns every stored row
 * into one pack whose name also serves as its identifier. onCreate registers URI patterns in the
 * shared static matcher, including one asset path per file of the packs that exist at that moment,
 * and getType and query dispatch on the matched code. insert, update and delete all throw.
 */
package com.mivivio.stio;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import com.mivivio.stio.room.StickerDatabase;
import com.mivivio.stio.room.StickerRoom;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * StickerContentProvider:
 * Provides sticker pack metadata and sticker files to other apps.
 */
public class StickerContentProvider extends ContentProvider {

    private static final String LOG_TAG = StickerContentProvider.class.getSimpleName();
    /**
     * Authority of this provider; it has to start with the app's package name.
     */
    public static final String AUTHORITY = "com.mivivio.stio.provider.StickerContentProvider";
    public static final Uri METADATA_URI = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
            .authority(AUTHORITY)
            .appendPath("metadata")
            .build();
    /**
     * The matcher is static, so all instances of the provider share it. onCreate fills it, and the
     * codes 1 to 5 it returns drive getType, query and the log line in openAssetFile.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private List<StickerPack> stickerPacks = new ArrayList<>();
    /**
     * Set at the end of onCreate. The methods below call getContext() directly.
     */
    Context context;

    /**
     * Reads every stored row on each call and builds a new list each time, so results reflect the
     * database at the moment of the request.
     */
    public List<StickerPack> loadStickerPacks() {
        List<StickerPack> stickerPacks = new ArrayList<>();
        List<StickerRoom> stickerArray = StickerDatabase
                .getInstance(getContext()).stickerDao().getAllStickers();

        for (StickerRoom sticker : stickerArray) {
            // The pack name is used as both the identifier and the name, and it prefixes the
            // tray file: "abc" gives "abctray.png", which openStickerFile then looks for in the
            // try/ subfolder because it ends in .png.
            StickerPack pack = new StickerPack(sticker.getStickerPackName(),
                    sticker.getStickerPackName(),
                    getContext().getString(R.string.app_name),
                    sticker.getStickerPackName() + "tray.png",
                    "contact@publisher.example",
                    "https://www.publisher.example",
                    "www.publisher.example/disclaimer",
                    "www.publisher.example/disclaimer");
            // Stickers come only from the row's filled fields, so a pack has anywhere from 0 to 30
            // stickers.
            pack.setStickers(buildStickerList(sticker));
            stickerPacks.add(pack);
        }

        return stickerPacks;
    }

    /**
     * Builds the list of stickers of a pack, one for each filled sticker field.
     * @param stick the stored sticker pack
     * @return ArrayList<Sticker>
     */
    public ArrayList<Sticker> buildStickerList(StickerRoom stick) {
        // Each file name is the pack name plus the field's position in
        // StickerUtils.getFieldValues. For pack "abc", sticker9 is position 1 and gives
        // "abc1.webp", and sticker5 is position 23 and gives "abc23.webp". Position 0 (sticker8)
        // yields no sticker. Fields are checked in position order, so the list keeps that order
        // with the empty fields skipped.
        ArrayList<String> emojis = new ArrayList<>();
        // Every sticker shares this one list holding a single empty string, and getStickersCursor
        // joins it into an empty emoji column.
        emojis.add("");
        String baseDir = stick.getStickerPackName();
        ArrayList<Sticker> sticks = new ArrayList<>();
        // TextUtils.isEmpty treats both null and "" as unfilled.
        if (!TextUtils.isEmpty(stick.getSticker9())) {
            sticks.add(new Sticker(baseDir + "1.webp", emojis));
        }
        if (!TextUtils.isEmpty(stick.getSticker10())) {
            sticks.add(new Sticker(baseDir + "2.webp", emojis));
        }

        if (!TextUtils.isEmpty(stick.getSticker11())) {
            sticks.add(new Sticker(baseDir + "3.webp", emojis));
        }

        if (!TextUtils.isEmpty(stick.getSticker12())) {
            sticks.add(new Sticker(baseDir + "4.webp", emojis));
        }

        if (!TextUtils.isEmpty(stick.getSticker13())) {
            sticks.add(new Sticker(baseDir + "5.webp", emojis));
        }

        if (!TextUtils.isEmpty(stick.getSticker14())) {
            sticks.add(new Sticker(baseDir + "6.webp", emojis));
        }

        if (!TextUtils.isEmpty(stick.getSticker15())) {
            sticks.add(new Sticker(baseDir + "7.webp", emojis));
        }

        if (!TextUtils.isEmpty(stick.getSticker16())) {
            sticks.add(new Sticker(baseDir + "8.webp", emojis));
        }

        if (!TextUtils.isEmpty(stick.getSticker17())) {
            sticks.add(new Sticker(baseDir + "9.webp", emojis));
        }

        if (!TextUtils.isEmpty(stick.getSticker18())) {
            sticks.add(new Sticker(baseDir + "10.webp", emojis));
        }

        if (!TextUtils.isEmpty(stick.getSticker19())) {
            sticks.add(new Sticker(baseDir + "11.webp", emojis));
        }

        if (!TextUtils.isEmpty(stick.getSticker20())) {
            sticks.add(new Sticker(baseDir + "12.webp", emojis));
        }

        if (!TextUtils.isEmpty(stick.getSticker21())) {
            sticks.add(new Sticker(baseDir + "13.webp", emojis));
        }

        if (!TextUtils.isEmpty(stick.getSticker22())) {
            sticks.add(new Sticker(baseDir + "14.webp", emojis));
        }

        if (!TextUtils.isEmpty(stick.getSticker23())) {
            sticks.add(new Sticker(baseDir + "15.webp", emojis));
        }

        if (!TextUtils.isEmpty(stick.getSticker24())) {
            sticks.add(new Sticker(baseDir + "16.webp", emojis));
        }

        if (!TextUtils.isEmpty(stick.getSticker25())) {
            sticks.add(new Sticker(baseDir + "17.webp", emojis));
        }

        if (!TextUtils.isEmpty(stick.getSticker26())) {
            sticks.add(new Sticker(baseDir + "18.webp", emojis));
        }

        if (!TextUtils.isEmpty(stick.getSticker27())) {
            sticks.add(new Sticker(baseDir + "19.webp", emojis));
        }

        if (!TextUtils.isEmpty(stick.getSticker28())) {
            sticks.add(new Sticker(baseDir + "20.webp", emojis));
        }

        if (!TextUtils.isEmpty(stick.getSticker29())) {
            sticks.add(new Sticker(baseDir + "21.webp", emojis));
        }

        if (!TextUtils.isEmpty(stick.getSticker30())) {
            sticks.add(new Sticker(baseDir + "22.webp", emojis));
        }

        if (!TextUtils.isEmpty(stick.getSticker5())) {
            sticks.add(new Sticker(baseDir + "23.webp", emojis));
        }

        if (!TextUtils.isEmpty(stick.getSticker6())) {
            sticks.add(new Sticker(baseDir + "24.webp", emojis));
        }

        if (!TextUtils.isEmpty(stick.getSticker7())) {
            sticks.add(new Sticker(baseDir + "25.webp", emojis));
        }

        // The tray icon field is position 26. Like the others, it becomes an ordinary sticker
        // file, not the pack's tray image.
        if (!TextUtils.isEmpty(stick.getTrayIcon())) {
            sticks.add(new Sticker(baseDir + "26.webp", emojis));
        }

        if (!TextUtils.isEmpty(stick.getSticker1())) {
            sticks.add(new Sticker(baseDir + "27.webp", emojis));
        }

        if (!TextUtils.isEmpty(stick.getSticker2())) {
            sticks.add(new Sticker(baseDir + "28.webp", emojis));
        }

        if (!TextUtils.isEmpty(stick.getSticker3())) {
            sticks.add(new Sticker(baseDir + "29.webp", emojis));
        }

        if (!TextUtils.isEmpty(stick.getSticker4())) {
            sticks.add(new Sticker(baseDir + "30.webp", emojis));
        }

        return sticks;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Insert and update throw the same way, so callers can only read from this provider.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public String getType(Uri uri) {
        // The codes follow the registrations in onCreate: 1 is all metadata, 2 is one pack's
        // metadata, 3 is a pack's sticker list, 4 is a .webp sticker file and 5 is the tray PNG.
        final int code = uriMatcher.match(uri);
        switch (code) {
            case 1:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + "metadata";
            case 2:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + "." + "metadata";
            case 3:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + "stickers";
            case 4:
                return "image/webp";
            case 5:
                return "image/png";
        }
        throw new IllegalArgumentException("Unknown URI: " + uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public boolean onCreate() {
        final String authority = AUTHORITY;
        // The provider refuses to start unless AUTHORITY begins with the app's package name, the
        // rule stated on that constant.
        if (!authority.startsWith(Objects.requireNonNull(getContext()).getPackageName())) {
            throw new IllegalStateException("your authority (" + authority + ") for the content provider should start with your package name: " + getContext().getPackageName());
        }

        //the call to get the metadata for the sticker packs.

        uriMatcher.addURI(authority, "metadata", 1);

        //the call to get the metadata for single sticker pack. * represent the identifier
        uriMatcher.addURI(authority, "metadata/*", 2);

        //the call to get the stickers in a sticker pack, * represents the identifier
        uriMatcher.addURI(authority, "stickers/*", 3);

        //the tray image and the sticker files of each sticker pack
        for (StickerPack stickerPack: loadStickerPacks()) {
            // Example: pack "abc" registers stickers_asset/abc/abctray.png as code 5, and
            // stickers_asset/abc/abc1.webp and the other sticker files as code 4. These paths are
            // fixed when onCreate runs, while resolveAssetFile checks against packs reloaded on
            // each request.
            uriMatcher.addURI(authority,  "stickers_asset/" + stickerPack.identifier + "/" + stickerPack.trayImageFile, 5);

            if(stickerPack.getStickers() != null) {
                for (Sticker sticker : stickerPack.getStickers()) {
                    uriMatcher.addURI(authority, "stickers_asset/" + stickerPack.identifier + "/" + sticker.imageFileName, 4);
                }
            }
        }
        context = getContext();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
        // The match code is only logged here; resolveAssetFile decides which file is served.
        final int matchCode = uriMatcher.match(uri);
        final List<String> pathSegments = uri.getPathSegments();
        Log.d(LOG_TAG, "openFile: " + matchCode + uri + "\n"
                + uri.getAuthority() + "\n"
                + pathSegments.get(pathSegments.size() - 3) + "/\n"
                + pathSegments.get(pathSegments.size() - 2) + "/\n"
                + pathSegments.get(pathSegments.size() - 1));
        return resolveAssetFile(uri);
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final int code = uriMatcher.match(uri);
        Log.d(LOG_TAG, "query: " + code + uri);
        // Only codes 1 to 3 can be queried. Asset codes 4 and 5 fall through to the exception,
        // like unknown paths.
        if (code == 1) {
            return getAllPacksCursor(uri);
        } else if (code == 2) {
            return getPackByIdCursor(uri);
        } else if (code == 3) {
            return getStickersCursor(uri);
        } else {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    private AssetFileDescriptor resolveAssetFile(Uri uri) {
        AssetManager am = Objects.requireNonNull(getContext()).getAssets();
        final List<String> pathSegments = uri.getPathSegments();
        if (pathSegments.size() != 3) {
            throw new IllegalArgumentException("path segments should be 3, uri is: " + uri);
        }
        String fileName = pathSegments.get(pathSegments.size() - 1);
        String identifier = pathSegments.get(pathSegments.size() - 2);
        if (TextUtils.isEmpty(identifier)) {
            throw new IllegalArgumentException("identifier is empty, uri: " + uri);
        }
        if (TextUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException("file name is empty, uri: " + uri);
        }

        //making sure the file that is trying to be fetched is in the list of stickers.
        for (StickerPack stickerPack : loadStickerPacks()) {
            // Only a file named by a current pack, either its tray image or one of its stickers,
            // is opened.
            if (identifier.equals(stickerPack.identifier)) {
                if (fileName.equals(stickerPack.trayImageFile)) {
                    return openStickerFile(uri, am, fileName, identifier);
                } else {
                    for (Sticker sticker : stickerPack.getStickers()) {
                        if (fileName.equals(sticker.imageFileName)) {
                            return openStickerFile(uri, am, fileName, identifier);
                        }
                    }
                }
            }
        }

        // Reached when no pack has this identifier or the pack has no file of that name; the
        // caller gets null, not an exception.
        return null;
    }

    /**
     * Tray PNGs sit in a try/ subfolder and everything else in the pack folder. For pack "abc",
     * abctray.png is read from <filesDir>/stickers_asset/abc/try/abctray.png and abc3.webp from
     * <filesDir>/stickers_asset/abc/abc3.webp.
     */
    private AssetFileDescriptor openStickerFile(Uri uri, AssetManager am, String fileName, String identifier) {
        try {
            File file;
            if (fileName.endsWith(".png")) {
                file = new File(getContext().getFilesDir() + "/stickers_asset/" + identifier + "/try/",
                        fileName);

            } else {
                file = new File(getContext().getFilesDir() + "/stickers_asset/" + identifier + "/",
                        fileName);

            }
            // A missing file is only logged here. ParcelFileDescriptor.open then throws
            // FileNotFoundException, which is an IOException, so the method returns null.
            if (!file.exists()) {
                Log.d("fetchFile", "StickerPack dir not found");
            }
            Log.d("fetchFile", "StickerPack " + file.getPath());
            // Offset 0 with UNKNOWN_LENGTH gives the reader the whole file.
            return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
        } catch (IOException e) {
            Log.e(Objects.requireNonNull(getContext()).getPackageName(), "IOException when getting asset file, uri:" + uri, e);
            return null;
        }
    }

    private Cursor getPackByIdCursor(Uri uri) {
        // The identifier is the last segment of metadata/<identifier>.
        final String identifier = uri.getLastPathSegment();
        List<StickerPack> stickerPacks = loadStickerPacks();
        List<StickerPack> filteredStickerPackForIdentifier = new ArrayList<>();
        for (StickerPack stickerPack : stickerPacks) {
            if (identifier.equals(stickerPack.identifier)) {
                filteredStickerPackForIdentifier.add(stickerPack);
                // The loop stops at the first pack with this identifier, so the cursor has one
                // row, or none when no pack matches.
                break;
            }
        }
        return buildPackInfoCursor(uri, filteredStickerPackForIdentifier);
    }

    private Cursor getAllPacksCursor(Uri uri) {
        List<StickerPack> stickerPacks = loadStickerPacks();
        return buildPackInfoCursor(uri, stickerPacks);
    }

    private Cursor getStickersCursor(Uri uri) {
        final String identifier = uri.getLastPathSegment();
        MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
        for (StickerPack stickerPack : loadStickerPacks()) {
            // There is no break here. Every pack with this identifier adds its stickers, so two
            // stored rows with the same pack name produce one combined list.
            if (identifier.equals(stickerPack.identifier)) {
                for (Sticker sticker : stickerPack.getStickers()) {
                    // Example row: "abc3.webp" with an empty emoji column, because the shared
                    // emoji list holds one empty string.
                    cursor.addRow(new Object[]{sticker.imageFileName, TextUtils.join(",", sticker.emojis)});
                }
            }
        }
        // Registers the cursor with the content resolver for change notifications on this URI.
        cursor.setNotificationUri(Objects.requireNonNull(getContext()).getContentResolver(), uri);
        return cursor;
    }

    private Cursor buildPackInfoCursor(Uri uri, List<StickerPack> stickerPackList) {
        // The column order has to match the order of the builder.add calls below, because
        // RowBuilder.add fills columns from left to right.
        MatrixCursor cursor = new MatrixCursor(
                new String[]{
                        "sticker_pack_identifier",
                        "sticker_pack_name",
                        "sticker_pack_publisher",
                        "sticker_pack_icon",
                        "android_play_store_link",
                        "ios_app_download_link",
                        "sticker_pack_publisher_email",
                        "sticker_pack_publisher_website",
                        "sticker_pack_privacy_policy_website",
                        "sticker_pack_license_agreement_website"
                });

        for (StickerPack stickerPack : stickerPackList) {
            MatrixCursor.RowBuilder builder = cursor.newRow();
            builder.add(stickerPack.identifier);
            builder.add(stickerPack.name);
            builder.add(stickerPack.publisher);
            // The icon column carries the tray file name, which onCreate registered under
            // stickers_asset/<identifier>/<name>.
            builder.add(stickerPack.trayImageFile);
            builder.add(stickerPack.androidPlayStoreLink);
            builder.add(stickerPack.iosAppDownloadLink);
            builder.add(stickerPack.publisherEmail);
            builder.add(stickerPack.publisherWebsite);
            builder.add(stickerPack.privacyPolicyWebsite);
            builder.add(stickerPack.licenseAgreementWebsite);
        }
        Log.d(LOG_TAG, "getStickerPackInfo: " + stickerPackList.size());
        cursor.setNotificationUri(Objects.requireNonNull(getContext()).getContentResolver(), uri);
        return cursor;
    }
}
