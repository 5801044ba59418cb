/*
 * Lists RelatedCategory_ entries in a RecyclerView with the same item_related row and the same
 * SubCategoryRelated callback as the info-list version. Each row shows the image through Glide and
 * the title. A tap passes the entry's id, as a string, to subCategoryRelated.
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
import com.ralderel.latestnew.ClickListner.SubCategoryRelated;
import com.ralderel.latestnew.Model.categoryList.RelatedCategory_;
import com.ralderel.latestnew.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter_SubCategoryRelated extends RecyclerView.Adapter<Adapter_SubCategoryRelated.Holder> {
    List<RelatedCategory_>categoryData=new ArrayList<>();
    SubCategoryRelated subCategoryClick;
    Context context;
    /**
     * Stores only the list reference and the callback.
     */
    public Adapter_SubCategoryRelated(List<RelatedCategory_> categoryData, SubCategoryRelated subCategoryClick) {
        this.categoryData=categoryData;
        this.subCategoryClick=subCategoryClick;

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_related,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        final RelatedCategory_ relatedCategory= categoryData.get(position);
        // The Glide request uses the row view's context; ic_launcher is the placeholder and the
        // error image.
        Glide.with(holder.itemView.getContext()).load(relatedCategory.getImage()).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)).into(holder.imgHome);
        holder.txtHome.setText(relatedCategory.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the entry again at the bound position and sends its id, turned into a
                // String.
                subCategoryClick.subCategoryRelated(categoryData.get(position).getId()+"");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Calls size directly, so the list given to the constructor must not be null.
        return categoryData.size();
    }

    /**
     * Caches the img_related and tv_related views of an item_related row.
     */
    public class Holder extends RecyclerView.ViewHolder {
        ImageView imgHome;
        TextView txtHome;
        public Holder(@NonNull View itemView) {
            super(itemView);
            imgHome=(ImageView)itemView.findViewById(R.id.img_related);
            txtHome=(TextView)itemView.findViewById(R.id.tv_related);
        }
    }
}
