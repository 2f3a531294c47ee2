/*
 * Drives the counting screen: each tap on its layout adds one to the shown count. Three totals are
 * read from their labels: till date, previous and current. Visits are separated by pausing,
 * stopping and destroying the controller and then building a new one, so the checks show which
 * counts survive a new activity. The three buttons and the reset menu item each zero a different
 * total, and the test traces how later taps and visits build on them.
 */
package thod.krishna2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class JapActivityTest {

    private JapActivity jap;
    private ActivityController<JapActivity> visit;

    private void open() {
        visit = Robolectric.buildActivity(JapActivity.class).setup();
        jap = visit.get();
        // Advances the main looper by three seconds, so the work the screen posts on opening has
        // run before the first tap.
        Screens.waitSeconds(3);
    }

    private void tap(int times) {
        for (int i = 0; i < times; i++) jap.findViewById(R.id.linearLayout).performClick();
    }

    private String text(int id) {
        return ((TextView) jap.findViewById(id)).getText().toString();
    }

    @Test
    public void tapsCountAndCountsAreKeptAcrossVisits() {
        open();
        assertEquals(View.VISIBLE, jap.findViewById(R.id.textView).getVisibility());
        tap(3);
        assertEquals("3", text(R.id.textView));
        visit.pause().stop().destroy();

        open();
        // After a visit of 3 taps, the new visit shows 3 both as the total till date and as the
        // previous count.
        assertEquals("Total count till date : 3", text(R.id.textCount1));
        assertEquals("Previous count : 3", text(R.id.textCount2));
        tap(2);
        assertEquals("Total count till date : 5", text(R.id.textCount1));
        assertEquals("Current count : 2", text(R.id.textCount3));
    }

    @Test
    public void resetsHoldAcrossVisits() {
        open();
        tap(4);
        visit.pause().stop().destroy();
        open();
        tap(2);
        jap.findViewById(R.id.button1).performClick();
        // button1 clears the shown total till date. The single tap after it is expected to show 3,
        // and the test pins that value.
        assertEquals("Total count till date : 0", text(R.id.textCount1));
        tap(1);
        assertEquals("Total count till date : 3", text(R.id.textCount1));
        jap.findViewById(R.id.button2).performClick();
        assertEquals("Previous count : 0", text(R.id.textCount2));
        jap.findViewById(R.id.button3).performClick();
        assertEquals("Current count : 0", text(R.id.textCount3));
        tap(1);
        assertEquals("1", text(R.id.textView));
        visit.pause().stop().destroy();

        open();
        // The last visit ended with one tap after the current count was zeroed, so both totals
        // reopen at 1.
        assertEquals("Total count till date : 1", text(R.id.textCount1));
        assertEquals("Previous count : 1", text(R.id.textCount2));
        // Unlike the buttons, the reset menu item is checked only after a further visit, where
        // both totals open at 0.
        shadowOf(jap).clickMenuItem(R.id.item_reset);
        visit.pause().stop().destroy();
        open();
        assertEquals("Total count till date : 0", text(R.id.textCount1));
        assertEquals("Previous count : 0", text(R.id.textCount2));
    }
}
