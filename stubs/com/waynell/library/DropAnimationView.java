// Small replacement for DropAnimationView, which no registry here serves: after setDrawables and
// startAnimation, each drawable falls once from the top to the bottom of the view.
package com.waynell.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class DropAnimationView extends View {
    private final Random random = new Random();
    /** Falling drops: x, y, speed in pixels a frame, index of the drawable. */
    private final List<float[]> drops = new ArrayList<>();
    private Drawable[] drawables = new Drawable[0];

    public DropAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawables(int... resourceIds) {
        drawables = new Drawable[resourceIds.length];
        for (int i = 0; i < resourceIds.length; i++) {
            drawables[i] = getContext().getDrawable(resourceIds[i]);
        }
    }

    public void startAnimation() {
        for (int i = 0; i < drawables.length; i++) {
            drops.add(new float[]{random.nextFloat() * getWidth(), -drawables[i].getIntrinsicHeight(), 4 + random.nextFloat() * 6, i});
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Iterator<float[]> it = drops.iterator(); it.hasNext(); ) {
            float[] drop = it.next();
            drop[1] += drop[2];
            if (drop[1] > getHeight()) {
                it.remove();
                continue;
            }
            Drawable drawable = drawables[(int) drop[3]];
            int x = (int) drop[0], y = (int) drop[1];
            drawable.setBounds(x, y, x + drawable.getIntrinsicWidth(), y + drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        }
        if (!drops.isEmpty()) postInvalidateOnAnimation();
    }
}
