/*
 * Shows a fullscreen start screen whose background is chosen from a saved index, and sets up an
 * interstitial ad request and an update check with the AppUpdater library. Tapping the central
 * image starts a three-second timer that plays a falling-flower animation on each tick and then
 * opens OptionsActivity in a fresh task. The image is disabled during the timer, so a second tap
 * cannot start another countdown.
 */
package thod.krishna2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.Duration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.waynell.library.DropAnimationView;

public class MainActivity extends AppCompatActivity {

    private TextView textClick;
    private ImageView imageView;
    private DropAnimationView dropAnimationView;
    private InterstitialAd mInterstitialAd;

    private long count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // To hide Status Bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        RelativeLayout layout = findViewById(R.id.main_layout);

        MobileAds.initialize(this, getString(R.string.admob_app_id));

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        imageView = findViewById(R.id.img_paduka);
        dropAnimationView = findViewById(R.id.drop_animation_view);
        // The same flower drawable is passed five times, so every falling drop uses one image.
        dropAnimationView.setDrawables(R.drawable.flower1, R.drawable.flower1, R.drawable.flower1, R.drawable.flower1, R.drawable.flower1);
        textClick = findViewById(R.id.textClick);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startCounter();
            }
        });

        new AppUpdater(this)
                .setDisplay(Display.SNACKBAR)
                .setDuration(Duration.NORMAL)
                .start();

        // The stored index picks one of six backgrounds, 0 to 5; a missing key reads as 0 and any
        // other value falls through to the default b0.
        SharedPreferences sp = getSharedPreferences("YOUR_PREF_NAME", MODE_PRIVATE);
        int pos = sp.getInt("BACKGROUND", 0);

        switch (pos){
            case 0:
            default:
                layout.setBackgroundResource(R.drawable.b0);
                break;
            case 1:
                layout.setBackgroundResource(R.drawable.b1);
                break;
            case 2:
                layout.setBackgroundResource(R.drawable.b2);
                break;
            case 3:
                layout.setBackgroundResource(R.drawable.b3);
                break;
            case 4:
                layout.setBackgroundResource(R.drawable.b4);
                break;
            case 5:
                layout.setBackgroundResource(R.drawable.b5);
                break;
        }
    }

    private void startCounter(){
        new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {
                count = millisUntilFinished / 1000;
                // Called on every tick, so the drop animation restarts roughly once a second for
                // the three seconds.
                dropAnimationView.startAnimation();
                if (count == 0){
                    count = count + 1;
                }
                // Disabling the image on the first tick stops more taps from starting extra timers
                // and launching OptionsActivity more than once.
                imageView.setEnabled(false);
                textClick.setText("Loading Mantras...");
            }

            public void onFinish() {
                Intent intent = new Intent(MainActivity.this, OptionsActivity.class);
                // Clearing the task removes this screen, so pressing back from OptionsActivity
                // does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }.start();
    }
}
