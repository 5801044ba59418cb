/*
 * Lists the app's available languages, each with a letter icon and a name, and sends a tapped
 * language's short code to the LanguageClickListner. For the titles Gujarati, Hindi and English,
 * the name is shown in the script of the language saved under the Langid preference. That
 * preference is read on every bind, with en as the default. Titles other than those three get no
 * icon or text from this adapter.
 */
package com.ralderel.latestnew.Adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderel.latestnew.ClickListner.LanguageClickListner;
import com.ralderel.latestnew.Model.language.LanguageData;
import com.ralderel.latestnew.R;
import com.ralderel.latestnew.Utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Language extends RecyclerView.Adapter<Adapter_Language.Holder> {
    List<LanguageData> stringList = new ArrayList<>();
    /**
     * Each adapter keeps the listener it was given, and its rows call that one.
     */
    private LanguageClickListner itemListener;
    /**
     * Stores the caller's list as given, so the row order follows the list order.
     */
    public Adapter_Language(List<LanguageData> stringList, LanguageClickListner itemListener) {
        this.stringList = stringList;
        this.itemListener = itemListener;
    }

    public class Holder extends RecyclerView.ViewHolder {
        public TextView textView;
        ImageView image;
        public Holder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.image);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int i) {
        LanguageData content = stringList.get(i);
        // Language names are shown in the currently selected app language
        String lang = PreferenceHelper.getString("Langid","en");
        // Matching uses equals, so it is exact and case-sensitive, and the list's titles must read
        // exactly Gujarati, Hindi or English. The three checks are separate ifs, but a title can
        // match only one of them.
        if (content.getTitle().equals("Gujarati")){
            holder.image.setImageDrawable(holder.itemView.getContext().getResources().getDrawable(R.drawable.ic_letter_g));
            // Under gu or hi, the label is a fixed string in that script; any other saved language
            // shows the title from the data.
            if(lang.equals("gu")){
                holder.textView.setText(Html.fromHtml("ગુજરાતી"));
            }
            else if(lang.equals("hi")) {
                holder.textView.setText(Html.fromHtml("गुजराती"));
            }
            else{
                holder.textView.setText(Html.fromHtml(content.getTitle()));
            }
        }
        if (content.getTitle().equals("Hindi")){
            // The icon is set the same way whatever language is saved; only the label text depends
            // on it.
            holder.image.setImageDrawable(holder.itemView.getContext().getResources().getDrawable(R.drawable.ic_letter_h));
            if(lang.equals("gu")){
                holder.textView.setText(Html.fromHtml("હિન્દી"));
            }
            else if(lang.equals("hi")) {
                holder.textView.setText(Html.fromHtml(("हिंदी")));
            }
            else{
                holder.textView.setText(Html.fromHtml(content.getTitle()));
            }

        }
        if (content.getTitle().equals("English")){
            holder.image.setImageDrawable(holder.itemView.getContext().getResources().getDrawable(R.drawable.ic_letter_e));
            if(lang.equals("gu")){
                holder.textView.setText(Html.fromHtml("અંગ્રેજી"));
            }
            else if(lang.equals("hi")) {
                holder.textView.setText(Html.fromHtml(("अंग्रेज़ी")));
            }
            else{
                holder.textView.setText(Html.fromHtml(content.getTitle()));
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the row's short code, not its title; the handler uses the content object
                // fetched in this bind.
                itemListener.Language_Clicked(content.getShortCode().toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

}
