/*
 * Shows past help questions in item_helphistory rows, each with a date, time, question, answer and
 * status. The date and time views both come from one question date string, which onBindViewHolder
 * splits on spaces.
 */
package com.ralderel.latestnew.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderel.latestnew.Model.help.HelpGetData;
import com.ralderel.latestnew.R;

import java.util.List;

public class Adapter_HelpHistory extends RecyclerView.Adapter<Adapter_HelpHistory.Holder> {
    List<HelpGetData> helpGetData;

    public Adapter_HelpHistory(List<HelpGetData> helpGetData) {
        this.helpGetData = helpGetData;
        }

    public class Holder extends RecyclerView.ViewHolder {
        TextView date,  time,question, answer, status;
        public Holder(@NonNull View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.date);
            time = itemView.findViewById(R.id.time);
            question = itemView.findViewById(R.id.question);
            answer = itemView.findViewById(R.id.answer);
            status = itemView.findViewById(R.id.status);
        }
    }
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_helphistory,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        HelpGetData data = helpGetData.get(position);
        // The question date is expected as a date and a time separated by a space. Part 0 fills
        // the date view and part 1, when there is one, fills the time view.
        String[] date = data.getQuestionDate().split(" ");
        // An exception while filling the views is swallowed, so any view not yet set keeps the
        // text from the holder's previous binding.
        try {
            holder.date.setText(date[0]);
            // With more than two parts, as with "a b c", only "a" and "b" are shown and the rest
            // are dropped.
            holder.time.setText(date.length > 1 ? date[1] : "");
            holder.question.setText(data.getQuestion());
            holder.answer.setText(data.getAnswer());
            holder.status.setText(data.getStatus());
        }catch (Exception e){

        }
    }

    @Override
    public int getItemCount() {
        return helpGetData.size();
    }

}
