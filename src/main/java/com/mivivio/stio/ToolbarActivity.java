/*
 * Sends an intent asking the messaging app to enable a pack served by this app's content provider,
 * then reads that app's reply in onActivityResult. The request code ties the reply to the request.
 * A canceled reply carrying a validation_error extra opens a message dialog with that text.
 */
package com.mivivio.stio;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

/**
 * Base of the screens that hand a sticker pack to the messaging app, and show the validation
 * error that app sends back when it refuses the pack.
 */
public abstract class ToolbarActivity extends BaseActivity {

    /**
     * The request code matched in onActivityResult; results for other codes only reach the
     * superclass.
     */
    private static final int ADD_PACK = 200;

    protected void addStickerPack(String identifier, String stickerPackName) {
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", identifier);
        // Names the content provider that serves the pack's metadata and files.
        intent.putExtra("sticker_pack_authority", StickerContentProvider.AUTHORITY);
        intent.putExtra("sticker_pack_name", stickerPackName);
        try {
            startActivityForResult(intent, ADD_PACK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Called first, so fragments still receive their own results.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_PACK && resultCode == RESULT_CANCELED && data != null) {
            final String validationError = data.getStringExtra("validation_error");
            if (validationError != null) {
                MessageDialogFragment.newInstance(R.string.title_validation_error, validationError)
                        .show(getSupportFragmentManager(), "validation error");
            }
        }
    }
}
