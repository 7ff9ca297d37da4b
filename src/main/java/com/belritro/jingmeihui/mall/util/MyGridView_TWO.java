/*
 * GridView that asks for the largest height a MeasureSpec can carry, so it lays out all its rows
 * and the page that surrounds it does the scrolling.
 */
package com.belritro.jingmeihui.mall.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView inside a scrolling page: it measures tall enough to show all its rows at once.
 */
public class MyGridView_TWO extends GridView {

    public MyGridView_TWO(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is MAX_VALUE >> 2 because a MeasureSpec keeps its mode in the top two bits, and
        // a larger size would spill into them.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
