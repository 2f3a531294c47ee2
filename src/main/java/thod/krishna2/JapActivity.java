/*
 * Runs a tap counter for chanting: each tap on the main layout raises the current count and adds
 * it to the stored lifetime total, both shown on screen. The lifetime total and the last session's
 * count live in the "JAP" preferences; onCreate loads them and onStop writes them back. Separate
 * buttons clear the stored total, the stored previous count or the current count, and the reset
 * menu item clears all three. A three-second timer at startup hides the big count behind a loading
 * panel until it finishes.
 */
package thod.krishna2;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class JapActivity extends AppCompatActivity {

    private TextView textCount1;
    private TextView textCount2;
    private TextView textCount3;

    private Button button1;
    private Button button2;
    private Button button3;

    LinearLayout linearLayout;
    TextView textView;
    /**
     * Holds the value the next tap will show; currentCount always lags it by one while counting.
     */
    int count = 1;
    /**
     * Stored total plus the current session's taps, kept up to date on each tap and saved by
     * onStop.
     */
    int totalTillDate = 0;
    int currentCount = 0;
    /**
     * Stored total as loaded in onCreate, the base that each tap adds the current count to.
     */
    int totalCount = 0;
    int previousCount = 0;

    private LinearLayout linearLayoutLoading;
    private long countAds = -1;

    private SharedPreferences settings;
    private SharedPreferences.Editor editor;

    @Override
    public void onStop() {
        super.onStop();

        // The session's count is saved as the previous count and its taps are already folded into
        // TOTAL_COUNT, so the next onCreate starts from a total that includes them.
        previousCount = currentCount;
        editor.putInt("TOTAL_COUNT",totalTillDate);
        editor.putInt("PREV_COUNT",currentCount);
        // commit writes to disk synchronously before onStop returns.
        editor.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jap);

        linearLayout = findViewById(R.id.linearLayout);
        textView = findViewById(R.id.textView);

        textCount1 = findViewById(R.id.textCount1);
        textCount2 = findViewById(R.id.textCount2);
        textCount3 = findViewById(R.id.textCount3);

        linearLayoutLoading = findViewById(R.id.linearLayoutLoading);

        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);

        settings = getSharedPreferences("JAP", MODE_PRIVATE);
        // The editor must exist before any listener below runs, since they all write through it.
        editor = settings.edit();

        startCounter();

        // Same preferences file as settings, read here for the values saved by the last onStop.
        SharedPreferences pref = getSharedPreferences("JAP",MODE_PRIVATE);

        totalCount = pref.getInt("TOTAL_COUNT",0);
        previousCount = pref.getInt("PREV_COUNT",0);

        textCount1.setText("Total count till date : "+totalCount);
        textCount2.setText("Previous count : "+previousCount);
        textCount3.setText("Current count : "+currentCount);

        totalTillDate = totalCount;

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Post-increment: the first tap sets currentCount to 1 and count to 2.
                currentCount = count++;
                textView.setText(currentCount+"");
                textCount3.setText("Current count : "+currentCount);
                // Recomputed from the loaded total each time, so with a stored total of 40 the
                // third tap shows 43.
                totalTillDate = totalCount + currentCount;
                textCount1.setText("Total count till date : "+totalTillDate);
            }
        });

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putInt("TOTAL_COUNT",0);
                // Only the total is cleared; the next tap sets totalTillDate to 0 plus the current
                // count, so taps already made this session count again.
                totalTillDate = totalCount = 0;
                editor.commit();
                textCount1.setText("Total count till date : 0");
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putInt("PREV_COUNT",0);
                previousCount = 0;
                editor.commit();
                textCount2.setText("Previous count : 0");
            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarting count at 1 makes the next tap show 1; the lifetime total keeps the
                // taps already added.
                count = 1;
                currentCount = 0;
                textView.setText("0");
                textCount3.setText("Current count : 0");
            }
        });
    }

    private void startCounter(){
        new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {
                countAds = millisUntilFinished / 1000;
                // The loading panel appears only on a tick with less than a second left; onFinish
                // then hides it and shows the count view again.
                if (countAds == 0){
                    countAds = countAds + 1;
                    linearLayoutLoading.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                }

            }

            public void onFinish() {
                linearLayoutLoading.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.japmenu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Clears stored and in-memory counts together so that onStop cannot write old values back.
        if(id == R.id.item_reset){
            count = 1;
            textView.setText("0");

            editor.putInt("TOTAL_COUNT",0);
            textCount1.setText("Total count till date : 0");

            editor.putInt("PREV_COUNT",0);
            editor.commit();
            textCount2.setText("Previous count : 0");

            textCount3.setText("Current count : 0");

            totalTillDate = 0;
            totalCount = 0;
            previousCount = 0;
            currentCount = 0;
            return true;
        }
        if(id == R.id.item_info){
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(this);
            builder.setMessage("Count while you jap. This screen will help to remember your jap counts.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
            return true;
        }

        // Unhandled menu items fall through so the system can process them.
        return false;
    }
}
