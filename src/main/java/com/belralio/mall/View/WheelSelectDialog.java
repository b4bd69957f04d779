/*
 * A dialog with a scrolling wheel of three fixed text items added in onCreate. WheelChangeListener
 * writes the wheel's current index into currentItemIndex, and confirm reports the item at that
 * index to OnWheelItemSelectListener. highlightItem paints the view whose text matches in one
 * colour and every other view in the default colour. The adapter's getItem paints the initial
 * index once. Both confirm and cancel dismiss.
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

public class WheelSelectDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private WheelView wheelView;
    private ArrayList<String> items = new ArrayList<>();
    private TextView confirmView;
    private TextView cancelView;

    private OnWheelItemSelectListener listener;

    /**
     * Both sizes are 20 and go to the adapter together, so every item uses the same maximum and
     * minimum text size.
     */
    private int maxTextSize = 20;
    private int minTextSize = 20;
    /**
     * WheelAdapter.getItem uses this index to colour one view on first build. Nothing in this
     * class changes it from 0.
     */
    private int selectedIndex = 0;
    /**
     * Package-private so WheelChangeListener can write it. It starts at 0 to match
     * setCurrentItem(0) until the wheel first changes.
     */
    int currentItemIndex = 0;

    public WheelSelectDialog(Context context) {
        super(context, R.style.ShareDialog2);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_com_select);
        wheelView = (WheelView) findViewById(R.id.wv_meal_person_num);
        confirmView = (TextView) findViewById(R.id.txt_confirm);
        cancelView = (TextView) findViewById(R.id.txt_cancel);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        items.add("微信");
        items.add("支付宝");
        items.add("银行卡");
        // adapter is assigned before WheelChangeListener is added, because that listener reads
        // dialog.adapter on every change.
        adapter = new WheelAdapter(context, items, 0, maxTextSize, minTextSize);
        wheelView.setVisibleItems(5);
        wheelView.setViewAdapter(adapter);
        wheelView.setCurrentItem(0);
        wheelView.addChangingListener(new WheelChangeListener(this));
        wheelView.addScrollingListener(new WheelScrollListener(this));
        // This literal must equal items.get(0) so the first highlight matches the item at
        // currentItemIndex 0. Reordering items means changing it too.
        highlightItem("微信",adapter);

    }

    public void setListener(OnWheelItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Package-private so WheelChangeListener can read item text and call highlightItem with it.
     */
    WheelAdapter adapter;
    @Override
    public void onClick(View v) {
        // Views are compared by identity, so every other click, including cancel, just falls
        // through to dismiss.
        if(v == confirmView) {
            if (listener != null) {
                listener.onItemSelected(items.get(currentItemIndex));
            }
        }
        dismiss();
    }

    class WheelAdapter extends wheeladapter.WheelTextAdapter{


        /**
         * This is a one-shot flag. Only the first build of the view at selectedIndex is coloured
         * here; later recolouring comes from highlightItem.
         */
        private boolean highlighted = true;
        ArrayList<String> values;

        protected WheelAdapter(Context context, ArrayList<String> values, int currentItem, int maxTextSize, int minTextSize) {
            super(context, R.layout.item_meal_person_count, 0, currentItem, maxTextSize, minTextSize);
            this.values = values;
            // This is the same id that getItem looks up to recolour the item's text.
            setItemTextResource(R.id.tempValue);

        }


        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            View view = super.getItem(index, convertView, parent);
            if (index == selectedIndex && highlighted) {
                TextView textView = (TextView) view.findViewById(R.id.tempValue);
                // The resources are reached through cancelView, which is set in onCreate before
                // this adapter is created.
                textView.setTextColor(cancelView.getResources().getColor(R.color.text_333333));
                highlighted = false;
            }

            return view;
        }


        @Override
        public int getItemsCount() {
            // values is the dialog's items list, so the wheel's count and the index confirm uses
            // come from the same list.
            return values.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return values.get(index);
        }
    }

    public interface OnWheelItemSelectListener {
        void onItemSelected(String item);
    }

    /**
     * Returns the first index whose string equals item, or 0 when none matches, so a missing item
     * cannot be told apart from the first. For example, items.get(2) gives 2. A null item throws
     * on equals.
     */
    public int indexOfItem(String item){
        int index = 0;
        for(int i = 0; i < items.size(); i++){
            if(item.equals(items.get(i))){
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * The cast requires every view from getItemViews to be a TextView. Matching is by text: with
     * select equal to items.get(1), that view gets text_333333 and the others seletor_def, and any
     * duplicate text would be coloured too.
     */
    public void highlightItem(String select,WheelAdapter adapter){
        ArrayList<View> views = adapter.getItemViews();

        int size = views.size();
        for(int i = 0; i < size; i++){
            TextView textView = (TextView) views.get(i);
            if(select.equals(textView.getText().toString())){
                textView.setTextColor(context.getResources().getColor(R.color.text_333333));
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.seletor_def));
            }
        }
    }


}
