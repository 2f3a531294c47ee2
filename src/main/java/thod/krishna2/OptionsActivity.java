/*
 * Shows a menu screen whose eight tappable views share the app, rate it, send feedback, open the
 * publisher's Play Store listing, check for updates, pick a background, and open two other
 * screens. onCreate loads one AdMob interstitial up front. The two navigation taps (button7 and
 * button8) show that ad when it has loaded and has not been shown since the last onResume, and
 * otherwise go straight to their target. Each of those taps installs its own ad listener whose
 * onAdClosed reloads the ad and then starts the target, so after a shown ad the navigation waits
 * for the ad to be dismissed. Pressing back asks for confirmation before finishing.
 */
package thod.krishna2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class OptionsActivity extends AppCompatActivity {

    private LinearLayout button8;
    private FrameLayout button1;
    private FrameLayout button2;
    private FrameLayout button3;
    private FrameLayout button4;
    private FrameLayout button5;
    private FrameLayout button6;
    private FrameLayout button7;
    private Utilities utilities;
    private InterstitialAd admobInterstitialAd;
    /**
     * Set when the interstitial is shown and cleared in onResume; while it is true, the two
     * navigation taps neither show an ad nor start an activity.
     */
    private boolean adShownAlready = false;
    /**
     * Target for button7, kept in a field rather than a local because the ad listener's onAdClosed
     * reads it later, after the click handler has returned.
     */
    Intent intent;

    @Override
    public void onResume() {
        // Coming back to this screen, for example after closing the activity the ad led to,
        // re-enables the next navigation tap.
        adShownAlready = false;
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_options);


//        admob ADS
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));

        //full screen ads admob
        AdRequest adRequest_interestial = new AdRequest.Builder().addTestDevice("E78AF4C3B7CD3C01FE73C7B3EBE0EDFF").build();
        // Loading starts here so the ad may be ready by the time the user taps button7 or button8;
        // isLoaded() stays false until loading finishes.
        admobInterstitialAd = new InterstitialAd(this);
        admobInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        admobInterstitialAd.loadAd(adRequest_interestial);


        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);
        button5 = findViewById(R.id.button5);
        button6 = findViewById(R.id.button6);
        button7 = findViewById(R.id.button7);
        button8 = findViewById(R.id.button8);
        utilities = new Utilities(OptionsActivity.this);

        button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The share text is a fixed title plus the store-listing link built from this
                // app's own package name. It is sent through a chooser so the user picks the
                // receiving app.
                String shareBody = "Mantras - Android app on Google Play \n"+
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()).toString();
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject here");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sendIntent, "Sharing Option"));

            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                utilities.rate();
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                utilities.openComposeFeedbackEmail();
            }
        });

        button4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub%3A%22Example%20Studio%22&c=apps")));

            }
        });


        button5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                AppUpdater appUpdater = new AppUpdater(OptionsActivity.this);
                // Checks Google Play for a newer version and reports the result in a dialog that
                // cannot be cancelled. showAppUpdated(true) makes it report even when the
                // installed version is already current.
                appUpdater.setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
                        .setDisplay(Display.DIALOG).setButtonDoNotShowAgain("")
                        .setCancelable(false)
                        .showAppUpdated(true)
                        .start();
            }
        });

        button6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), BackgroundChangeActivty.class);
                // Request code 2 is the same code SongListActivity checks when a background choice
                // comes back.
                startActivityForResult(i, 2);

            }
        });

        button7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                intent = new Intent(getApplicationContext(), JapActivity.class);

                // Replaces any listener set by an earlier tap, including button8's, so closing the
                // ad opens whichever target was tapped last. The reload inside onAdClosed prepares
                // an ad for the next tap.
                admobInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        AdRequest adRequest_interestial = new AdRequest.Builder().addTestDevice("E78AF4C3B7CD3C01FE73C7B3EBE0EDFF").build();
                        admobInterstitialAd.loadAd(adRequest_interestial);
                        startActivity(intent);
                    }
                });


                // Three outcomes. If the ad is ready and not yet shown, it is shown and navigation
                // happens when it closes. If it is not ready and not yet shown, navigation happens
                // now. If it was already shown since the last onResume, the tap does nothing.
                if (!adShownAlready && admobInterstitialAd != null && admobInterstitialAd.isLoaded()) {
                    Log.d("Ads alex* in option", "ads success");
                    adShownAlready = true;
                    admobInterstitialAd.show();
                } else {
                    if (!adShownAlready) {
                        Log.d("alex* Ads in option", "ads fails");
                        startActivity(intent);
                    }

                }
            }
        });

        button8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Declared final so the anonymous listener below can capture it; button7 keeps its
                // target in a field instead.
                final Intent i = new Intent(OptionsActivity.this, SongListActivity.class);
                admobInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        AdRequest adRequest_interestial = new AdRequest.Builder().addTestDevice("E78AF4C3B7CD3C01FE73C7B3EBE0EDFF").build();
                        admobInterstitialAd.loadAd(adRequest_interestial);
                        startActivity(i);

                    }
                });

                if (!adShownAlready && admobInterstitialAd != null && admobInterstitialAd.isLoaded()) {
                    Log.d("Ads alex* in option8", "ads success");
                    adShownAlready = true;
                    admobInterstitialAd.show();
                } else {
                    if (!adShownAlready) {
                        Log.d("alex* Ads in option8", "ads fails");
                        startActivity(i);
                    }

                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is intercepted so the activity finishes only after the user confirms.
        showExit();
    }

    private void showExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage("Do you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                OptionsActivity.this.finish();
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
