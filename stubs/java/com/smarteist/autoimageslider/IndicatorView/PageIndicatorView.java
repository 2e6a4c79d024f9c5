// Stand-in for the smarteist image slider (com.github.smarteist:autoimageslider, not served). This
// is not the real library: a row of dots, the current page's dot darker.
package com.smarteist.autoimageslider.IndicatorView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int count;
    private int selection;

    public PageIndicatorView(Context context) {
        super(context);
        radius = 4 * context.getResources().getDisplayMetrics().density;
    }

    /** Called by SliderView when its adapter is set. */
    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    /** Called by SliderView when the page changes. */
    public void setSelection(int selection) {
        this.selection = selection;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Math.round(count * 4 * radius) + getPaddingLeft() + getPaddingRight();
        int height = Math.round(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(getPaddingLeft() + (4 * i + 2) * radius, getPaddingTop() + radius, radius, paint);
        }
    }
}
