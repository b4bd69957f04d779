/*
 * Full-screen popup listing ten fixed type labels in a four-column grid. Tapping a label reports
 * its text through TypeSelectListener and closes the popup; tapping the outer container closes it
 * with no choice. SpanSizeLookupImpl takes span sizes from typeAdapter, TypeSelectForwarder relays
 * item clicks, and DismissClickListener handles the container.
 */
package com.belralio.mall.View;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belralio.mall.R;
import com.belralio.mall.adapter.StringListAdapter;

import java.util.ArrayList;

public class TypePopup extends PopupWindow {
    private ArrayList<String> typeNames = new ArrayList<>();
    private LinearLayout container;
    private RecyclerView typeList;
    /**
     * Package-visible because SpanSizeLookupImpl reads it. It is assigned before the lookup is
     * attached, so the grid never finds it null.
     */
    StringListAdapter typeAdapter = null;
    private GridLayoutManager layoutManager ;
    /**
     * Read by TypeSelectForwarder. It may be null, in which case a tap only dismisses the popup.
     */
    TypeSelectListener listener ;

    public TypePopup(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.type_pop_layout, null);
        // Labels reach the listener exactly as written here, in this grid order.
        typeNames.add("不限");
        typeNames.add("标准件");
        typeNames.add("发动机件");
        typeNames.add("传动件");
        typeNames.add("底盘件");
        typeNames.add("易损件");
        typeNames.add("电器件");
        typeNames.add("保养件");
        typeNames.add("国III保养件");
        typeNames.add("其他");

        typeList = view.findViewById(R.id.rec_view1);
        container = view.findViewById(R.id.linearLayout);
        container.setOnClickListener(new DismissClickListener(this));

        typeAdapter = new StringListAdapter(context);
        layoutManager = new GridLayoutManager(context, 4);
        layoutManager.setSpanSizeLookup(new SpanSizeLookupImpl(this));
        typeList.setLayoutManager(layoutManager);
        typeAdapter.setDataList(typeNames);
        typeList.setAdapter(typeAdapter);
        typeAdapter.setListener(new TypeSelectForwarder(this));

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    public void setListener(TypeSelectListener selectListener) {
        this.listener = selectListener ;
    }

    public interface TypeSelectListener{
        public void onTypeSelected(String typeTxt) ;
    }
}
