/*
 * Draws a round, cropped copy of a mask bitmap behind the normal text view content. The first draw
 * after a size or source change builds that image into an s by s square, where s is the width
 * minus a tenth of it on each side, and caches the result. Building scales the source to cover the
 * square, centres it and clips it to a circle. Later draws reuse the cached bitmap, offset by the
 * margin.
 */
package com.mibelix.voteme.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mibelix.voteme.R;

public class TextViewProfile extends TextView {
    private Bitmap cachedMask;
    private Bitmap maskSource;
    private Paint paint;

    public TextViewProfile(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewProfile(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        maskSource = null;
        cachedMask = null;
        paint = null;
    }

    /**
     * Clearing the cache makes the next draw rebuild from the new source.
     */
    public final void setMaskSource(final Bitmap mask) {
        maskSource = mask;
        cachedMask = null;
    }

    @Override
    public void draw(final Canvas canvas) {
        try {
            int w = getWidth();
            int margin = w / 10;

            if (cachedMask == null) {
                // Example: a width of 200 gives a margin of 20 and s of 160.
                final int s = w - (2 * margin);

                if (maskSource == null) {
                    // Falls back to the built-in dashboard mask when none was set, and keeps the
                    // decoded bitmap as the source.
                    maskSource = BitmapFactory.decodeResource(this.getResources(), R.drawable.button_dashboard_mask_bg);
                }

                // scale source mask bitmap and place it on our target bitmap
                final Bitmap source = maskSource;
                final Matrix scaleMatrix = new Matrix();
                float scale = 0, dx = 0, dy = 0;

                // Scales the shorter side to s and centres the longer one with a negative offset;
                // for example, a 400x200 source with s 160 gives scale 0.8, a scaled width of 320
                // and dx of -80.
                if ((source.getWidth() * s) > (source.getHeight() * s)) {
                    scale = (float) s / (float) source.getHeight();
                    dx = (s - source.getWidth() * scale) * 0.5f;
                } else {
                    scale = (float) s / (float) source.getWidth();
                    dy = (s - source.getHeight() * scale) * 0.5f;
                }
                scaleMatrix.setScale(scale, scale);
                scaleMatrix.postTranslate(dx, dy);

                final Bitmap target = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);

                // create object shaped mask
                final Bitmap mask = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);
                final Canvas maskCanvas = new Canvas(mask);
                final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                maskPaint.setColor(0xffff0000);
                // Draws an opaque circle filling the square; only its alpha matters for the DST_IN
                // step below.
                maskCanvas.drawCircle(s / 2, s / 2, (s / 2) + 0, maskPaint);

                // draw the scaled source on the target
                final Canvas targetCanvas = new Canvas(target);
                final Paint p = new Paint();
                p.setFilterBitmap(true);
                final Matrix currentMatrix = targetCanvas.getMatrix();
                targetCanvas.concat(scaleMatrix);
                targetCanvas.drawBitmap(source, 0, 0, p);
                // Restores the plain matrix so that the mask is drawn at the origin without
                // scaling.
                targetCanvas.setMatrix(currentMatrix);

                // mask out the target
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                // DST_IN keeps target pixels only where the mask is opaque, which leaves a circle
                // with transparent corners.
                targetCanvas.drawBitmap(mask, 0, 0, p);
                cachedMask = target;
            }

            if (paint == null) {
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            }
            canvas.drawBitmap(cachedMask, margin, margin, paint);
        } catch (Exception e) {
        }
        // The view's own drawing runs after the circle, so it paints over it; with width 0, s is
        // 0, createBitmap throws, and only this drawing happens.
        super.draw(canvas);
    }

    /**
     * Drops the cached mask so that it is rebuilt for the new size.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Dropping the cache makes the next draw rebuild the circle for the new width.
        cachedMask = null;
    }
}
