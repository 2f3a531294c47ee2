/*
 * Checks the background picker end to end. A screen's menu or button asks for the picker. The pick
 * helper opens the picker from that recorded request, taps a cell and feeds the result back to the
 * screen. Each test then asserts which drawable the screen's main layout shows, on that screen and
 * on screens built afterwards. A last test supplies codes outside the picker's range, once as a
 * stored preference and once as a result, and expects the first background both times.
 */
package thod.krishna2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BackgroundChangeActivtyTest {

    /** Opens the picker that the screen asked for, taps a background and hands the result back. */
    private static void pick(Activity screen, int position) {
        // The screen must already have started the picker for result. The recorded request code
        // and intent are reused to deliver the answer.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(2, request.requestCode);
        BackgroundChangeActivty picker = Robolectric.buildActivity(BackgroundChangeActivty.class, request.intent).setup().get();
        GridView grid = picker.findViewById(R.id.grid_view_image_text);
        assertEquals(6, grid.getAdapter().getCount());
        // Tapping the position runs the picker's click listener, which stores the choice, sets the
        // result and finishes.
        grid.performItemClick(null, position, 0);
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and intent to the screen, as onActivityResult would
        // receive them.
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void pickFromListIsShownAndKeptByListAndPlayer() {
        SongListActivity list = Robolectric.setupActivity(SongListActivity.class);
        shadowOf(list).clickMenuItem(R.id.item_back);
        pick(list, 4);
        Screens.assertBackground(R.drawable.b4, list.findViewById(R.id.main_layout));

        // The player needs media of known length before it is set up.
        Screens.minuteLongMedia();
        SongActivity player = Robolectric.setupActivity(SongActivity.class);
        Screens.assertBackground(R.drawable.b4, player.findViewById(R.id.main_layout));
        player.findViewById(R.id.btnMenu).performClick();
        Screens.clickPopupItem(R.id.item_back);
        pick(player, 1);
        Screens.assertBackground(R.drawable.b1, player.findViewById(R.id.main_layout));
        Screens.assertBackground(R.drawable.b1, Robolectric.setupActivity(SongListActivity.class).findViewById(R.id.main_layout));
    }

    @Test
    public void pickFromMenuScreenReachesListAndSplash() {
        OptionsActivity menu = Robolectric.setupActivity(OptionsActivity.class);
        menu.findViewById(R.id.button6).performClick();
        pick(menu, 2);
        Screens.assertBackground(R.drawable.b2, Robolectric.setupActivity(SongListActivity.class).findViewById(R.id.main_layout));
        Screens.assertBackground(R.drawable.b2, Robolectric.setupActivity(MainActivity.class).findViewById(R.id.main_layout));
    }

    @Test
    public void codesOutsideOneToFiveFallBackToFirstBackground() {
        // 9 lies beyond the six backgrounds, so the screen is expected to fall back to b0.
        Screens.preferences("YOUR_PREF_NAME").edit().putInt("BACKGROUND", 9).commit();
        Screens.assertBackground(R.drawable.b0, Robolectric.setupActivity(SongListActivity.class).findViewById(R.id.main_layout));
        SongListActivity list = Robolectric.setupActivity(SongListActivity.class);
        // Calls the handler directly with code 7, which no tap in the picker could produce.
        list.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("MESSAGE", 7));
        Screens.assertBackground(R.drawable.b0, list.findViewById(R.id.main_layout));
    }
}
