package com.belralio.mall.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's button, declared in the layouts; it behaves as a plain Button.
 */
public class GButton extends Button {

    public GButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
