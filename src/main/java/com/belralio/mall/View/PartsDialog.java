/*
 * Dialog that lets the user pick one of nine fixed Chinese labels on a WheelView and reports the
 * choice. onCreate fills items and builds a PartsWheelAdapter over that list. It shows five rows
 * from index 0 and attaches PartsWheelChangedListener. That listener updates selectedPosition and
 * recolors rows through highlightItem. Either button closes the dialog, and confirm also passes
 * items.get(selectedPosition) to the OnSelectedListener.
 */
package com.belralio.mall.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belralio.mall.R;
import com.belralio.mall.View.wheelview.WheelView;

import java.util.ArrayList;

import wheeladapter.WheelTextAdapter;

public class PartsDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private WheelView wheelView;
    private TextView confirmTv;
    private TextView cancelTv;
    /**
     * The adapter shares this list object, so the rows shown and the value reported match.
     */
    private ArrayList<String> items = new ArrayList<>();
    private int maxTextSize = 20;
    private int minTextSize = 20;
    /**
     * Fixed at 0 and read only by the adapter's first-row coloring. The live choice is kept in
     * selectedPosition.
     */
    private int selectedIndex = 0;   //默认设置选中的索引
    private OnSelectedListener selectedListener;
    /**
     * Package-private so that PartsWheelChangedListener can reach the labels and the cached rows.
     */
    PartsWheelAdapter adapter;

    public PartsDialog(Context context) {
        super(context, R.style.ShareDialog2);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_com_select);
        wheelView = (WheelView) findViewById(R.id.wv_meal_person_num);
        confirmTv = (TextView) findViewById(R.id.txt_confirm);
        cancelTv = (TextView) findViewById(R.id.txt_cancel);
        confirmTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        items.add("标准件");
        items.add("发动机件");
        items.add("传动件");
        items.add("底盘件");
        items.add("易损件");
        items.add("电器件");
        items.add("保养件");
        items.add("国III保养件");
        items.add("其他");
        // Initial item 0, in step with setCurrentItem(0) and selectedPosition.
        adapter = new PartsWheelAdapter(context, items, 0, maxTextSize, minTextSize);

        wheelView.setVisibleItems(5);
        wheelView.setViewAdapter(adapter);
        wheelView.setCurrentItem(0);

        wheelView.addChangingListener(new PartsWheelChangedListener(this));
        wheelView.addScrollingListener(new PartsWheelScrollListener(this));
        // Recolors just the views the adapter has cached so far.
        highlightItem("标准件", adapter);
    }

    public void setListener(OnSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    /**
     * Starts at 0. Confirming before any wheel change returns the first label.
     */
    int selectedPosition = 0;

    @Override
    public void onClick(View view) {
        // Cancel reaches dismiss without notifying the listener.
        if (view == confirmTv) {
            if (selectedListener != null) {
                selectedListener.onSelected(items.get(selectedPosition));
            }
        }
        this.dismiss();
    }

    public  interface OnSelectedListener {
        public void onSelected(String text);
    }

    /**
     * Linear equals scan. Null input throws NullPointerException, and an unknown string returns 0,
     * the same as the first label. For example, "其他" gives 8.
     */
    public int indexOf(String current) {
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            if (current.equals(items.get(i))) {
                index = i;
                break;
            }
        }
        return index;
    }

    //修改选中的文字
    public void highlightItem(String what ,PartsWheelAdapter adapter){
        // Compares text, so any cached row whose label equals what turns text_333333 and every
        // other row turns seletor_def.
        ArrayList<View> cache =  adapter.getItemViews();

        int size = cache.size();
        for (int i = 0; i < size; i++) {
            // Assumes each cached item view is itself a TextView.
            TextView textView = (TextView) cache.get(i);
            if(what.equals(textView.getText().toString())){
                textView.setTextColor(context.getResources().getColor(R.color.text_333333));
            }else{
                textView.setTextColor(context.getResources().getColor(R.color.seletor_def));
            }
        }
    }


    /**
     *  自定义文字输出
     */
    class PartsWheelAdapter extends WheelTextAdapter {
        /**
         * Cleared after the row at selectedIndex is colored once. After that, highlightItem does
         * the coloring.
         */
        private boolean needsHighlight = true;
        ArrayList<String> items;
        protected PartsWheelAdapter(Context context,ArrayList<String> items, int currentItem, int maxSize, int minSize) {
            // The text id 0 is replaced right after by tempValue through setItemTextResource.
            super(context, R.layout.item_meal_person_count, 0, currentItem, maxSize, minSize);
            this.items = items;
            setItemTextResource(R.id.tempValue);
        }
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View item = super.getItem(index, cachedView, parent);
            if (index == selectedIndex && needsHighlight) {
                TextView textView = (TextView) item.findViewById(R.id.tempValue);
                // Colors are read through cancelTv, which onCreate has already bound.
                textView.setTextColor(cancelTv.getResources().getColor(R.color.text_333333));
                needsHighlight = false;
            }
            return item;
        }
        @Override
        public int getItemsCount() {
            // Nine rows once onCreate has filled the list.
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items.get(index);
        }
    }
}
