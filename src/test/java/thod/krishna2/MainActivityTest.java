/*
 * Checks the splash screen. It shows the stored background. A tap on the paduka image brings up a
 * loading message, and only after a delay does the screen open the menu screen, clearing the task
 * so that back cannot return to the splash.
 */
package thod.krishna2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void splashShowsStoredBackgroundAndPadukaOpensMenuAfterCount() {
        Screens.preferences("YOUR_PREF_NAME").edit().putInt("BACKGROUND", 3).commit();
        MainActivity splash = Robolectric.setupActivity(MainActivity.class);
        Screens.assertBackground(R.drawable.b3, splash.findViewById(R.id.main_layout));

        splash.findViewById(R.id.img_paduka).performClick();
        // One second in, the message shows and nothing has been started. Three seconds later the
        // menu intent has been recorded.
        Screens.waitSeconds(1);
        assertEquals("Loading Mantras...", ((TextView) splash.findViewById(R.id.textClick)).getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());

        Screens.waitSeconds(3);
        Intent menu = shadowOf(splash).getNextStartedActivity();
        assertEquals(OptionsActivity.class.getName(), menu.getComponent().getClassName());
        assertTrue((menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
