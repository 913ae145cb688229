/*
 * Binds StickerRoom entries into item_pack rows. A tap starts StickerTemplateActivity with the
 * pack as an extra and animates the icon as a shared element. The context must be an Activity,
 * because the click casts it to build the scene transition. The list is held by reference and only
 * read.
 */
package com.mivivio.stio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivivio.stio.R;
import com.mivivio.stio.room.StickerRoom;
import com.mivivio.stio.view.StickerTemplateActivity;

import java.util.List;

/**
 * Rows of the home screen, one per pack: tray icon (sticker8) or a placeholder, name and author.
 * A tap opens the pack screen, with the tray icon as the shared element.
 */
public class PackListAdapter extends RecyclerView.Adapter<PackListAdapter.ViewHolder> {

  private final Context context;
  private final List<StickerRoom> packs;

  public PackListAdapter(Context context, List<StickerRoom> packs) {
    this.context = context;
    this.packs = packs;
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_pack, parent, false));
  }

  @Override public void onBindViewHolder(final ViewHolder holder, int position) {
    final StickerRoom pack = packs.get(position);
    // getSticker8 is parsed as a URI string; a null or empty value shows the gallery drawable
    // instead.
    if (!TextUtils.isEmpty(pack.getSticker8())) {
      holder.icon.setImageURI(Uri.parse(pack.getSticker8()));
    } else {
      holder.icon.setImageResource(R.drawable.ic_gallery);
    }
    holder.name.setText(pack.getStickerPackName());
    holder.author.setText(pack.getStickerPackAuthor());
    // All rows share one transition name. The animation pairs it with the tapped row's icon, which
    // is passed explicitly below.
    final String transitionName = context.getString(R.string.transition_tray);
    ViewCompat.setTransitionName(holder.icon, transitionName);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Intent intent = new Intent(context, StickerTemplateActivity.class);
        // The whole pack travels in the intent, so StickerRoom must be Serializable or Parcelable
        // for this overload to compile.
        intent.putExtra("StickerRoom", pack);
        // The cast throws ClassCastException at tap time if the adapter was built with a context
        // that is not an Activity.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            (Activity) context, holder.icon, transitionName);
        context.startActivity(intent, options.toBundle());
      }
    });
  }

  @Override public int getItemCount() {
    return packs.size();
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    final ImageView icon;
    final TextView name;
    final TextView author;

    ViewHolder(View view) {
      super(view);
      icon = view.findViewById(R.id.iv_pack_icon);
      name = view.findViewById(R.id.tv_pack_name);
      author = view.findViewById(R.id.tv_pack_author);
    }
  }
}
