/*
 * Static helpers shared by the tests. They work on the application and the main looper rather than
 * on one activity. They set the media length, move virtual time, compare backgrounds by drawable
 * identity, and reach into the latest dialog or popup window to read or click its contents.
 * Because the dialog and popup helpers take whichever one was opened last, tests call them right
 * after opening the one they mean.
 */
package thod.krishna2;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the tests do on the app's screens: wait, read dialogs, tap popup menus. */
final class Screens {

    static SharedPreferences preferences(String name) {
        // This is the same store the app writes to, so tests can seed or read values before an
        // activity starts.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The player's songs, bell and conch as the shadow media player sees them: one minute each. */
    static void minuteLongMedia() {
        // Every data source reports a duration of 60,000 ms and a preparation delay of 0 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    static void waitSeconds(double seconds) {
        // Runs everything due on the main looper within the span. For example, 15.5 s becomes
        // 15,500 ms, and any fraction of a millisecond is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    static void assertBackground(int drawable, View view) {
        // Drawables loaded from the same resource share one constant state. Comparing by identity
        // therefore shows which resource the background came from, without comparing pixels.
        assertSame(view.getContext().getDrawable(drawable).getConstantState(), view.getBackground().getConstantState());
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the framework's message view, which holds the message text of an alert dialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Titles of the items that the latest popup menu shows. */
    static List<String> popupTitles() {
        List<String> titles = new ArrayList<>();
        ListAdapter items = popupList().getAdapter();
        for (int i = 0; i < items.getCount(); i++) titles.add(((MenuItem) items.getItem(i)).getTitle().toString());
        return titles;
    }

    static void clickPopupItem(int id) {
        ListView list = popupList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches by item id rather than by title, so the lookup does not depend on the
            // display language.
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == id) {
                list.performItemClick(null, i, 0);
                return;
            }
        }
        // Fails the test when the latest popup has no item with that id.
        throw new AssertionError("popup menu shows no such item");
    }

    private static ListView popupList() {
        // Takes the content view of the latest popup window to be the list of its items.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
