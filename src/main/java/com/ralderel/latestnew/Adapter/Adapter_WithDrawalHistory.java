/*
 * Shows withdrawal requests, one item_withdrawalhistory row per WithDrawalData. Each row holds the
 * transaction id, status, amount, request date, reason and charge. Rows are display-only, with no
 * click handling.
 */
package com.ralderel.latestnew.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderel.latestnew.Model.withdrawalmodel.WithDrawalData;
import com.ralderel.latestnew.R;

import java.util.List;

public class Adapter_WithDrawalHistory extends RecyclerView.Adapter<Adapter_WithDrawalHistory.Holder> {
    /**
     * Has no default value; the constructor's list must be non-null, since getItemCount calls size
     * on it.
     */
    List<WithDrawalData>withDrawalData;
    public Adapter_WithDrawalHistory(List<WithDrawalData> withDrawalData) {
        this.withDrawalData=withDrawalData;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdrawalhistory,parent,false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        WithDrawalData data=withDrawalData.get(position);
        holder.tid.setText(data.getTransactionId());
        holder.stats.setText(data.getStatus());
        // Amount and charge get " Rs" appended through string concatenation, so an amount of 100
        // shows as "100 Rs".
        holder.rs.setText(data.getAmount()+" Rs");
        holder.date.setText(data.getRequestDate());
        holder.reason.setText(data.getReason());
        holder.charge.setText(data.getChargeAmount()+" Rs");
    }

    @Override
    public int getItemCount() {
        return withDrawalData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        /**
         * Each field is looked up once by view id in the constructor, and the order of the lookups
         * does not matter.
         */
        TextView tid,stats,rs,date,reason,charge;
        public Holder(@NonNull View itemView) {
            super(itemView);
            reason=(TextView)itemView.findViewById(R.id.reason);
            charge=(TextView) itemView.findViewById(R.id.charge);
            stats=(TextView)itemView.findViewById(R.id.stats);
            rs=(TextView)itemView.findViewById(R.id.rs);
            date=(TextView)itemView.findViewById(R.id.date);
            tid=(TextView)itemView.findViewById(R.id.tid);
        }
    }
}
