/*
 * Taps each button of the menu screen and inspects the intent it starts or the dialog it shows;
 * none of the started activities actually runs. The controller is built once per test instance.
 * click returns the next intent the activity recorded, so each click must start exactly one
 * activity for the following check to read the right one. Leaving by back is checked through the
 * confirmation dialog, whose positive button finishes the screen only once the main looper has
 * run.
 */
package thod.krishna2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {

    private final ActivityController<OptionsActivity> screen = Robolectric.buildActivity(OptionsActivity.class).setup();
    private final OptionsActivity menu = screen.get();

    private Intent click(int button) {
        menu.findViewById(button).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void buttonsShareRateMailMoreAppsAndUpdate() {
        Intent share = click(R.id.button1);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is expected to end with the store link built from the package name.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=thod.krishna2"));

        Intent rate = click(R.id.button2);
        assertEquals("market://details?id=thod.krishna2", rate.getDataString());
        // The market link is expected first, because the web link is opened only when no activity
        // handles the market one. The rate action adds NEW_TASK to the intent it opens.
        assertTrue((rate.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Intent mail = click(R.id.button3);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Feedback: Krishna Mantras", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        assertTrue(click(R.id.button4).getDataString().startsWith("https://play.google.com/store/search"));

        // This button starts no activity. It shows a dialog that back or a tap outside cannot
        // dismiss.
        click(R.id.button5);
        assertEquals("You have the latest version, 1.0.", Screens.dialogMessage());
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
    }

    @Test
    public void japAndMantraButtonsOpenTheirScreensThroughTheAd() {
        assertEquals(JapActivity.class.getName(), click(R.id.button7).getComponent().getClassName());
        // The screen is paused and resumed, as on returning from the jap screen, before the mantra
        // button is tried.
        screen.pause().resume();
        assertEquals(SongListActivity.class.getName(), click(R.id.button8).getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeExit() {
        menu.onBackPressed();
        assertEquals("Do you want to exit?", Screens.dialogMessage());
        assertFalse(menu.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the positive button posted. Finishing is asserted
        // only after that.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
    }
}
