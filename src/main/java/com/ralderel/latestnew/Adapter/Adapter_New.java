/*
 * Backs a RecyclerView of InfoListData rows that can grow page by page, with an optional progress
 * row at the end. The rows live in the list given to the constructor. The adapter changes that
 * list in place through add, addAll, remove and clear, and each of these sends the matching insert
 * or remove notification. addLoadingFooter appends a blank InfoListData and sets isLoadingAdded,
 * so getItemViewType reports the last position as LOADING; removeLoadingFooter clears the flag and
 * drops that last entry. Bound rows show the main image through Glide and the content title, and a
 * tap reports the item id as a string to the HomeClickListner.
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

public class Adapter_New extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes that getItemViewType returns and onCreateViewHolder switches on.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * True while the last list entry is the placeholder added by addLoadingFooter; clear and
     * removeLoadingFooter set it back to false.
     */
    private boolean isLoadingAdded = false;
    List<InfoListData>homeData=new ArrayList<>();
    HomeClickListner homeClickListner;
    Context context;
    /**
     * Only the list reference is stored, so later add and remove calls also change the caller's
     * list.
     */
    public Adapter_New(List<InfoListData> homeData, HomeClickListner homeClickListner, Context context) {
        this.homeData=homeData;
        this.homeClickListner=homeClickListner;
        this.context=context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType comes from getItemViewType, so it is ITEM or LOADING here.
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_loading, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.item_menu, parent, false);
        viewHolder = new ItemVH(v1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The entry is read before the type check, so a footer position reads its blank
        // placeholder, but only ITEM rows use it.
        InfoListData result = homeData.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                final ItemVH viewHolder = (ItemVH)holder;
                // ic_launcher is shown while the image loads and also when the load fails.
                Glide.with(context).load(result.getMainImage()).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)).into(viewHolder.imgHome);
                viewHolder.txtHome.setText(result.getContentTitle());
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id becomes a String through concatenation with an empty string.
                        homeClickListner.homeClick(homeData.get(position).getId()+"");
                    }
                });
                break;

            case LOADING:
                //do nothing
                break;
        }
    }

    @Override
    public int getItemCount() {
        return homeData == null ? 0 : homeData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 entries and the footer flag set, position 4 is LOADING and positions 0 to 3 are
        // ITEM; without the flag every position is ITEM.
        return (position == homeData.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(InfoListData item) {
        homeData.add(item);
        // Only the new last index is notified, so rows already shown are not rebound.
        notifyItemInserted(homeData.size() - 1);

    }

    /**
     * Each item goes through add, so one insert notification is sent per item.
     */
    public void addAll(List<InfoListData> items) {
        for (InfoListData item : items) {
            add(item);
        }
    }

    public void remove(InfoListData item) {
        // indexOf matches through InfoListData.equals; only the first match is removed, and an
        // item not in the list is ignored.
        int position = homeData.indexOf(item);
        if (position > -1) {
            homeData.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Resets the footer flag, then removes entries from the front one at a time so each removal is
     * notified.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new InfoListData());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // Expects the last entry to be the placeholder that addLoadingFooter appended.
        int position = homeData.size() - 1;
        InfoListData item = getItem(position);

        if (item != null) {
            homeData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public InfoListData getItem(int position) {
        return homeData.get(position);
    }
    /**
     * Holds the image and title views of an item_menu row.
     */
    public class ItemVH extends RecyclerView.ViewHolder {
        ImageView imgHome;
        TextView txtHome;
        ItemVH(@NonNull View itemView) {
            super(itemView);
            imgHome=(ImageView)itemView.findViewById(R.id.imghome);
            txtHome=(TextView)itemView.findViewById(R.id.txthome);
        }
    }

    /**
     * Has no fields of its own; the item_loading layout is shown as inflated.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }
}
