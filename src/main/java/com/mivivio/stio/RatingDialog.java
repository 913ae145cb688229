/*
 * Builds an alert dialog from the rating layout. Its positive button starts a view intent on a
 * store-page URI built from the app's own package name.
 */
package com.mivivio.stio;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

/**
 * Asks for a rating; its Rate button opens this app's store page, found by the package name.
 */
public class RatingDialog extends AlertDialog {

    public RatingDialog(final Context context) {
        super(context);
        setTitle(R.string.rate_title);
        // Inflated with no parent, so the layout's root layout parameters are not applied; the
        // dialog hosts the view itself.
        setView(LayoutInflater.from(context).inflate(R.layout.dialog_rating, null));
        setButton(BUTTON_POSITIVE, "Rate", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // AlertDialog dismisses itself after this listener returns, so the dialog closes
                // as the store page opens.
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName())));
            }
        });
    }
}
