/*
 * Dialog that lets the user pick one of ten fixed Chinese labels on a WheelView and reports the
 * choice. onCreate fills items and builds an OwnershipWheelAdapter over the same list. It shows
 * five rows starting at index 0 and attaches OwnershipWheelChangedListener. That listener copies
 * the wheel position into selectedPosition and recolors rows through highlightItem. Both buttons
 * dismiss the dialog, and only confirm passes items.get(selectedPosition) to the
 * OnSelectedListener.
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

public class OwnershipDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private WheelView wheelView;
    private TextView confirmTv;
    private TextView cancelTv;
    /**
     * The adapter gets this same list object, so what the wheel shows and what confirm returns
     * come from one source.
     */
    private ArrayList<String> items = new ArrayList<>();
    private int maxTextSize = 20;
    private int minTextSize = 20;
    /**
     * This stays 0. The adapter uses it only to color the first row it builds, while
     * selectedPosition follows the wheel.
     */
    private int selectedIndex = 0;   //默认设置选中的索引
    private OnSelectedListener selectedListener;
    /**
     * Package-private so that OwnershipWheelChangedListener can read the adapter's labels and pass
     * it to highlightItem.
     */
    OwnershipWheelAdapter adapter;

    public OwnershipDialog(Context context) {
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
        items.add("外资");
        items.add("合资");
        items.add("独资");
        items.add("国有");
        items.add("私营");
        items.add("全民所有制");
        items.add("集体所有制");
        items.add("股份制");
        items.add("有限责任");
        items.add("其他");
        // The 0 passed as the current item matches setCurrentItem(0) and the initial
        // selectedPosition.
        adapter = new OwnershipWheelAdapter(context, items, 0, maxTextSize, minTextSize);

        wheelView.setVisibleItems(5);
        wheelView.setViewAdapter(adapter);
        wheelView.setCurrentItem(0);

        wheelView.addChangingListener(new OwnershipWheelChangedListener(this));
        wheelView.addScrollingListener(new OwnershipWheelScrollListener(this));
        // Colors only the row views the adapter already holds. Rows built later rely on getItem's
        // one-time coloring.
        highlightItem("外资", adapter);
    }

    public void setListener(OnSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    /**
     * Starts at 0, so confirming without scrolling reports the first label.
     */
    int selectedPosition = 0;

    @Override
    public void onClick(View view) {
        // Both cancel and confirm fall through to dismiss. Only confirm notifies the listener.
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
     * Scans the list with equals and returns the first match. A null argument throws
     * NullPointerException. When nothing matches it returns 0, the same as the first entry. For
     * example, "其他" gives 9.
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
    public void highlightItem(String what ,OwnershipWheelAdapter adapter){
        // Matches by text rather than by position, so every cached row whose label equals what
        // gets text_333333 and all others get seletor_def.
        ArrayList<View> cache =  adapter.getItemViews();

        int size = cache.size();
        for (int i = 0; i < size; i++) {
            // Each cached item view is cast to TextView, so getItemViews must return the text
            // views themselves.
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
    class OwnershipWheelAdapter extends WheelTextAdapter {
        /**
         * Starts true and is cleared once the row at selectedIndex has been colored. After that,
         * only highlightItem recolors rows.
         */
        private boolean needsHighlight = true;
        ArrayList<String> items;
        protected OwnershipWheelAdapter(Context context,ArrayList<String> items, int currentItem, int maxSize, int minSize) {
            // The text id passed here is 0, and setItemTextResource then points the adapter at
            // tempValue.
            super(context, R.layout.item_meal_person_count, 0, currentItem, maxSize, minSize);
            this.items = items;
            setItemTextResource(R.id.tempValue);
        }
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View item = super.getItem(index, cachedView, parent);
            if (index == selectedIndex && needsHighlight) {
                TextView textView = (TextView) item.findViewById(R.id.tempValue);
                // Reads resources through cancelTv. This works because getItem runs after onCreate
                // has bound the views.
                textView.setTextColor(cancelTv.getResources().getColor(R.color.text_333333));
                needsHighlight = false;
            }
            return item;
        }
        @Override
        public int getItemsCount() {
            // The row count comes from the shared list, so it is 10 after onCreate.
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items.get(index);
        }
    }
}
