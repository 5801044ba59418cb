/*
 * Lists InfoListData entries in a RecyclerView with the item_subcategoryinfolist row. Each row
 * shows the main image through Glide and the content title. A tap passes that entry's id, as a
 * string, to the HomeClickListner.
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
import com.ralderel.latestnew.ClickListner.HomeClickListner;
import com.ralderel.latestnew.Model.infolist.InfoListData;
import com.ralderel.latestnew.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter_SubCategoryInfoList extends RecyclerView.Adapter<Adapter_SubCategoryInfoList.Holder> {
    List<InfoListData>homeData=new ArrayList<>();
    HomeClickListner homeClickListner;
    Context context;
    /**
     * The Context argument comes before the listener here, unlike in Adapter_New; only the
     * references are stored.
     */
    public Adapter_SubCategoryInfoList(List<InfoListData> homeData, Context context,HomeClickListner homeClickListner) {
        this.homeData=homeData;
        this.homeClickListner=homeClickListner;
        this.context=context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subcategoryinfolist, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        final InfoListData result = homeData.get(position);
        // Glide uses the stored Context rather than the row's own; ic_launcher is the placeholder
        // and the error image.
        Glide.with(context).load(result.getMainImage()).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)).into(holder.imgHome);
        holder.txtHome.setText(result.getContentTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the entry again at the bound position and sends its id as a String.
                homeClickListner.homeClick(homeData.get(position).getId()+"");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Calls size directly, so the list given to the constructor must not be null.
        return homeData.size();
    }

    /**
     * Caches the image and title views found in the item_subcategoryinfolist row.
     */
    public class Holder extends RecyclerView.ViewHolder {
        ImageView imgHome;
        TextView txtHome;
        public Holder(@NonNull View itemView) {
            super(itemView);
            imgHome=(ImageView)itemView.findViewById(R.id.imghome);
            txtHome=(TextView)itemView.findViewById(R.id.txthome);

        }
    }
}
