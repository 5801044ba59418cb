/*
 * Lists WalletTypeData entries in a RecyclerView, each row showing the app icon through Glide and
 * the name. A tap reads the stored "transfer_number" preference through PreferenceHelper. When
 * that value is the string "null", the WalletClickListner is asked to pick a wallet and gets no
 * data. Otherwise the tapped WalletTypeData goes to WalletClickWithDrawal. The preference is read
 * at tap time, so a number saved after the rows were bound applies on the next tap.
 */
package com.ralderel.latestnew.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralderel.latestnew.ClickListner.WalletClickListner;
import com.ralderel.latestnew.ClickListner.WalletClickWithDrawal;
import com.ralderel.latestnew.Model.walletType.WalletTypeData;
import com.ralderel.latestnew.R;
import com.ralderel.latestnew.Utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Wallet extends RecyclerView.Adapter<Adapter_Wallet.Holder> {
    List<WalletTypeData> walletTypeData = new ArrayList<>();
    WalletClickListner walletClickListner;
    WalletClickWithDrawal walletClickWithDrawal;
    Context context;

    /**
     * Keeps the list reference, both callbacks and the Context; the two callbacks split taps as
     * described in onBindViewHolder.
     */
    public Adapter_Wallet(List<WalletTypeData> walletTypeData, Context context, WalletClickListner walletClickListner, WalletClickWithDrawal walletClickWithDrawal) {
        this.walletTypeData = walletTypeData;
        this.walletClickListner = walletClickListner;
        this.walletClickWithDrawal = walletClickWithDrawal;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        try {
            // Declared final so the click listener below can hand this exact entry to the
            // withdrawal callback.
            final WalletTypeData w = walletTypeData.get(position);
            // ic_launcher is shown while the icon loads and when the load fails.
            Glide.with(holder.itemView.getContext()).load(w.getAppIcon()).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)).into(holder.imgw);
            holder.txtw.setText(w.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the stored number at debug level; the default "" is used when the key
                    // is absent.
                    Log.d("Trasnfer", "" + PreferenceHelper.getString("transfer_number",""));
                    // a stored "null" string means no transfer number has been set yet
                    if (PreferenceHelper.getString("transfer_number", "").equals("null")) {
                        walletClickListner.selectedWallet();
                    } else {
                        // Any stored value other than "null", including the empty default, leads
                        // here with the tapped entry.
                        walletClickWithDrawal.walletCliclWithDrawal(w);
                    }
                }
            });
        }catch (Exception e){

        }
    }

    @Override
    public int getItemCount() {
        // Calls size directly, so the list given to the constructor must not be null.
        return walletTypeData.size();
    }

    /**
     * Caches the name and icon views of an item_wallet row.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView txtw;
        ImageView imgw;

        public Holder(@NonNull View itemView) {
            super(itemView);
            txtw = (TextView)itemView.findViewById(R.id.txtw);
            imgw = (ImageView)itemView.findViewById(R.id.imgw);
        }
    }
}
