/*
 * Drives a talking character that greets the user, takes typed or spoken input, matches it against
 * keyword lists and answers with on-screen text plus an audio clip, while also filling an ad slot
 * and preloading an interstitial. onCreate loads the short SoundEffect clips and wires the views,
 * then ends in loadSettings, which calls greetUser; greetUser starts a MediaPlayer asset and
 * raises pending flags that onCompletion turns into a queue of follow-up clips. Typed text (enter
 * key or say button) and recognition results both land in userSpeech and go through
 * processUserSpeech, which sets displayText, plays either a SoundEffect through playClip or an
 * asset through prepareClip then playLoadedClip, and finishes with showReply. The soundOn,
 * greetingPlayed, currentClip and pending flags are shared by the input, sound-toggle, error and
 * completion paths, so each of them reads state the others leave behind.
 */
package com.melvetia.talkingsanta;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.speech.SpeechRecognizer;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Acts as the MediaPlayer completion listener so one finished asset can start the next queued one,
 * and as the animation listener that shows and hides whichever view animateView last started.
 */
public class PersonalAssistant extends BaseActivity implements MediaPlayer.OnCompletionListener, Animation.AnimationListener{

	public static String spokenText = "";
	/**
	 * Text the reply view shows; showReply and displayReply skip an empty value, so the previous
	 * reply stays on screen when a path leaves it "".
	 */
	public static String displayText = "";
	/**
	 * Set by onPause and cleared by onResume, so onResume only tries to resume audio when the
	 * activity really went through a pause.
	 */
	private boolean wasPaused;
	private EditText inputField;
	private Button sayButton;
	private TextView replyView;
	private InterstitialAd interstitialAd;
	private ImageButton keyboardButton;
	private LinearLayout keyboardPanel,menuPanel;
	private String userName;
	private boolean soundOn;
	/**
	 * The flags from here through howAreYouPending queue MediaPlayer clips; onCompletion checks
	 * them in a fixed order, plays the first one that is set and clears it, so at most one queued
	 * clip starts per completion.
	 */
	private boolean morningGreetingPending;
	private boolean whatsHappeningPending;
	private boolean introPending;
	private boolean nameIntroPending;
	private boolean songPending;
	private boolean whatsUpPending,missedYouPending;
	private boolean whatWouldYouPending;
	private boolean whatsOnMindPending;
	private boolean insomniacPending;
	private boolean howAreYouPending;
	private boolean firstLaunch;
	/**
	 * True only when onPause paused a playing clip, so onResume restarts that clip and not one
	 * that had already stopped.
	 */
	private boolean resumeAudioPending;
	/**
	 * ratePending and twitterPending remember the last question the reply asked; the yes branch of
	 * processUserSpeech acts on them and resetPendingPrompts clears both.
	 */
	private boolean ratePending;
	private boolean twitterPending;
	/**
	 * True from greetUser until the first processed input; while true, toggleSound resumes the
	 * MediaPlayer instead of replaying a SoundEffect, and showError only clears this flag instead
	 * of answering.
	 */
	private boolean greetingPlayed;
	/**
	 * Short reply clips, each created once in loadAudioClips and played through playClip; clips
	 * that are not listed here are played as assets through prepareClip and playLoadedClip.
	 */
	private SoundEffect chatClip,kissClip,kissLongClip,internetClip,unkindLanguageClip,afternoonClip,midnightClip,
	morningClip,eveningClip,cantBelieveClip,dontBeNastyClip,oneReasonClip,foodClip,goodbyeClip,howMayHelpClip,
	whatWouldClip,whatsHappeningClip,whatsUpClip,humansClip,createdByClip,spiritualClip,doingGreatClip,mysteryClip,
	knowClip,noClip,okayGladClip,okayClip,omgClip,policeClip,reallyClip,doctorClip,rateClip,sadClip,createdOnClip,
	cruelClip,yesClip,togetherClip,cherishClip,goalClip,luckiestClip,foreverClip,lifeStartedClip,imagineClip,
	imagineHappyClip,loveYouClip,averageChildClip,waterClip,sneezeClip,chickensClip,onlyHumansClip;

	/**
	 * Track current clip being played
	 */
	private SoundEffect currentClip;

	/**
	 * Default shared preferences, filled in loadSettings; other methods open the same store again
	 * through PreferenceManager when they write.
	 */
	SharedPreferences prefs; 
	TextView userInputView;
	/**
	 * Hour 0–23 from Calendar; the code splits it into morning below 12, afternoon 12–16, evening
	 * 17–22 and night at 23.
	 */
	int hourOfDay;
	Animation translateAnim;
	ProgressDialog loadingDialog;
	ImageButton soundButton;
	ImageButton speakButton;
	ImageView kofiImage;
	TextView kofiModeView;
	/**
	 * Plays asset clips from descriptor; created in onCreate before loadSettings because greetUser
	 * already uses it, and released in onDestroy.
	 */
	public MediaPlayer player;
	/**
	 * The asset last opened by prepareClip; playLoadedClip reads its offset and length, and
	 * prepareClip closes the old one only after a new one has opened.
	 */
	AssetFileDescriptor descriptor;
	AnimationDrawable kofiAnimation;
	/**
	 * The view the running translate animation belongs to; a second animateView call replaces it,
	 * so the listener callbacks act on the newest view.
	 */
	View animatedView;
	ImageView loveImage;
	FrameLayout adPlaceholder;
	AdLoader adLoader;
	AdView adView;
	/**
	 * Counts native-ad failures while online and picks the next format; for example 0 and 2 lead
	 * to a content ad, 1 and 3 to an install ad and 4 to the banner, whose own failures move it to
	 * 5 and then back to 0.
	 */
	int adFailCount;
	String greeting;
	/**
	 * Latest user input, from the text field or from speech; processUserSpeech reads only this
	 * field, so it must be set before each call.
	 */
	private String userSpeech = "";
	String responseBase = "";
	private String pendingText = "";
	String fallbackText = "";
	String digitsPattern = "[0-9]+";
	String alphanumericPattern = "^[a-zA-Z0-9]*$";

	/**
	 * The order below matters: clips, player, views and the animation must all exist before
	 * loadSettings, because it ends in greetUser, which plays audio, animates the love image and
	 * writes the reply view.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) { 

		super.onCreate(savedInstanceState);		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.assistant); 

		// Initialize the Mobile Ads SDK
		try{MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");}catch (Exception ignored){}
		
		
		// Makes the hardware volume keys change the music stream while this screen is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		loadAudioClips();
		
		loveImage = (ImageView) findViewById(R.id.love);
		// The activity is the completion listener, which is what lets the greeting clips follow
		// one another.
		player = new MediaPlayer();
		player.setOnCompletionListener(this);

		adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);

		adFailCount = 0;
		// adFailCount is zeroed first because the failure listener inside loadUnifiedNativeAds
		// reads it to choose the next format; the first request asks for an install ad only.
		loadUnifiedNativeAds(true, false);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

		// The interstitial is loaded at once so showInterstitial has one ready, and the listener
		// below requests a fresh one after each close and after each failed load.
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				if (interstitialAd != null) {
					interstitialAd.loadAd(new AdRequest.Builder().build());
				}
			}

			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
				if (interstitialAd != null) {
					interstitialAd.loadAd(new AdRequest.Builder().build());
				}
			}
		});
		
		
		// Nothing has been asked and nothing is paused at start, so these flags begin false.
		ratePending = false;
		twitterPending = false;
		resumeAudioPending = false;
		userInputView = (TextView)findViewById(R.id.user_input);
		replyView = (TextView)findViewById(R.id.kofi_output);
		
		kofiModeView = (TextView)findViewById(R.id.kofi_mode);

		kofiImage = (ImageView) findViewById(R.id.kofi);
		inputField = (EditText) findViewById(R.id.input);
		// Only the enter key's key-down submits the text typed so far.
		inputField.setOnKeyListener(new View.OnKeyListener()
	    {
	        @Override
	        public boolean onKey(View v, int keyCode, KeyEvent event)
	        {
	            // Send the typed text on enter
	            if ((keyCode == KeyEvent.KEYCODE_ENTER) && 
	            		(event.getAction() ==KeyEvent.ACTION_DOWN))
	              {
						CharSequence message = inputField.getText();
						String inputString = message.toString();
						
						// An empty field is ignored here; text made only of spaces passes, but
						// processUserSpeech returns early for it after stopping the player.
						if (!inputString.equals("")){
							InputMethodManager imm = (InputMethodManager)getSystemService(
								      Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
								inputField.setText("");
								userSpeech = inputString;
									processUserSpeech();
								
								}
	                // Returning false leaves the key event unconsumed even after the text was
	                // sent, so the field still gets its own handling of the key.
	                return false;
	              }
	            
	            return false;
	        }
	    });
		
		// The keyboard panel and the menu panel take turns on screen: onClick for the keyboard
		// button shows the first, and the back key in onKeyDown brings back the second.
		keyboardPanel = (LinearLayout) findViewById(R.id.keyboard_panel);
		menuPanel = (LinearLayout) findViewById(R.id.menu_panel);
		keyboardButton = (ImageButton) findViewById(R.id.keyboard);
		sayButton = (Button) findViewById(R.id.say);
		 speakButton = (ImageButton) findViewById(R.id.speak);
		 soundButton = (ImageButton) findViewById(R.id.sound);


		// The mic starts enabled and in its idle image before the recognizer is set up.
		showMicIdle();
		initSpeechRecognizer(getApplicationContext());

		// Every clickable view shares this activity as listener; onClick tells them apart by view
		// id.
		kofiImage.setOnClickListener(this);
		speakButton.setOnClickListener(this);
		
		soundButton.setOnClickListener(this);
		keyboardButton.setOnClickListener(this);
		sayButton.setOnClickListener(this);

		wasPaused = false;
		greetingPlayed = false;
		
		// The translate animation reports to this activity, whose start and end callbacks make
		// animatedView visible and then GONE.
		translateAnim = AnimationUtils.loadAnimation( this,R.anim.translate);
		translateAnim.setAnimationListener(this);

	    // Must stay last in onCreate, since it calls greetUser, which needs the player, the
	    // animation, replyView and the sound button already in place.
	    loadSettings();
	    
	}
	
	

	/**
	 * Records the view for the listener callbacks and posts the start to the view's message queue,
	 * so it runs on a later pass of the UI thread; the view is made invisible first and only
	 * becomes visible when onAnimationStart fires.
	 */
	private void animateView(final View view,final Animation animation){
		animatedView = view;
	    view.post(new Runnable() {
			@Override
			public void run() {
				view.setVisibility(View.INVISIBLE);
				view.startAnimation(animation);
			}
		});
	   
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Hiding the view when the animation ends means the image only appears while it moves.
		animatedView.setVisibility(View.GONE);
		
	}



	@Override
	public void onAnimationRepeat(Animation animation) {
		
		
	}



	@Override
	public void onAnimationStart(Animation animation) {
		// Pairs with the INVISIBLE set in animateView: the view shows only once the animation has
		// really started.
		animatedView.setVisibility(View.VISIBLE);
		
	}
	
	
		
		
		/**
		 * Plays the kiss asset, picks a time-based greeting and a follow-up question, and raises
		 * the flags that make onCompletion play the matching clips after the kiss. The text is
		 * built here, but the audio is only chained, so greeting must keep its final value until
		 * the kiss ends.
		 */
		private void greetUser(){
		    // onCompletion uses this flag to play "data/greetings/" + greeting + ".ogg" after the
		    // kiss, so the greeting chosen below decides which file comes next.
		    morningGreetingPending = true;
		    prepareClip("data/kiss.ogg");
			playLoadedClip(1);
			animateView(loveImage, translateAnim);
			greetingPlayed = true;
			
			 // Bands: 0–11 morning, 12–16 afternoon, 17–22 evening, 23 night; each band stores a
			 // "greeted" flag in preferences.
			 hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			
			greeting = "Good morning";
			// In each band the three other flags are set back to true and this band's flag is read
			// and cleared. Example: first open at 09:00 gives "Good morning" and clears
			// prefMornGrt; a second open at 10:00 gives "Welcome back"; an open at 13:00 resets
			// prefMornGrt to true, so the next morning greets fully again.
			if(hourOfDay<12){
				SharedPreferences preferences 
		          = PreferenceManager.
		          getDefaultSharedPreferences(this);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("prefNoonGrt", true);
				editor.putBoolean("prefEvenGrt", true);
				editor.putBoolean("prefNightGrt", true);
				editor.commit();
				
				boolean morning = preferences.getBoolean("prefMornGrt", true);
				
				if(morning){
					greeting = "Good morning";
					
					SharedPreferences.Editor editor2 = 
							PreferenceManager.
							getDefaultSharedPreferences(this).edit();
					editor2.putBoolean("prefMornGrt", false);
					editor2.commit();
				}else{
					greeting = "Welcome back";
				}
				
			}else if(hourOfDay<17){
				SharedPreferences preferences 
		          = PreferenceManager.
		          getDefaultSharedPreferences(this);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("prefMornGrt", true);
				editor.putBoolean("prefEvenGrt", true);
				editor.putBoolean("prefNightGrt", true);
				editor.commit();
				
				boolean afternoon = preferences.getBoolean("prefNoonGrt", true);
				
				if(afternoon){
					greeting = "Good afternoon";
					// The editor is used again after its first commit; this commit writes the
					// cleared afternoon flag.
					editor.putBoolean("prefNoonGrt", false).commit();
				}else{
					greeting = "Welcome back";
				}
				
			}else if(hourOfDay<23){
				SharedPreferences preferences 
		          = PreferenceManager.
		          getDefaultSharedPreferences(this);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("prefMornGrt", true);
				editor.putBoolean("prefNoonGrt", true);
				editor.putBoolean("prefNightGrt", true);
				editor.commit();
				
				boolean evening = preferences.getBoolean("prefEvenGrt", true);
				
				if(evening){
					greeting = "Good evening";
					editor.putBoolean("prefEvenGrt", false).commit();
				}else{
					greeting = "Welcome back";
				}
				
			}else if(hourOfDay>=23){
				SharedPreferences preferences 
		          = PreferenceManager.
		          getDefaultSharedPreferences(this);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("prefMornGrt", true);
				editor.putBoolean("prefNoonGrt", true);
				editor.putBoolean("prefEvenGrt", true);
				editor.commit();
				
				boolean night = preferences.getBoolean("prefNightGrt", true);
				
				if(night){
					greeting = "Good night";
					editor.putBoolean("prefNightGrt", false).commit();
				}else{
					greeting = "Welcome back";
				}
				
			}
			
			// A first greeting at hour 23 gives the insomniac line and queues its clip; every
			// other case, including "Welcome back" at night, falls to the random question below.
			if(hourOfDay>=23 && !greeting.contains("back")){
				this.responseBase = greeting+", my good friend. I rarely sleep. I consider myself an insomniac so feel free to talk to me anytime";
				this.insomniacPending = true;
				}else{
			String q;
			// Each question raises the matching pending flag, so onCompletion later plays the clip
			// that speaks the same question.
			switch(new Random().nextInt(6)){
			case 0:
				// With a "Welcome back" greeting, case 0 asks "What's happening?" instead of "How
				// are you?".
				if(greeting.contains("back"))
					{
					q = "What's happening?";
					this.whatsHappeningPending = true;
					break;
					}
				q = "How are you?";
				this.howAreYouPending = true;
				break;
			case 1:
				q = "What's up? There was no one to talk to";
				this.whatsUpPending =true;
				break;
				
			case 2:
				q = "I missed you. There was no one to talk to";
				this.missedYouPending = true;
				break;
				
			case 3:
				q = "What would you like to do?";
				this.whatWouldYouPending = true;
				break;
			case 4:
				q = "What's on your mind?";
				this.whatsOnMindPending = true;
				break;
			case 5:
				q = "What's happening?";
				this.whatsHappeningPending = true;
				break;
			default:
				q = "I missed you. There was no one to talk to";
				this.missedYouPending = true;
				break;
			}
			
			// "Welcome back" is listed twice, so it keeps two of the six chances of being picked.
			String[] welcomes = {"Hey", "Hi","Welcome back","Welcome back","Hello","I've been expecting you"};

			// The swap happens before the kiss ends, so the greeting clip's file name follows the
			// new word; picking index 4 gives "Hello. What's on your mind?" and later asks for
			// "data/greetings/Hello.ogg".
			if(greeting.contains("back")){
				greeting = welcomes[new Random().nextInt(welcomes.length)];
			}
				
				// Only the "Good …" greetings get ", my good friend."; the others are followed by
				// a plain full stop.
				if(greeting.contains("Good")){
					responseBase = greeting+", my good friend. "+q;
				}else{
					responseBase = greeting+". "+q;
				}
				
			}
				
				// On the first launch the intro sentence is added and introPending queues the
				// intro clips after the greeting clip.
				if(firstLaunch ){
					introPending = true;
					displayText = responseBase+". Pleased to meet you! My name is Talking Santa. I can play with you, sing, dance and do so many things. "
							+ "Let me sing for you";
				}else{
					displayText = responseBase;
				}
				displayReply();
		
		}
		
		/**
		 * Opens an asset by path and makes it the current descriptor. If opening throws, the error
		 * is swallowed and descriptor keeps the previous asset, so the next playLoadedClip plays
		 * that one again.
		 */
		private void prepareClip(String path){
			try {

			    // The new asset is opened before the old descriptor is closed, so a failed open
			    // leaves the old one usable.
			    AssetFileDescriptor opened = this.getAssets().openFd(path);
			    if (descriptor != null) {
			    	descriptor.close();
			    }
			    descriptor = opened;

			} catch (Exception e) {
				
			} 
		}
		
		/**
		 * Applies the stored settings and then starts the greeting. The shortcut and first-launch
		 * flags are cleared once used, so each only takes effect on the first run that sees it
		 * true.
		 */
		private void loadSettings(){
		    prefs = PreferenceManager.getDefaultSharedPreferences(this);
		    
			// Defaults to true, and addShortcut writes false, so the shortcut broadcast goes out
			// once.
			boolean install_shortcut = prefs.getBoolean("prefInstallShortcut", true);
			if(install_shortcut){
				addShortcut();
			}
			boolean keep_screen_on = prefs.getBoolean("prefKeepScreenOn", true);
			
			
			if(keep_screen_on){
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
			
			soundOn = prefs.getBoolean("prefSpeak", true);
			userName = prefs.getString("prefUserName", "");
			// Read before being cleared, so greetUser still sees true on the very first run and
			// adds the intro.
			firstLaunch = prefs.getBoolean("prefFirstTimeLaunched", true);
			
			if(firstLaunch){
				PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prefFirstTimeLaunched", false).commit();
			}
			if(soundOn){
				soundButton.setImageResource(R.drawable.sound);
			}else{
				soundButton.setImageResource(R.drawable.mute);
			}
			kofiModeView.setText("I'm listening...");
			greetUser();
			
		
		}
	
	
	/**
	 * Plays the current descriptor through the shared player. The int volume is 1 for full; with
	 * sound off it is forced to 0, so the clip still runs silently and its completion still
	 * advances the onCompletion queue. Any exception, such as descriptor still being null, is
	 * swallowed and nothing starts.
	 */
	private void playLoadedClip(int volume){

		try {
			  player.reset();

			  // Assets are slices of one package file, so the start offset and length from the
			  // descriptor are needed, not just the file descriptor.
			  player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
			      descriptor.getLength());
			  if(!soundOn){
				  volume = 0;
			  }
			  player.setVolume(volume, volume);
			  player.prepare();
			  player.start();

			} catch (Exception e) { }
		
	}



	/**
	 * Restarts only audio that onPause paused, and only when the player is not already playing;
	 * failures are swallowed.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
	try{
	    if(wasPaused){

	    	if(resumeAudioPending && player != null && !player.isPlaying()){
	    		player.start();
	    		resumeAudioPending = false;
	    		
	    	}
		    wasPaused = false;

		}
			
		}catch(Exception ex){
			
		}
		
	}
	
	
	
	/**
	 * Pauses a playing clip and records that fact, so onResume restarts only what was playing at
	 * the pause.
	 */
	@Override 
    public void onPause() { super.onPause();
    wasPaused = true;

    try{
    	if (player != null && player.isPlaying()) {
			player.pause();
			resumeAudioPending = true;

		}
    }catch(Exception ex){
    	
    }
    
    }
	
	
	
	
	 /**
	  * Sends the launcher broadcast that installs a home-screen shortcut for this activity, with
	  * the app name and launcher icon, then stores prefInstallShortcut false so loadSettings does
	  * not send it again.
	  */
	 public void addShortcut() {  
	        // Adds a launcher shortcut for this activity
	        Intent shortcutIntent = new Intent(  
	                        "com.android.launcher.action.INSTALL_SHORTCUT");  
	  
	        // The "duplicate" extra set to false asks launchers that read it not to add a second
	        // copy.
	        shortcutIntent.putExtra("duplicate", false);  
	  
	        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,  
	                getString(R.string.app_name));  
	  
	        Parcelable icon = Intent.ShortcutIconResource.fromContext(  
	                        getApplicationContext(), R.drawable.ic_launcher);  
	  
	        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);  
	  
	        Intent intent = new Intent(getApplicationContext(), PersonalAssistant.class);  
	  
	        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);  
	  
	        sendBroadcast(shortcutIntent);  
	        // Remember that the shortcut was installed
	        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences  
	                        (getApplicationContext()).edit();  
	        editor.putBoolean("prefInstallShortcut", false);  
	        editor.commit();  
	    }

	/**
	 * Dispatches clicks by view id: the character plays a kiss with the love animation, the
	 * keyboard button swaps panels, speak starts listening, sound toggles audio and say sends the
	 * typed text.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.kofi:
			playClip(kissLongClip, 1.0f);
			animateView(loveImage, translateAnim);
			break;
		case R.id.keyboard:
			menuPanel.setVisibility(LinearLayout.GONE);
			keyboardPanel.setVisibility(LinearLayout.VISIBLE);
			
			break;
		case R.id.speak:
	        // From API 23 the microphone permission is checked at click time; without it the
	        // request goes out under code 13 and the click ends without listening, and
	        // onRequestPermissionsResult handles a refusal.
	        if(Build.VERSION.SDK_INT >= 23 && checkSelfPermission(
	                    Manifest.permission.RECORD_AUDIO)
	                    != PackageManager.PERMISSION_GRANTED){

	                // Ask the user for the microphone permission.
	                requestPermissions(new
	                        String[]{Manifest.permission.RECORD_AUDIO},
	                        13);
	                break;
	        }
	        // A playing asset is stopped so it does not keep playing while the user speaks.
	        try{
	        	if (player != null && player.isPlaying()) {
	        		player.stop();
	        	}
	        }catch(Exception ex){
	        	
	        }
	        onSpeakPressed();
			break;
		case R.id.sound:
			toggleSound();
			break;
		// Same path as the enter key: non-empty text is copied to userSpeech, the field is
		// cleared, the keyboard is hidden and the text goes through processUserSpeech.
		case R.id.say:
			CharSequence message = inputField.getText();
			String inputString = message.toString();
			
			if (!inputString.equals("")){
				InputMethodManager imm = (InputMethodManager)getSystemService(
					      Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
					inputField.setText("");
					userSpeech = inputString;
						processUserSpeech();
					
					}
			break;
		default:
			break;
		}
		
	}

	/**
	 * Requests the microphone permission under code 13 when it is missing on API 23 and above;
	 * used by the retry button of the permission dialog.
	 */
	private void requestMicPermission(){

		if(Build.VERSION.SDK_INT >= 23 && checkSelfPermission(
					Manifest.permission.RECORD_AUDIO)
					!= PackageManager.PERMISSION_GRANTED){

				requestPermissions(new
						String[]{Manifest.permission.RECORD_AUDIO},
						13);

		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    // 13 is the microphone permission request
	    if (requestCode == 13 && (grantResults.length <= 0 ||
	                grantResults[0] != PackageManager.PERMISSION_GRANTED)) {

				// Below API 23 the rationale flag stays true; from 23 it follows the system, which
				// returns false once the user has chosen not to be asked again, and then no dialog
				// is shown.
				boolean showRationale = true;
				if (Build.VERSION.SDK_INT >= 23) {
					showRationale = shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO);
				}
				if(showRationale){
					showPermissionDialog();
				}
	    }
	}

	/**
	 * Explains the refusal and lets the user ask again or give up; only the positive button does
	 * anything.
	 */
	private void showPermissionDialog() {
		Resources res = getResources();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(res.getString(R.string.permission_denied));
		builder.setMessage(res.getString(R.string.permission_rationale));
		// Retry goes back through requestMicPermission, so the result arrives in
		// onRequestPermissionsResult once more.
		builder.setPositiveButton(res.getString(R.string.retry),
				new DialogInterface.OnClickListener() {
					@Override
					@SuppressLint("NewApi")
					public void onClick(DialogInterface dialog, int id) {
						requestMicPermission();
					}
				}
		);
		builder.setNegativeButton(res.getString(R.string.am_sure),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
					}
				}
		);
		builder.show();
	}

	/**
	 * Shows the preloaded interstitial; the listener set in onCreate loads the next one after it
	 * is closed.
	 */
	private void showInterstitial() {
		if(interstitialAd !=null){
			interstitialAd.show();
		}
	}

	/**
	 * Puts displayText on the reply view when it is non-empty; with "" the view keeps whatever it
	 * showed before.
	 */
	private void showReply(){
		if(!displayText.equals("")) {
			replyView.setVisibility(View.VISIBLE);
			resetReplyView();
            replyView.setText(displayText);
		}
	}
	/**
	 * Same rule as showReply; greetUser uses this one for the greeting text.
	 */
	private void displayReply(){
		if(!displayText.equals("")) {
			replyView.setVisibility(View.VISIBLE);
			resetReplyView();
			replyView.setText(displayText);
		}
	}

	/**
	 * Marks the mic as pressed (disabled), stops sound effects when sound is on and starts
	 * recognition. The online check leads to the same steps either way.
	 */
	private void onSpeakPressed(){

		showMicClicked();

		if(!(isOnline()) && !greetingPlayed){

			if(soundOn){
				SoundEffect.stop();
			}

			// If starting recognition throws, the trace is printed and the mic stays disabled from
			// showMicClicked until showMicIdle runs again.
			try {
				startSpeechRecognition("free_form", 1);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}else{

				if(soundOn){
					SoundEffect.stop();
				}

				try {
					startSpeechRecognition("free_form", 1);
				} catch (Exception e) {
					e.printStackTrace();
				}

		}

	}
	/**
	 * Echoes the input with its first character upper-cased, e.g. "what time is it" shows as "What
	 * time is it".
	 */
	private void showUserInput(){
		userInputView.setVisibility(View.VISIBLE);
		userInputView.setText(capitalize(userSpeech));
	}
	
	/**
	 * Flips soundOn, updates the icon and audio to match, and saves the choice under prefSpeak so
	 * loadSettings restores it on the next launch.
	 */
	private void toggleSound(){
		soundOn = !soundOn;
		if(soundOn){
			soundButton.setImageResource(R.drawable.sound);
			
			// While the greeting is still current, its MediaPlayer clip was paused by the mute
			// below, so it is resumed; otherwise the last reply clip is replayed.
			if(greetingPlayed){
				try{
		    		if (player != null) {
		    			if(!player.isPlaying()){
		    				player.start();
		    			}
		    		}
		    	}catch(Exception ex){
		    		
		    	}

			}else{
				// After the first input greetingPlayed is false, so this replays currentClip, the
				// clip of the most recent reply.
				replayPendingClip();
			}
			
			if(!replyView.getText().toString().equals("")){
				resetReplyView();
			}
		}else{
			// Muting shows the interstitial on about half of the calls, since nextInt(2) returns 0
			// or 1.
			Random r = new Random();
			if(r.nextInt(2)==0){
				showInterstitial();
			}
			soundButton.setImageResource(R.drawable.mute);

			SoundEffect.stop();
			if(kofiAnimation !=null){
				if(kofiAnimation.isRunning()){
					kofiAnimation.stop();
				}	
			}
			try{
	    		if (player != null) {
	    			if(player.isPlaying()){
	    				player.pause();
	    			}
	    		}
	    	}catch(Exception ex){
	    		
	    	}
			
		}
		
		// Written on every toggle, so the stored value always matches soundOn.
		SharedPreferences.Editor mEditor = 
				PreferenceManager.getDefaultSharedPreferences (getApplicationContext()).edit();  
		 mEditor.putBoolean("prefSpeak", soundOn);
		 mEditor.commit(); 
		
		
	}
	
	/**
	 * Plays a SoundEffect at the given volume, 0.0 to 1.0, only when sound is on and the clip
	 * exists.
	 */
	private void playClip(SoundEffect clip,float volume){
		// Recorded before the sound check, so a reply given while muted can still be replayed by
		// replayPendingClip when sound is turned back on.
		currentClip = clip;
		if(soundOn && clip != null){
			clip.play(volume);
		}
	}
	
	/**
	 * Replays what was last meant to be heard when sound comes back on: the loaded asset while the
	 * greeting is current, otherwise currentClip.
	 */
	private void replayPendingClip(){
		if(soundOn){
			resetReplyView();
			
			
			// playLoadedClip resets the player, so the current asset restarts from the beginning.
			if(greetingPlayed){
				playLoadedClip(1);
			}else{
				String answer = replyView.getText().toString();
				
				if(currentClip != null ){
					playClip(currentClip,1.0f);
				}
			}
		}
		
	}

	/**
	 * Puts the mic back to idle and passes the first recognized phrase on as if it had been typed.
	 */
	@Override
	public void onSpeechResults(ArrayList<String> speech, float[] confidence) {
		showMicIdle();

		if(speech!=null) {
			// Only the first entry is used; recognizers list their best guess first.
			userSpeech = speech.get(0);

			// Every occurrence of "test" is replaced, including inside longer words, e.g.
			// "contest" becomes "context".
			if(userSpeech.contains("test")){
				userSpeech = userSpeech.replace("test","text");
			}
				processUserSpeech();

			}
		}

	/**
	 * Turns one input into one reply by testing the lower-cased sentence against keyword groups in
	 * order; the first group that matches wins, and it sets displayText, may play a clip and may
	 * raise a pending flag.
	 */
	private void processUserSpeech(){
    	// A quiet chat sound marks each input before any reply clip.
    	playClip(chatClip, 0.26f);
		// From here on, toggleSound and showError treat the exchange as a conversation, not as the
		// greeting.
		greetingPlayed = false;
		replyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0 ,0);
		kofiImage.setVisibility(LinearLayout.VISIBLE);

		// A reply asset still playing is stopped so the new reply does not overlap it; stopping
		// does not fire onCompletion, so flags queued by greetUser stay set until a later asset
		// completes.
		try{
			if (player != null && player.isPlaying()) {
				player.stop();
			}
		}catch(Exception ignored){
		
		}
		try{
			
			String trimmed = userSpeech.trim();
			String purged2 = trimmed.replaceAll("\\s+","");
			
			// Input made only of whitespace ends here, after the chat sound and the player stop
			// but before the input is echoed.
			if(purged2.equals("")){
				return;
			}
			
		}catch(Exception ignored){
		
		}
		showUserInput();
		// Lower-casing with the default locale lets all the keyword lists below be written in
		// lower case. Because the first match wins, order sets priority; for example "good night"
		// hits the greeting group before the sleep group, and "i hate you" hits the hate group
		// before the sad group.
		String sentence = userSpeech.trim().toLowerCase(Locale.getDefault());
		
			/***
			 * User Statement Matching filters for first user input
			 */
			if((matchesWord(sentence, "my name is")) || (matchesWord(sentence, "i am known as")) || (matchesWord(sentence, "i'm known as")) || (matchesWord(sentence, "i am called")) || (matchesWord(sentence, "i'm called")) || ((matchesWord(sentence, "is my name")) && !(matchesWord(sentence, "what is my name"))) || (matchesWord(sentence, "y3 fr3 me")) || (matchesWord(sentence, "y3 fr3 mi"))){
				
				// matchesWord needs whole-word matches, and "what is my name" is excluded so
				// asking for the name does not set it. The phrases and filler words are stripped
				// and the rest becomes the name: "okay my name is ana" becomes "okay  ana", then "
				// ana", then trims to "Ana".
				resetPendingPrompts();
				
				if(sentence.contains("y3 fr3 me")){
					sentence = sentence.replace("y3 fr3 me", "");
				}
				
				if(sentence.contains("y3 fr3 mi")){
					sentence = sentence.replace("y3 fr3 mi", "");
				}
				
				if(sentence.contains("my name is")){
					sentence = sentence.replace("my name is", "");
				}
				
				if(sentence.contains("is my name")){
					sentence = sentence.replace("is my name", "");
				}
				
				// The filler words are removed as whole words only, so a name that holds their
				// letters keeps them.
				if(matchesWord(sentence, "surely")){
					// The pattern's \b marks keep letters inside a name, so "surely" is removed
					// but "Sureshi" keeps its letters.
					sentence = sentence.replaceAll("\\bsurely\\b", "");
					
				}
				
				if(matchesWord(sentence, "sure")){
						sentence = sentence.replaceAll("\\bsure\\b", "");
				}
				
				if(matchesWord(sentence, "for")){
						sentence = sentence.replaceAll("\\bfor\\b", "");
				}
				
				if(matchesWord(sentence, "i'm called")){
					sentence = sentence.replace("i'm called", "");
				}
				
				if(matchesWord(sentence, "i am called")){
					sentence = sentence.replace("i am called", "");
				}
				
				if(matchesWord(sentence, "im called")){
					sentence = sentence.replace("im called", "");
				}
				
				if(matchesWord(sentence, "i'm known as")){
					sentence = sentence.replace("i'm known as", "");
				}
				if(matchesWord(sentence, "i am known as")){
					sentence = sentence.replace("i am known as", "");
				}
				
				if(matchesWord(sentence, "please")){
					sentence = sentence.replaceAll("\\bplease\\b", "");
				}
				
				if(matchesWord(sentence, "you")){
					sentence = sentence.replaceAll("\\byou\\b", "");
				}
				
				if(matchesWord(sentence, "can")){
					sentence = sentence.replaceAll("\\bcan\\b", "");
				}
				
				if(matchesWord(sentence, "call me")){
					sentence = sentence.replace("call me", "");
				}
				
				if(matchesWord(sentence, "it is")){
					sentence = sentence.replace("it is", "");
				}
				
				if(matchesWord(sentence, "it's")){
					sentence = sentence.replace("it's", "");
				}
				
				if(matchesWord(sentence, "okay")){
					sentence = sentence.replaceAll("\\bokay\\b", "");
				}
				
				if(matchesWord(sentence, "ok")){
					sentence = sentence.replaceAll("\\bok\\b", "");
				}
				
				// A phrase with nothing else, such as "my name is", leaves "" and the stored name
				// is repeated back unchanged.
				if(sentence.equals("")){
					PersonalAssistant.spokenText = "Y\u2026\u00f5 fr\u2026\u00f5 wo, "+userName+". Wo b\u2026\u00f5 tumi asesa wo din \u2026\u00f5w\u2026\u00ee s\u2026\u00f5ttins";
					displayText = "You are, "+userName +". But you can go to settings and change your name anytime";
				}else{
					
					// Only the first letter is raised, so "ana maria" is stored as "Ana maria".
					userName = capitalize(sentence.trim());
					PersonalAssistant.spokenText = userName+", \u2026\u00f5y\u2026\u00f5 me enigye s\u2026\u00f5 me hyia wo. D\u2026\u00f5n na wo p\u2026\u00f5 s\u2026\u00f5 wo y\u2026\u00f5?";
					
					String pleased = "Pleased to meet you, ";
					
					// nextInt(2) picks between the two openers with equal chance.
					switch(new Random().nextInt(2)){
					case 0:
						pleased = "Pleased to meet you, ";
						break;
					case 1:
						pleased = "Pleasure to make your acquaintance, ";
						break;
					default:
						break;
					}
					
					displayText = pleased+userName + ". What would you like to do?";
					// Saved under prefUserName, the key loadSettings reads back into userName on
					// the next launch.
					SharedPreferences.Editor mEditor = 
						      PreferenceManager.getDefaultSharedPreferences  
						            (getApplicationContext()).edit();  
					 mEditor.putString("prefUserName", capitalize(userName));
					 mEditor.commit(); 
					 
						 // The achievement flag is set for any non-empty name except "abokyi",
						 // compared without case.
						 if(!userName.equals("") && !userName.equalsIgnoreCase("abokyi")){
							 PreferenceManager.getDefaultSharedPreferences (this).edit()
								.putBoolean("prefUsernameSet", true).commit();  
							 Toast.makeText(this, "New achievement unlocked : Cat knows your name", Toast.LENGTH_LONG).show();
							 }
					 
				
				}
				// The same acknowledgement clip plays whether the name changed or was only
				// repeated back.
				playClip(okayClip, 1.0f);
				
			}
			else if(sentence.contains("fuck") || sentence.contains("go to hell") || sentence.contains("fool") || sentence.contains("stupid")
					|| sentence.contains("piss off") || sentence.contains("you are crazy") || sentence.contains("you crazy")
					|| sentence.contains("shit") || sentence.contains("asshole") || sentence.contains("masturbate") || sentence.contains("piss of")
					|| sentence.contains("ass hole") || sentence.contains("you monkey") || sentence.contains("bitch") || sentence.contains("nigga")
					|| sentence.contains("slave") || sentence.contains("bastard") || sentence.contains("have sex") || sentence.contains("get laid")
					|| sentence.contains("fart") || sentence.contains("f**k") || sentence.contains("pussy") || sentence.contains("f***")
					|| sentence.contains("go to hell") || matchesWord(sentence, "ass") || sentence.contains("p****") || sentence.contains("faggot")
					|| sentence.contains("nigger") || sentence.contains("negro") || sentence.contains("rape") || sentence.contains("whack off")
					|| sentence.contains("masturbate") || sentence.contains("stupid") || sentence.contains("djimi") || sentence.contains("piss of")
					|| sentence.contains("piss off") || sentence.contains("you monkey") || sentence.contains("you a monkey")
					|| sentence.contains("you are crazy") || sentence.contains("you r crazy") || sentence.contains("you are a monkey")){
				// Abuse gets one of five replies with matching clips. "ass" goes through
				// matchesWord so a word like "classic" does not trigger it; the other terms match
				// anywhere in the sentence.
				switch(new Random().nextInt(5)){
					case 0:
						displayText = "That kind of language doesn't suit you. You should stop using it.";
						playClip(unkindLanguageClip, 1.0f);
						break;
					case 1:
						displayText = "I can't believe you just said that to me.";
						playClip(cantBelieveClip, 1.0f);
						break;
					case 2:
						displayText = "Don't be so nasty.";
						playClip(dontBeNastyClip, 1.0f);
						break;
					case 3:
						displayText = "What a cruel thing to say. I thought we were friends.";
						playClip(cruelClip, 1.0f);
						break;
					case 4:
						displayText = "OMG! Did you just say that? Unbelievable";
						playClip(omgClip, 1.0f);
						break;
					default:
						break;
				}
				// This branch shows its reply and returns at once, so the shared showReply at the
				// end of the method is not reached.
				showReply();
				return;
			}
			else if(sentence.contains("my name is") || sentence.contains("i am known as") || sentence.contains("i'm known as")
					|| sentence.contains("i am called") || sentence.contains("i'm called") || (sentence.contains("is my name") && !sentence.contains("what is my name"))){
				// Reached when a name phrase appears but not as whole words, e.g. "your enemy name
				// is bob" contains "my name is" with no word boundary before "my". This branch
				// shows its reply but plays no clip and sets no achievement.
				resetPendingPrompts();

				if(sentence.contains("my name is")){
					sentence = sentence.replace("my name is", "");
				}

				if(sentence.contains("is my name")){
					sentence = sentence.replace("is my name", "");
				}

				if(sentence.contains("surely")){
					sentence = sentence.replace("surely", "");

				}

				if(sentence.contains("sure")){
					sentence = sentence.replace("sure", "");
				}

				if(sentence.contains("for")){
					sentence = sentence.replace("for", "");
				}

				if(sentence.contains("i'm called")){
					sentence = sentence.replace("i'm called", "");
				}

				if(sentence.contains("i am called")){
					sentence = sentence.replace("i am called", "");
				}

				if(sentence.contains("im called")){
					sentence = sentence.replace("im called", "");
				}

				if(sentence.contains("i'm known as")){
					sentence = sentence.replace("i'm known as", "");
				}
				if(sentence.contains("i am known as")){
					sentence = sentence.replace("i am known as", "");
				}

				if(sentence.contains("please")){
					sentence = sentence.replace("please", "");
				}

				if(sentence.contains("you")){
					sentence = sentence.replace("you", "");
				}

				if(sentence.contains("can")){
					sentence = sentence.replace("can", "");
				}

				if(sentence.contains("call me")){
					sentence = sentence.replace("call me", "");
				}

				if(sentence.contains("it is")){
					sentence = sentence.replace("it is", "");
				}

				if(sentence.contains("it's")){
					sentence = sentence.replace("it's", "");
				}

				if(sentence.contains("okay")){
					sentence = sentence.replace("okay", "");
				}

				if(sentence.contains("ok")){
					sentence = sentence.replace("ok", "");
				}

				// Same empty-name rule as the first name branch.
				if(sentence.equals("")){
					displayText = "You are, "+userName +". But you can go to settings and change your name anytime";
				}else{

					userName = capitalize(sentence.trim());

					String pleased = "Pleased to meet you, ";

					switch(new Random().nextInt(2)){
						case 0:
							pleased = "Pleased to meet you, ";
							break;
						case 1:
							pleased = "Pleasure to make your acquaintance, ";
							break;
						default:
							break;
					}

					displayText = pleased+userName + ". What would you like to do?";
					SharedPreferences.Editor mEditor =
							PreferenceManager.getDefaultSharedPreferences
									(getApplicationContext()).edit();
					mEditor.putString("prefUserName", capitalize(userName));
					mEditor.commit();

				}
				
			}
			else if(sentence.contains("sing") || sentence.contains("song") || sentence.contains("dance")){

				// One of four song assets is picked at random and played through the MediaPlayer,
				// so its completion also runs the onCompletion queue.
				resetPendingPrompts();
				switch(new Random().nextInt(4)){
					case 0:
						displayText = "I'm singing 'All of Me \" by John legend";
						prepareClip("data/allofme.ogg");
						break;
					case 1:
						displayText = "I'm singing 'Shape of You \" by Ed Sheeran";
						prepareClip("data/shape_of_you.ogg");
						break;
					case 2:
						displayText = "I'm singing 'Love yourself \" by Justin Bieber";
						prepareClip("data/loveyourself.ogg");
						break;
					case 3:
						displayText = "I'm singing 'Hello \" by Adele";
						prepareClip("data/hello_song.ogg");
						break;
					default:
						break;
				}

				// Plays whichever asset the switch just prepared.
				playLoadedClip(1);

			}else if(sentence.contains("let's play") || sentence.contains("let us play") || sentence.contains("play with you") || sentence.contains("play with me")){

				// An invitation to play is answered with a question.
				displayText = "What would you like to do?";
				playClip(whatWouldClip, 1.0f);

			}else if(sentence.contains("i hate") || sentence.contains("hate you") || sentence.contains("bite me") || sentence.contains("annoying") ||sentence.contains("detest") || sentence.contains("i dislike you") || sentence.contains("boring") ||sentence.contains("i abhor") || sentence.contains("go away") || sentence.contains("how dare you") || sentence.contains("be my enemy") || sentence.contains("i despise you") || sentence.contains("i irate you") || sentence.contains("you are annoying") || sentence.contains("you annoy") || sentence.contains("i don't like you") || sentence.contains("leave me") || sentence.contains("go away") || sentence.contains("back of")){

				// Checked before the sad group, which also looks for "hate", so hostile phrases
				// get one of these two replies first.
				resetPendingPrompts();
				switch(new Random().nextInt(2)){
					case 0:
						displayText = "That's sad to hear. I hope you give me the opportunity to prove that I can be your good friend";
						playClip(sadClip, 1.0f);
						break;
					case 1:
						displayText = "What a cruel thing to say. I thought we were friends";
						playClip(cruelClip, 1.0f);
						break;
					default:
						displayText = "What a cruel thing to say. I thought we were friends";
						playClip(cruelClip, 1.0f);
						break;
				}
			}
			else if(matchesWord(sentence, "sad") || sentence.contains("complicated") || matchesWord(sentence, "angry") || sentence.contains("hate")
					|| sentence.contains("lonely") || sentence.contains("bored") || sentence.contains("unhappy")){
				// "sad" and "angry" must be whole words; the other words match anywhere in the
				// sentence.
				resetPendingPrompts();
				displayText = "That's sad to hear. I hope you give me the opportunity to prove that I can be your good friend";
				playClip(sadClip, 1.0f);
			}
			else if(sentence.contains("created you") || sentence.contains("developed you") || sentence.contains("designed you")
					|| sentence.contains("made you") || sentence.contains("birth to you") || sentence.contains("who's your")
					|| sentence.contains("who is your") || sentence.contains("your parent") || sentence.contains("your family")
					|| sentence.contains("your developer") || sentence.contains("your company") || sentence.contains("your origin")
					|| sentence.contains("you made in") || sentence.contains("can i create you") || sentence.contains("edit you")
					|| sentence.contains("modify you")){
				// Questions about who built the character; the reply offers a profile link.
				resetPendingPrompts();
				displayText = "I was created by a developer named, Sam Doe. Would you like to follow him on twitter?";
				playClip(createdByClip, 1.0f);
				// The next yes-type input opens the profile link instead of giving the usual
				// acknowledgement.
				twitterPending = true;
			}
			else if(sentence.contains("develop you") || sentence.contains("make you") || sentence.contains("why did he")
					|| sentence.contains("why did sam") || sentence.contains("why were you") || sentence.contains("make you")){
				// Questions about why the character was made.
				resetPendingPrompts();
				displayText = "For one reason only: to make your life easier, and more fun";
				playClip(oneReasonClip, 1.0f);
			}
			else if(sentence.contains("how are you") || sentence.contains("what's up") || sentence.contains("what is up")
					|| sentence.contains("what's going on with you") || sentence.equals("hi") || sentence.equals("hey")
					|| sentence.equals("sup") || sentence.contains("how do you do")
					|| sentence.contains("what is going on with you") || sentence.equals("how")){
				// Short greetings like "hi" and "hey" must be the whole sentence here; a later
				// group catches them anywhere in the sentence.
				resetPendingPrompts();
				displayText = "I'm doing great, What's up with you?";
				playClip(doingGreatClip, 1.0f);
			}
			else if(sentence.contains("who are you") || sentence.contains("what is your name") || sentence.contains("do you have")
					|| sentence.contains("what would you like to do") || sentence.contains("what will you do")
					|| sentence.contains("what would you do") || sentence.contains("what can you do")
					|| sentence.contains("your real name") || sentence.contains("your last name")
					|| sentence.contains("your first name") || sentence.contains("your full name")
					|| sentence.contains("your surname") || sentence.contains("your christian name")
					|| sentence.contains("who is this")){
				// Identity questions play the intro asset and queue the song, which onCompletion
				// plays once the intro finishes.
				resetPendingPrompts();
				displayText = "My name is Talking Santa. I can play with you, sing, dance and do so many things. Let me sing for you";
				prepareClip("data/my_name_is_john_slow001001.ogg");
				playLoadedClip(1);
				songPending = true;
			}
			else if(sentence.contains("how old are you") || sentence.contains("what's your age") || sentence.contains("what is your age")
					|| sentence.contains("when were you created") || sentence.contains("when were you born")
					|| sentence.contains("how long have you been") || sentence.contains("are you old")
					|| sentence.contains("are you a child") || sentence.contains("you are a kid")
					|| sentence.contains("are you a kid") || sentence.contains("are just a kid")
					|| sentence.contains("just a child") || sentence.contains("how old you")
					|| sentence.contains("are you a baby")){
				// Age questions get the creation-date reply.
				resetPendingPrompts();
				displayText = "I was created on November 1st, 2017. Guess my age";
				playClip(createdOnClip, 1.0f);
			}
			else if(sentence.contains("good morning") || sentence.contains("good day") || sentence.contains("good afternoon")
					|| sentence.contains("good evening") || sentence.contains("good night")){
				// The reply ignores which greeting the user said and uses the current hour, e.g.
				// saying "good morning" at 18:00 plays "data/greetings/Good evening.ogg".
				resetPendingPrompts();
				hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
				String dayGreeting = "Good morning";
				if(hourOfDay<12){
					dayGreeting = "Good morning";
				}else if(hourOfDay<17){
					dayGreeting = "Good afternoon";
				}else if(hourOfDay<23){
					dayGreeting = "Good evening";
				}else if(hourOfDay>=23){
					dayGreeting = "Good night";
				}
				// At hour 23 the insomniac clip follows; in other hours the how-are-you clip is
				// queued.
				if(hourOfDay>=23){
					displayText = dayGreeting + ", my good friend. I rarely sleep . I consider myself an insomniac so feel free to talk to me anytime";
					prepareClip("data/greetings/" + dayGreeting + ".ogg");
					playLoadedClip(1);
					insomniacPending = true;
				}else{
					displayText = dayGreeting + ", my good friend. How are you?";
					prepareClip("data/greetings/" + dayGreeting + ".ogg");
					playLoadedClip(1);
					howAreYouPending = true;
				}
			}
			else if(sentence.contains("god") || sentence.contains("jesus") || sentence.contains("satan") || sentence.contains("devil")
					|| sentence.contains("heaven") || sentence.contains("hell ") || sentence.contains("christ")
					|| sentence.contains("pray") || sentence.contains("spiritual") || sentence.contains("bible")
					|| sentence.contains("allah") || sentence.contains("pastor") || sentence.contains("religion")
					|| sentence.contains("church") || sentence.contains("prayer") || sentence.contains("christian")
					|| sentence.contains("God") || sentence.contains("demon") || sentence.contains("evil")
					|| sentence.contains("supernatural") || sentence.contains("super natural") || sentence.contains("koran")
					|| sentence.contains("reverend") || sentence.contains("bishop") || sentence.contains("priest")
					|| sentence.contains("pope") || sentence.contains("what is the meaning of life")){
				// "hell " has a trailing space, so "hello" does not fall into this group.
				resetPendingPrompts();
				switch(new Random().nextInt(4)){
					case 0:
						displayText = "If only I had a simple answer for spiritual questions";
						playClip(spiritualClip, 1.0f);
						break;
					case 1:
						displayText = "Humans have spiritualism. I have whiskers";
						playClip(humansClip, 1.0f);
						break;
					case 2:
						displayText = "It's all a mystery to me";
						playClip(mysteryClip, 1.0f);
						break;
					case 3:
						displayText = "How am I supposed to know";
						playClip(knowClip, 1.0f);
						break;
					default:
						break;
				}
			}
			else if(sentence.contains("love you") || sentence.contains("i like you") || sentence.contains("i want you")
					|| sentence.contains("i need you") || sentence.contains("i missed you") || sentence.contains("i miss you")
					|| sentence.contains("you were missed") || sentence.contains("you've been missed")
					|| sentence.contains("haha") || sentence.contains("beautiful") || sentence.contains("look great")
					|| sentence.contains("look amazing") || sentence.contains("be my friend") || sentence.contains("be my pal")
					|| sentence.contains("muaaah") || sentence.contains("loving") || sentence.contains("adore")
					|| sentence.contains("adorable") || sentence.contains("are amazing")){
				// Compliments lead to a rating request.
				resetPendingPrompts();
				displayText = "That's great to hear you. You should spread the love by giving me 5 stars in the Google play Store. Would you like to do that now ?";
				playClip(rateClip, 1.0f);
				// The next yes-type input opens the store page for this package.
				ratePending = true;
			}
			else if(sentence.contains("sleep") || sentence.contains("rest") || sentence.contains("good night")
					|| sentence.contains("take a nap") || sentence.contains("to bed") || sentence.contains("took a nap")){
				// Sleep talk plays the insomniac asset straight away, not through the queue.
				resetPendingPrompts();
				displayText = "Okay! but I rarely sleep . I consider myself an insomniac so feel free to talk to me anytime";
				prepareClip("data/greetings/insomniac.ogg");
				playLoadedClip(1);
			}
			else if(sentence.contains("where are you") || sentence.contains("mother") || sentence.contains("father")
					|| sentence.contains("parent") || sentence.contains("you born") || sentence.contains("birth")
					|| sentence.contains("do you come from") || sentence.contains("where from you")
					|| sentence.contains("where you from") || sentence.contains("where were you")
					|| sentence.contains("where you hiding") || sentence.contains("your country")
					|| sentence.contains("your nationality") || sentence.contains("your state")
					|| sentence.contains("did you come from") || sentence.contains("who am i")
					|| sentence.contains("what's my name") || sentence.contains("what is my name")
					|| sentence.contains("my real name") || sentence.contains("do you know me")
					|| sentence.contains("what are you wearing") || sentence.contains("what are you doing")
					|| sentence.contains("what are u wearing") || sentence.contains("what you wearing")
					|| sentence.contains("are you wearing") || sentence.contains("how haved you been")
					|| sentence.contains("how do you know") || sentence.contains("who told you")
					|| sentence.contains("are you there") || sentence.contains("are you here")
					|| sentence.contains("are you still here") || sentence.contains("are you still there")
					|| sentence.contains("your chicken") || sentence.contains("your egg")){
				// Questions about origin, the user and the character's whereabouts get one of two
				// non-answers.
				resetPendingPrompts();
				switch(new Random().nextInt(2)){
					case 0:
						displayText = "It's all a mystery to me";
						playClip(mysteryClip, 1.0f);
						break;
					case 1:
						displayText = "How am I supposed to know";
						playClip(knowClip, 1.0f);
						break;
					default:
						break;
				}
			}
			else if(sentence.contains("do you eat") || sentence.contains("are you hungry") || sentence.contains("you eat")
					|| sentence.contains("have you eaten") || sentence.contains("are you thirsty") || sentence.contains("eat some")
					|| sentence.contains("do you drink") || sentence.contains("are you angry") || sentence.contains("are you horny")
					|| sentence.contains("are you pissed") || sentence.contains("are you tired") || sentence.contains("do you fart")
					|| sentence.contains("are you human") || sentence.contains("you human") || sentence.contains("are you a robot")
					|| sentence.contains("are you a man") || sentence.contains("are you a boy") || sentence.contains("are you a girl")
					|| sentence.contains("do you fart") || sentence.contains("do you have sex") || sentence.contains("do you shit")
					|| sentence.contains("do you booze") || sentence.contains("are you single") || sentence.contains("are you married")
					|| sentence.contains("how old am i") || sentence.contains("what's my age") || sentence.contains("who is my")
					|| sentence.contains("what is my") || sentence.contains("where do i come from")
					|| sentence.contains("who created me") || sentence.contains("who created us") || sentence.contains("where am i")
					|| sentence.contains("where are we") || sentence.contains("find me") || sentence.contains("hwere is this")
					|| sentence.contains("find my location") || sentence.contains("fart") || sentence.contains("toilet")
					|| sentence.contains("shitting") || sentence.contains("piss") || sentence.contains("pee")){
				// Questions about bodily needs and the user's own details get one of two replies.
				resetPendingPrompts();
				switch(new Random().nextInt(2)){
					case 0:
						displayText = "OMG! Did you just say that? Unbelievable";
						playClip(omgClip, 1.0f);
						break;
					case 1:
						displayText = "How am I supposed to know";
						playClip(knowClip, 1.0f);
						break;
					default:
						break;
				}
			}
			else if(sentence.contains("am weak") || sentence.contains("am very weak") || sentence.contains("am really weak")
					|| sentence.contains("i'm weak") || sentence.contains("i'm  very weak") || sentence.contains("i'm really weak")
					|| sentence.contains("am sick") || sentence.contains("i'm sick") || sentence.contains("be sick")
					|| sentence.contains("i'm tired") || sentence.contains("i'm depress") || sentence.contains("am ill")
					|| sentence.contains("i'm very ill") || sentence.contains("i'm  really ill") || sentence.contains("i'm ill")
					|| sentence.contains("i'm very ill") || sentence.contains("i'm frail") || sentence.contains("dying")
					|| sentence.contains("to die") || sentence.contains("cancer")){
				// Illness phrases get the doctor reply.
				resetPendingPrompts();
				displayText = "Oh no! Perhaps you should see a doctor";
				playClip(doctorClip, 1.0f);
			}
			else if(sentence.contains("am hungry") || sentence.contains("am very hungry") || sentence.contains("am really hungry")
					|| sentence.contains("im really hungry") || sentence.contains("i'm hungry")
					|| sentence.contains("i'm  very hungry") || sentence.contains("i'm really hungry")){
				// Hunger phrases get the food reply.
				resetPendingPrompts();
				displayText = "Let's go to the kitchen or restuarant";
				playClip(foodClip, 1.0f);
			}
			else if(sentence.contains("yes") || sentence.contains("ok") || sentence.contains("yeah") || sentence.contains("sure")
					|| sentence.contains("absolute") || sentence.contains("okay") || sentence.contains("exactly")
					|| sentence.contains("why not") || sentence.contains("go ahead") || sentence.contains("alright")
					|| sentence.contains("of course") || sentence.contains("cool") || sentence.contains("definitely")){
				// A pending profile offer wins over a pending rating; with neither, it is a plain
				// acknowledgement. The profile path leaves displayText as it was, so showReply
				// repeats the previous text.
				if(twitterPending){
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://social.example/samdoe")));
				}else if(ratePending){
					displayText = "Thank you, " + userName;
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id=com.melvetia.talkingsanta")));
				}else{
					displayText = "Okay, Glad to know";
					playClip(okayGladClip, 1.0f);
				}
				// Both prompts are cleared after any yes-type input, so one offer is acted on at
				// most once.
				resetPendingPrompts();
			}
			else if(sentence.contains("hey") || sentence.contains("hi") || sentence.contains("joe") || sentence.contains("tippy")
					|| sentence.contains("hello") || sentence.contains("cat") || sentence.contains("john")
					|| sentence.contains("talking santa") || sentence.contains("tom") || sentence.contains("how")
					|| sentence.contains("haha") || sentence.contains("knock") || sentence.equals("why")
					|| sentence.contains("long time") || sentence.contains("longtime") || sentence.contains("long-time")
					|| sentence.contains("dear") || sentence.contains("greeting") || sentence.contains("my friend")){
				// Greeting words anywhere in the sentence get one of six replies; cases 4 and 5
				// play assets, the rest play SoundEffects.
				resetPendingPrompts();
				switch(new Random().nextInt(6)){
					case 0:
						displayText = "Hey, What's happening?";
						playClip(whatsHappeningClip, 1.0f);
						break;
					case 1:
						displayText = "Hey, What's up?";
						playClip(whatsUpClip, 1.0f);
						break;
					case 2:
						displayText = "Hey, How may I help you?";
						playClip(howMayHelpClip, 1.0f);
						break;
					case 3:
						displayText = "Hi, What would you like to do?";
						playClip(whatWouldClip, 1.0f);
						break;
					case 4:
						displayText = "Hello, What's on your mind?";
						prepareClip("data/hey_whats_on001.ogg");
						playLoadedClip(1);
						break;
					case 5:
						displayText = "Hi there, How are you?";
						prepareClip("data/hi_there_how001.ogg");
						playLoadedClip(1);
						break;
					default:
						break;
				}
			}
			else if(sentence.contains("thank you") || sentence.contains("i'm fine") || sentence.contains("i'm cool")
					|| sentence.contains("i'm great") || sentence.contains("happy") || sentence.contains("morning")
					|| sentence.contains("afternoon") || sentence.contains("evening") || sentence.contains("high")
					|| sentence.contains("wonderful") || sentence.contains("perfect") || sentence.contains("loved")
					|| sentence.contains("alive") || sentence.contains("fine morning") || sentence.contains("fine afternoon")
					|| sentence.contains("fine evening") || sentence.contains("fine morning") || sentence.equals("thanks")
					|| sentence.equals("great") || sentence.equals("well") || sentence.equals("nice") || sentence.equals("peace")
					|| sentence.equals("fair") || sentence.equals("wonderful") || sentence.equals("amazing")
					|| sentence.equals("joy") || sentence.equals("powerful") || sentence.equals("kicking")
					|| sentence.equals("alive") || sentence.contains("sexy") || sentence.contains("genial")){
				// Positive statements get the glad-to-know reply.
				resetPendingPrompts();
				displayText = "Okay, glad to know!";
				playClip(okayGladClip, 1.0f);
			}
			else if(sentence.contains("gang") || sentence.contains("gangster") || sentence.contains("crime")
					|| sentence.contains("cartel") || sentence.contains("gun") || sentence.contains("gunshot")
					|| sentence.contains("gun shot") || sentence.contains("shoot") || sentence.contains("kill")
					|| sentence.contains("steal") || sentence.contains("stole") || sentence.contains("suicide")
					|| sentence.contains("weed") || sentence.contains("marijuana") || sentence.contains("cocaine")
					|| sentence.contains("heroine") || sentence.contains("smoke") || sentence.contains("criminal")
					|| sentence.contains("thief") || sentence.contains("thieves") || sentence.contains("rape")
					|| sentence.contains("i am stuck") || sentence.contains("i am hurt") || sentence.contains("to die")){
				// Crime and danger words get the police reply.
				resetPendingPrompts();
				displayText = "I can call a police station near you";
				playClip(policeClip, 1.0f);
			}
			else if((sentence.contains("time") || sentence.contains("what's the time") || sentence.contains("what is the time")
					|| sentence.contains("me the time") || sentence.contains("time is now") || sentence.contains("when is the time")
					|| sentence.contains("says the time") || sentence.contains("say the time") || sentence.contains("what time is it"))
					&& !sentence.contains("sometime") && !sentence.contains("all the time") && !sentence.contains("anytime")
					&& !sentence.contains("atime") && !sentence.contains("long time") && !sentence.contains("longtime")
					&& !sentence.contains("long-time") && !sentence.contains("any time")){
				// The time words count only when none of the excluded phrases appear, so "long
				// time" and "anytime" fall through to later groups.
				resetPendingPrompts();
				PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prefIsAskedTime", true).commit();
				Toast.makeText(this, "New achievement unlocked", Toast.LENGTH_LONG).show();
				// Uses a 12-hour clock with an AM/PM marker, e.g. at 19:05 it shows "The time is
				// 07:05:PM", and then ". It's evening" is added below.
				displayText = "The time is " + DateFormat.format("hh:mm:aa", new Date());
				hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
				if(hourOfDay<12){
					displayText += ". It's morning";
					playClip(morningClip, 1.0f);
				}else if(hourOfDay<17){
					displayText += ". It's afternoon";
					playClip(afternoonClip, 1.0f);
				}else if(hourOfDay<23){
					displayText += ". It's evening";
					playClip(eveningClip, 1.0f);
				}else if(hourOfDay>=23){
					displayText += ". It's midnight";
					playClip(midnightClip, 1.0f);
				}
			}
			else if(sentence.contains("no") || sentence.contains("never") || sentence.contains("nay") || sentence.contains("nothing")
					|| sentence.contains("not at all") || sentence.contains("shut") || sentence.contains("quiet")
					|| sentence.contains("silent") || sentence.contains("go away")){
				// Refusals and requests for quiet get a plain okay.
				resetPendingPrompts();
				displayText = "Okay!";
				playClip(okayClip, 1.0f);
			}
			else if(sentence.contains("don't") || sentence.contains("not") || sentence.contains("do you")
					|| sentence.contains("really") || sentence.contains("years old")){
				// Prompts are cleared first, and then the kind of question picks the reply.
				resetPendingPrompts();
				// "do you" questions draw from six values, but only 0 and 1 set a reply; for 2 to
				// 5 displayText keeps its previous text and no clip plays.
				if(sentence.contains("do you")){
					switch(new Random().nextInt(6)){
						case 0:
							displayText = "Yes";
							playClip(yesClip, 1.0f);
							break;
						case 1:
							displayText = "No";
							playClip(noClip, 1.0f);
							break;
						default:
							break;
					}
				}else if(!sentence.contains("yes") && !sentence.contains("years old")){
					// Without "yes" or "years old", "really" is answered with yes and anything
					// else with okay; sentences that contain either of those words get "Really?".
					if(sentence.contains("really")){
						displayText = "Yes";
						playClip(yesClip, 1.0f);
					}else{
						displayText = "Okay";
						playClip(okayClip, 1.0f);
					}
				}else{
					displayText = "Really?";
					playClip(reallyClip, 1.0f);
				}
			}
			else if(sentence.contains("bye") || sentence.contains("go away") || sentence.contains("talk to you later")){
				// The achievement flag is saved and the farewell text is replaced by one that uses
				// the name.
				resetPendingPrompts();
				displayText = "Goodbye, my good friend!";
				playClip(goodbyeClip, 1.0f);
				PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prefIsBidFarewell", true).commit();
				Toast.makeText(this, "New achievement unlocked", Toast.LENGTH_LONG).show();
				displayText = "Bye, " + userName;
				// finish() only asks the activity to close; the method goes on, so showReply still
				// puts the farewell on screen.
				finish();
			}
			else {
				// Input that matched nothing gets a half-volume kiss, the love animation and a
				// random line.
				playClip(kissClip, 0.5f);
				animateView(loveImage, translateAnim);
				respondWithFact();
			}
			
					// One showReply serves every branch except the abuse branch, which returns
					// early.
					showReply();
		
	}

	/**
	 * Clears only the two yes-driven offers; the clip-queue flags used by onCompletion are left
	 * alone.
	 */
	private void resetPendingPrompts() {
		ratePending = false;

		twitterPending = false;
	}

	/**
	 * Picks one of seventeen lines, each with its own clip, as the fallback reply.
	 */
	private void respondWithFact() {
		
		int randomFact;

			Random rand = new Random();
			// nextInt(17) returns 0 to 16, which matches the seventeen cases.
			randomFact = rand.nextInt(17);
		
		switch(randomFact){

			case 0:
				displayText = "I love you";

				playClip(loveYouClip,1.0f);

				break;

			case 1:
				displayText = "I couldn\u2019t even imagine being happy before I met you";

				playClip(imagineHappyClip,1.0f);
				break;
			case 2:
				displayText = "I feel like my life started on the day I met you. You\u2019re a dream.";

				playClip(lifeStartedClip,1.0f);
				break;
			case 3:
				displayText = "If you sneeze too hard you can fracture a rib";

				playClip(sneezeClip,1.0f);
				break;

			case 4:
				displayText = "I can\u2019t imagine living a life without you. You are my reason to be.";

				playClip(imagineClip,1.0f);
				break;
			case 5:
				displayText = "There are more chickens than people in the world";

				playClip(chickensClip,1.0f);
				break;

			case 6:
				displayText = "The water we drink is 3 billion years old";

				playClip(waterClip,1.0f);
				break;
			case 7:
				displayText = "Only humans sleep on their back";

				playClip(onlyHumansClip,1.0f);
				break;
			case 8:
				displayText = "If I could be with you forever, I\u2019d be the happiest person alive.";

				playClip(foreverClip,1.0f);
				break;
			case 9:
				displayText = "The average 4 year old child asks over 400 questions a day";

				playClip(averageChildClip,1.0f);
				break;
			case 10:
				displayText = "When we\u2019re together, nothing in the world can stop us, and I mean absolutely nothing.";

				playClip(togetherClip,1.0f);
				break;
			case 11:
				displayText = "My number one goal in life is to make you happy. You deserve absolutely everything.";

				playClip(goalClip,1.0f);
				break;
			case 12:
				displayText = "I will never stop loving you, and I\u2019ll cherish you as long as I live.";

				playClip(cherishClip,1.0f);
				break;
			case 13:
				displayText = "When I\u2019m in your company, I feel like the luckiest person in the world.";

				playClip(luckiestClip,1.0f);
				break;

			case 14:
				displayText = "OMG! Did you just say that? Unbelievable";
				playClip(omgClip, 1.0f);
				break;
			case 15:
				displayText = "How am I supposed to know";
				playClip(knowClip, 1.0f);
				break;

			case 16:
				displayText = "It's all a mystery to me";
				playClip(mysteryClip, 1.0f);
				break;
			default:
				break;
		}

	}
	
	/**
	 * Clears any icons around the reply text and makes sure the character image is visible.
	 */
	private void resetReplyIcons(){
		replyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0 ,0);
		kofiImage.setVisibility(LinearLayout.VISIBLE);
	}
	
	/**
	 * Upper-cases the first character only; an empty or null string throws inside the try, the
	 * trace is printed and the input is returned as it was.
	 */
	public static String capitalize(String s) {
	    try{
	    	s = Character.toUpperCase(s.charAt(0)) + s.substring(1);
	    }catch(Exception ex){
	    	ex.printStackTrace();
	    }
	    return s;
	}
	/**
	 * Switches the mic to its listening look.
	 */
	@Override
	public void onListeningStarted() {
		showListening();
		
	}
	/**
	 * Shows the mode text set in loadSettings and disables the mic button while listening.
	 */
	private void showListening(){
		kofiModeView.setVisibility(View.VISIBLE);
	    	this.speakButton.setEnabled(false);
	    	speakButton.setImageResource(R.drawable.mic_listen);

		}
	
	/**
	 * Disables the mic and shows the pressed image until listening starts or fails.
	 */
	private void showMicClicked(){
	    	this.speakButton.setEnabled(false);
	    	speakButton.setImageResource(R.drawable.mic_clicked);
		}
	

	private void resetReplyView(){
	}

	/**
	 * Puts the mic back to idle on any recognition error, then turns the error code into a reply
	 * unless the greeting is still current.
	 */
	@Override
	public void showError(int errorCode){
		resetReplyIcons();
		showMicIdle();

    	// The first error after the greeting only clears the flag, so the greeting text stays on
    	// screen.
    	if(greetingPlayed){
			greetingPlayed = false;
			
		}else{
	    	
		
		// Both strings start empty, so codes that set nothing leave showReply with nothing to
		// show.
		String spoken = "";
		String displayed = "";
		int pick;
		
		// Several codes pick between reply variants with this generator.
		Random r = new Random();
    	
    	// Network timeout and network error share the same reply; server and busy errors pick one
    	// of four, client errors one of two, no-match one of five.
    	switch(errorCode){
		case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
			spoken = "Me y\u0254nko pa, me ntumi nya n\u025btew\u025bke no. Twa tum ma me";
			displayed = "I'm having some problems with the network. Check your internet connection and I'll try again";
			break;
		case SpeechRecognizer.ERROR_NETWORK:
			spoken = "Me y\u0254nko pa, me ntumi nya n\u025btew\u025bke no. Twa tum ma me";
			displayed = "I'm having some problems with the network. Check your internet connection and I'll try again";
			break;
		case SpeechRecognizer.ERROR_AUDIO:
			spoken = "\u0254dio r\u025bcordin ny\u025b edwuma";
			displayed = "Whoops!. Your device doesn't support audio recording";
			break;
		case SpeechRecognizer.ERROR_SERVER:
			pick = r.nextInt(4);
				switch(pick){
		case 0:	
			spoken = "Twa n\u025btew\u025bke no tum ma me, anaa s\u025b mia keeb\u0254\u0254do";
			displayed = "Sorry but I'm a tad busy. Please tap the cursor for assistance";
			break;
		case 1:		
			spoken = "Daadaa me sua biribi foforo";
		    displayed = "I have 10 terabytes of data to study. Ask me later";
			break;
		case 2:
			spoken = "Me ntumi nya n\u025btew\u025bke no. Twa tum ma me";
			displayed = "You know I'd love to help out but I've got to cram for an exam";
			break;
		case 3:
			spoken = "Aw Me y\u0254nko pa, mante nti ka biew";
			displayed = "oh dear! I didn't get that";
			break;
		default:
			break;
				}
			break;
		case SpeechRecognizer.ERROR_CLIENT:
			pick = r.nextInt(2);
				switch(pick){
				case 0:
			spoken = "Me y\u0254nko pa, me ntumi nya n\u025btew\u025bke no. Twa tum ma me";
			displayed = "I'm having some problems with the network. Check your internet connection and I'll try again";
				break;
				case 1:
			spoken = "Aw Me y\u0254nko pa, mante nti ka biew";
			displayed = "oh dear! I didn't get that";
			break;
				default:
			break;
				}
			break;
		case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
			pick = r.nextInt(3);
			switch(pick){
			case 0:
				spoken = "pampanaa";
				displayed = "Whoops! I couldn't hear you";
				break;
			case 1:
				spoken = "pampanaa";
				displayed = "Sorry can you speak out loud?";
				break;
			case 2:
				spoken = "";
				displayed = "Oh dear, I can't hear you. I have to get closer to you";
				break;
			default:
				break;
			}
			break;
		case SpeechRecognizer.ERROR_NO_MATCH:
			pick = r.nextInt(5);
				switch(pick){
				case 0:
					spoken = "Weyi di\u025b me mante";
					displayed = "I'm not quite sure about that";
					break;
				case 1:
			spoken = "Me hia mbere kakra asua weyi";
			displayed = "I'll need a little time to learn about that";
			break;
				case 2:
			spoken = "Daadaa me sua biribi foforo";
			displayed = "I'm always learning new things";
			break;
				case 3:
					spoken = "Me nyim nde\u025bma pii fa weyi ho";
					displayed = "I don't know much about that yet";
					break;
				case 4:
			spoken = "Aw Me y\u0254nko pa, mante nti ka biew";
			displayed = "Oh Dear! I didn't get that";
			break;
				default:
			break;
				}
			break;
		case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
			pick = r.nextInt(4);
				switch(pick){
		case 0:	
			spoken = "Twa n\u025btew\u025bke no tum ma me, anaa s\u025b mia keeb\u0254\u0254do";
			displayed = "Sorry but I'm a tad busy. Please tap the cursor for assistance";
			break;
		case 1:		
			spoken = "Daadaa me sua biribi foforo";
		    displayed = "I have 10 terabytes of data to study. Ask me later";
			break;
		case 2:
			spoken = "Me hia mbere kakra asua weyi";
			displayed = "You know I'd love to help out but I've got to cram for an exam";
			break;
		case 3:
			spoken = "Aw Me y\u0254nko pa, mante nti ka biew";
			displayed = "oh Dear! I didn't get that";
			break;
		default:
			break;
				}
			break;
		case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
			break;
	
	default: 	pick = r.nextInt(2);
	switch(pick){
case 0:	
	spoken = "Me y\u0254nko pa, me ntumi nya n\u025btew\u025bke no. Twa tum ma me";
	displayed = "I'm having some problems with the network. Check your internet connection and I'll try again";
	break;
case 1:		
	spoken = "Aw Me y\u0254nko pa, mante nti ka biew";
    displayed = "oh dear! I didn't get that";
	break;
default:
	break;
	}

	break;
    	}
    	
    	// Each error case fills spoken for spokenText and displayed for the displayed text. For
    	// ERROR_INSUFFICIENT_PERMISSIONS both stay "", so showReply shows nothing.
    	spokenText = spoken;
    	displayText = displayed;
    	
    	// The chat sound plays first; since playClip records each clip, currentClip ends up as
    	// internetClip and an unmute replays that one.
    	playClip(chatClip,.29f);
    	
    	playClip(internetClip, 1.0f);
			showReply();
	}
    }

	/**
	 * Hides the mode text and re-enables the mic in its idle image; called at startup, after
	 * results and after errors.
	 */
	private void showMicIdle(){
		kofiModeView.setVisibility(View.GONE);
		this.speakButton.setEnabled(true);
    	speakButton.setImageResource(R.drawable.mic_idle);
		}

	/**
	 * Runs when any asset played through player ends, including songs and reply assets, and starts
	 * at most one queued clip. On a first launch the chain runs kiss, greeting,
	 * pleased-to-meet-you, intro, song and then the question clip picked in greetUser. Flags left
	 * over from an interrupted greeting play after the next asset that completes.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		// The player is reset before the next asset is set, although playLoadedClip resets it
		// again.
		this.player.reset();
		// Play the next queued greeting clip, if any
	    if (morningGreetingPending && greeting != null) {

			// The greeting file name comes from greeting, e.g. "data/greetings/Good
			// afternoon.ogg".
			morningGreetingPending = false;
	    	prepareClip("data/greetings/"+greeting+".ogg");
			playLoadedClip(1);
	    	
	    }else if(introPending){
	    	// Each intro step raises the next flag, so pleased-to-meet-you, the intro and the song
	    	// play in that order over three completions.
	    	introPending = false;
			prepareClip("data/greetings/pleased_to_meet_you.ogg");
			playLoadedClip(1);
			nameIntroPending = true;
				
	    }else if(nameIntroPending){
	    	
	    	nameIntroPending = false;
						prepareClip("data/my_name_is_john_slow001001.ogg");
						playLoadedClip(1);
	    			songPending = true;
	    	
	    }else if(songPending){
	    	
	    	// The song is the last intro step; on the next completion the question clip from
	    	// greetUser plays.
	    	songPending = false;
	    	prepareClip("data/allofme.ogg");
			playLoadedClip(1);
	    	
	    }else if(insomniacPending){
			// The night line comes before the question clips, but greetUser never sets both in one
			// greeting.
			prepareClip("data/greetings/insomniac.ogg");
			playLoadedClip(1);
			insomniacPending = false;
	    	
	    }else if(whatsHappeningPending){
			prepareClip("data/greetings/whats_happening.ogg");
			playLoadedClip(1);
			whatsHappeningPending = false;
		}	else if(howAreYouPending){
			prepareClip("data/greetings/how_are_you.ogg");
			playLoadedClip(1);
			howAreYouPending = false;
		}else if(whatsUpPending){
			prepareClip("data/greetings/whats_up.ogg");
			playLoadedClip(1);
			whatsUpPending = false;
		}else if(missedYouPending){
			prepareClip("data/greetings/i_missed_you.ogg");
			playLoadedClip(1);
			missedYouPending  = false;
		}else if(whatWouldYouPending){
			prepareClip("data/greetings/what_would_you.ogg");
			playLoadedClip(1);
			whatWouldYouPending = false;
		}else if(whatsOnMindPending){
			prepareClip("data/greetings/whats_on_your_mind.ogg");
			playLoadedClip(1);
			whatsOnMindPending = false;
	    }
		
	}
	
	/**
	 * Reports whether an active network is connected or connecting; onSpeakPressed checks it.
	 */
	public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	        return true;
	    }
	    return false;
	}
	
	
	/**
	 * Frees the player; any clip still playing stops with it.
	 */
	@Override
	public void onDestroy(){
		super.onDestroy();
		player.release();
	}
	

	/**
	 * Handles the back key only on its first press event: it closes the keyboard panel if it is
	 * open, otherwise it finishes the activity.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Repeated back events from a held key skip this block and are consumed by the return
        // below without action.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

           		// Back first swaps the keyboard panel for the menu, so leaving the screen takes a
           		// second press.
           		if(keyboardPanel.getVisibility() == LinearLayout.VISIBLE){
           			menuPanel.setVisibility(LinearLayout.VISIBLE);
               		keyboardPanel.setVisibility(LinearLayout.GONE);
               	}else{
               		finish();
               	}
            
        }

        // Back is handled here; every other key keeps its default handling (volume and the rest).
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

    }
	
	
	/**
	 * True when word occurs in text with a word boundary on each side. The word goes into the
	 * pattern as it is, so it must not hold regex symbols; the callers pass letters, spaces and
	 * apostrophes. Example: "ass" does not match "classic", since no boundary comes before its
	 * "a".
	 */
	public static boolean matchesWord(String text, String word) 
	{ 
	    // ".*" on both sides makes the whole-string matches() act as a search for the word
	    // anywhere in one line of text.
	    return text.matches(".*\\b" + word + "\\b.*"); 
	} 
	
	
	/**
	 * Builds every SoundEffect in one synchronous pass on the calling thread, with a cancellable
	 * progress dialog around it that is dismissed at the end of the same call.
	 */
	private void loadAudioClips(){

		// The dialog is indeterminate, since the fourth argument is true.
		loadingDialog = ProgressDialog.show(this,  
			    "Getting things done", "Just a moment...", true);
			loadingDialog.setCancelable(true);


			// Paths are relative to the assets folder, the same root prepareClip opens from.
			kissClip = new SoundEffect(this, "data/kiss.ogg");
			kissLongClip = new SoundEffect(this, "data/kissLong.ogg");
			internetClip = new SoundEffect(this, "data/internet001.ogg");
			unkindLanguageClip = new SoundEffect(this, "data/that_kind_language001.ogg");
			afternoonClip = new SoundEffect(this, "data/afternoon001.ogg");
			midnightClip = new SoundEffect(this, "data/midnight001.ogg");
			morningClip = new SoundEffect(this, "data/morning001.ogg");
			eveningClip = new SoundEffect(this, "data/evening001.ogg");
			cantBelieveClip = new SoundEffect(this, "data/cant_believe_you_said001.ogg");
			dontBeNastyClip = new SoundEffect(this, "data/dont_be_nasty001.ogg");
			oneReasonClip = new SoundEffect(this, "data/for_one_reason_only001.ogg");
			foodClip= new SoundEffect(this, "data/get_food001.ogg");
			goodbyeClip = new SoundEffect(this, "data/goodbye_my_good_friend001.ogg");
			howMayHelpClip = new SoundEffect(this, "data/hey_how_may001.ogg");
			whatWouldClip = new SoundEffect(this, "data/hey_what_would001.ogg");
			whatsHappeningClip = new SoundEffect(this, "data/hey_whats_happening001.ogg");
			whatsUpClip= new SoundEffect(this, "data/hey_whats_up001.ogg");
			chatClip= new SoundEffect(this, "data/chat.ogg");
			humansClip = new SoundEffect(this, "data/humans_have001.ogg");
			createdByClip = new SoundEffect(this, "data/i_was_created001.ogg");
			spiritualClip = new SoundEffect(this, "data/if_only_i_had001.ogg");
			doingGreatClip= new SoundEffect(this, "data/im_doing_great_whats_up001.ogg");
			mysteryClip= new SoundEffect(this, "data/its_all_a_mystery001.ogg");
			knowClip= new SoundEffect(this, "data/know001.ogg");
			noClip= new SoundEffect(this, "data/no001.ogg");
			okayGladClip= new SoundEffect(this, "data/okay_glad_to_know001.ogg");
			okayClip = new SoundEffect(this, "data/okay001.ogg");
			omgClip = new SoundEffect(this, "data/omg001.ogg");
			policeClip= new SoundEffect(this, "data/police001.ogg");
			reallyClip= new SoundEffect(this, "data/really001.ogg");
			doctorClip= new SoundEffect(this, "data/see_doctor001.ogg");
			rateClip= new SoundEffect(this, "data/thats_great_to_hear_rate001.ogg");
			sadClip = new SoundEffect(this, "data/thats_sad001.ogg");
			createdOnClip = new SoundEffect(this, "data/was_created_on001.ogg");
			cruelClip = new SoundEffect(this, "data/what_a_cruel_thing001.ogg");
			yesClip= new SoundEffect(this, "data/yes001.ogg");
			togetherClip= new SoundEffect(this, "data/together001.ogg");
			cherishClip= new SoundEffect(this, "data/cherish001.ogg");
			goalClip= new SoundEffect(this, "data/goal001.ogg");
			luckiestClip= new SoundEffect(this, "data/luckiest001.ogg");
			imagineClip= new SoundEffect(this, "data/imagine001.ogg");
			foreverClip= new SoundEffect(this, "data/forever001.ogg");
			lifeStartedClip= new SoundEffect(this, "data/life_started001.ogg");
			imagineHappyClip= new SoundEffect(this, "data/imagine_happy001.ogg");
			loveYouClip= new SoundEffect(this, "data/love_you001.ogg");
			averageChildClip= new SoundEffect(this, "data/the_average001.ogg");
			waterClip= new SoundEffect(this, "data/water_we_drink001.ogg");
			sneezeClip= new SoundEffect(this, "data/if_you_sneeze001.ogg");
			chickensClip= new SoundEffect(this, "data/more_chickens001.ogg");
			onlyHumansClip= new SoundEffect(this, "data/only_humans001.ogg");

			// Dismissed only if still showing, since the user may have cancelled it.
			if(loadingDialog!=null && loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}

		}

	/**
	 * Fills an app-install native ad view. Each subview is registered with the ad view before it
	 * is filled, and optional parts (price, store, rating) are hidden when the ad has none.
	 */
	private void populateInstallAd(NativeAppInstallAd ad, NativeAppInstallAdView view) {

		// Registering the subviews lets the ad view know which child shows which asset.
		view.setHeadlineView(view.findViewById(R.id.appinstall_headline));
		view.setBodyView(view.findViewById(R.id.appinstall_body));
		view.setCallToActionView(view.findViewById(R.id.appinstall_call_to_action));
		view.setIconView(view.findViewById(R.id.appinstall_app_icon));
		view.setPriceView(view.findViewById(R.id.appinstall_price));
		view.setStarRatingView(view.findViewById(R.id.appinstall_stars));
		view.setStoreView(view.findViewById(R.id.appinstall_store));

		((TextView) view.getHeadlineView()).setText(ad.getHeadline());

		((TextView) view.getBodyView()).setText(ad.getBody());
		((Button) view.getCallToActionView()).setText(ad.getCallToAction());

		// A missing or unreadable icon is ignored, so the icon view keeps its layout image.
		try{
			((ImageView) view.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
		}catch (Exception ignored){}

		// INVISIBLE rather than GONE keeps the layout the same whether or not the ad has a price.
		if (ad.getPrice() == null) {
			view.getPriceView().setVisibility(View.INVISIBLE);
		} else {
			view.getPriceView().setVisibility(View.VISIBLE);
			((TextView) view.getPriceView()).setText(ad.getPrice());
		}

		if (ad.getStore() == null) {
			view.getStoreView().setVisibility(View.INVISIBLE);
		} else {
			view.getStoreView().setVisibility(View.VISIBLE);
			((TextView) view.getStoreView()).setText(ad.getStore());
		}

		if (ad.getStarRating() == null) {
			view.getStarRatingView().setVisibility(View.INVISIBLE);
		} else {
			((RatingBar) view.getStarRatingView())
					.setRating(ad.getStarRating().floatValue());
			view.getStarRatingView().setVisibility(View.VISIBLE);
		}

		// Tells the Google Mobile Ads SDK that the native ad view is populated.
		view.setNativeAd(ad);
	}

	/**
	 * Fills a content native ad view the same way, showing the first image if there is one and
	 * hiding the logo when there is none.
	 */
	private void populateContentAd(NativeContentAd ad, NativeContentAdView view) {

		view.setHeadlineView(view.findViewById(R.id.contentad_headline));
		view.setImageView(view.findViewById(R.id.contentad_image));
		view.setBodyView(view.findViewById(R.id.contentad_body));
		view.setCallToActionView(view.findViewById(R.id.contentad_call_to_action));
		view.setLogoView(view.findViewById(R.id.contentad_logo));
		view.setAdvertiserView(view.findViewById(R.id.contentad_advertiser));

		((TextView) view.getHeadlineView()).setText(ad.getHeadline());

		((TextView) view.getBodyView()).setText(ad.getBody());
		((TextView) view.getCallToActionView()).setText(ad.getCallToAction());
		((TextView) view.getAdvertiserView()).setText(ad.getAdvertiser());
		// Only the first image is used; an empty list leaves the image view as inflated.
		List<NativeAd.Image> images = ad.getImages();

		if (images.size() > 0) {
			((ImageView) view.getImageView()).setImageDrawable(images.get(0).getDrawable());
		}

		// The logo is optional, so the null case hides its view.
		NativeAd.Image logoImage = ad.getLogo();

		if (logoImage == null) {
			view.getLogoView().setVisibility(View.INVISIBLE);
		} else {
			((ImageView) view.getLogoView()).setImageDrawable(logoImage.getDrawable());
			view.getLogoView().setVisibility(View.VISIBLE);
		}

		view.setNativeAd(ad);
	}

	/**
	 * Builds a loader for the requested native formats, places a loaded ad in the placeholder, and
	 * on failure picks the next format from adFailCount or, after four online failures, falls back
	 * to a banner. Each call builds a new loader and stores it in adLoader.
	 */
	private void loadUnifiedNativeAds(boolean installAd, boolean contentAd) {
		// The ad unit id given here is used for both native formats.
		AdLoader.Builder builder = new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID");
		// With installAd true, a loaded install ad is inflated, given a light background and
		// swapped into the placeholder.
		if(installAd){
			builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
				@Override
				public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
					NativeAppInstallAdView installAdview = (NativeAppInstallAdView) getLayoutInflater()
							.inflate(R.layout.ad_app_install, null);

					// The same light background is used for the content ad view.
					int color = Color.parseColor("#eff8fb");
					installAdview.setBackgroundColor(color);
					populateInstallAd(appInstallAd, installAdview);
					// Old ad views are removed first, so the placeholder holds one ad at a time.
					adPlaceholder.removeAllViews();
					adPlaceholder.addView(installAdview);
				}
			});
		}

			// With contentAd true, a content ad is shown the same way; the callback looks the
			// placeholder up again by id.
			if(contentAd){
			builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
				@Override
				public void onContentAdLoaded(NativeContentAd contentAd) {
					FrameLayout adPlaceholder2 = (FrameLayout) findViewById(R.id.fl_adplaceholder);
					NativeContentAdView contentAdView = (NativeContentAdView) getLayoutInflater()
							.inflate(R.layout.ad_content, null);
					int color = Color.parseColor("#eff8fb");
					contentAdView.setBackgroundColor(color);
					populateContentAd(contentAd, contentAdView);
					adPlaceholder2.removeAllViews();
					adPlaceholder2.addView(contentAdView);
				}
			});
		}


		// The listener belongs to this loader only; a retry calls this method again and attaches a
		// fresh listener to a new loader.
		adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// The empty slot is hidden while the next attempt loads; onAdLoaded makes it
				// visible again.
				adPlaceholder.setVisibility(View.INVISIBLE);
				// Alternate between ad formats, then fall back to a banner
				if(!isNetworkConnected()) {
					loadUnifiedNativeAds(true, false);
				}else{

					// Online failures alternate formats: count 0 asks for a content ad and becomes
					// 1, count 1 asks for install and becomes 2, and so on up to 4, where the
					// banner takes over and the count is left at 4.
					if (adFailCount == 0 || adFailCount == 2) {
						loadUnifiedNativeAds(false, true);
						adFailCount++;

					} else if (adFailCount == 1 || adFailCount == 3) {
						loadUnifiedNativeAds(true, false);
						adFailCount++;
					} else if (adFailCount == 4) {
						// The banner path counts its own failures from 4, and loadAdView restarts
						// this rotation at 0.
						loadAdView();

					}
				}

			}

			// Shows the placeholder again once a native ad has loaded.
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adPlaceholder.setVisibility(View.VISIBLE);
			}

			// After the user returns from an ad, the stored loader asks for another one.
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				adLoader.loadAd(new AdRequest.Builder().build());

			}

		})
				.build();

		// The first request for this loader goes out as soon as it is built.
		adLoader.loadAd(new AdRequest.Builder().build());

	}

	/**
	 * Inflates a banner and loads it without attaching it; it only goes into the placeholder once
	 * an ad arrives.
	 */
	private void loadAdView(){
		adView = (AdView) getLayoutInflater()
				.inflate(R.layout.ad_adview, null);
		AdRequest  adRequest = new AdRequest.Builder().build();

		// The listener is set right after the first load starts, and it handles that load's result
		// as well as later ones.
		adView.loadAd(adRequest);
		// Closing the banner's ad triggers a reload; failures are counted so the banner gets a
		// limited number of retries.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				adView.loadAd(new AdRequest.Builder().build());
			}

			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
				// Arriving with count 4, the first failure retries and makes it 5; the second
				// resets it to 0 and goes back to native install ads, which restarts the rotation.
				if (adFailCount == 5) {
					adFailCount = 0;
					loadUnifiedNativeAds(true, false);
				} else {
					adView.loadAd(new AdRequest.Builder().build());
					adFailCount++;
				}

			}

			// The loaded banner replaces whatever the placeholder held and the slot becomes
			// visible.
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				FrameLayout adPlaceholder2 = (FrameLayout) findViewById(R.id.fl_adplaceholder);
				adPlaceholder2.removeAllViews();
				adPlaceholder2.addView(adView);
				adPlaceholder2.setVisibility(View.VISIBLE);
			}
		});

	}


	/**
	 * Same connected-or-connecting test as isOnline; the native-ad failure handler uses it to
	 * choose between a plain retry and the format rotation.
	 */
	public boolean isNetworkConnected() {
		NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return (activeNetworkInfo != null) && activeNetworkInfo.isConnectedOrConnecting();
	}

}
