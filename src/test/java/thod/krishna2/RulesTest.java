/*
 * Pins each rule with fixed inputs and exact expected outputs. It runs under Robolectric because
 * the classes under test need an application context or real views. Each case traces one piece of
 * arithmetic or text handling, so a failure points straight at the rule that changed.
 */
package thod.krishna2;

import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;
import android.view.animation.Transformation;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The rules under the jobs: the player's timer maths, the song filter, the grid's texts, the diya's circle. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Utilities utilities = new Utilities(RuntimeEnvironment.getApplication());

    @Test
    public void timerShowsPaddedSecondsAndHoursFromOneHour() {
        // 5,999 ms truncates to 5 s, padded to "05". 754,000 ms is 12 min 34 s. 3,723,000 ms
        // reaches one hour, so the minutes are padded as well.
        assertEquals("0:05", utilities.milliSecondsToTimer(5_999));
        assertEquals("12:34", utilities.milliSecondsToTimer(754_000));
        assertEquals("1:02:03", utilities.milliSecondsToTimer(3_723_000));
    }

    @Test
    public void progressIsPercentOfTotalAndBackToMilliseconds() {
        // 20,000 × 100 / 60,000 is 33.33, truncated to 33. A total of 0 returns 0 instead of
        // dividing by zero.
        assertEquals(33, utilities.getProgressPercentage(20_000, 60_000));
        assertEquals(0, utilities.getProgressPercentage(0, 0));
        assertEquals(30_000, utilities.progressToTimer(50, 60_000));
        // 60 × 50,000,000 is 3,000,000,000, which is beyond the int range. This case proves the
        // multiplication is done in long before dividing by 100.
        assertEquals(30_000_000, utilities.progressToTimer(60, 50_000_000));
    }

    @Test
    public void playListKeepsOnlyMp3NamesWithoutTheEnding() {
        List<String> titles = new ArrayList<>();
        // "c.MP3" is dropped, so the ending is matched case-sensitively. "d#e.mp3" keeps its hash
        // in the title.
        for (HashMap<String, String> song : new SongListUtility().getPlayList(new String[]{"b.mp3", "a.txt", "c.MP3", "d#e.mp3"})) {
            titles.add(song.get("songTitle"));
        }
        assertEquals(List.of("b", "d#e"), titles);
    }

    @Test
    public void gridSplitsTitlesAtHashAndShowsOnlyImagesForBackgrounds() {
        GridView grid = new GridView(RuntimeEnvironment.getApplication());
        int[] images = {R.drawable.i1, R.drawable.i2};
        CustomGridViewActivity titles = new CustomGridViewActivity(grid.getContext(), new String[]{"Om#Namah", "Radhe"}, images, false);
        assertEquals("Om\nNamah", text(titles.getView(0, null, grid)));
        assertEquals("Radhe", text(titles.getView(1, null, grid)));
        CustomGridViewActivity backgrounds = new CustomGridViewActivity(grid.getContext(), new String[]{"Om#Namah"}, images, true);
        // Background mode shows an empty label even when a title is given.
        assertEquals("", text(backgrounds.getView(0, null, grid)));
    }

    @Test
    public void diyaGoesOnceRoundACircleOfTheRadiusFromItsOwnPlace() {
        // The constructor ignores the view, so null is enough for the maths.
        DiyaAnimation diya = new DiyaAnimation(null, 150);
        assertEquals(List.of(0f, 0f), move(diya, 0));
        // At a quarter cycle the angle is π/2, so x is 150 · sin(π/2) = 150 and y is 150 · (0 − 1)
        // = −150. At half a cycle y is 150 · (−1 − 1) = −300.
        assertEquals(List.of(150f, -150f), move(diya, 0.25f));
        assertEquals(List.of(0f, -300f), move(diya, 0.5f));
    }

    private static List<Float> move(DiyaAnimation diya, float time) {
        Transformation transformation = new Transformation();
        diya.applyTransformation(time, transformation);
        float[] matrix = new float[9];
        transformation.getMatrix().getValues(matrix);
        // Rounding removes the small floating-point errors of sin and cos at quarter turns.
        return List.of((float) Math.round(matrix[Matrix.MTRANS_X]), (float) Math.round(matrix[Matrix.MTRANS_Y]));
    }

    private static String text(android.view.View cell) {
        // Each grid cell carries its title in the android_gridview_text view.
        return ((TextView) cell.findViewById(R.id.android_gridview_text)).getText().toString();
    }
}
