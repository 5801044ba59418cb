/*
 * Binds a list of photo URL strings into RecyclerView rows and loads each one with Glide. Once
 * flipAllImages sets its one-way flag, every row shows the launcher icon instead. The flag is
 * adapter state that onBindViewHolder reads, so it only changes rows as they are rebound, and
 * notifyDataSetChanged forces that for all of them. A tap always reports the URL at the bound
 * position, whether the rows are flipped or not.
 */
package com.ralderel.latestnew.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralderel.latestnew.ClickListner.PhotoClickListener;
import com.ralderel.latestnew.R;

import java.util.List;

/**
 * Photo grid inflated from item_image. flipAllImages turns every photo over to its back; a tap
 * sends the photo's URL to PhotoClickListener.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {
    /**
     * The list is held by reference, and getItemCount reads its size directly, so changes the
     * caller makes appear only after a notify call.
     */
    List<String> photos;
    Context context;
    PhotoClickListener photoClickListener;
    /**
     * Nothing shown ever resets this to false.
     */
    boolean flipped = false;

    public ImageAdapter(List<String> photos, Context context, PhotoClickListener photoClickListener) {
        this.photos = photos;
        this.context = context;
        this.photoClickListener = photoClickListener;
    }

    public void flipAllImages() {
        flipped = true;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (flipped) {
            // Clearing cancels any Glide load still running for this recycled view, so a late
            // result cannot replace the icon.
            Glide.with(context).clear(holder.image);
            holder.image.setImageResource(R.mipmap.ic_launcher);
        } else {
            Glide.with(context)
                    .load(photos.get(position))
                    .apply(new RequestOptions().placeholder(R.drawable.giphy).error(R.mipmap.ic_launcher))
                    .into(holder.image);
        }
        // The position is captured when the row is bound, and the tap reads photos at that index
        // when it happens.
        holder.itemView.setOnClickListener(v -> photoClickListener.photoClick(photos.get(position)));
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView image;

        public Holder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
}
