package com.belralio.mall.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Home-screen row between the buy/sell entries and the recommendations. HomeData.ZhanBaoBean
 * carries no data and HomeAdapters binds none, so it draws the section break: a grey band,
 * 10dp high unless the layout gives a height, with a hairline at its top and bottom.
 */
public class ZhanbaoView extends View {
    private Paint paint = new Paint();

    public ZhanbaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#f2f2f2"));
        paint.setColor(Color.parseColor("#e5e5e5"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(0, 0, getWidth(), 0, paint);
        canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, paint);
    }
}
