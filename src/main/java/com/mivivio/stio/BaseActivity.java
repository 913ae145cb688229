/*
 * Base class for the app's activities. It passes the activity's context through ViewPump before
 * attaching it and makes the toolbar Up button behave like Back. It also provides a dialog
 * fragment that shows a message with an OK button, plus a title when given a nonzero title
 * resource.
 */
package com.mivivio.stio;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping happens before super attaches the context, so ViewPump takes part in every
        // later view inflation of the activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Returning true tells the support library that the Up press was handled.
        return true;
    }

    /**
     * Dialog fragment that shows a message with an optional title.
     */
    public static final class MessageDialogFragment extends DialogFragment {
        /**
         * The values go into the fragment's argument Bundle rather than into fields, so the
         * fragment gets them back when the system recreates it. Pass 0 as titleId to show no
         * title.
         */
        public static DialogFragment newInstance(int titleId, String message) {
            final DialogFragment fragment = new MessageDialogFragment();
            final Bundle args = new Bundle();
            args.putInt("title_id", titleId);
            args.putString("message", message);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final int titleId = getArguments().getInt("title_id");
            final String message = getArguments().getString("message");
            final Context context = getActivity();
            final AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setCancelable(true);
            // 0 is never a valid resource id, so it marks the no-title case.
            if (titleId != 0) {
                builder.setTitle(titleId);
            }
            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    dismiss();
                }
            });
            return builder.create();
        }
    }
}
