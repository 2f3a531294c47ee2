/*
 * Lists the .mp3 files found under the assets folder "songs" in a grid and opens SongActivity for
 * the tapped song, passing its position and title. Before navigating, it tries an AppLovin
 * interstitial first, then an AdMob interstitial, and starts SongActivity directly when neither
 * applies; a banner ad view is also loaded. The root layout's background comes from an int stored
 * under "BACKGROUND" in shared preferences. It is applied in onCreate and again in onResume, and
 * onActivityResult stores a new value when BackgroundChangeActivty returns under request code 2.
 * The options menu repeats the share, rate, feedback, more-apps and background actions.
 */
package thod.krishna2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class SongListActivity extends AppCompatActivity {

    /**
     * Checked first on every grid tap; the AdMob interstitial is used only when this one is not
     * ready to display.
     */
    AppLovinInterstitialAdDialog interstitialAd;
    private GridView androidGridView;
    private String[] gridViewString;
    private RelativeLayout mRootLayout;
    private final SongListUtility songManager = new SongListUtility();
    /**
     * Icons cycle through four drawables across 11 slots and are handed to the grid adapter
     * together with the song names.
     */
    private final int[] gridViewImageId = {
            R.drawable.i1, R.drawable.i2, R.drawable.i3, R.drawable.i4, R.drawable.i1, R.drawable.i2, R.drawable.i3, R.drawable.i4, R.drawable.i1, R.drawable.i2, R.drawable.i3};
    private ArrayList<HashMap<String, String>> songsList = new ArrayList<>();
    private Utilities utilities;
    SharedPreferences settings;
    private SharedPreferences.Editor editor;
    private InterstitialAd admobInterstitialAd;
    /**
     * Set when the AdMob interstitial is shown and cleared in onResume; while it is true, a tap
     * that finds no AppLovin ad neither shows AdMob nor navigates.
     */
    private boolean adShownAlready = false;
    private AppLovinAd loadedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);

        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));
        AppLovinAdView adView = findViewById(R.id.ad_view);
        adView.loadNextAd();
        //full screen ads admob
        AdRequest adRequest_interestial = new AdRequest.Builder().addTestDevice("E78AF4C3B7CD3C01FE73C7B3EBE0EDFF").build();
        admobInterstitialAd = new InterstitialAd(this);
        admobInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        admobInterstitialAd.loadAd(adRequest_interestial);

        androidGridView = findViewById(R.id.grid_view_image_text);

        mRootLayout = findViewById(R.id.main_layout);
        utilities = new Utilities(getApplicationContext());
        // onActivityResult writes the background through this same preference file and editor, so
        // onResume reads back what was saved.
        settings = getSharedPreferences("YOUR_PREF_NAME", MODE_PRIVATE);
        editor = settings.edit();

        String[] files = null;
        try {
            // Lists asset file names under "songs"; if listing throws, the exception is logged and
            // files stays null.
            files = getResources().getAssets().list("songs");

        } catch (IOException e) {
            e.printStackTrace();
        }
        // songsList follows the asset listing, filtered to .mp3 names, and getSongNames projects
        // the titles in the same order, so grid position i and songsList index i refer to the same
        // song.
        songsList = songManager.getPlayList(files);
        gridViewString = getSongNames();
        CustomGridViewActivity adapterViewAndroid = new CustomGridViewActivity(SongListActivity.this, gridViewString, gridViewImageId, false);
        androidGridView.setAdapter(adapterViewAndroid);
        androidGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Kept in a field of the click listener because the ad listener's onAdClosed reads it
            // after onItemClick returns; it is assigned below, before any ad is shown.
            Intent intent;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {


                // A new listener is set on each tap so that closing the ad opens the song just
                // tapped; the reload inside prepares an ad for the next tap.
                admobInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                        AdRequest adRequest_interestial = new AdRequest.Builder().build();
                        admobInterstitialAd.loadAd(adRequest_interestial);
                        Log.d("alex Admob", "ad dismiss");
                        startActivity(intent);
                    }

                    @Override
                    public void onAdLoaded() {

                        super.onAdLoaded();
                        Log.d("alex Admob", "ad visible");

                    }
                });
                // "position" is the grid index and "name" is the title at that index; tapping the
                // third cell, for example, sends position 2 and the third title.
                intent = new Intent(getApplicationContext(), SongActivity.class);
                intent.putExtra("position", i);
                intent.putExtra("name", getSongNames()[i]);

                // Decision order: if AppLovin is ready, show it. Otherwise, if AdMob is loaded and
                // not shown since onResume, show it and navigate when it closes. Otherwise
                // navigate at once, but only if no AdMob ad has been shown yet.
                if (interstitialAd.isAdReadyToDisplay()) {
                    Log.d("alex Appovin", "isAdReadyToDisplay : showing ads");
                    interstitialAd.showAndRender(loadedAd);

                } else {
                    if (!adShownAlready && admobInterstitialAd != null && admobInterstitialAd.isLoaded()) {
                        Log.d("alex Admob", "ads success");
                        adShownAlready = true;
                        admobInterstitialAd.show();
                    } else {
                        if (!adShownAlready) {
                            Log.d("alex", "ads fails to load");
                            startActivity(intent);
                        }

                    }
                }

            }
        });


        // Mapping: 1 to 5 select b1 to b5; 0 (the default when nothing is stored) or any other
        // number selects b0.
        int message = getSharedPreferences("YOUR_PREF_NAME", MODE_PRIVATE).getInt("BACKGROUND", 0);
        if (message != 0) {
            switch (message) {
                case 1:
                    mRootLayout.setBackgroundResource(R.drawable.b1);
                    break;
                case 2:
                    mRootLayout.setBackgroundResource(R.drawable.b2);
                    break;
                case 3:
                    mRootLayout.setBackgroundResource(R.drawable.b3);
                    break;
                case 4:
                    mRootLayout.setBackgroundResource(R.drawable.b4);
                    break;
                case 5:
                    mRootLayout.setBackgroundResource(R.drawable.b5);
                    break;
                default:
                    mRootLayout.setBackgroundResource(R.drawable.b0);
                    break;
            }
        } else mRootLayout.setBackgroundResource(R.drawable.b0);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return without data leaves both the background and the stored value unchanged.
        if (data != null) {
            if (requestCode == 2) {
                // A missing extra reads as 0, which selects b0 and is stored as 0.
                int message = data.getIntExtra("MESSAGE", 0);
                if (message != 0) {
                    switch (message) {
                        case 1:
                            mRootLayout.setBackgroundResource(R.drawable.b1);
                            break;
                        case 2:
                            mRootLayout.setBackgroundResource(R.drawable.b2);
                            break;
                        case 3:
                            mRootLayout.setBackgroundResource(R.drawable.b3);
                            break;
                        case 4:
                            mRootLayout.setBackgroundResource(R.drawable.b4);
                            break;
                        case 5:
                            mRootLayout.setBackgroundResource(R.drawable.b5);
                            break;
                        default:
                            mRootLayout.setBackgroundResource(R.drawable.b0);
                            break;
                    }
                } else mRootLayout.setBackgroundResource(R.drawable.b0);

                // commit() writes synchronously, so onResume, which runs after this callback on
                // return, reads the new value.
                editor.putInt("BACKGROUND", message);
                editor.commit();
            }

        }
    }

    /**
     * Builds the adapter's name array from each entry's "songTitle"; an empty songsList gives an
     * empty array.
     */
    private String[] getSongNames() {
        String[] songsnames = new String[songsList.size()];
        for (int i = 0; i < songsList.size(); i++) {
            songsnames[i] = songsList.get(i).get("songTitle");
        }
        return songsnames;

    }

    @Override
    public void onResume() {
        // Re-enables the AdMob path after returning, for example from SongActivity.
        adShownAlready = false;
        super.onResume();
        // Reapplied on every resume so a value stored while this screen was hidden is shown; uses
        // the same mapping as onCreate.
        int message = getSharedPreferences("YOUR_PREF_NAME", MODE_PRIVATE).getInt("BACKGROUND", 0);
        if (message != 0) {
            switch (message) {
                case 1:
                    mRootLayout.setBackgroundResource(R.drawable.b1);
                    break;
                case 2:
                    mRootLayout.setBackgroundResource(R.drawable.b2);
                    break;
                case 3:
                    mRootLayout.setBackgroundResource(R.drawable.b3);
                    break;
                case 4:
                    mRootLayout.setBackgroundResource(R.drawable.b4);
                    break;
                case 5:
                    mRootLayout.setBackgroundResource(R.drawable.b5);
                    break;
                default:
                    mRootLayout.setBackgroundResource(R.drawable.b0);
                    break;
            }
        } else mRootLayout.setBackgroundResource(R.drawable.b0);

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Returns true for the handled menu ids and false for any other id.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");

                String shareBody = "Mantras - Android app on Google Play \n"+
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()).toString();
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject here");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sendIntent, "Sharing Option"));
                return true;
            case R.id.item_rate:
                utilities.rate();
                return true;
            case R.id.item_feedback:
                utilities.openComposeFeedbackEmail();
                return true;

            case R.id.item_more:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub%3A%22Example%20Studio%22&c=apps")));
                return true;

            case R.id.item_back:
                Intent i = new Intent(getApplicationContext(), BackgroundChangeActivty.class);
                // Request code 2 is the code onActivityResult checks before applying and storing
                // the returned background.
                startActivityForResult(i, 2);
                return true;


            default:
                return false;
        }
    }

}
