/*
 * Loads each item's image path as a Bitmap through Glide into its item_selected_image cell, using
 * a BitmapImageViewTarget subclass that also stores the decoded bitmap in the adapter. All cells
 * share the one field, so with several items it holds whichever load set it last.
 */
package app.core.ui.images.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;

import app.core.ui.images.model.ImageItem;

import torvonex.me.R;

/**
 * Shows the selected image and keeps its picture in bitmap once loaded (null until then).
 */
public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.ViewHolder> {
    public Bitmap bitmap;
    public Context context;
    public ArrayList<ImageItem> items;

    public SelectedImageAdapter(Context context, ArrayList<ImageItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A fresh target on each bind; Glide clears the request an earlier target left on the same
        // ImageView.
        Glide.with(context).asBitmap().load(items.get(position).getImage()).into(new BitmapImageViewTarget(holder.image) {
            @Override
            protected void setResource(@Nullable Bitmap resource) {
                super.setResource(resource);
                // setResource also runs with null when a load starts and when it is cleared, so
                // bitmap returns to null then, not only before the first load.
                bitmap = resource;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgSelectedItem);
        }
    }
}
