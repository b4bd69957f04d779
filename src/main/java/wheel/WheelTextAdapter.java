package wheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Text adapter of the wheel picker. Each item is inflated from itemResource; its text goes into
 * the view with id itemTextResource (0 means the item itself is the TextView). The item at
 * currentItem gets maxTextSize, the others minTextSize (sp). Every text view built is kept in
 * getItemViews, so owners can recolour the rows by their text.
 */
public abstract class WheelTextAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResource;
    protected int itemTextResource;
    protected int currentItem;
    protected int maxTextSize;
    protected int minTextSize;
    private ArrayList<View> itemViews = new ArrayList<>();

    protected WheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentItem,
                               int maxTextSize, int minTextSize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.currentItem = currentItem;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = inflater.inflate(itemResource, parent, false);
        }
        TextView textView = (TextView) (itemTextResource == 0 ? convertView : convertView.findViewById(itemTextResource));
        textView.setText(getItemText(index));
        textView.setTextSize(index == currentItem ? maxTextSize : minTextSize);
        if (!itemViews.contains(textView)) {
            itemViews.add(textView);
        }
        return convertView;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public ArrayList<View> getItemViews() {
        return itemViews;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }
}
