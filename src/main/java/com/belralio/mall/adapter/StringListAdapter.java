/*
 * Shows a list of strings, one text row each, and reports the tapped string to an optional
 * listener. The RecyclerView callbacks delegate to inflateViewHolder and bindViewHolder, which
 * work on the typed StringViewHolder. Binding attaches a StringListClickListener that carries the
 * row's string.
 */
package com.belralio.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belralio.mall.R;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Starts empty, so getItemCount is 0 until setDataList is called.
     */
    private List<String> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever makes StringViewHolder instances.
        bindViewHolder((StringViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public StringListAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<String> dataList) {
        // Keeps the caller's list itself and redraws every row.
        this.items = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public StringViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_type_item, parent, false);
        return new StringViewHolder(view);

    }

    public void bindViewHolder(StringViewHolder holder, int position) {
        String str = items.get(position);
        holder.textView.setText(str);
        // The string itself, not the position, is stored, so the tap reports exactly the text this
        // row showed.
        holder.textView.setOnClickListener(new StringListClickListener(this, str));

    }

    class StringViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public StringViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_view);
        }

    }


    /**
     * Every item takes one span.
     */
    public int getSpanSize(int position) {
        return 1;
    }

    /**
     * Read by StringListClickListener; while it is null, taps do nothing.
     */
    OnStringClickListener listener;

    public interface OnStringClickListener {
        void onItemClick(String msg);
    }

    public void setListener(OnStringClickListener listener) {
        this.listener = listener;
    }


}
