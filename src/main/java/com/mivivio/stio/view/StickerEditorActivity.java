/*
 * Turns one gallery image into a sticker file for a given pack slot. The slot comes in as the
 * "Position" extra and the pack as "StickerRoom". onReady wires up the views and requests storage
 * permission; if granted, the picker opens, and onActivityResult shows the chosen image in the
 * FreehandView. When the user finishes a freehand path, or chooses the whole-image menu item,
 * onTouchComplete crops and resizes the bitmap. saveSticker then writes it through
 * StickerFileSaver, records its path in the pack and closes the activity.
 */
package com.mivivio.stio.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.CardView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mivivio.stio.BaseActivity;
import com.mivivio.stio.BitmapCropper;
import com.mivivio.stio.FreehandView;
import com.mivivio.stio.R;
import com.mivivio.stio.StickerUtils;
import com.mivivio.stio.callback.ReadyCallbacks;
import com.mivivio.stio.presenter.StickerFileSaver;
import com.mivivio.stio.room.StickerRoom;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import app.graphics.ops.BitmapBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

public class StickerEditorActivity extends BaseActivity
    implements View.OnClickListener, FreehandView.OnTouchCompleteListener, ReadyCallbacks.ReadyCallback {
  FreehandView freehandView;
  RelativeLayout infoLayout;
  LinearLayout bottomLayout;
  CardView rejectButton;
  CardView acceptButton;
  /**
   * currentBitmap is the cropped or whole image that is shown; stickerBitmap is the resized copy
   * that gets saved. onTouchComplete sets both together.
   */
  Bitmap currentBitmap;
  Bitmap stickerBitmap;
  /**
   * Matched against requestCode in onActivityResult.
   */
  private int pickRequestCode = 1;
  Uri imageUri;
  StickerRoom stickerPack;
  /**
   * Slot index held as a decimal string. Each Integer.parseInt on it throws NumberFormatException
   * if the string is empty or not a number.
   */
  String position;
  StickerFileSaver presenter;
  byte[] imageBytes;
  ProgressBar progressBar;
  /**
   * Once the menu item sets it, it stays true, so later path completions also skip cropping.
   */
  Boolean wholeImageSelected = false;

  // This will initialize the process for adding images
  private void requestStoragePermissions() {
    // Requests both storage permissions together. The rationale callback continues the request
    // without showing anything. The picker opens only when every permission is granted, and a
    // permanent denial of either one sends the user to this app's settings screen. onSameThread
    // delivers the callbacks on the calling thread.
    Dexter.withActivity(this)
        .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        .withListener(new MultiplePermissionsListener() {
          @Override public void onPermissionRationaleShouldBeShown(
              List<PermissionRequest> permissions, PermissionToken token) {
            token.continuePermissionRequest();
          }

          @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
            if (report.areAllPermissionsGranted()) {
              pickImage();
            }
            // check for permanent denial of permission
            if (report.isAnyPermissionPermanentlyDenied()) {
              openAppSettings();
            }
          }
        })
        .withErrorListener(new PermissionRequestErrorListener() {
          @Override public void onError(DexterError error) {
            Toast.makeText(getApplicationContext(), "Some Error! ", Toast.LENGTH_SHORT).show();
          }
        })
        .onSameThread()
        .check();
  }

  // This will open the application settings if the permissions are permanently revoked by the user
  private void openAppSettings() {
    Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    Uri uri = Uri.fromParts("package", getPackageName(), null);
    intent.setData(uri);
    startActivity(intent);
  }

  /**
   * Checks currentBitmap but saves stickerBitmap, relying on onTouchComplete having set both
   * together. The file is saved under the slot number and pack name. Its absolute path is written
   * into that slot of the pack through StickerUtils.setFieldValue, and the updated pack goes to
   * updateSticker before the activity finishes.
   */
  public void saveSticker(Context context) {
    File file;
    if (currentBitmap != null) {
      progressBar.setVisibility(View.VISIBLE);
      file = presenter.saveStickerImage(stickerBitmap, Integer.parseInt(position),
          stickerPack.getStickerPackName());
      StickerRoom stickerRoom = StickerUtils.setFieldValue(Integer.parseInt(position), stickerPack,
          file.getAbsolutePath());
      presenter.updateSticker(stickerRoom);
      Toast.makeText(context, "Saved ", Toast.LENGTH_SHORT).show();
      StickerEditorActivity.this.finish();
    } else {
      Toast.makeText(context, "Saving Error", Toast.LENGTH_SHORT).show();
    }
  }

  // overriding the on touch listener for cropping images
  @Override public void onTouchComplete(Path path) {
    // Without a picked image there is nothing to cut. This return and the null-path return below
    // both skip the clearPoints call at the end, so the drawn points stay.
    if (imageUri == null) {
      return;
    }
    try {
      // The full image is reloaded from the content resolver on each call, so every crop starts
      // from the original image rather than from an earlier crop.
      Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
      if (!wholeImageSelected) {
        if (path == null) {
          return;
        }
        currentBitmap = BitmapCropper.crop(bitmap, path, freehandView);
      } else {
        currentBitmap = bitmap;
      }
      // Slot 0 gets a 96x96 bitmap and any other slot gets 512x512. For example, Position "0"
      // gives 96x96 and "3" gives 512x512.
      if (Integer.parseInt(position) == 0) {
        freehandView.setImage(ImageSource.bitmap(currentBitmap));
        stickerBitmap = BitmapBuilder.of(currentBitmap).resize(96, 96).build();
      } else {
        if (!wholeImageSelected) {
          stickerBitmap = BitmapBuilder.of(currentBitmap).resize(512, 512).build();
          freehandView.setImage(ImageSource.bitmap(currentBitmap));
        } else {
          // For slots other than 0, a whole-image sticker is encoded as WEBP at quality 50,
          // decoded back, resized and saved at once. saveSticker finishes the activity, so no
          // accept step follows. For slot 0 the whole image waits for the accept button instead.
          ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
          currentBitmap.compress(Bitmap.CompressFormat.WEBP, 50, byteArrayOutputStream);
          imageBytes = byteArrayOutputStream.toByteArray();
          Bitmap sticker = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
          stickerBitmap = BitmapBuilder.of(sticker).resize(512, 512).build();
          currentBitmap = stickerBitmap;
          freehandView.setImage(ImageSource.bitmap(stickerBitmap));
          progressBar.setVisibility(View.GONE);
          saveSticker(this);
        }
      }
      // Shows the accept and reject buttons once a sticker bitmap is ready.
      bottomLayout.setVisibility(View.VISIBLE);
    } catch (IOException e) {
      e.printStackTrace();
      Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
    }
    // Clears the drawn path after a crop or after a failed load.
    freehandView.clearPoints();
  }

  /**
   * Views and listeners are bound before permissions are requested, because a granted request
   * calls pickImage, which uses progressBar.
   */
  @Override public void onReady() {
    freehandView = findViewById(R.id.iv_freehand_image);
    bottomLayout = findViewById(R.id.linear_base_under);
    rejectButton = findViewById(R.id.bt_reject);
    acceptButton = findViewById(R.id.bt_accept);
    acceptButton.setOnClickListener(this);
    rejectButton.setOnClickListener(this);
    infoLayout = findViewById(R.id.rl_info);
    freehandView.setZoomEnabled(true);
    freehandView.setPanEnabled(true);
    freehandView.setOnTouchCompleteListener(this);
    progressBar = findViewById(R.id.progress_circular);
    requestStoragePermissions();
  }

  // This will open android image picker
  public void pickImage() {
    // The spinner shown here is hidden in onActivityResult once an image URI arrives.
    progressBar.setVisibility(View.VISIBLE);
    startActivityForResult(
        new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
        pickRequestCode);
  }

  /**
   * The hint toast appears for every result, including a cancel. Only a result for pickRequestCode
   * with a non-null URI replaces the displayed image and hides the info layout.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Toast.makeText(this, "Draw on image to cut out", Toast.LENGTH_SHORT).show();
    if (resultCode == RESULT_CANCELED) {
      return;
    }
    if (requestCode == pickRequestCode && data != null) {
      imageUri = data.getData();
      if (imageUri != null) {
        progressBar.setVisibility(View.GONE);
        freehandView.setImage(ImageSource.uri(imageUri));
        infoLayout.setVisibility(View.GONE);
      }
    }
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      // Reject clears the path and shows the originally picked image again. imageUri is unchanged,
      // so the user can draw a new path.
      case R.id.bt_reject:
        freehandView.clearPoints();
        freehandView.setImage(ImageSource.uri(imageUri));
        bottomLayout.setVisibility(View.GONE);
        break;
      case R.id.bt_accept:
        Toast.makeText(this, "Please wait...saving", Toast.LENGTH_SHORT).show();
        saveSticker(this);
        break;
      default:
        break;
    }
  }

  /**
   * Both fields are reset first, so without extras they stay null. With extras present, a missing
   * Position becomes an empty string.
   */
  @Override protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    setContentView(R.layout.activity_sticker_editor);
    presenter = new StickerFileSaver(this, this);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    stickerPack = null;
    position = null;
    Bundle extra = getIntent().getExtras();
    if (extra != null) {
      stickerPack = (StickerRoom) extra.getSerializable("StickerRoom");
      position = extra.getString("Position", "");
    }
  }

  // To make an option menu
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_editor, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_pickImage:
        pickImage();
        break;
      // Treats the whole picture as the cut-out by calling onTouchComplete with no path.
      case R.id.menu_selectWholeImage:
        progressBar.setVisibility(View.VISIBLE);
        wholeImageSelected = true;
        onTouchComplete(null);
        Toast.makeText(this, "Whole Image Selected", Toast.LENGTH_SHORT).show();
        break;
      case android.R.id.home:
        onBackPressed();
      default:
        break;
    }
    return super.onOptionsItemSelected(item);
  }
}
