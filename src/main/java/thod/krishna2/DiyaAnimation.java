package thod.krishna2;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;

/** Moves the lamp once round a circle of the given radius per duration, as in aarti. */
public class DiyaAnimation extends Animation {

    private final int radius;

    public DiyaAnimation(ImageView diya, int radius) {
        this.radius = radius;
        setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The circle starts at the lamp's own place: its centre lies one radius above it.
        double angle = 2 * Math.PI * interpolatedTime;
        t.getMatrix().setTranslate((float) (radius * Math.sin(angle)), (float) (radius * (Math.cos(angle) - 1)));
    }
}
