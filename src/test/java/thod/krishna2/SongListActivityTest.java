/*
 * Checks the song list screen. Its grid holds eleven songs whose titles break onto two lines. A
 * tap starts the player with the tapped position as an int extra, and the rate menu item opens the
 * store page. The list activity is built afresh for each test by the field initialiser.
 */
package thod.krishna2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SongListActivityTest {

    private final SongListActivity list = Robolectric.setupActivity(SongListActivity.class);

    @Test
    public void gridShowsSongTitlesOnTwoLinesAndTapOpensPlayer() {
        GridView grid = list.findViewById(R.id.grid_view_image_text);
        // The titles are numbered, and each one breaks into two lines where the grid splits it.
        assertEquals(11, grid.getAdapter().getCount());
        TextView first = grid.getAdapter().getView(0, null, grid).findViewById(R.id.android_gridview_text);
        assertEquals("01. Hare Krishna Mahamantra\nHare Krishna Hare Rama", first.getText().toString());
        TextView last = grid.getAdapter().getView(10, null, grid).findViewById(R.id.android_gridview_text);
        assertEquals("11. Jai Shri Krishna\nKirtan", last.getText().toString());

        grid.performItemClick(null, 6, 0);
        Intent song = shadowOf(list).getNextStartedActivity();
        assertEquals(SongActivity.class.getName(), song.getComponent().getClassName());
        // The default of -1 makes a missing extra fail, instead of passing as position 0.
        assertEquals(6, song.getIntExtra("position", -1));
    }

    @Test
    public void menuRatesFromTheApplicationContext() {
        shadowOf(list).clickMenuItem(R.id.item_rate);
        // This intent is recorded on the application rather than the activity, since the rate
        // action started it from the application context with NEW_TASK added.
        Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=thod.krishna2", rate.getDataString());
        assertTrue((rate.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
