package wheeladapter;

import android.content.Context;

/**
 * The dialogs' name for the wheel's text adapter; all of its work is done in wheel.WheelTextAdapter.
 */
public abstract class WheelTextAdapter extends wheel.WheelTextAdapter {

    protected WheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentItem,
                               int maxTextSize, int minTextSize) {
        super(context, itemResource, itemTextResource, currentItem, maxTextSize, minTextSize);
    }
}
