/*
 * Binds a list of AboutItem rows into item_about views and forwards taps to a listener by
 * position. The list is held by reference, so changes to it show only after the adapter is
 * notified. Each holder looks its views up once and reuses them on every bind.
 */
package com.mivivio.stio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivivio.stio.AboutItem;
import com.mivivio.stio.R;

import java.util.ArrayList;

/**
 * Rows of the about screen: icon, title, and the subtitle where the item has one. A tap reports
 * the row's position to the listener.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {

  public interface ItemClickListener {
    void onItemClick(int position);
  }

  private final Context context;
  private final ArrayList<AboutItem> items;
  private final ItemClickListener listener;

  public ItemAdapter(Context context, ArrayList<AboutItem> items, ItemClickListener listener) {
    this.context = context;
    this.items = items;
    this.listener = listener;
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated against the parent for layout parameters but not attached, because RecyclerView
    // attaches it.
    return new ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_about, parent, false));
  }

  @Override public void onBindViewHolder(final ViewHolder holder, int position) {
    AboutItem item = items.get(position);
    holder.icon.setImageResource(item.icon);
    holder.title.setText(item.title);
    holder.subtitle.setText(item.subtitle);
    // GONE rather than INVISIBLE, so a row without a subtitle collapses instead of keeping blank
    // space.
    holder.subtitle.setVisibility(item.showSubtitle ? View.VISIBLE : View.GONE);
    // A new listener is set on every bind, replacing the one left from the holder's previous row.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Reads the position at tap time rather than keeping the bind-time one, which can be stale
        // after items move. It is NO_POSITION (-1) for a row pending removal.
        listener.onItemClick(holder.getAdapterPosition());
      }
    });
  }

  @Override public int getItemCount() {
    return items.size();
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    final ImageView icon;
    final TextView title;
    final TextView subtitle;

    ViewHolder(View view) {
      super(view);
      icon = view.findViewById(R.id.iv_item_icon);
      title = view.findViewById(R.id.tv_item_title);
      subtitle = view.findViewById(R.id.tv_item_subtitle);
    }
  }
}
