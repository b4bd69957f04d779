package com.belralio.mall.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's input field, declared in the layouts; it behaves as a plain EditText.
 */
public class GEditText extends EditText {

    public GEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
