/*
 * Draws five stars in a row and shows an importance mark: star i is filled while i < mark, so a
 * fractional mark such as 2.5 fills three stars and 0 leaves all five grey. The view measures
 * itself to five stars, four gaps and its padding. A touch-down maps its x position to a star and
 * sets the mark to that star's count, from 1 to 5, then tells the listener. setStarMark called
 * from code redraws but does not notify.
 */
package com.syritec.wrongtopicnotes.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five importance stars drawn with Paint: the first getStarMark() ones filled, the rest grey. A
 * tap on a star sets the mark to the stars up to it.
 */
public class StarBar extends View {

    private static final int COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int size, gap;
    private float starMark;
    private OnStarChangeListener listener;

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Star size and gap are 24dp and 8dp converted to pixels; at density 2 that is 48 px and
        // 16 px.
        size = (int) (24 * density);
        gap = (int) (8 * density);
        // A five-pointed star of the given size, its top point at (size / 2, 0).
        float r = size / 2f;
        // Ten vertices, 36° apart, alternate between the outer radius r and an inner radius of
        // 0.4r. They start at -90°, so vertex 0 is the top point (r, 0).
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float radius = i % 2 == 0 ? r : r * 0.4f;
            float x = r + (float) (radius * Math.cos(angle));
            float y = r + (float) (radius * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 with no padding this is 5*48 + 4*16 = 304 px wide and 48 px high.
        int width = getPaddingLeft() + getPaddingRight() + COUNT * size + (COUNT - 1) * gap;
        int height = getPaddingTop() + getPaddingBottom() + size;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < COUNT; i++) {
            paint.setColor(i < starMark ? 0xFFFFB300 : 0xFFD6D6D6);
            // save and restore keep each translate relative to the view origin rather than adding
            // up across stars.
            canvas.save();
            canvas.translate(getPaddingLeft() + i * (size + gap), getPaddingTop());
            canvas.drawPath(star, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The index is the width-plus-gap slot under the finger, so a touch in a gap counts as
            // the star on its left. For x = 5000 the large index is clamped to 4, giving mark 5.
            // An x left of the padding is clamped to 0, giving mark 1.
            int index = (int) ((event.getX() - getPaddingLeft()) / (size + gap));
            setStarMark(Math.max(0, Math.min(COUNT - 1, index)) + 1);
            if (listener != null) {
                listener.onStarChange(starMark);
            }
        }
        // Returns true for every event so the view keeps the gesture, but only ACTION_DOWN changes
        // the mark.
        return true;
    }

    public float getStarMark() {
        return starMark;
    }

    public void setStarMark(float starMark) {
        this.starMark = starMark;
        invalidate();
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.listener = listener;
    }

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }
}
