/*
 * Binds a list of friends to item_friendlist rows, showing each friend's name, mobile number and
 * status; the rows have no click handling.
 */
package com.ralderel.latestnew.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderel.latestnew.Model.friendlist.FriendData;
import com.ralderel.latestnew.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Friends extends RecyclerView.Adapter<Adapter_Friends.Holder> {
    List<FriendData> friendData = new ArrayList<>();

    /**
     * Keeps the given list itself, and item count and binding read it by position.
     */
    public Adapter_Friends(List<FriendData> friendData) {
        this.friendData = friendData;
        }

    /**
     * Caches the three text views of item_friendlist so each bind only sets their text.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView firstname;
        TextView mobileNo;
        TextView date;
        public Holder(@NonNull View itemView) {
            super(itemView);

            firstname = itemView.findViewById(R.id.firstname);
            mobileNo = itemView.findViewById(R.id.mobileNo);
            date = itemView.findViewById(R.id.date);
        }
    }
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friendlist,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FriendData data = friendData.get(position);
        holder.firstname.setText(data.getName());
        holder.mobileNo.setText(data.getMobileNo());
        // The view with id date receives the status value from the data.
        holder.date.setText(data.getStatus());
    }

    @Override
    public int getItemCount() {
        return friendData.size();
    }

}
