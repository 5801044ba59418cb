/*
 * Lists CategoryData entries in a RecyclerView, using the same item_menu row layout as the home
 * list. Each row shows the entry's image through Glide and its title. A tap passes that entry's
 * id, as a string, to the SubCategoryClick callback.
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
import com.ralderel.latestnew.ClickListner.SubCategoryClick;
import com.ralderel.latestnew.Model.categoryList.CategoryData;
import com.ralderel.latestnew.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Adapter_SubCategory extends RecyclerView.Adapter<Adapter_SubCategory.Holder> {
    /**
     * Replaced by the caller's list in the constructor; the adapter only reads it.
     */
    List<CategoryData>categoryData=new ArrayList<>();
    private Random mRandom=new Random();
    SubCategoryClick subCategoryClick;
    public Adapter_SubCategory(List<CategoryData> categoryData, SubCategoryClick subCategoryClick) {
        this.subCategoryClick=subCategoryClick;
        this.categoryData = categoryData;
    }

    @NonNull
    @Override
    public Adapter_SubCategory.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Adapter_SubCategory.Holder holder, final int position) {
        final CategoryData result = categoryData.get(position);
        // The Glide request is tied to the row view's context; ic_launcher is shown while loading
        // and when the load fails.
        Glide.with(holder.itemView.getContext()).load(result.getImage()).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)).into(holder.imgHome);
        holder.txtHome.setText(result.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the entry again at the bound position and turns its id into a String by
                // concatenation.
                subCategoryClick.subCategoryClick(categoryData.get(position).getId()+"");
            }
        });
    }

    protected int getRandomIntInRange(int max, int min) {
        return mRandom.nextInt(max - min + 1) + min;
    }
    @Override
    public int getItemCount() {
        // Calls size directly, so the list passed to the constructor must not be null.
        return categoryData.size();
    }

    /**
     * Caches the image and title views of an item_menu row so binding does not look them up again.
     */
    public class Holder extends RecyclerView.ViewHolder {
        ImageView imgHome;
        TextView txtHome;
        public Holder(@NonNull View itemView) {
            super(itemView);
            imgHome = (ImageView) itemView.findViewById(R.id.imghome);
            txtHome = (TextView) itemView.findViewById(R.id.txthome);
        }
    }
}
