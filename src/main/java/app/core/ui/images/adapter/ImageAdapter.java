/*
 * Binds ImageItem entries to item_image cells: an item with a non-null image path is loaded into
 * the ImageView by Glide with the title hidden, and any other shows its drawable resource and
 * title as a tile.
 */
package app.core.ui.images.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.core.ui.images.model.ImageItem;

import torvonex.me.R;

/**
 * The picker's list: a tile shows its icon and title, an image its picture; a tap goes to
 * onItemClickListener with the position.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    /**
     * Set after construction; while it is null, taps are ignored.
     */
    public OnItemClickListener onItemClickListener;
    public Context context;
    public ArrayList<ImageItem> items;

    public ImageAdapter(Context context, ArrayList<ImageItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageItem item = items.get(position);
        if (item.getImage() != null) {
            // Visibility is set in both branches because a recycled holder may have shown the
            // other kind of item.
            holder.title.setVisibility(View.GONE);
            Glide.with(context).load(item.getImage()).into(holder.image);
        } else {
            // Clearing first cancels any Glide load started for an earlier image in this recycled
            // holder, so it cannot later cover the tile's icon.
            Glide.with(context).clear(holder.image);
            holder.image.setImageResource(item.getResImg());
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(item.getTitle());
        }
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at tap time so it follows moves; it is
                // RecyclerView.NO_POSITION, -1, if the item was removed before the tap is handled.
                onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgItem);
            title = itemView.findViewById(R.id.tvTitle);
        }
    }
}
