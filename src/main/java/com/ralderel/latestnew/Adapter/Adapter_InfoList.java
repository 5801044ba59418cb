/*
 * Shows info list entries as image-and-title tiles in the item_menu layout, with a varying image
 * height, and sends a tapped entry's id as a String to the HomeClickListner. On each bind,
 * getRandomIntInRange sets the image height before Glide loads the main image into the view. The
 * list, context and listener all come from the constructor.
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
import java.util.Random;

public class Adapter_InfoList extends RecyclerView.Adapter<Adapter_InfoList.Holder> {
    List<InfoListData> homeData = new ArrayList<>();
    private Random mRandom = new Random();
    HomeClickListner homeClickListner;
    Context context;
    /**
     * The context is kept for the Glide loads in onBindViewHolder.
     */
    public Adapter_InfoList(List<InfoListData>homeData, Context context, HomeClickListner homeClickListner) {
        this.homeData = homeData;
        this.homeClickListner = homeClickListner;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        InfoListData data = homeData.get(position);
        // Sets the image height in pixels to a value from 350 to 450 before the load, so Glide
        // fills a view of that size. A new value is drawn on every bind, so a row can change
        // height when it is bound again after scrolling.
        holder.imgHome.getLayoutParams().height = getRandomIntInRange(450, 350);
        // Glide is tied to the stored context rather than to the row view, so its requests follow
        // that context's lifecycle.
        Glide.with(context)
                .load(data.getMainImage())
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher))
                .into(holder.imgHome);
        holder.txtHome.setText(data.getContentTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes getId turned into a String by concatenation, so an id of 5 arrives as
                // "5".
                homeClickListner.homeClick(homeData.get(position).getId()+"");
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
    public int getItemCount() {
        return homeData.size();
    }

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
