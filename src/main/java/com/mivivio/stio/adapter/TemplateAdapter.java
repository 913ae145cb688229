/*
 * Shows a pack's sticker slots from a list of path strings and opens StickerEditorActivity for the
 * tapped slot. The editor receives the pack and a string Position. The hosting activity finishes
 * right after starting the editor, so the context must be an Activity.
 */
package com.mivivio.stio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivivio.stio.R;
import com.mivivio.stio.room.StickerRoom;
import com.mivivio.stio.view.StickerEditorActivity;

import java.util.ArrayList;

/**
 * The sticker slots of a pack: slot k shows the picture saved at paths[k], or a placeholder when
 * it is empty. A tap opens the editor on that slot, whose Position is k + 1 (0 is the tray icon).
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.ViewHolder> {

  private final Context context;
  /**
   * One entry per slot, in slot order. Empty strings and nulls both mark an unfilled slot, since
   * TextUtils.isEmpty accepts both.
   */
  private final ArrayList<String> paths;
  private final StickerRoom pack;

  public TemplateAdapter(Context context, ArrayList<String> paths, StickerRoom pack) {
    this.context = context;
    this.paths = paths;
    this.pack = pack;
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_template, parent, false));
  }

  @Override public void onBindViewHolder(final ViewHolder holder, int position) {
    String path = paths.get(position);
    if (!TextUtils.isEmpty(path)) {
      holder.image.setImageURI(Uri.parse(path));
    } else {
      holder.image.setImageResource(R.drawable.ic_add_sticker);
    }
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Intent intent = new Intent(context, StickerEditorActivity.class);
        intent.putExtra("StickerRoom", pack);
        // Sent as a string: the third slot, index 2, sends "3", and the receiver has to parse it.
        intent.putExtra("Position", String.valueOf(holder.getAdapterPosition() + 1));
        // Same hand-off as the tray icon's: the pack screen closes under the editor.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The finish call that follows means Back from the editor does not return to this
        // activity.
        context.startActivity(intent);
        ((Activity) context).finish();
      }
    });
  }

  @Override public int getItemCount() {
    return paths.size();
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    final ImageView image;

    ViewHolder(View view) {
      super(view);
      image = view.findViewById(R.id.iv_template);
    }
  }
}
