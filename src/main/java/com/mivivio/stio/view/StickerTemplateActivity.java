/*
 * Shows one sticker pack's icon and slot grid and lets the user open the editor for the icon slot.
 * onCreate marks the lifecycle registry CREATED, builds the presenter and reads the pack from the
 * "StickerRoom" extra. loadFromBundle then observes that pack by name, with this activity as
 * owner, and updates arrive in onSticker.
 */
package com.mivivio.stio.view;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivivio.stio.GridSpacingDecoration;
import com.mivivio.stio.R;
import com.mivivio.stio.StickerUtils;
import com.mivivio.stio.ToolbarActivity;
import com.mivivio.stio.adapter.TemplateAdapter;
import com.mivivio.stio.callback.InsertCallbacks;
import com.mivivio.stio.presenter.StickerPackPresenter;
import com.mivivio.stio.room.StickerRoom;

import java.util.ArrayList;

import ru.dimorinny.floatingtextbutton.FloatingTextButton;

/**
 * Shows a pack's icon and its sticker slots in a 3-column grid. The pack is observed by its name,
 * and the grid is rebuilt on each update.
 */
public class StickerTemplateActivity extends ToolbarActivity
    implements LifecycleOwner, View.OnClickListener, InsertCallbacks.InsertCallback {
  RelativeLayout packIconLayout;
  RecyclerView templateList;
  ArrayList<String> templatePaths;
  ImageView stickerIcon;
  ImageView galleryIcon;
  StickerRoom stickerPack;
  TemplateAdapter adapter;
  FloatingTextButton addButton;
  StickerPackPresenter presenter;

  LifecycleRegistry lifecycleRegistry;

  /**
   * Uses stickerIcon and galleryIcon, which onReady assigns, so onReady must have run first. The
   * icon path from getSticker8 replaces the gallery placeholder only when it is non-empty. Without
   * extras, stickerPack stays null and nothing is observed.
   */
  public void loadFromBundle(Bundle extras) {
    if (extras != null) {
      stickerPack = (StickerRoom) extras.getSerializable("StickerRoom");
      if (stickerPack != null && !TextUtils.isEmpty(stickerPack.getSticker8())) {
        stickerIcon.setImageURI(Uri.parse(stickerPack.getSticker8()));
        galleryIcon.setVisibility(View.GONE);
      }
    }
    if (stickerPack != null) {
      presenter.observePack(stickerPack.getStickerPackName(), this);
    }
  }

  /**
   * The first value from getFieldValues is dropped, so a pack yielding n values shows n-1 grid
   * cells; for example, 4 values give 3 cells.
   */
  @Override public void onSticker(StickerRoom sticker) {
    assert sticker != null;
    templatePaths = StickerUtils.getFieldValues(sticker);
    templatePaths.remove(0);
    adapter = new TemplateAdapter(this, templatePaths, sticker);
    templateList.setAdapter(adapter);
    templateList.setNestedScrollingEnabled(true);
    adapter.notifyDataSetChanged();
  }

  @Override public Lifecycle getLifecycle() {
    return lifecycleRegistry;
  }

  @Override public void onReady() {
    templatePaths = new ArrayList<>();
    getSupportActionBar().setTitle(R.string.create_sticker);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    stickerIcon = findViewById(R.id.iv_sticker_icon);
    galleryIcon = findViewById(R.id.iv_gallery);
    packIconLayout = findViewById(R.id.rl_pack_icon);
    templateList = findViewById(R.id.rv_template);
    applyTransitionName();
    addButton = findViewById(R.id.add);
    packIconLayout.setOnClickListener(this);
    // The column count here and spanCount below are separate literals and must stay equal, or the
    // spacing decoration will not match the columns.
    GridLayoutManager layoutManager = new GridLayoutManager(StickerTemplateActivity.this, 3);
    templateList.setLayoutManager(layoutManager);
    int spanCount = 3; // 3 columns
    // Given in dp and converted to pixels for this screen's density before use.
    int spacing = 16;
    templateList.addItemDecoration(
        new GridSpacingDecoration(spanCount, GridSpacingDecoration.dpToPx(spacing, this), false));

    addButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        createSticker();
      }
    });
  }

  public void applyTransitionName() {
    // This applies transition name to tray icon
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      stickerIcon.setTransitionName(getString(R.string.transition_tray));
    }
  }

  /**
   * Passes the pack name as both arguments to the inherited addStickerPack; stickerPack must be
   * non-null here.
   */
  public void createSticker() {
    addStickerPack(stickerPack.getStickerPackName(), stickerPack.getStickerPackName());
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.add:
        createSticker();
        break;
      case R.id.rl_pack_icon:
        // Opens the editor on slot 0, which StickerEditorActivity sizes to 96x96. This activity
        // then finishes, so it is not left on the back stack behind the editor.
        Intent intent = new Intent(StickerTemplateActivity.this, StickerEditorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("StickerRoom", stickerPack);
        bundle.putString("Position", String.valueOf(0));
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        StickerTemplateActivity.this.finish();
        break;
      default:
        break;
    }
  }

  /**
   * The registry must exist and be in CREATED before loadFromBundle passes this activity to
   * observePack as its owner.
   */
  @Override protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    lifecycleRegistry = new LifecycleRegistry(this);
    lifecycleRegistry.markState(Lifecycle.State.CREATED);
    setContentView(R.layout.activity_sticker_template);
    presenter = new StickerPackPresenter(this, this);
    loadFromBundle(getIntent().getExtras());
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * The registry moves to STARTED only after the superclass's onStart has run.
   */
  @Override public void onStart() {
    super.onStart();
    lifecycleRegistry.markState(Lifecycle.State.STARTED);
  }
}
