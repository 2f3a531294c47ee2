/*
 * Exercises the song player with every media source reporting one minute, set before each test.
 * open builds a fresh activity for the position extra and overwrites the fields, so later calls
 * read the newest player. The media player is read from its private field mp. The tests trace
 * playback and seeking through the progress bar, and the release of the wake lock, keyguard lock
 * and audio focus on leaving. They also trace repeat counts chosen from a popup, and lyrics whose
 * language comes from a popup, whose size and colour, chosen in dialogs, are kept for the next
 * visit.
 */
package thod.krishna2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SongActivityTest {

    private ActivityController<SongActivity> screen;
    private SongActivity player;

    @Before
    public void minuteLongSongs() {
        Screens.minuteLongMedia();
    }

    private void open(int position) {
        // The position picks the song in list order; the list screen sends the same extra.
        Intent intent = new Intent().putExtra("position", position);
        screen = Robolectric.buildActivity(SongActivity.class, intent).setup();
        player = screen.get();
    }

    private MediaPlayer media() {
        // Reads the private field by name, so renaming it in the activity breaks these tests.
        return ReflectionHelpers.getField(player, "mp");
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    @Test
    public void chosenSongPlaysAfterLoadingAndTimeFollowsSeeking() {
        open(2); // setup moves the clock past the loading count: the diya's animation runs 8 s
        assertEquals(View.GONE, player.findViewById(R.id.linearLayoutLoading).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.linearLayout).getVisibility());
        // Position 2 is the third song.
        assertEquals("Krishna Gayatri", text(R.id.songTitle));
        assertTrue(media().isPlaying());

        SeekBar progress = player.findViewById(R.id.songProgressBar);
        progress.setProgress(50);
        // Calls the listener directly, as letting go of the thumb would. The player seeks to 50%
        // of 60 s, which is 30 s.
        player.onStopTrackingTouch(progress);
        Screens.waitSeconds(15.5);
        assertEquals("1:00", text(R.id.songTotalDurationLabel));
        // 30 s plus 15.5 s of play is 45.5 s, shown truncated as 0:45. 45,500 × 100 / 60,000 gives
        // 75.
        assertEquals("0:45", text(R.id.songCurrentDurationLabel));
        assertEquals(75, progress.getProgress());

        player.findViewById(R.id.btnPlayPause).performClick();
        assertFalse(media().isPlaying());
        progress.setProgress(25);
        player.onStopTrackingTouch(progress);
        Screens.waitSeconds(1);
        // Seeking while paused still moves the media: 25% of 60,000 ms is 15,000 ms, and no time
        // passes while paused.
        assertEquals(15_000, media().getCurrentPosition());
        player.findViewById(R.id.btnPlayPause).performClick();
        assertTrue(media().isPlaying());
    }

    @Test
    public void leavingHandsBackScreenLockFocusAndTimer() {
        open(0);
        // With the screen reported as off, pausing is expected to hold a wake lock and disable the
        // keyguard.
        shadowOf(player.getSystemService(PowerManager.class)).setIsInteractive(false);
        screen.pause();
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        KeyguardManager.KeyguardLock keyguardLock = ReflectionHelpers.getField(player, "keyguardLock");
        assertFalse(shadowOf(keyguardLock).isEnabled());
        // Kept to show that the time label stops updating once the activity is destroyed.
        String shown = text(R.id.songCurrentDurationLabel);

        screen.stop().destroy();
        Screens.waitSeconds(1);
        assertFalse(wakeLock.isHeld());
        assertTrue(shadowOf(keyguardLock).isEnabled());
        // The activity itself is the focus listener that must be handed back.
        assertSame(player, shadowOf(player.getSystemService(AudioManager.class)).getLastAbandonedAudioFocusListener());
        assertEquals(shown, text(R.id.songCurrentDurationLabel));
    }

    @Test
    public void repeatTwicePlaysTheSongOnceMoreThenStops() {
        open(0);
        player.findViewById(R.id.btnRepeat).performClick();
        Screens.clickPopupItem(R.id.time2);
        // Three seconds of loading plus one 60-second play. The repeat has started and no toast
        // has appeared yet.
        Screens.waitSeconds(3 + 60);
        assertTrue(media().isPlaying());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        Screens.waitSeconds(60);
        assertFalse(media().isPlaying());
        // After the second play ends, playback stops and a toast says how to go on.
        assertEquals("Press back and select mantra to play", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lyricsShowInChosenLanguageWithKeptSizeAndBackground() {
        open(7);
        // Position 7 has no lyrics, so its button is hidden.
        assertEquals(View.GONE, player.findViewById(R.id.btnLyrics).getVisibility());

        open(6);
        player.findViewById(R.id.btnLyrics).performClick();
        // The popup offers the three languages in this order.
        assertEquals(Arrays.asList("English", "Hindi", "Bengali"), Screens.popupTitles());
        Screens.clickPopupItem(R.id.langHindi);
        Dialog lyrics = ShadowDialog.getLatestDialog();
        assertEquals("ॐ कृष्णाय नमः", ((TextView) lyrics.findViewById(R.id.TextView01)).getText().toString());

        lyrics.findViewById(R.id.ImageView02).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        lyrics.findViewById(R.id.ImageView03).performClick();
        GridView colours = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        // Index 4 of the colour grid is blue; the test checks the swatch before picking it.
        assertEquals(Color.BLUE, ((ColorDrawable) colours.getAdapter().getView(4, null, colours).getBackground()).getColor());
        colours.performItemClick(null, 4, 0);

        // A new activity is built here, so the size and colour must have been stored rather than
        // only applied to the old dialog.
        open(6);
        player.findViewById(R.id.btnLyrics).performClick();
        Screens.clickPopupItem(R.id.langBengali);
        lyrics = ShadowDialog.getLatestDialog();
        TextView text = lyrics.findViewById(R.id.TextView01);
        assertEquals("ওঁ কৃষ্ণায় নমঃ", text.getText().toString());
        // Dividing by scaledDensity turns pixels back into scaled pixels. The tolerance of 0.01
        // allows for float rounding.
        assertEquals(28, text.getTextSize() / text.getResources().getDisplayMetrics().scaledDensity, 0.01);
        assertEquals(Color.BLUE, ((ColorDrawable) lyrics.findViewById(R.id.dialog_back).getBackground()).getColor());
    }
}
