/*
 * Shows FAQ entries as expandable groups through the thoughtbot ExpandableRecyclerViewAdapter.
 * Each ExpandableGroup given to a constructor becomes a Question row inflated from item_faq, and
 * its children become Answer rows inflated from item_answer. The base class maps expanded and
 * collapsed groups to flat positions and calls the create and bind methods here for each visible
 * row.
 */
package com.ralderel.latestnew.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;
import com.ralderel.latestnew.Model.faq.FAQData;
import com.ralderel.latestnew.R;

import java.util.List;

public class Adapter_NewFAQ
        extends ExpandableRecyclerViewAdapter<Adapter_NewFAQ.Question, Adapter_NewFAQ.Answer> {
    List<FAQData> faqData;
    /**
     * Passes the groups to the base class, which builds the expandable list from them.
     */
    public Adapter_NewFAQ(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    /**
     * Takes the same groups and also keeps a FAQData list in faqData.
     */
    public Adapter_NewFAQ(List<? extends ExpandableGroup> groups, List<FAQData> faqData) {
        super(groups);
        this.faqData=faqData;
    }

    @Override
    public Question onCreateGroupViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_faq, parent, false);
        return new Question(v);
    }

    @Override
    public Answer onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_answer, parent, false);
        return new Answer(v);
    }

    @Override
    public void onBindChildViewHolder(Answer holder, int flatPosition, ExpandableGroup group, int childIndex) {

    }

    @Override
    public void onBindGroupViewHolder(Question holder, int flatPosition, ExpandableGroup group) {
    }

    /**
     * Group row; GroupViewHolder from the library gives it the expand and collapse behaviour.
     */
    public class Question extends GroupViewHolder {

        public Question(View itemView) {
            super(itemView);
        }
    }

    /**
     * Child row shown under an expanded Question.
     */
    public class Answer extends ChildViewHolder {

        public Answer(View itemView) {
            super(itemView);
        }
    }
}
