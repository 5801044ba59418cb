/*
 * Lists FAQ entries as expandable rows, each with a title and an HTML-rendered description that
 * stays hidden until the row is opened. Two fields shared by all rows, selectedItem and flag,
 * record the last tapped row and whether it is open. A tap updates both and calls
 * notifyDataSetChanged, so every visible row is rebound and picks its state again. At most one row
 * is open at a time, because only the row at selectedItem can reach the expanded branch.
 */
package com.ralderel.latestnew.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderel.latestnew.Model.faq.FAQData;
import com.ralderel.latestnew.R;

import java.util.List;

public class Adapter_FAQ extends RecyclerView.Adapter<Adapter_FAQ.Holder> {
    List<FAQData> faqData;
    private Context context;
    /**
     * Open state of the row at selectedItem; it starts false and means nothing until the first
     * tap.
     */
    Boolean flag = false;
    public Adapter_FAQ(List<FAQData> faqData,Context context) {
        this.faqData = faqData;
        this.context = context;
    }
    public class Holder extends RecyclerView.ViewHolder{
        CardView titleLayout;
        CardView cardView;
        TextView title;
        TextView data;

        public Holder(@NonNull View itemView) {
            super(itemView);
            titleLayout = itemView.findViewById(R.id.llmain);
            cardView = itemView.findViewById(R.id.card);
            title = itemView.findViewById(R.id.iv_title);
            data = itemView.findViewById(R.id.tvDescription);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_faq,parent,false);
        return new Holder(view);
    }
    /**
     * Position of the last tapped row; NO_POSITION before any tap, so no row matches and all start
     * collapsed.
     */
    int selectedItem = RecyclerView.NO_POSITION;
    @Override
    public void onBindViewHolder(@NonNull Holder holder,final int position) {
        FAQData data = faqData.get(position);
        holder.title.setText(faqData.get(position).getTitle());
        holder.data.setText(faqData.get(position).getDescription());
        // Html.fromHtml turns the description's markup into styled text, replacing the plain text
        // set just above.
        holder.data.setText(Html.fromHtml(faqData.get(position).getDescription()));

        // Loaded from the context passed to the constructor, so that context must be able to
        // resolve this animation resource.
        Animation slideup = AnimationUtils.loadAnimation(context, R.anim.slide_upp);

        // Only the selected row can be open; flag says whether it is, so a rebind keeps its state.
        if (position == selectedItem) {
            // A second tap on the selected item cleared flag, which collapses it
            if (!flag) {
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down, 0);
                holder.data.setVisibility(View.GONE);
                holder.cardView.setVisibility(View.GONE);
                holder.cardView.startAnimation(slideup);
                holder.cardView.animate().translationYBy(0).translationY(0).setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));

            }
            else {
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_up, 0);
                holder.data.setVisibility(View.VISIBLE);
                holder.cardView.setVisibility(View.VISIBLE);
                holder.cardView.startAnimation(slideup);
                holder.cardView.animate().translationYBy(0).translationY(0).setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            }
        } else {
            // Every row other than the selected one collapses here, which is how opening a new row
            // closes the previous one when all rows rebind.
            holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down, 0);
            holder.data.setVisibility(View.GONE);
            holder.cardView.setVisibility(View.GONE);
            holder.cardView.startAnimation(slideup);
            holder.cardView.animate().translationYBy(5).translationY(0).setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
        }

        holder.titleLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping another row always opens it, and tapping the selected row toggles it.
                // Example: with nothing selected, a tap on row 2 sets flag true and opens it; a
                // second tap on row 2 sets it false and closes it; a tap on row 4 then sets it
                // true, opening row 4 while row 2 rebinds collapsed.
                flag = position != selectedItem || !flag;
                selectedItem = position;
                // A full refresh is needed because the previously open row must also rebind in
                // order to collapse.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return faqData.size();
    }
}
