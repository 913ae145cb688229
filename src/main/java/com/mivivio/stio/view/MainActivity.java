/*
 * Lists the user's sticker packs and lets them create a new one from a name and an author.
 * onCreate sets up the list and a lifecycle registry, then hands this activity to
 * StickerListPresenter as both its callback and its lifecycle owner. Results come back through
 * onStickersLoaded, which either fills the list or switches to the empty-state layout. The create
 * dialog checks its two fields and passes a new StickerRoom to the presenter. The menu opens the
 * about screen, the store rating page and a share sheet.
 */
package com.mivivio.stio.view;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivivio.stio.AboutActivity;
import com.mivivio.stio.BaseActivity;
import com.mivivio.stio.R;
import com.mivivio.stio.adapter.PackListAdapter;
import com.mivivio.stio.callback.StickerCallbacks;
import com.mivivio.stio.presenter.StickerListPresenter;
import com.mivivio.stio.room.StickerRoom;

import java.util.ArrayList;
import java.util.List;

import ru.dimorinny.floatingtextbutton.FloatingTextButton;

public class MainActivity extends BaseActivity
    implements LifecycleOwner, View.OnClickListener, StickerCallbacks.ListCallback {
  FloatingTextButton fab;
  PackListAdapter adapter;
  StickerListPresenter presenter;
  RecyclerView stickerList;
  List<StickerRoom> stickerPacks;
  LinearLayoutManager layoutManager;
  RelativeLayout packLayout;
  RelativeLayout noPackLayout;
  /**
   * Set by the dialog's OK handler on each click; a pack is inserted only when both are true.
   */
  Boolean authorEntered = false;
  Boolean nameEntered = false;

  /**
   * Returned by getLifecycle. It is created in onCreate, marked CREATED there and moved to STARTED
   * in onStart.
   */
  LifecycleRegistry lifecycleRegistry;

  /**
   * Tries the market: scheme first. If no installed app handles it, startActivity throws
   * ActivityNotFoundException and the same listing opens as a web URL instead.
   */
  private void openPlayStore() {
    Uri uri;
    try {
      uri = Uri.parse("market://details?id=" + getPackageName());
      Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
      startActivity(goToMarket);
    } catch (ActivityNotFoundException e) {
      startActivity(
          new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
    }
  }

  /**
   * Builds a plain-text ACTION_SEND carrying a store link for this package and sends it through a
   * chooser, so the user picks the target app each time.
   */
  private void shareApp() {
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    // If this task is reset, the activity launched by this intent is cleared from it.
    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
    String shareMessage =
        "Hey there check out Whatsapp Sticker Maker app " + "https://play.google.com/store/apps/details?id="
            + getPackageName();
    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
    startActivity(Intent.createChooser(shareIntent, "Share link!"));
  }

  /**
   * Receives the pack list from the presenter. A non-empty list gets a new PackListAdapter each
   * time rather than an update to the old one. An empty list hides packLayout and shows
   * noPackLayout. Both layouts are assigned in onReady, so onReady must have run before this
   * callback. This method never turns packLayout back on; the create dialog does that after an
   * insert.
   */
  @Override public void onStickersLoaded(List<StickerRoom> stickerRoomList) {
    stickerPacks = stickerRoomList;

    if (stickerPacks.size() != 0) {
      adapter = new PackListAdapter(this, stickerPacks);
      stickerList.setAdapter(adapter);
      adapter.notifyDataSetChanged();
    } else {
      packLayout.setVisibility(View.GONE);
      noPackLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Looks up the button and the two layouts that onStickersLoaded and the dialog use; the button
   * opens the create dialog through its own anonymous listener.
   */
  @Override public void onReady() {
    fab = findViewById(R.id.fab_create_sticker);
    packLayout = findViewById(R.id.rl_pack_layout);
    noPackLayout = findViewById(R.id.rl_no_pack);
    fab.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        showCreateDialog();
      }
    });
  }

  @Override public Lifecycle getLifecycle() {
    return lifecycleRegistry;
  }

  // Shows the dialog for entering the name and author of a new sticker pack
  public void showCreateDialog() {
    // Both buttons get null listeners here. OK receives its real listener in onShow, once the
    // dialog exists, so a click with invalid input leaves the dialog open instead of dismissing it
    // the way a builder listener would.
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.create_sticker);
    View promptsView =
        getLayoutInflater().inflate(R.layout.dialog_create_sticker, null);
    final AlertDialog dialog;
    final TextInputEditText nameEdit = promptsView.findViewById(R.id.et_pack_name);
    final TextInputEditText authorEdit = promptsView.findViewById(R.id.et_pack_author);
    final TextInputLayout nameLayout = promptsView.findViewById(R.id.il_name);
    final TextInputLayout authorLayout = promptsView.findViewById(R.id.il_author);
    builder.setView(promptsView);
    // Back presses and outside taps do not close the dialog; only Cancel or a valid OK does.
    builder.setCancelable(false);
    builder.setNegativeButton(android.R.string.cancel, null);
    builder.setPositiveButton(android.R.string.ok, null);
    dialog = builder.create();
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override public void onShow(DialogInterface dialogInterface) {
        // Both fields are checked on every click, so each empty field shows its own error at the
        // same time. For example, if both are empty, two errors appear and nothing is inserted.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            if (TextUtils.isEmpty(authorEdit.getText().toString())) {
              authorLayout.setError("Empty Author Name");
              authorEntered = false;
            } else {
              authorEntered = true;
            }
            if (TextUtils.isEmpty(nameEdit.getText().toString())) {
              nameLayout.setError("Empty Sticker Pack Name");
              nameEntered = false;
            } else {
              nameEntered = true;
            }
            if (nameEntered && authorEntered) {
              StickerRoom sticker = new StickerRoom();
              // The pack name goes into stickerPackName and the author into stickerPackAuthor.
              sticker.setStickerPackName(nameEdit.getText().toString());
              sticker.setStickerPackAuthor(authorEdit.getText().toString());
              // On success the pack is inserted, the dialog closes, and the list layout replaces
              // the empty-state layout, reversing what onStickersLoaded does for an empty list.
              presenter.insertSticker(sticker);
              dialog.dismiss();
              packLayout.setVisibility(View.VISIBLE);
              noPackLayout.setVisibility(View.GONE);
            }
          }
        });
      }
    });
    dialog.show();
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.fab_create_sticker:
        showCreateDialog();
        break;
      default:
        break;
    }
  }

  /**
   * The registry is created and marked CREATED before observeStickers receives this activity as
   * its lifecycle owner. stickerPacks starts as an empty list, so it is non-null until the first
   * callback replaces it.
   */
  @Override protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    setContentView(R.layout.activity_main);
    lifecycleRegistry = new LifecycleRegistry(this);
    lifecycleRegistry.markState(Lifecycle.State.CREATED);
    stickerPacks = new ArrayList<>();
    stickerList = findViewById(R.id.rv_sticker_list);
    layoutManager = new LinearLayoutManager(this);
    stickerList.setLayoutManager(layoutManager);
    presenter = new StickerListPresenter(this, this);
    presenter.observeStickers(this);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_main, menu);
    return true;
  }

  /**
   * Each handled item is acted on, and the item is still passed to the superclass, whose return
   * value becomes this method's result.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_about:
        startActivity(new Intent(this, AboutActivity.class));
        break;
      case R.id.menu_rate:
        openPlayStore();
        break;
      case R.id.menu_share:
        shareApp();
        break;
      case android.R.id.home:
        onBackPressed();
        break;
      default:
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * The registry reaches STARTED only after the superclass has started.
   */
  @Override public void onStart() {
    super.onStart();
    lifecycleRegistry.markState(Lifecycle.State.STARTED);
  }
}
