package thod.krishna2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Store and mail links, and the timer maths of the player. The context may be an application
 * context, so every activity is started in a new task.
 */
public class Utilities {

    private final Context context;

    public Utilities(Context context) {
        this.context = context;
    }

    /** Opens the app's store page: the store app where there is one, else the web page. */
    public void rate() {
        String id = context.getPackageName();
        try {
            open(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    /** Opens a mail to compose, its subject naming the app. */
    public void openComposeFeedbackEmail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + context.getString(R.string.app_name));
        open(intent);
    }

    private void open(Intent intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** "m:ss", or "h:mm:ss" from one hour. */
    public String milliSecondsToTimer(long milliseconds) {
        long hours = milliseconds / 3600000;
        long minutes = milliseconds % 3600000 / 60000;
        long seconds = milliseconds % 60000 / 1000;
        String timer = hours > 0 ? hours + ":" + twoDigits(minutes) : String.valueOf(minutes);
        return timer + ":" + twoDigits(seconds);
    }

    private static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** How much of the song is played, 0 to 100; 0 while the length is unknown. */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        return totalDuration > 0 ? (int) (currentDuration * 100 / totalDuration) : 0;
    }

    /** The position, in milliseconds, that a progress of 0 to 100 stands for. */
    public int progressToTimer(int progress, int totalDuration) {
        return (int) ((long) progress * totalDuration / 100);
    }
}
