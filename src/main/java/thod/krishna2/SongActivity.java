/*
 * Plays a single song from the app's bundled `songs` assets, chosen by the launching intent's
 * `position` extra. The screen shows a seek bar, timer labels, animations, ads, and popups for
 * repeat count, app actions and lyrics. `onCreate` wires views and listeners, then starts a
 * three-second countdown that shows a loading layout and ends by calling `playSong`. `playSong`
 * prepares the shared `MediaPlayer` and starts `mUpdateTimeTask`, which refreshes the progress
 * views every 100 ms until a seek drag or `onDestroy` removes it. Background, lyric text size and
 * lyric background choices are saved in `SharedPreferences` and read back on the next launch.
 */
package thod.krishna2;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.LocaleList;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.waynell.library.DropAnimationView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The activity is its own completion, seek bar and audio focus listener, so callbacks for the one
 * `MediaPlayer` `mp` and the one seek bar all arrive in the methods below.
 */
public class SongActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener, AudioManager.OnAudioFocusChangeListener {
	private ImageButton btnPlay;
	private Animation animationDiya;

	private ImageButton btnRepeat;

	private SeekBar songProgressBar;
	private TextView songTitle;
	private TextView songCurrentDurationLabel;
	private TextView songTotalDurationLabel;
	// Media Player
	private MediaPlayer mp;
	private MediaPlayer mpBell;
	AlertDialog alert;
	// Handler to update UI timer, progress bar etc,.
	private final Handler mHandlerMediaPlayer = new Handler();
	private final SongListUtility songManager = new SongListUtility();
	private Utilities utilities;
	private ImageButton btnLyrics;
	private ImageView imageDiya;
	private RelativeLayout mRootLayout;

	private FrameLayout imageGod;

	private PowerManager powerManager;
	private KeyguardManager.KeyguardLock keyguardLock;
	private PowerManager.WakeLock wakeLock;
	private LinearLayout linearLayout;
	private RelativeLayout header;
	private AdView mAdView;
	   private RecyclerView recyclerView;
	private DropAnimationView dropAnimationView;
	private LinearLayout linearLayoutLoading;
	private AssetFileDescriptor descriptor;
	private InterstitialAd admobInterstitialAd;
	private Resources resources;
	SharedPreferences settings;
	private SharedPreferences.Editor editor;
	/**
	 * Lyric string resources indexed by `currentSongIndex`, so the intent's `position` must lie in
	 * 0..10 for any lyric lookup to succeed.
	 */
	private final int[] lyrics = {
			R.string.lyrics0,R.string.lyrics1,R.string.lyrics2,
			R.string.lyrics3,R.string.lyrics4,R.string.lyrics5,
			R.string.lyrics6,R.string.lyrics7,R.string.lyrics8,R.string.lyrics9,
			R.string.lyrics10
	};
	/**
	 * Defaults that `onCreate` overwrites with the saved `textsize` and `textbg` preferences; the
	 * lyric dialogs read and update them.
	 */
	int textsize = 18;
	int textbg = 0;
	private View ChildView;
	Dialog dialog1 = null;
	/**
	 * Whole seconds left in the startup countdown, set on each `onTick`.
	 */
	private long count = -1;
	private int GetItemPosition ;
	/**
	 * Set only when a focus loss paused playback, so that regaining focus resumes only what the
	 * focus loss stopped and not a pause the user made.
	 */
	private boolean isAppPaused = false;
	private boolean isBackPressed = false;
	/**
	 * Uses reflection to find the `PopupMenu` field named `mPopup` and call
	 * `setForceShowIcon(true)` on the object it holds. Any failure, such as the field or method
	 * not existing, is caught and printed, so the menu still shows, only without icons.
	 */
	public static void setForceShowIcon(PopupMenu popupMenu) {
		try {
			Field[] fields = popupMenu.getClass().getDeclaredFields();
			for (Field field : fields) {
				if ("mPopup".equals(field.getName())) {
					field.setAccessible(true);
					Object menuPopupHelper = field.get(popupMenu);
					Class<?> cls = Class.forName(menuPopupHelper.getClass().getName());
					Method setForceIcons = cls.getMethod("setForceShowIcon", boolean.class);
					setForceIcons.invoke(menuPopupHelper, true);
					break;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	/**
	 * Resolves a string resource in a given language by building a copy of the current
	 * configuration with that locale and reading through a configuration context, so the
	 * activity's own locale is left unchanged.
	 */
	public static String getDefaultString(Context context, int messageResId,
										  String defaultLangCode) {
		Resources appResources = context.getResources();
		Configuration conf = new Configuration(appResources.getConfiguration());
		Locale defaultLocal = new Locale(defaultLangCode);

		// API 24 and later set a locale list; API 17–23 use the single-locale setter below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

			LocaleList localeList = new LocaleList(defaultLocal);
			conf.setLocales(localeList);
			context = context.createConfigurationContext(conf);
			return context.getString(messageResId);

		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			conf.setLocale(defaultLocal); // set your desired locale here
			context = context.createConfigurationContext(conf);
			return context.getString(messageResId);
		} else {
			// Before API 17 no configuration context is created, so the string comes back in the
			// current locale whatever code was passed.
			return context.getString(messageResId);
		}
	}

	private boolean isPause = false;
	private boolean isRepeat = false;
	// Playlist
	private ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	// Window features must be requested before `setContentView`, or the platform throws.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setContentView(R.layout.activity_song);
	// Fills `resources` with English-locale resources so lyrics can be read even before the user
	// picks a language.
	updateViews("en");
	settings = getSharedPreferences("YOUR_PREF_NAME", Context.MODE_PRIVATE);
	editor = settings.edit();
	textsize = settings.getInt("textsize",18);
	textbg = settings.getInt("textbg",0);
	// This index selects both the playlist entry and the `lyrics` entry; the `menuHideShowAgain`
	// call below reads `lyrics[currentSongIndex]` at once, so an out-of-range extra throws here.
	currentSongIndex = getIntent().getIntExtra("position", 0);
        // Ads are requested while the layout is built; the banner is hidden and shown again by the
        // countdown in `startCounter`.
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));
		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		admobInterstitialAd = new InterstitialAd(this);
		admobInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
		admobInterstitialAd.loadAd(adRequest);


		btnLyrics = findViewById(R.id.btnLyrics);
	imageGod = findViewById(R.id.image_god);
	imageDiya = findViewById(R.id.imageDiya);
	// Built from `imageDiya` and 150; `startAnimationDiya` sets its duration and starts it.
	animationDiya =  new DiyaAnimation(imageDiya,150);
	mRootLayout = findViewById(R.id.main_layout);
	header = findViewById(R.id.header);
	songProgressBar = findViewById(R.id.songProgressBar);
	songCurrentDurationLabel = findViewById(R.id.songCurrentDurationLabel);
	songTotalDurationLabel = findViewById(R.id.songTotalDurationLabel);
	btnPlay = findViewById(R.id.btnPlayPause);
	songTitle = findViewById(R.id.songTitle);
	ImageButton btnMenu = findViewById(R.id.btnMenu);
	linearLayoutLoading = findViewById(R.id.linearLayoutLoading);
	linearLayout = findViewById(R.id.linearLayout);
	dropAnimationView = findViewById(R.id.drop_animation_view);
		imageGod.setBackgroundResource(R.drawable.slide_show);
		// Must follow the `setBackgroundResource` above, because `startAnimationDiya` casts
		// `imageGod`'s background to `AnimationDrawable`.
		startAnimationDiya();
		// The lyrics button is hidden only when the current song's lyric string is empty in all
		// nine language codes that `menuHideShowAgain` checks.
		boolean menuHideShow = menuHideShowAgain(lyrics[currentSongIndex]);
		if(!menuHideShow){
			btnLyrics.setVisibility(View.GONE);
		}
		btnRepeat = findViewById(R.id.btnRepeat);
		utilities = new Utilities(getApplicationContext());
	powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mRootLayout.setBackgroundResource(R.drawable.b0);
		dropAnimationView.setDrawables(R.drawable.flower1,
				R.drawable.flower1,
				R.drawable.flower1,
				R.drawable.flower1,
				R.drawable.flower1
				);
		// Stays null if listing the assets fails, and is passed to `getPlayList` either way.
		String[] file_list = null;
		try {
			file_list = getResources().getAssets().list("songs");
		} catch (IOException e) {
			e.printStackTrace();
		}
		songsList = songManager.getPlayList(file_list);
		songProgressBar.setOnSeekBarChangeListener(this);
		// One player is reused for every song: `playSong` resets it rather than creating a new
		// one, and `onDestroy` releases it and sets the field to null.
		mp = new MediaPlayer();
		if (mp != null) {
			mp.setOnCompletionListener(this);
		}
	AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
	// Focus changes then reach `onAudioFocusChange`; `onDestroy` abandons the focus.
	audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
	// Playback does not start here; it starts in the countdown's `onFinish`, about three seconds
	// later.
	startCounter();

	/**
	 * Play button click event
	 * plays a song and changes button to pause image
	 * pauses a song and changes button to play image
	 */
	btnPlay.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// check for already playing
			if (mp != null && mp.isPlaying()) {
				mp.pause();
				isPauseByUser = true;
				// Changing button image to play button
				btnPlay.setImageResource(R.drawable.play);
			} else {
				// Resume song
				if (mp != null) {
					mp.start();
					isPauseByUser = false;
					// Changing button image to pause button
					btnPlay.setImageResource(R.drawable.pause);
				}
			}

		}
	});
	btnMenu.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			showPopupMenu(v);
		}
	});

	/**
	 * Repeat button click event
	 * Opens the menu for choosing how many times the song repeats
	 */
	btnRepeat.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			showPopup(arg0);
		}
	});
	btnLyrics.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			showLanguagePopup(arg0);
		}
	});

		// Restores the background saved by `onActivityResult`, replacing the `b0` set earlier.
		// Values 0–5 map to `b0`–`b5`, and any other value falls back to `b0`.
		int backValue = settings.getInt("BACKGROUND",0);
		switch (backValue) {
			case 0:
				mRootLayout.setBackgroundResource(R.drawable.b0);
				break;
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

}

	/**
	 * The slide show's `start` needs `imageGod`'s background to be an `AnimationDrawable`,
	 * otherwise the cast throws `ClassCastException`.
	 */
	private void startAnimationDiya() {
		animationDiya.setDuration(8000);
		imageDiya.startAnimation(animationDiya);
		// The repeat count is set after `startAnimation` has already been called with this same
		// object.
		animationDiya.setRepeatCount(Animation.INFINITE);
		AnimationDrawable slideShowAnimation = (AnimationDrawable) imageGod.getBackground();
		slideShowAnimation.start();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 matches the `startActivityForResult` call in `showPopupMenu`; a null
		// result intent, such as from a back press, leaves the background unchanged.
		if ((data != null) && (requestCode == 2)) {
			int back = data.getIntExtra("MESSAGE",0);
			switch (back) {
				case 0:
					mRootLayout.setBackgroundResource(R.drawable.b0);
					break;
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
			// Saved so the `BACKGROUND` switch in `onCreate` applies the same choice on the next
			// launch.
			editor.putInt("BACKGROUND", back);
			editor.commit();
		}

	}
	/**
	 * Builds the main overflow menu. Returning true marks an item as handled; unknown ids return
	 * false.
	 */
	private void showPopupMenu(View view) {
		PopupMenu popup = new PopupMenu(SongActivity.this,view);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.menu, popup.getMenu());
		// Must run before `show` so the icons are forced on when the popup opens.
		setForceShowIcon(popup);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {
					case R.id.item_back:
						Intent intent = new Intent(getApplicationContext(), BackgroundChangeActivty.class);
						startActivityForResult(intent, 2);
						return true;
					case R.id.item_feedback:
						utilities.openComposeFeedbackEmail();
						return true;
					case R.id.item_share:
						Intent sendIntent = new Intent(Intent.ACTION_SEND);
						sendIntent.setType("text/plain");
						// The share text carries a store link built from this app's package name.
						String urlOfAppShort = Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()).toString();
						String shareBody = "Mantras - Android app on Google Play \n" + urlOfAppShort;
						String shareSub = "Subject here";
						sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
						sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
						startActivity(Intent.createChooser(sendIntent, "Sharing Option"));
						return true;
					case R.id.item_more:
						Intent viewIntent =
								new Intent(Intent.ACTION_VIEW,
										Uri.parse("https://play.google.com/store/search?q=pub%3A%22Example%20Studio%22&c=apps"));
						startActivity(viewIntent);
						return true;
					case R.id.item_rate:
						utilities.rate();
						return true;
					case R.id.item_update:
						// Checks the store for a newer version and shows the result in a dialog
						// that cannot be cancelled; `showAppUpdated(true)` also reports when the
						// app is already current.
						AppUpdater appUpdater = new AppUpdater(SongActivity.this);
						appUpdater.setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
								.setDisplay(Display.DIALOG)
								.setButtonDoNotShowAgain("")
								.setCancelable(false)
								.showAppUpdated(true)
								.start();
						return true;
					default:
						return false;
				}
			}
		});

		popup.show();

	}
	/**
	 * Set on each play or pause button tap.
	 */
	private boolean isPauseByUser = false;
	private boolean showLyricsMenu = true;
	/**
	 * Ticks once a second for three seconds; the UI first switches to the loading layout on a tick
	 * with under 1000 ms left (for example 999/1000 = 0), and `onFinish` restores it.
	 */
	private void startCounter() {
		new CountDownTimer(3000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division, so 2400 ms left gives 2, and only a tick below 1000 ms gives
				// 0.
				count = (millisUntilFinished / 1000);
				if (count == 0) {
					count++;
					linearLayoutLoading.setVisibility(View.VISIBLE);
					linearLayout.setVisibility(View.GONE);
					header.setVisibility(View.GONE);
					mAdView.setVisibility(View.GONE);
				}
			}
			// Reverses the tick's visibility changes, starts the drop animation, and begins
			// playback.
			public void onFinish() {
					linearLayoutLoading.setVisibility(View.GONE);
					linearLayout.setVisibility(View.VISIBLE);
					mAdView.setVisibility(View.VISIBLE);
					header.setVisibility(View.VISIBLE);
					dropAnimationView.startAnimation();
				if (mp != null) {
					// Registers the completion listener again before playing; `onCreate` already
					// did this on the same player.
					mp.setOnCompletionListener(SongActivity.this);
					playSong();
				}
			}
		}.start();
	}
	/**
	 * Function to play a song
	 *
	 */
	private void playSong() {
		// Plays `songsList[currentSongIndex]` on `mp` and shows its title.
		// `IllegalArgumentException`, `IllegalStateException` and `IOException` are printed rather
		// than thrown, so a failed load leaves the screen up without sound.
		try {
			if (mp != null) {
				// `reset` returns the player to idle, which `setDataSource` needs when the player
				// has already played a song, as it has on a repeat from `onCompletion`.
				mp.reset();

				HashMap<String, String> song = songsList.get(currentSongIndex);
				String songTit = song.get("songTitle");
				// The title shown is the text before any `#`, split once on the regex `". "` (any
				// character followed by a space). For example, `01. Morning Song#x` yields
				// `Morning Song`. A title without that pattern gives a one-element array, and
				// `titleParts[1]` throws.
				String[] titleParts = songTit.split("#", 2)[0].split(". ", 2);
				songTitle.setText(titleParts[1]);
				try {
					// The asset name uses the full unsplit title, including any `#` part. If
					// opening fails, the error is printed and `prepare` below then runs with no
					// data source.
					AssetFileDescriptor afd = getAssets().openFd("songs/" + songTit + ".mp3");
					mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					afd.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A synchronous prepare: it blocks until the asset is ready, so `start` can follow
				// at once.
				mp.prepare();
				mp.start();
				btnPlay.setImageResource(R.drawable.pause);
				// Updating progress bar
				songProgressBar.setProgress(0);
				// The bar runs 0–100, and `mUpdateTimeTask` and `onStopTrackingTouch` read and
				// write positions on that scale.
				songProgressBar.setMax(100);

				// Updating progress bar
				updateProgressBar();
			}

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Update timer on seek bar
	 * */
	private void updateProgressBar() {
		// The first refresh runs after 100 ms; after that, `mUpdateTimeTask` reposts itself.
		mHandlerMediaPlayer.postDelayed(mUpdateTimeTask, 100);
	}

	/**
	 * Runnable that refreshes the timer labels and progress bar
	 * */
	private final Runnable mUpdateTimeTask = new Runnable() {
		// Runs on the handler's thread, which is the main thread where the handler was created, so
		// it can touch views. With `mp` null both durations stay 0.
		@Override
		public void run() {
			long totalDuration = 0;
			long currentDuration = 0;
			if (mp != null) {
				totalDuration = mp.getDuration();
				currentDuration = mp.getCurrentPosition();
			}

			// Displaying Total Duration time
			songTotalDurationLabel.setText(""
					+ utilities.milliSecondsToTimer(totalDuration));
			// Displaying time completed playing
			songCurrentDurationLabel.setText(""
					+ utilities.milliSecondsToTimer(currentDuration));

			// Updating progress bar
			int progress = utilities.getProgressPercentage(
					currentDuration, totalDuration);
			// `getProgressPercentage` converts the current and total milliseconds into a value for
			// the 0–100 bar.
			songProgressBar.setProgress(progress);

			// Running this thread after 100 milliseconds
			mHandlerMediaPlayer.postDelayed(this, 100);
		}
	};

	/**
	 * Stops the refresh loop during a drag so it does not overwrite the thumb position the user is
	 * dragging.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// remove message Handler from updating progress bar
		mHandlerMediaPlayer.removeCallbacks(mUpdateTimeTask);
	}

	/**
	 * Converts the dropped thumb position on the 0–100 bar into milliseconds with
	 * `progressToTimer`, seeks there, and restarts the refresh loop. A null player gives position
	 * 0 and no seek.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The loop is already stopped by `onStartTrackingTouch`; removing it again is harmless and
		// prevents two loops running at once.
		mHandlerMediaPlayer.removeCallbacks(mUpdateTimeTask);
		int totalDuration = 0;
		int currentPosition;
		if (mp != null) {
			totalDuration = mp.getDuration();
			currentPosition = utilities.progressToTimer(seekBar.getProgress(),
					totalDuration);
		} else {
			currentPosition = 0;
		}

		// forward or backward to certain seconds
		if (mp != null) {
			mp.seekTo(currentPosition);
		}
		// update timer progress again
		updateProgressBar();
	}

	/**
	 * Repeats the song until `numberRepeatCount` reaches `numberRepeatSelected`. For example, with
	 * 2 selected, the first completion sees 1 < 2, replays and sets the count to 2; the next
	 * completion sees 2 < 2 as false and shows the toast.
	 */
	@Override
	public void onCompletion(MediaPlayer arg0) {
		btnPlay.setImageResource(R.drawable.play);

		// `playSong` runs before the increment, so a playback failure still counts as one repeat.
		if (numberRepeatCount < numberRepeatSelected) {
			playSong();
			numberRepeatCount++;
		} else {
			Toast.makeText(getApplicationContext(),
					"Press back and select mantra to play", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Both start at 1, so with no selection a song plays once and the first completion shows the
	 * toast.
	 */
	private int numberRepeatCount = 1;
	private int numberRepeatSelected = 1;

	/**
	 * Repeat-count menu; each item only sets the target, and `onCompletion` compares it with the
	 * running count.
	 */
	private void showPopup(View v) {
		PopupMenu popup = new PopupMenu(SongActivity.this, v);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.popup, popup.getMenu());
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {

				case R.id.time1:
					numberRepeatSelected = 1;
					return true;
				case R.id.time2:
					numberRepeatSelected = 2;
					return true;
				case R.id.time11:
					numberRepeatSelected = 11;
					return true;
				case R.id.time108:
					numberRepeatSelected = 108;
					return true;
				default:
					return false;
				}
			}
		});

		popup.show();

	}

	/**
	 * Stores the selected playlist entry's title plus `.mp3` in `songName`.
	 */
	private void selectSong(int pos) {
		String name = songsList.get(pos).get("songTitle");
		songName = name + ".mp3";
	}

	/**
	 * Wraps each playlist title from `getSongNames` in a `SongDetails`, in playlist order.
	 */
	private ArrayList prepareData() {

		ArrayList songDetailsList = new ArrayList();
		// `getSongNames` builds a new array on every call, here once for the loop test and once
		// for the element on each pass.
		for (int i = 0; i < getSongNames().length; i++) {
			SongDetails songDetails = new SongDetails();
			songDetails.setText(getSongNames()[i]);
			songDetailsList.add(songDetails);
		}
		return songDetailsList;
	}

	private String songName;

	/**
	 * Pauses on any focus loss and resumes on regain, but only if this callback did the pausing.
	 * This keeps a user pause from being undone when focus returns.
	 */
	@Override
	public void onAudioFocusChange(int focusChange) {
		// The platform's focus-loss codes are all negative and gain codes are positive, so `<= 0`
		// treats every kind of loss, including transient and duck, as a pause.
		if (focusChange <= 0) {
			// Focus lost: pause playback and remember to resume later
			if (mp != null && mp.isPlaying()) {
				isAppPaused = true;
				mp.pause();
				// Changing button image to play button
				btnPlay.setImageResource(R.drawable.play);
			}
		} else {
			// Focus regained: resume if we paused it
			if (mp != null && isAppPaused) {
				mp.start();
				isAppPaused = false;
				// Changing button image to pause button
				btnPlay.setImageResource(R.drawable.pause);
			}
		}

	}

	/**
	 * Stops the refresh loop first so it cannot read `mp` after release, then gives up audio focus
	 * and frees the player and any lock taken in `onPause`.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mHandlerMediaPlayer.removeCallbacks(mUpdateTimeTask);
		((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}
		// `keyguardLock` and `wakeLock` are created together in `onPause`, so a non-null wake lock
		// means the keyguard lock exists too.
		if (wakeLock != null) {
			wakeLock.release();
			keyguardLock.reenableKeyguard();
		}

	}

	/**
	 * When the activity pauses with the screen off, disables the keyguard and takes a wake lock
	 * that turns the screen on. `onDestroy` undoes both.
	 */
	protected void onPause() {
		super.onPause();
		boolean isScreenOn = powerManager.isScreenOn();
		if (!isScreenOn) {
			KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			// Both locks are created once, on the first screen-off pause, and reused on later
			// pauses.
			if (keyguardLock == null) {
				keyguardLock = km.newKeyguardLock("MyKeyguardLock");
				wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MyWakeLock");
				// Not reference-counted, so the single `release` in `onDestroy` frees it however
				// many times `acquire` ran.
				wakeLock.setReferenceCounted(false);
			}
			keyguardLock.disableKeyguard();
			wakeLock.acquire();
		}
	}

	/**
	 * Copies the `songTitle` of each playlist entry into an array in playlist order; an empty
	 * playlist gives an empty array.
	 */
	private String[] getSongNames() {

		String[] songNames = new String[songsList.size()];
		for (int i = 0; i < songsList.size(); i++) {
			HashMap<String, String> song = songsList.get(i);
			songNames[i] = song.get("songTitle");
		}

		return songNames;

	}

	/**
	 * Plays `bell.mp3` on a new player for each tap, so taps can overlap. The `mpBell` field only
	 * points at the latest player.
	 */
	public void onClickBell(View view){
		YoYo.with(Techniques.Swing)
				.playOn(view);

		mpBell = new MediaPlayer();

		try {
			// `MediaPlayer::release` fits the one-argument completion callback, so each player
			// frees itself when its sound ends.
			mpBell.setOnCompletionListener(MediaPlayer::release);
			descriptor = getAssets().openFd("bell.mp3");
			mpBell.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			mpBell.prepare();
			mpBell.start();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Same flow as `onClickBell` with `shankh.mp3` and a different view animation.
	 */
	public void onClickShanka(View view){
		YoYo.with(Techniques.Landing)
				.playOn(view);
		mpBell = new MediaPlayer();
		try {
			mpBell.setOnCompletionListener(MediaPlayer::release);
			descriptor = getAssets().openFd("shankh.mp3");
			mpBell.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			mpBell.prepare();
			mpBell.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns false when the lyric resource is empty in all nine codes. `showLyricsMenu` is a
	 * field that starts true, so once set false it stays false for later calls.
	 */
	private boolean menuHideShowAgain(int contentId){
		if(TextUtils.isEmpty(getDefaultString(this, contentId,
						"en"))
				&& TextUtils.isEmpty(getDefaultString(this, contentId,
				"hn"))&& TextUtils.isEmpty(getDefaultString(this, contentId,
						"ta"))&& TextUtils.isEmpty(getDefaultString(this, contentId,
						"te"))&& TextUtils.isEmpty(getDefaultString(this, contentId,
						"or"))&& TextUtils.isEmpty(getDefaultString(this, contentId,
						"mr"))&& TextUtils.isEmpty(getDefaultString(this, contentId,
						"kn"))&& TextUtils.isEmpty(getDefaultString(this, contentId,
						"bn"))&& TextUtils.isEmpty(getDefaultString(this, contentId,
						"gj"))){
			// Reached only when all nine lookups are empty; a single non-empty language keeps the
			// button visible.
			showLyricsMenu = false;
		}
			return showLyricsMenu;
	}
	/**
	 * Hides language items by position, so the `language` menu's items must be ordered `en`, `hn`,
	 * `ta`, `te`, `or`, `mr`, `kn`, `bn`, `gj` to match these indexes. A menu with fewer than nine
	 * items makes `getItem` throw.
	 */
	private void menuHideShow(PopupMenu popup, int contentId){
		if(TextUtils.isEmpty(getDefaultString(this, contentId,
				"en")))
		{
			popup.getMenu().getItem(0).setVisible(false);
		}
		if(TextUtils.isEmpty(getDefaultString(this, contentId,
				"hn"))){
			popup.getMenu().getItem(1).setVisible(false);
		}
		if(TextUtils.isEmpty(getDefaultString(this, contentId,
				"ta"))){
			popup.getMenu().getItem(2).setVisible(false);
		}
		if(TextUtils.isEmpty(getDefaultString(this, contentId,
				"te"))){
			popup.getMenu().getItem(3).setVisible(false);
		}
		if(TextUtils.isEmpty(getDefaultString(this, contentId,
				"or"))){
			popup.getMenu().getItem(4).setVisible(false);
		}
		if(TextUtils.isEmpty(getDefaultString(this, contentId,
				"mr"))){
			popup.getMenu().getItem(5).setVisible(false);
		}
		if(TextUtils.isEmpty(getDefaultString(this, contentId,
				"kn"))){
			popup.getMenu().getItem(6).setVisible(false);
		}
		if(TextUtils.isEmpty(getDefaultString(this, contentId,
				"bn"))){
			popup.getMenu().getItem(7).setVisible(false);
		}
		if(TextUtils.isEmpty(getDefaultString(this, contentId,
				"gj"))){
			popup.getMenu().getItem(8).setVisible(false);
		}
	}
	/**
	 * Shows the language menu with empty languages already hidden; a chosen language loads that
	 * lyric and opens the lyrics dialog.
	 */
	private void showLanguagePopup(View v) {
		PopupMenu popup = new PopupMenu(SongActivity.this, v);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.language, popup.getMenu());
		Log.d("SongDebug","currentSongIndex:"+currentSongIndex);
		// Hiding happens before `show`, so empty languages never appear in the menu.
		menuHideShow(popup, lyrics[currentSongIndex]);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {

					case R.id.langEng:
						refreshLyricsLang("en");
						return true;
					case R.id.langHindi:
						refreshLyricsLang("hn");
						return true;
					case R.id.langKannada:
						refreshLyricsLang("kn");
						return true;
					case R.id.langTelugu:
						refreshLyricsLang("te");
						return true;
					case R.id.langTamil:
						refreshLyricsLang("ta");
						return true;
					case R.id.langBengali:
						refreshLyricsLang("bn");
						return true;
					case R.id.langMarathi:
						refreshLyricsLang("mr");
						return true;
					case R.id.langGujrati:
						refreshLyricsLang("gj");
						return true;
					case R.id.langOriya:
						refreshLyricsLang("or");
						return true;
					// An unknown item still opens the English lyrics, but returns false.
					default:
						refreshLyricsLang("en");
						return false;
				}
			}
		});
		popup.show();
	}
	/**
	 * Opens a grid of background colours for the lyrics dialog. The chosen position 0–8 is saved
	 * as `textbg`, using the same mapping `openLyricsPopup` applies when it opens.
	 */
	private void AlertShowBackColor(final RelativeLayout dialog_back, final TextView text) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.back_text,
				findViewById(R.id.layout_root));
		GridView gridview = layout.findViewById(R.id.gridview);
		gridview.setAdapter(new ImageAdapter(this));

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
									int position, long id) {
				// Only black (position 0, and the default) also sets the text to white; other
				// colours keep whatever text colour the dialog already has.
				switch (position) {
					case 0:
						dialog_back.setBackgroundColor(Color.BLACK);
						text.setTextColor(Color.WHITE);
						textbg = 0;
						break;
					case 1:
						dialog_back.setBackgroundColor(Color.RED);
						textbg = 1;
						break;
					case 2:
						dialog_back.setBackgroundColor(Color.GRAY);
						textbg = 2;
						break;
					case 3:
						dialog_back.setBackgroundColor(Color.GREEN);
						textbg = 3;
						break;
					case 4:
						dialog_back.setBackgroundColor(Color.BLUE);
						textbg = 4;
						break;
					case 5:
						dialog_back.setBackgroundColor(getResources().getColor(R.color.color_orange));
						textbg = 5;
						break;
					case 6:
						dialog_back.setBackgroundColor(getResources().getColor(R.color.SaddleBrown));
						textbg = 6;
						break;
					case 7:
						dialog_back.setBackgroundColor(getResources().getColor(R.color.Purple));
						textbg = 7;
						break;
					case 8:
						dialog_back.setBackgroundColor(getResources().getColor(R.color.DarkSalmon));
						textbg = 8;
						break;
					default:
						dialog_back.setBackgroundColor(Color.BLACK);
						text.setTextColor(Color.WHITE);
						textbg = 0;
						break;
				}
				// Saved at once so the next lyrics dialog, even after a restart, opens with this
				// background.
				editor.putInt("textbg", textbg);
				editor.commit();
				dialog1.dismiss();
			}
		});

		ImageView imgClose = layout.findViewById(R.id.close);
		imgClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog1.dismiss();
			}
		});

		// `dialog1` is assigned before `show`, so the grid and close listeners above can dismiss
		// it when they run later.
		AlertDialog.Builder builder = new AlertDialog.Builder(SongActivity.this);
		builder.setView(layout);
		dialog1 = builder.create();

		dialog1.show();
	}

	/**
	 * Offers five sizes that map by position to 28, 26, 24, 20 and 18 sp; the choice applies to
	 * the open dialog's text at once and is saved as `textsize`.
	 */
	private void AlertDialogFontSize(final TextView text) {
		final CharSequence[] items = { "Largest", "Large", "Medium", "Small",
				"Smallest" };

		AlertDialog.Builder builder = new AlertDialog.Builder(SongActivity.this);
		builder.setTitle("Change font size");
		// No item is pre-checked (-1), and each tap saves the choice and closes the dialog.
		builder.setSingleChoiceItems(items, -1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						switch (item) {

							case 0:
								text.setTextSize(28);
								textsize = 28;
								break;
							case 1:
								text.setTextSize(26);
								textsize = 26;
								break;
							case 2:
								text.setTextSize(24);
								textsize = 24;
								break;
							case 3:
								text.setTextSize(20);
								textsize = 20;
								break;
							case 4:
								text.setTextSize(18);
								textsize = 18;
								break;
						}
						editor.putInt("textsize", textsize);
						editor.commit();
						alert.dismiss();
					}
				});

		// `builder.show` returns the dialog, and it is kept in `alert` so the item listener can
		// dismiss it.
		alert = builder.show();
	}
	/**
	 * Keeps the `Resources` of the context that `LocaleHelper.setLocale` returns for the code;
	 * `refreshLyricsLang` reads lyric text through them.
	 */
	private void updateViews(String languageCode) {
			Context context = LocaleHelper.setLocale(this, languageCode);
			resources = context.getResources();

	}
	/**
	 * Builds a cancellable lyrics dialog styled from the saved `textsize` and `textbg`. Its
	 * buttons close it, change the font size, or change the background, each acting on this
	 * dialog's views.
	 */
	private void openLyricsPopup(String lyricsText) {
		final Dialog dialog = new Dialog(SongActivity.this);
		dialog.setContentView(R.layout.dialog);
		dialog.setCancelable(true);
		// set values for custom dialog components - text, image and button
		final TextView text = dialog.findViewById(R.id.TextView01);
		text.setText(lyricsText);
		text.setTextSize(textsize);

		RelativeLayout dialog_back = dialog.findViewById(R.id.dialog_back);
		// Same position-to-colour mapping as `AlertShowBackColor`, so a saved `textbg` reproduces
		// the colour picked there.
		switch (textbg) {
			case 0:
				dialog_back.setBackgroundColor(Color.BLACK);
				text.setTextColor(Color.WHITE);
				break;
			case 1:
				dialog_back.setBackgroundColor(Color.RED);
				break;
			case 2:
				dialog_back.setBackgroundColor(Color.GRAY);
				break;
			case 3:
				dialog_back.setBackgroundColor(Color.GREEN);
				break;
			case 4:
				dialog_back.setBackgroundColor(Color.BLUE);
				break;
			case 5:
				dialog_back.setBackgroundColor(getResources().getColor(R.color.color_orange));
				break;
			case 6:
				dialog_back.setBackgroundColor(getResources().getColor(R.color.SaddleBrown));
				break;
			case 7:
				dialog_back.setBackgroundColor(getResources().getColor(R.color.Purple));
				break;
			case 8:
				dialog_back.setBackgroundColor(getResources().getColor(R.color.DarkSalmon));
				break;
			// Unlike case 0, the default does not set white text.
			default:
				dialog_back.setBackgroundColor(Color.BLACK);
				break;
		}
		ImageView imgClose = dialog.findViewById(R.id.ImageView01);
		imgClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ImageView imgFont = dialog.findViewById(R.id.ImageView02);
		imgFont.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text view is passed in so the size change applies to this open dialog, not
				// only to later ones.
				AlertDialogFontSize(text);
			}
		});
		ImageView imgBackground = dialog.findViewById(R.id.ImageView03);
		imgBackground.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertShowBackColor(dialog_back, text);

			}
		});

		dialog.show();
	}
	/**
	 * `updateViews` must run first because it replaces `resources`, which then resolve the lyric
	 * in the chosen language.
	 */
	private void refreshLyricsLang(String languageCode){
		updateViews(languageCode);
		openLyricsPopup(resources.getString(lyrics[currentSongIndex]));
	}

	/**
	 * Set from the launch intent in `onCreate`; it indexes both `songsList` and `lyrics`.
	 */
	private int currentSongIndex = 0;

	/**
	 * Left empty: seeking happens only in `onStopTrackingTouch` when the drag ends, not on every
	 * progress change.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}
	/**
	 * Wraps the base context with `LocaleHelper.onAttach` before the activity uses it, so the
	 * activity's own resources follow whatever configuration that helper applies.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}
}
