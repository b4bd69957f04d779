/*
 * Shows search history strings, one row each, with a single view type. setList stores the list
 * reference without notifying, and getItemCount is 0 until a list is set. Each bound row gets a
 * StringClickListener built with this adapter and that row's string. setItemListener stores a
 * SearchItemListener callback in itemListener.
 */
package com.belralio.mall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belralio.mall.R;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter {

    private Context context;
    private static final int TYPE_HISTORY = 1;

    private List<String> items;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<String> list) {
        this.items = list;
    }


    /**
     * Every position is TYPE_HISTORY, and both branches return 12 anyway.
     */
    public int getSpanSize(int position) {
        switch (getItemViewType(position)) {
            case TYPE_HISTORY:
                return 12;

            default:
                return 12;
        }
    }


    @SuppressLint("InflateParams")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HISTORY:
                // Inflated with a null parent, so the layout_ attributes of the root view are not
                // applied from a parent.
                View historyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_layout, null);
                return new SearchHistoryHolder(historyView);
        }
        // Reached only for a type other than TYPE_HISTORY, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof SearchHistoryHolder) {
            SearchHistoryHolder historyHolder = (SearchHistoryHolder) holder;
            // Position indexes items directly, so the stored list must match the count the view
            // last saw.
            final String str = items.get(position);
            historyHolder.searchTitle.setText(str);
            historyHolder.searchTitle.setOnClickListener(new StringClickListener(this,str));
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    static class SearchHistoryHolder extends RecyclerView.ViewHolder {

        TextView searchTitle;

        SearchHistoryHolder(View view) {
            super(view);
            searchTitle = view.findViewById(R.id.search_title);

        }
    }

    public interface SearchItemListener{
         void onItemClick(String item);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_HISTORY;
    }


    public void setItemListener(SearchItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Null until setItemListener is called.
     */
    SearchItemListener itemListener;
}
