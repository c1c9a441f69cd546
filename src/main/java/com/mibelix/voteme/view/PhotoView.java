/*
 * An ImageView that is always square: after normal measuring, it sets the measured height equal to
 * the measured width, so the height spec has no effect on the final size.
 */
package com.mibelix.voteme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
