package com.recker.flybanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.List;

/**
 * Stand-in for FlyBanner (com.recker.flybanner), which no registry here serves: shows the drawables
 * one at a time, turning to the next every 3 s while attached (a single image stays).
 */
public class FlyBanner extends ImageView {

    private static final long DELAY = 3000;
    private List<Integer> images;
    private int current;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            current = (current + 1) % images.size();
            setImageResource(images.get(current));
            postDelayed(this, DELAY);
        }
    };

    public FlyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImages(List<Integer> drawableIds) {
        images = drawableIds;
        current = 0;
        setImageResource(images.get(0));
        restart();
    }

    private void restart() {
        removeCallbacks(next);
        if (images != null && images.size() > 1 && isAttachedToWindow()) {
            postDelayed(next, DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
