/*
 * Shows categories as image-and-title tiles in the item_menu layout and sends a tapped tile's
 * category id, as a String, to the SubCategoryClick given at construction. The adapter keeps the
 * caller's list, and getItemCount and onBindViewHolder read it by position. Each bind loads the
 * image with Glide, sets the title and attaches the click handler.
 */
package com.ralderel.latestnew.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralderel.latestnew.ClickListner.SubCategoryClick;
import com.ralderel.latestnew.Model.categoryList.CategoryData;
import com.ralderel.latestnew.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Adapter_Category extends RecyclerView.Adapter<Adapter_Category.Holder> {
    List<CategoryData> categoryData = new ArrayList<>();
    private Random mRandom = new Random();
    SubCategoryClick subCategoryClick;
    Context context;
    /**
     * Stores the caller's list and listener as given, so later changes to that list appear once
     * the adapter is notified of them.
     */
    public Adapter_Category(List<CategoryData>categoryData , SubCategoryClick subCategoryClick) {
        this.categoryData = categoryData;
        this.subCategoryClick = subCategoryClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CategoryData data = categoryData.get(position);
        // Glide uses the row view's own context, and the launcher icon shows while the image loads
        // and again if the load fails.
        Glide.with(holder.itemView.getContext())
                .load(data.getImage())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher))
                .into(holder.imgHome);
        holder.txtHome.setText(data.getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric id becomes a String through string concatenation, so an id of 12
                // reaches the listener as "12".
                subCategoryClick.subCategoryClick(categoryData.get(position).getId()+"");
            }
        });
    }

    /**
     * The result falls in min..max; with max 450 and min 350, in 350..450.
     */
    protected int getRandomIntInRange(int max, int min){
        return mRandom.nextInt((max-min)+1)+min;
    }
    @Override
    public int getItemCount() { return categoryData.size(); }

    /**
     * Holds the two views from item_menu that each bind fills, found once when the holder is
     * created.
     */
    public class Holder extends RecyclerView.ViewHolder {
        ImageView imgHome;
        TextView txtHome;
        public Holder(@NonNull View itemView) {
            super(itemView);
            imgHome = itemView.findViewById(R.id.imghome);
            txtHome = itemView.findViewById(R.id.txthome);
        }
    }

}
