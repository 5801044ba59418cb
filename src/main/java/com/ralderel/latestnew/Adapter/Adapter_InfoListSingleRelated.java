/*
 * Lists related content items in item_related rows, each with a main image loaded by Glide and a
 * content title. A tap sends the item's content id, as a String, to the RelatedHomeClickListner
 * passed in. Its data type and layout are the same as those used by Adapter_HomeRelated.
 */
package com.ralderel.latestnew.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralderel.latestnew.ClickListner.RelatedHomeClickListner;
import com.ralderel.latestnew.Model.homesingle.HomeSingleRelated;
import com.ralderel.latestnew.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter_InfoListSingleRelated extends RecyclerView.Adapter<Adapter_InfoListSingleRelated.Holder> {
    List<HomeSingleRelated> homeSingleData = new ArrayList<>();
    RelatedHomeClickListner relatedHomeClickListner;

    /**
     * Keeps the caller's list and listener as given; getItemCount and onBindViewHolder both read
     * that list.
     */
    public Adapter_InfoListSingleRelated(List<HomeSingleRelated> homeSingleData,RelatedHomeClickListner relatedHomeClickListner) {
        this.homeSingleData = homeSingleData;
        this.relatedHomeClickListner = relatedHomeClickListner;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_related,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        HomeSingleRelated data = homeSingleData.get(position);
        // Glide loads through the row view's context, and the launcher icon shows as placeholder
        // and on error.
        Glide.with(holder.itemView.getContext())
                .load(data.getMainImage())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher))
                .into(holder.img_related);
        holder.tv_related.setText(data.getContentTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends getContentId as a String made by concatenation, so 9 reaches the listener
                // as "9".
                relatedHomeClickListner.relatedHomeClick(homeSingleData.get(position).getContentId()+"");
            }
        });
    }

    @Override
    public int getItemCount() {
        return homeSingleData.size();
    }

    /**
     * Finds the item_related image and title views once, so that recycled holders skip the lookup.
     */
    public class Holder extends RecyclerView.ViewHolder {
        ImageView img_related;
        TextView tv_related;
        public Holder(@NonNull View itemView) {
            super(itemView);
            img_related = itemView.findViewById(R.id.img_related);
            tv_related = itemView.findViewById(R.id.tv_related);
        }
    }
}
