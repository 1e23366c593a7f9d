/*
 * Runs a piano-melody play screen. It loads a bank of piano, fail and win sounds into static
 * fields and turns a song title into a list of note tokens. A touch-driven state machine then runs
 * over a GameScreen world. Each update applies any pending song choice from platform, advances the
 * world's notes and player, and routes a fresh touch to the buttons, a restart, or
 * world.player.drop(), depending on restartPending, paused and world.player.locked. draw only
 * renders, and release disposes the world and the shared sounds. Most state sits in public static
 * fields that other classes can read and write.
 */
package com.melvetia.talkingsanta.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.melvetia.talkingsanta.Assets;
import com.melvetia.talkingsanta.BoundsUtil;
import com.melvetia.talkingsanta.SantaGame;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SongScreen extends BaseScreen {
	
	/**
	 * Piano samples are loaded from data/piano in loadSounds and disposed in releaseSounds. The
	 * fields are static, so every SongScreen instance shares one set, and constructing another
	 * SongScreen reassigns them.
	 */
	public static Sound pianoC2, pianoD2, pianoE2, pianoA2;
	public static Sound pianoC4, pianoD4, pianoE4;
	public static Sound pianoF2, pianoF4;
	public static Sound pianoG2, pianoG4;
	public static Sound pianoA4, pianoB4;	
	public static Sound pianoC5, pianoD5, pianoE5, pianoF5, pianoG5, pianoA5, pianoB5;
	public static Sound pianoC6, pianoE6;
	
	
	
	/**
	 * Each Minor field is loaded from a file whose name ends in "m"; for example, pianoC5Minor
	 * comes from c5m.ogg.
	 */
	public static Sound pianoA5Minor, pianoC6Minor, pianoD6Minor, pianoC5Minor;
	public static Sound pianoD5Minor, pianoF5Minor, pianoG5Minor;	
	public static Sound pianoC4Minor, pianoD4Minor, pianoF4Minor, pianoG4Minor;
	public static Sound pianoC3,pianoD3,pianoE3,pianoF3,pianoG3,pianoA3,pianoB2, pianoB3;
    public static Sound pianoF3Minor, pianoC3Minor, pianoF2Minor, pianoG2Minor, pianoA4Minor, pianoC2Minor;
    /**
     * Loaded from fail.ogg and fail_oh_no.ogg. This class only loads and disposes them.
     */
    public static Sound failSound, failOhNoSound;
    public static Sound pianoD3Minor;
	public static Sound pianoA3Minor;
	

	/**
	 * The current melody as note tokens. Each load method replaces it with a new list rather than
	 * appending. It stays null until a selectMelody call finds a matching key, and handleBack
	 * relies on that null to skip saving when no song was ever loaded.
	 */
	public static List<String> melodyNotes;
	
	/**
	 * Set from platform.getSelectedSong() before selectMelody runs, and used again as the key in
	 * saveProgress. It must not be null when selectMelody or a restart runs.
	 */
	public static String songTitle;
	/**
	 * Seeded from platform.getHighScore() in the constructor and raised only in saveProgress. Nothing
	 * here lowers it.
	 */
	public static int highScore;

	/**
	 * Read from the "IsDay" preference (default true) in the constructor and flipped by the
	 * day/night button. When true, the black font files are used; when false, the white ones.
	 */
	public static boolean isDay;
	/**
	 * Gates the menuRect touch in update and chooses the branch handleBack takes. It is true at
	 * construction, becomes false once a picked song starts or backRect is touched, and becomes
	 * true again after handleBack leaves a song.
	 */
	public static boolean menuActive;
	
	/**
	 * Reopened by every constructor. Only the "IsDay" key is read or written in this class.
	 */
	public static Preferences prefs;
	/**
	 * Assigned through this even though it is static, so the most recently constructed SongScreen
	 * decides which Assets object every static reader sees.
	 */
	public static Assets platform;
	
	/**
	 * Reused for every touch so no Vector3 is created per frame. update writes the screen position
	 * into it and then unprojects it in place to world units.
	 */
	public static Vector3 touchPoint;
	/**
	 * Set true when a song starts or restarts. update clears it in any frame that has no new
	 * touch.
	 */
	public static boolean songStarted;
	/**
	 * Holds the notes, player and fonts. update and draw both work on it, and release disposes it.
	 */
	private final GameScreen world;
	
	SantaGame host;
	/**
	 * Press counters. winFrames counts touches while world.player.locked is true, and exitFrames
	 * counts back presses while menuActive is true. Each action fires on the third event, when its
	 * counter is already above 1.
	 */
	int winFrames,exitFrames;
	
	/**
	 * While true, touches go to world.player.drop() and the buttons guarded in update are
	 * ignored. menuRect is still tested.
	 */
	public static boolean paused;
	/**
	 * When true, the next touch reloads the melody, saves, resets and pauses instead of reaching
	 * any button or drop(). This class only clears it; other code must set it, since it is public.
	 */
	public static boolean restartPending;
	/**
	 * draw calls world.update() only while this is true.
	 */
	public static boolean resumeRequested;
	/**
	 * Loaded from yeah.ogg along with the rest of the bank.
	 */
	public static Sound winSound;
	/**
	 * A 480 by 800 view translated by half its size, so world (0,0) is the bottom-left corner and
	 * (480,800) the top-right. Every button rectangle is in these units.
	 */
	OrthographicCamera camera;
	/**
	 * Set when the song picker is shown. While it is true, update polls platform.getSelectedSong()
	 * every frame and consumes the choice once it is non-null.
	 */
	public boolean songPending;

	/**
	 * Button areas given as x, y, width, height in camera units, with the origin at the
	 * bottom-left. sleighRect is only built here; the others are tested in update.
	 */
	Rectangle sleighRect;
	Rectangle santaRect;
	Rectangle backRect;
	/**
	 * The 120 by 80 bottom-left corner. It is tested after all other touch handling, and only
	 * while menuActive is true.
	 */
	Rectangle menuRect;
	Rectangle dayNightRect;

	/**
	 * santaRect, backRect, comingSoonRect, helpRect, dayNightRect and menuRect do not overlap; for
	 * example, santaRect ends near x 324.4 and comingSoonRect starts at x 336. So any touch point
	 * lies in at most one of them.
	 */
	Rectangle comingSoonRect;
	Rectangle helpRect;
	
	/**
	 * Opens preferences, takes platform and the saved high score, loads every sound, then builds
	 * the camera, world and button rectangles. Because most of the flags it resets are static, a
	 * new instance also resets them for any other instance still using them.
	 */
	public SongScreen (SantaGame santaGame){

		this.host = santaGame;
		
		winFrames = 0;
		exitFrames = 0;
		
   		// Must be assigned before the isDay read below, which reads through this store.
   		prefs = Gdx.app.getPreferences("com.melvetia.talkingsanta.settings.prefs");
   		
   		this.platform = santaGame.platform;
		// Has to follow the platform assignment, since it reads through the field just set.
		highScore = platform.getHighScore();
   		
		isDay = prefs.getBoolean("IsDay", true);
		
		// Runs before GameScreen is constructed. releaseSounds needs it to have run, because it
		// calls dispose on every field assigned there.
		loadSounds();
		
		songStarted = false;
		paused = false;
		restartPending = false;
		resumeRequested = false;
		songPending = false;
		menuActive = true;
		
		// Worked example on a 480 by 800 display: a touch at screen (60, 760) unprojects to world
		// (60, 40), because y is flipped against the height of 800, and so lands in menuRect.
		camera = new OrthographicCamera(480.0F, 800.0F);
		camera.translate(240.0F, 400.0F);
		camera.update();
		touchPoint = new Vector3();
		world = new GameScreen();
		
		// For example, santaRect spans x 158 to about 324.4 and y 139 to about 300.8, so a screen
		// touch at (240, 580) on a 480 by 800 display maps to (240, 220) and falls inside it.
		sleighRect = new Rectangle(27, 149, 116.600006f, 113.3f);
		santaRect = new Rectangle(158, 139, 166.36363f, 161.81818f);
		backRect = new Rectangle(16, 149, 116.600006f, 123.600006f);
		menuRect = new Rectangle(0, 0, 120, 80);
		dayNightRect = new Rectangle(20, 339, 73f, 71f);

		comingSoonRect = new Rectangle(336, 152, 116.600006f, 121f);
		helpRect = new Rectangle(370, 339, 82.5f, 78.1f);
			
	}
	
	/**
	 * Chooses the melody with case-sensitive String.contains tests on songTitle, in a fixed order;
	 * the first key found wins. So a title containing both "Twinkle" and "Jingle" loads the
	 * Twinkle list. If no key matches, nothing is assigned and melodyNotes keeps its previous
	 * list, or stays null.
	 */
	private void selectMelody(){
		if (songTitle.contains("Twinkle")){
			loadTwinkle();
		} else if (songTitle.contains("Jingle")){
			loadJingle();
		} else if (songTitle.contains("Ode To Joy")){
			loadOdeToJoy();
		} else if (songTitle.contains("Fur Elise")){
			loadFurElise();
		} else if (songTitle.contains("If I were")){
			loadIfIWere();
		} else if (songTitle.contains("My Heart Will")){
			loadMyHeartWillGoOn();
		} else if (songTitle.contains("Silent Night")){
			loadSilentNight();
		} else if (songTitle.contains("Careless Whisper")){
			loadCarelessWhisper();
		} else if (songTitle.contains("Birthday")){
			loadBirthday();
		} else if (songTitle.contains("Brother John")){
			loadBrotherJohn();
		} else if (songTitle.contains("We Wish You")){
			loadWeWishYou();
		} else if (songTitle.contains("Mexican")){
			loadMexican();
		} else if (songTitle.contains("All of Me")){
			loadAllOfMe();
		} else if (songTitle.contains("Minuet")){
			loadMinuet();
		} else if (songTitle.contains("Spring")){
			loadSpring();
		} else if (songTitle.contains("Aura")){
			loadAura();
		} else if (songTitle.contains("La Bamba")){
			loadLaBamba();
		} else if (songTitle.contains("Waka Waka")){
			loadWakaWaka();
		} else if (songTitle.contains("See You Again")){
			loadSeeYouAgain();
		} else if (songTitle.contains("My Fifth")){
			// This branch yields the same 48 tokens as the "Aura" branch, because loadMyFifth and
			// loadAura build identical arrays.
			loadMyFifth();
		} else if (songTitle.contains("Numb")){
			loadNumb();
		} else if (songTitle.contains("Naughty")){
			loadNaughty();
		} else if (songTitle.contains("What a Wonderful")){
			loadWhatAWonderful();
		} else if (songTitle.contains("And I Love Her")){
			loadAndILoveHer();
		} else if (songTitle.contains("Auld")){
			loadAuldLangSyne();
		} else if (songTitle.contains("Ave Maria")){
			loadAveMaria();
		} else if (songTitle.contains("Away in a Manger")){
			loadAwayInAManger();
		} else if (songTitle.contains("Broken Angel")){
			loadBrokenAngel();
		} else if (songTitle.contains("Can't Help Falling")){
			loadCantHelpFalling();
		} else if (songTitle.contains("Good King")){
			loadGoodKing();
		} else if (songTitle.contains("Every Breath")){
			loadEveryBreath();
		} else if (songTitle.contains("You're Beautiful")){
			loadYoureBeautiful();
		} else if (songTitle.contains("Santa Claus")){
			loadSantaClaus();
		} else if (songTitle.contains("Faded")){
			loadFaded();
		} else if (songTitle.contains("Happy - Pharell")){
			loadHappy();
		} else if (songTitle.contains("Harry Porter")){
			loadHarryPorter();
		} else if (songTitle.contains("Hickory")){
			loadHickory();
		} else if (songTitle.contains("In the hall")){
			loadInTheHall();
		} else if (songTitle.contains("Let Her Go")){
			loadLetHerGo();
		}
	}
	
	/**
	 * Disposes the world and releases every sound. Once halted is set, draw stops drawing
	 * the world.
	 */
	@Override
	public void release () {
		// Set before disposing, so a later draw does not call world.render on the disposed world.
		halted = true;
		world.dispose();
		// releaseSounds is static and disposes the shared fields, so any other SongScreen instance
		// loses the same sounds.
		releaseSounds();
	}

	@Override
	public void resume () {
		super.resume();
	}
	
	@Override
	public void saveProgress(){
		super.saveProgress();
		if (world.player.score > highScore){
			highScore = world.player.score;
		}
		platform.saveScore(songTitle, world.player.score);
	}
	
	/**
	 * Nothing is drawn or updated while halted is set. world.update() also needs
	 * resumeRequested.
	 */
	@Override
	public void draw(float deltaTime){
		if (!halted){
			world.render(deltaTime);
			if (resumeRequested){
				world.update();
			}
		}
	}
	
	/**
	 * Each frame runs four steps in order: apply a pending song choice, advance notes and then the
	 * player with a clamped delta, handle at most one fresh touch, and check the back key. A touch
	 * first passes the button tests, then reaches exactly one of the restart, locked-counter or
	 * drop branches, and finally the menu-corner test.
	 */
	@Override
	public void update(float deltaTime) {
		
		// The picker result may stay null for many frames, and nothing here runs until it is
		// non-null. songTitle is set first because selectMelody reads it.
		if (songPending && platform.getSelectedSong() != null){
			
			songTitle = platform.getSelectedSong();
			selectMelody();

			// By this point selectMelody has already replaced melodyNotes, unless the title
			// matched no key.
			world.reset();
			songStarted = true;
    		// A freshly chosen song starts paused, so the next touches go to drop() instead
    		// of the buttons.
    		paused = true;
    		songPending = false;
			// With menuActive false, the menuRect corner stays inert while the song plays, until
			// handleBack sets it true.
			menuActive = false;

		}
		
		// clamp the frame time to 1/30 s
		float deltaTime2 = Math.min(deltaTime, 0.033333335f);
		// The loop is index-based and re-reads size() on each pass, and each note receives the
		// list itself. Any change a note makes to world.notes therefore affects the rest of this
		// same pass, and no iterator is involved.
		for (int i= 0; i < world.notes.size(); i ++){
			world.notes.get(i).update(deltaTime2, world.player, world.notes);
		}
		world.player.update(deltaTime2, world);
		
		// justTouched is true only on the frame a touch begins, so holding a finger down triggers
		// the branches below once.
		if (Gdx.input.justTouched()) {
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			// Buttons respond only when no restart is queued, the screen is not paused and the
			// player is not locked. A started song sets paused, so the buttons stay dead until
			// handleBack clears it.
			if (!restartPending && !paused && !world.player.locked){
				if (BoundsUtil.contains(santaRect, touchPoint.x, touchPoint.y)){
					// nextInt(3) returns 0, 1 or 2, so onAction runs on about one santa touch in
					// three, before the picker opens.
					if (new Random().nextInt(3) == 0 )platform.onAction();
					
					platform.prepareSongPicker();
					platform.showSongPicker();
					// A later update picks this up at its top once platform.getSelectedSong()
					// returns non-null.
					songPending = true;
				}
				if (BoundsUtil.contains(backRect, touchPoint.x, touchPoint.y)){
					// Unlike the santa branch, this one calls onAction on every touch, after
					// handleBackButton.
					platform.handleBackButton();
					platform.onAction();
					menuActive = false;
				}
				if (BoundsUtil.contains(comingSoonRect, touchPoint.x, touchPoint.y)){
					platform.showMessage("Coming soon");
				}
				if (BoundsUtil.contains(helpRect, touchPoint.x, touchPoint.y)){
					platform.showHelp();
				}

				if (BoundsUtil.contains(dayNightRect, touchPoint.x, touchPoint.y)){
					isDay = !isDay;
					// flush writes the flipped value immediately, so the choice is read back by
					// the next constructor.
					prefs.putBoolean("IsDay", isDay).flush();
					
					// The old pair is disposed before the new pair is assigned.
					world.bigFont.dispose();
					world.smallFont.dispose();
					if (isDay){
						world.bigFont = new BitmapFont(
								Gdx.files.internal("data/arial85_black.fnt"),
								Gdx.files.internal("data/arial85_black.png"), false);
					    world.smallFont = new BitmapFont(
					    		Gdx.files.internal("data/arial40_black.fnt"),
					    		Gdx.files.internal("data/arial40_black.png"), false);
					} else {
						world.bigFont = new BitmapFont(
								Gdx.files.internal("data/arial85_white.fnt"),
								Gdx.files.internal("data/arial85_white.png"), false);
					    world.smallFont = new BitmapFont(
					    		Gdx.files.internal("data/arial40_white.fnt"),
					    		Gdx.files.internal("data/arial40_white.png"), false);
					}
				}
			}
			// Checked before the locked and paused branches, so a queued restart takes this touch
			// instead of drop(). Afterwards paused is true, and the following touches go to
			// drop().
			if (restartPending){
				restartPending = false;
				selectMelody();

				// Saving before player.reset records the finished score; swapping the two lines
				// would record the reset score instead.
				saveProgress();
				world.player.reset();
				world.reset();

				songStarted = true;
	    		paused = true;
				

			} else {
				if (world.player.locked){
					// Trace from winFrames 0: the first locked touch makes it 1, the second makes
					// it 2, and the third sees 2 > 1, restarts and sets it back to 0. This path
					// leaves paused unchanged.
					if (winFrames > 1)  {
						restartPending = false;
						selectMelody();
		
						saveProgress();
						world.player.reset();
						world.reset();
						winFrames = 0;
					} else {
						winFrames++;
					}
				} else {
					if (paused){
						// While paused and not locked, every fresh touch not consumed by a restart
						// goes to drop().
						world.player.drop();
					}
				}
			}
			// Runs after all other touch handling and independently of paused, so during play only
			// menuActive being false blocks it.
			if (BoundsUtil.contains(menuRect, touchPoint.x, touchPoint.y) && menuActive){
				platform.onAction();
				host.setScreen(SantaGame.screen);
			}
		} else {
			// Any frame without a new touch clears songStarted, including a frame where the
			// pending-song branch above has just set it.
			songStarted = false;
		}
		// isKeyJustPressed fires once per press of the back key, not on every frame it is held.
		if (Gdx.input.isKeyJustPressed(Keys.BACK)){
			handleBack();
		}
		
		
	}

	
	/**
	 * Back-key handler with three outcomes. Outside the menu state, it clears paused and
	 * restartPending, saves and resets if a melody was ever loaded, and returns to the menu state.
	 * In the menu state, it counts presses in exitFrames and switches to SantaGame.screen on the
	 * third. exitFrames is set to zero only in the constructor, so the count carries across later
	 * menu visits of the same instance.
	 */
	private void handleBack(){
		
		if (!menuActive){
			paused = false;
			restartPending = false;
			
			// melodyNotes is never set back to null in this class, so once any song has loaded,
			// this save and reset run on every back press made from a song.
			if (melodyNotes != null){
				platform.onAction();

				// saveProgress comes before the resets so the score it records is the one reached
				// in the song being left.
				saveProgress();
				world.player.reset();
				world.reset();
			}
			menuActive = true;
		} else if (menuActive && exitFrames > 1) {
			// Cleared before setScreen switches away.
			MenuScreen.screenActive = false;
			platform.onAction();
			host.setScreen(SantaGame.screen);
		} else {
			// Trace from a fresh instance: the first press moves 0 to 1, the second moves 1 to 2,
			// and the third finds 2 > 1 and leaves.
			exitFrames++;
		}

	}
	
	@Override
	public void dispose(){
		super.dispose();
	}
	
	/**
	 * Loads one Sound per field from internal files: the win sound, two fail sounds, then piano
	 * notes whose file names repeat the field name in lower case, with Minor written as a trailing
	 * "m". releaseSounds disposes each of the 52 fields assigned here exactly once, so a new sound
	 * has to be added in both methods.
	 */
	public void loadSounds(){
		winSound = Gdx.audio.newSound(Gdx.files.internal("data/yeah.ogg"));
	    
	    failSound = Gdx.audio.newSound(Gdx.files.internal("data/fail.ogg"));
	    failOhNoSound = Gdx.audio.newSound(Gdx.files.internal("data/fail_oh_no.ogg"));
		pianoC2 = Gdx.audio.newSound(Gdx.files.internal("data/piano/c2.ogg"));
		pianoD2 = Gdx.audio.newSound(Gdx.files.internal("data/piano/d2.ogg"));
		pianoE2 = Gdx.audio.newSound(Gdx.files.internal("data/piano/e2.ogg"));
		pianoA2 = Gdx.audio.newSound(Gdx.files.internal("data/piano/a2.ogg"));
		
		pianoC4 = Gdx.audio.newSound(Gdx.files.internal("data/piano/c4.ogg"));
		pianoD4 = Gdx.audio.newSound(Gdx.files.internal("data/piano/d4.ogg"));
		pianoE4 = Gdx.audio.newSound(Gdx.files.internal("data/piano/e4.ogg"));
		pianoF2 = Gdx.audio.newSound(Gdx.files.internal("data/piano/f2.ogg"));
		pianoF4 = Gdx.audio.newSound(Gdx.files.internal("data/piano/f4.ogg"));
		pianoG2 = Gdx.audio.newSound(Gdx.files.internal("data/piano/g2.ogg"));
		pianoG4 = Gdx.audio.newSound(Gdx.files.internal("data/piano/g4.ogg"));
		
		pianoA4 = Gdx.audio.newSound(Gdx.files.internal("data/piano/a4.ogg"));
		pianoB4 = Gdx.audio.newSound(Gdx.files.internal("data/piano/b4.ogg"));

		pianoC5 = Gdx.audio.newSound(Gdx.files.internal("data/piano/c5.ogg"));
		pianoD5 = Gdx.audio.newSound(Gdx.files.internal("data/piano/d5.ogg"));
		pianoE5 = Gdx.audio.newSound(Gdx.files.internal("data/piano/e5.ogg"));
		pianoF5 = Gdx.audio.newSound(Gdx.files.internal("data/piano/f5.ogg"));
		pianoG5 = Gdx.audio.newSound(Gdx.files.internal("data/piano/g5.ogg"));
		pianoA5 = Gdx.audio.newSound(Gdx.files.internal("data/piano/a5.ogg"));
		pianoB5 = Gdx.audio.newSound(Gdx.files.internal("data/piano/b5.ogg"));
		
		pianoC6 = Gdx.audio.newSound(Gdx.files.internal("data/piano/c6.ogg"));
		pianoE6 = Gdx.audio.newSound(Gdx.files.internal("data/piano/e6.ogg"));
		
		pianoC6Minor =Gdx.audio.newSound(Gdx.files.internal("data/piano/c6m.ogg"));
		pianoD6Minor = Gdx.audio.newSound(Gdx.files.internal("data/piano/d6m.ogg"));
		pianoC5Minor = Gdx.audio.newSound(Gdx.files.internal("data/piano/c5m.ogg"));
		pianoD5Minor = Gdx.audio.newSound(Gdx.files.internal("data/piano/d5m.ogg"));
		
		pianoF5Minor = Gdx.audio.newSound(Gdx.files.internal("data/piano/f5m.ogg"));
		pianoG5Minor = Gdx.audio.newSound(Gdx.files.internal("data/piano/g5m.ogg"));
		pianoA5Minor = Gdx.audio.newSound(Gdx.files.internal("data/piano/a5m.ogg"));
		pianoC4Minor =Gdx.audio.newSound(Gdx.files.internal("data/piano/c4m.ogg"));
		pianoD4Minor = Gdx.audio.newSound(Gdx.files.internal("data/piano/d4m.ogg"));
		pianoF4Minor = Gdx.audio.newSound(Gdx.files.internal("data/piano/f4m.ogg"));
		pianoG4Minor = Gdx.audio.newSound(Gdx.files.internal("data/piano/g4m.ogg"));
		
		pianoC3 = Gdx.audio.newSound(Gdx.files.internal("data/piano/c3.ogg"));
		
		pianoD3 = Gdx.audio.newSound(Gdx.files.internal("data/piano/d3.ogg"));
		pianoE3 = Gdx.audio.newSound(Gdx.files.internal("data/piano/e3.ogg"));
		pianoF3 = Gdx.audio.newSound(Gdx.files.internal("data/piano/f3.ogg"));
		pianoG3 = Gdx.audio.newSound(Gdx.files.internal("data/piano/g3.ogg"));
		pianoA3 = Gdx.audio.newSound(Gdx.files.internal("data/piano/a3.ogg"));
		pianoB3 = Gdx.audio.newSound(Gdx.files.internal("data/piano/b3.ogg"));
		pianoF3Minor = Gdx.audio.newSound(Gdx.files.internal("data/piano/f3m.ogg"));		
		pianoC3Minor = Gdx.audio.newSound(Gdx.files.internal("data/piano/c3m.ogg"));	
		pianoB2 = Gdx.audio.newSound(Gdx.files.internal("data/piano/b2.ogg"));	
		
		pianoF2Minor = Gdx.audio.newSound(Gdx.files.internal("data/piano/f2m.ogg"));
		pianoG2Minor = Gdx.audio.newSound(Gdx.files.internal("data/piano/g2m.ogg"));	
		pianoA4Minor = Gdx.audio.newSound(Gdx.files.internal("data/piano/a4m.ogg"));
		pianoC2Minor = Gdx.audio.newSound(Gdx.files.internal("data/piano/c2m.ogg"));
		
		pianoD3Minor = Gdx.audio.newSound(Gdx.files.internal("data/piano/d3m.ogg"));
		pianoA3Minor = Gdx.audio.newSound(Gdx.files.internal("data/piano/a3m.ogg"));
	}
	
	/**
	 * Reached from selectMelody for the "Jingle" key. It builds its list from one literal array
	 * wrapped over two rows, mostly plain letters plus a single "fLil".
	 */
	private void loadJingle(){
		String[] melodyString ={"e","e","e","e","e","e","e","g","c","d","e","f","f","f","f","f","e","e","e","e","d","d","e","d","g","e","e","e","e","e","e","e","g","c","d","e","f","f","f","f","f","e","e","e","g","g","f","d","c","d","d","b","a","g","d","d","d","b","a","g","e","e","e","c","b","a","fLil","d","e","d","c","a","b","d","d","b","a","g","d","d","d","b","a","g","e","e","e","c","b","a","d","d","d","d","e","d","c","a","g"
				,"d","e","e","e","e","e","e","e","g","c","d","e","f","f","f","f","f","e","e","e","e","d","d","e","d","g","e","e","e","e","e","e","e","g","c","d","e","f","f","f","f","f","e","e","e","g","g","f","d","c"};
		// The capacity equals the array length, so the adds never grow the list. A fresh list is
		// built on every call, so a list obtained from an earlier call is left as it was.
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}

		
		
	}
	
	/**
	 * Twelve rows of seven tokens, 84 in all, built from only three distinct row patterns that
	 * recur in the order shown.
	 */
	private void loadTwinkle(){
		String[] melodyString ={"c","c","g","g","a","a","g",
							"f","f","e","e","d","d","c",
							
							"g","g","f","f","e","e","d",
							"g","g","f","f","e","e","d",
							
							"c","c","g","g","a","a","g",
							"f","f","e","e","d","d","c",
							
							"c","c","g","g","a","a","g",
							"f","f","e","e","d","d","c",
							
							"g","g","f","f","e","e","d",
							"g","g","f","f","e","e","d",
							
							"c","c","g","g","a","a","g",
							"f","f","e","e","d","d","c"};
		// Index 0 of the new list is the first literal, and order is kept exactly as written.
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * Six rows of 15, 15, 17, 15, 17 and 15 tokens, 94 in all. The 17-token rows are the only ones
	 * that end in "g".
	 */
	private void loadOdeToJoy(){
		String[] melodyString ={"e","e","f","g","g","f","e","d","c","c","d","e","e","d","d",
				
				"e","e","f","g","g","f","e","d","c","c","d","e","d","c","c",
				
				"d","d","e","c","d","e","f","e","c","d","e","f","e","d","c","d","g",

				"e","e","f","g","g","f","e","d","c","c","d","e","d","c","c",
				
				"d","d","e","c","d","e","f","e","c","d","e","f","e","d","c","d","g",
				
				"e","e","f","g","g","f","e","d","c","c","d","e","d","c","c"};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * Mixes plain letters with "dLil" and "gLil" tokens. The literal opens with four alternations
	 * of "e" and "dLil" before the first "b".
	 */
	private void loadFurElise(){
		String[] melodyString ={"e","dLil","e","dLil","e","b","d","c","a","c","e","a","b","e",
	            				"gLil","b","c","e",
	            				
	            				"e","dLil","e","dLil","e","b","d","c","a","c","e","a","b","e","c","b","a",
	            				
	            				"e","dLil","e","dLil","e","b","d","c","a","c","e","a","b","e",
	            				"gLil","b","c","c","e","dLil","e","dLil","e","b","d","c","a",
	            				"c","e","a","b","e","c","b","a","b","c","d","e","g","f","e","d","f",
	            				"e","d","c","e","d","c","b",
	            				
	            				"e","e","e","e","e","dLil","e","dLil","e","dLil","e","dLil",
	            				"e","dLil","e","dLil","e","b","d","c","a","c","e",
	            				"a","b","e","gLil","b","c",
	            				"e","e","dLil","e","dLil","e","b","d","c","a","c",
	            				"e","a","b","e","c","b","a"};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * Uses mostly the suffixed tokens "fLil", "gLil", "aLil", "cLilfar" and "dLilfar", together
	 * with plain "b" and "f". The trailing line comments sit inside the literal and add no
	 * elements.
	 */
	private void loadIfIWere(){
		String[] melodyString ={"fLil","fLil","gLil","aLil","cLilfar","cLilfar",//if i were a rich
            					"cLilfar","dLilfar","cLilfar","b","aLil",
            					"fLil","fLil","fLil","gLil","aLil","aLil",
            					"b","aLil","gLil","fLil","aLil","aLil",
            					"aLil","b","aLil","gLil","fLil",
            							
            					"fLil","fLil","fLil","gLil","aLil","cLilfar",
            					"cLilfar","dLilfar","cLilfar","b","aLil","fLil",
            					"gLil","aLil","aLil","aLil","b","aLil","gLil","fLil",
            					"gLil","aLil","aLil","b","aLil","aLil","gLil","fLil",
            					"fLil","fLil","aLil","fLil","gLil","aLil","gLil","fLil",
            					"fLil","fLil","gLil",
            							
            					"aLil","cLilfar","cLilfar","cLilfar","cLilfar",
            					"dLilfar","cLilfar","b","aLil","fLil","gLil","gLil",
            					"aLil","aLil","aLil","b","aLil","gLil","gLil","fLil",
            					"aLil","aLil","aLil","b","cLilfar","aLil","gLil",
            							
            					"fLil","fLil","fLil","fLil","gLil","gLil","aLil","cLilfar",
            					"cLilfar","cLilfar","dLilfar","cLilfar","b","b","aLil",
            					"aLil","fLil","gLil","aLil","aLil","aLil","aLil","aLil",
            					"aLil","b","b","aLil","aLil","gLil","fLil","gLil","aLil",
            					"aLil","aLil","aLil","aLil","aLil","b","b","aLil","aLil",
            					"gLil","gLil","aLil","aLil","aLil","aLil","aLil","aLil",
            					"b","b","aLil","aLil","gLil","fLil","fLil","gLil","aLil",
            					
            					"cLilfar","fLil","fLil","fLil","cLilfar","b","aLil","gLil","fLil","f","fLil","f","fLil","fLil",
            							"cLilfar","b","aLil","gLil","fLil","fLil","fLil","f","fLil","f","fLil",
            							"fLil","cLilfar","b","aLil","gLil","fLil","fLil","fLil","f",
            							"cLilfar","fLil","fLil",
            							
            					"gLil","aLil","cLilfar","cLilfar","dLilfar","cLilfar","b","aLil","fLil",//if i were a rich
            					"fLil","gLil","fLil","gLil","aLil","aLil","aLil",
            					"b","aLil","gLil","fLil","gLil","aLil","aLil","aLil",
            					"aLil","cLilfar","aLil","gLil","fLil","fLil","fLil","fLil",
            					"gLil","gLil","aLil","cLilfar","cLilfar","cLilfar","dLilfar",
            					"cLilfar","b","b","aLil","aLil","fLil","fLil","gLil","aLil",
            					"aLil","aLil","aLil","aLil","aLil","b","b","aLil","aLil","gLil","fLil",
            					"gLil","aLil","aLil","aLil","aLil","aLil","aLil",
            					"b","b","aLil","aLil","gLil",
            					"fLil","aLil","aLil","aLil","aLil","aLil","b","b","aLil","gLil","fLil","fLil"};
		
		

		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * Four rows for the "My Heart Will" key. The third row holds a single "cLil" among the
	 * "cLilfar" tokens.
	 */
	private void loadMyHeartWillGoOn(){
		String[] melodyString ={"e","e","e","e","dLil","e","e","dLil","e","fLil","gLil","fLil","e","e","e","e","dLil","e","e","b","a","b","cLilfar","dLilfar",
	            				"e","e","e","e","dLil","e","e","dLil","e","fLil","gLil","fLil","e","e","e","e","dLil","e","e","b","cLilfar","dLilfar","e","e",
	            				"fLil","fLil","b","b","a","gLil","fLil","gLil","a","gLil","fLil","e","dLil","e","dLil","cLil","b","cLilfar","dLilfar","e",
	            				"e","fLil","fLil","b","b","a","gLil","fLil","gLil","a","gLil","fLil","e","dLil","e","dLil","dLil","e","fLil","gLil","fLil","e"};
		
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * Two identical halves of 13, 14 and 10 tokens, so the list holds 74 entries and index 37
	 * starts the repeat.
	 */
	private void loadSilentNight(){
		String[] melodyString ={"g","a","g","e","g","a","g","e","d","d","b","c","c",
				
				"g","a","a","c","b","a","g","a","g","e","d","d","f","d",
				
				"b","c","e","c","g","e","g","f","d","c",
				
				"g","a","g","e","g","a","g","e","d","d","b","c","c",
				
				"g","a","a","c","b","a","g","a","g","e","d","d","f","d",
				
				"b","c","e","c","g","e","g","f","d","c"};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * Reached for the "Careless Whisper" key. The blank lines and the closing brace on its own
	 * line add nothing, and only the quoted strings become entries.
	 */
	private void loadCarelessWhisper(){
		String[] melodyString ={"e","d","a","f","e","d","a","f","c","aLil","f","d","c","aLil","f","d","aLil","a","f","d","aLil","a","a","a",
				
				"c","d","e","f","g","a","e","d","a","f","e","d","a","f","c","aLil","f","d","c","aLil","f","d","aLil","a","f","d","aLil","a","a","aLil",
				
				"c","d","e","f","g","a","a","a","g","f","d","d","a","aLil","a",
				
				"a","d","f","d","a","g","f","e","d","e","f","g","a","d","e","f","d","c",
				
				"aLil","a","aLil","a","aLil","a","aLil","a","a","a","g","f","e","d","e","d",
				
				"f","f","e","e","e","e","d","d","f","d","f","d","g","f","e","d","f","f","f","e","e","e","e","d","d","d","e","e","e","d","c","c","d","c","f","f","f","f","e","e","e","e","d","d","f","d","f","d","g","f","e","d","f","f","f","e",
				"e","e","e","d","d","d","e","e","d","e","f","e","d"
				
				};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * Two identical halves of 25 tokens each, 50 in all, where "aLil" is the only suffixed token.
	 */
	private void loadBirthday(){
		String[] melodyString ={"c","c","d","c","f","e","c","c","d","c","g","f","c","c","c","a","f","e","d","aLil","aLil","a","f","g","f",
				
				"c","c","d","c","f","e","c","c","d","c","g","f","c","c","c","a","f","e","d","aLil","aLil","a","f","g","f"};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * 28 tokens in phrases of 4, 4, 3, 3, 4, 4, 4 and 2, which is among the shortest lists
	 * selectMelody can load.
	 */
	private void loadBrotherJohn(){
		String[] melodyString ={"c","d","e","c",
				"c","d","e","c",
				"e","f","g",
				"e","f","g",
				"g","f","e","c",
				"g","f","e","c",
				
				"c","g","c","c",
				"g","c"};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * The empty lines before the closing brace of the literal add no elements. The list ends with
	 * the last "g" of the final eight-token row.
	 */
	private void loadWeWishYou(){
		String[] melodyString ={"d","g","g","a","g","fLil","e","e","e",
				"a","a","b","a","g","fLil","d","b","b",
				
				"c","b","a","g","e","d","d","e","a",
				"fLil","g","d","g","g","g","fLil","fLil","g","fLil","e","d","d",
				
				"b","a","g","d","d","d","d","e","a",
				"fLil","g","d","d","g","g",
				
				"a","g","fLil","e","e","e","e","e","a",
				"fLil","d","d","d","b","b","c","b","a","g",
				"e","d","d","e","a",
				"fLil","g","g","d","g","d","b","g",
				
				"d","b","d","d","b","d","b","g"
				
				
				
		};
		
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * 38 tokens made of two identical halves of 19, each a 10-token row followed by a 9-token row.
	 */
	private void loadMexican(){
		String[] melodyString ={"g","e","g","e","d","e","f","d","e","c",
				
				"g","e","g","e","d","e","f","d","c",
				
				"g","e","g","e","d","e","f","d","e","c",
				
				"g","e","g","e","d","e","f","d","c"};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * Combines plain "c" with "cLil" and "dLil", so each spelling stays a separate token in
	 * melodyNotes.
	 */
	private void loadAllOfMe(){
		String[] melodyString ={"f","aLil","c","c","c","c","c","c","aLil","gLil","gLil","aLil","c","c","dLil","cLil","c","c","aLil","gLil","gLil","f","c","c","cLil","c","gLil","cLil","c","gLil","aLil","c","aLil",
				
				"f","aLil","c","c","c","c","c","aLil","gLil","gLil","aLil","c","c","dLil","cLil","c","c","aLil","gLil","gLil","f","c","c","cLil","c",
				
				"gLil","cLil","c","gLil","aLil","c","aLil","cLil","f","f","dLil","cLil","c","aLil","gLil","g","f","dLil","f","f","f","dLil","cLil","c","c","aLil","gLil","aLil","c","dLil",
				
				"c","f","c","aLil","gLil","c","c","c","aLil","aLil","aLil","gLil","aLil","aLil","c","c","aLil","aLil","aLil","gLil","aLil","aLil","c","c","dLil","c","f","c","aLil","gLil","c","c","c",
				
				"aLil","aLil","aLil","gLil","aLil","aLil","c","c","aLil","aLil","aLil","gLil","aLil","aLil","c","cLil","dLil","gLil","g","f","dLil","c","c","aLil","c","cLil","dLil","gLil","g","f","dLil","c","c","c","aLil"
				
				};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * Two passes that match row for row except the third, which has one fewer "cLilfar" the second
	 * time: 48 tokens in the first pass, 47 in the second.
	 */
	private void loadMinuet(){
		String[] melodyString ={"a","gLil","a","b","a","a","cLilfar","e","e",//Minuet
				"d","d","d","cLilfar","d","e","d","e",
				"b","d","d","cLilfar","cLilfar","a",
				"fLil","e","dLil","dLil","dLil","a","fLil","e","dLil","dLil","dLil",
				"a","fLil","gLil","e","cLil","a","gLil","fLil",
				"e","b","e",
				
				"a","gLil","a","b","a","a","cLilfar","e","e",
				"d","d","d","cLilfar","d","e","d","e",
				"b","d","d","cLilfar","a",
				"fLil","e","dLil","dLil","dLil","a","fLil","e","dLil","dLil","dLil",
				"a","fLil","gLil","e","cLil","a","gLil","fLil",
				"e","b","e"};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * The opening row uses "cLil" three times, and every later c token is "cLilfar".
	 */
	private void loadSpring(){
		String[] melodyString ={"a","cLil","cLil","cLil","b","a","e","e","d","cLilfar","cLilfar","cLilfar","b","a","e","e","d","cLilfar","d",
				"e","d","cLilfar",
				
				"b","a",
				"cLilfar","cLilfar","cLilfar","b","a","e","e","d","cLilfar","cLilfar","cLilfar","b","a","e","e","d","cLilfar","d","e","d","cLilfar",
				
				"b","cLilfar",
				"e","d","cLilfar","d","e","fLil","e","a",
				"e","d","cLilfar","d","e","fLil","e","a","fLil",
				"e","d","cLilfar","b","a",
				
				"b","a","a"
				
				};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * One 12-token row repeated four times, 48 tokens in all.
	 */
	private void loadAura(){
		String[] melodyString ={"c","f","e","f","g","d","g","f","e","d","e","f",
				"c","f","e","f","g","d","g","f","e","d","e","f",
				"c","f","e","f","g","d","g","f","e","d","e","f",
				"c","f","e","f","g","d","g","f","e","d","e","f"};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * Nine rows of 7, 7, 5, 6, 7, 5, 6, 28 and 12 tokens, 83 in all.
	 */
	private void loadLaBamba(){
		String[] melodyString ={"c","c","c","c","c","b","g",
				
				"c","c","c","c","c","b","g",
				
				"g","g","g","a","fLil",
				"a","c","b","a","b","g",
				
				"c","c","c","c","c","b","g",
				
				"g","g","g","a","fLil",
				"a","c","b","a","b","g",
				
				
				"c","c","c","c","b","g","g","g","g","a","fLil","a","c","b","b","g","e","d","g","e","fLil","fLil","e","fLil","fLil","b","g","a",
				"a","b","g","a","a","d","c","b","a","g","g","g"};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * Reached for the "Waka Waka" key. It uses "cLil" once, in the first row, and "cLilfar"
	 * elsewhere.
	 */
	private void loadWakaWaka(){
		String[] melodyString ={"d","d","d","d","e","d","cLil","cLilfar","cLilfar","cLilfar","d","cLilfar","d","d","cLilfar","b","d","d","cLilfar","b","d","d","d","b","d","d",
								"d","d","e","fLil","cLilfar","cLilfar","cLilfar","d","e","d","d","cLilfar","b","d","d","cLilfar","b","d","d","d","b","d","d","e","d","fLil","d","a","fLil","d","d","e",
								"d","fLil","d","a","fLil","d","d","d","d","e","d","e","e","e","e","fLil","d","e","fLil","fLil","fLil","fLil","e","d","d","b","a","fLil","d","b","a","d","d",
								"d","d","d","d","d","fLil","e","e","e","e","e","fLil","d","e","fLil","fLil","fLil","fLil","e",
								"d","d","b","a","fLil","d","b","a","d","d"};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * Built mainly from "aLil" among plain letters, with a single plain "b" near the end.
	 */
	private void loadSeeYouAgain(){
		String[] melodyString ={"f","c","aLil","d","aLil","c","d","c","aLil","c","f","c","aLil","f","aLil","c","d","c","aLil","c","f","c","aLil","f","aLil","c","d","c","aLil","g","c","g","c","aLil","f",
				"aLil","d","f","g","f","g","aLil","c","c","aLil","d","d","f","g","a","g","f","d","c","c","aLil","c","c","d","aLil","g","c","d","f","g","a","g",
				"f","f","g","aLil","c","c","aLil","d","d","f","g","aLil","c","d","c","aLil","g","aLil","c","d","c","aLil","aLil","g","aLil","c","d","c","aLil","aLil","g","f",
				"aLil","a","g","a","g","f","d","f","g","aLil","c","d","c","d","c","d","c","d","f","d","c","aLil","g","aLil","c","aLil",
				
				"d","d","f","g","f","g",
				"aLil","c","c","aLil","d","d","f","g","a","g","f","d","c","c","aLil","c","c","d","aLil",
				"g","c","d","f","g","a","g","f","f","g","aLil","c","c","aLil",
				"d","d","f","g","b","c",
				"d","c","aLil","g","aLil","c","d","c","aLil","aLil"};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * Produces the same 48 tokens as loadAura, so both keys give identical melodyNotes contents.
	 */
	private void loadMyFifth(){
		String[] melodyString ={"c","f","e","f","g","d","g","f","e","d","e","f",
				"c","f","e","f","g","d","g","f","e","d","e","f",
				"c","f","e","f","g","d","g","f","e","d","e","f",
				"c","f","e","f","g","d","g","f","e","d","e","f"};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}

	/**
	 * Reached for the "Numb" key. Its last four rows consist almost entirely of "d" and "c".
	 */
	private void loadNumb(){
		String[] melodyString ={"a","c","a","d","f","e","a","c","a","f","e","c","a","c","a","d","f","e","a","c","a","f","e","c",
				"a","a","a","a","aLil","a",
				"a","g","f","a","a","g","f","g","a","g","f","g",
				"a","a","a","a","a","aLil","a",
				"a","g","f","a","a","g","f","a","g","f","g","a",
				"a","a","d","d","c","a",
				"a","a","d","d","c","a","aLil","c","d","d","d","c",
				"d","d","d","d","e","c","d","d","c","d","d","d",
				"d","c","d","d","d","d","c","d","d","d","d","e",
				"c","d","d","d","c","d","d","d","d","c","d"};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * Reached for the "Naughty" key. It mixes "cLil" in the early rows with "cLilfar" in the later
	 * ones.
	 */
	private void loadNaughty(){
		String[] melodyString ={"cLil","fLil","a","gLil","fLil","gLil","cLil","e","gLil","fLil","e","fLil","d","fLil","a","d","fLil","a",
				"cLil","fLil","a","gLil","fLil","gLil","cLil","e","gLil","fLil","e","fLil","b","d","fLil","b","d","fLil","gLil","fLil","a",
				"cLil","cLil","cLil","fLil","e","fLil","fLil","fLil","fLil","a","cLil","cLil","fLil","a","cLil","cLil",
				"cLil","fLil","e","fLil","fLil","fLil","fLil","a","cLil","cLil","fLil","a","cLil","cLil",
				"cLil","fLil","e","fLil","fLil","fLil","fLil","a","cLil","cLil","fLil","a","cLil","cLil",
				"cLil","fLil","e","fLil","fLil","fLil","fLil","a","cLilfar","e","b","fLil","a","b","cLilfar","b","a","fLil","a","b","cLilfar","b","a","fLil","e",
				"cLilfar","e","b","fLil","a","b","cLilfar","b","a","fLil","a","b","cLilfar","b","a","fLil","a","b","cLilfar","b","a","fLil","e",
				"fLil","a","b","cLilfar","b","fLil","fLil","a","b","cLilfar","b","a","fLil","e","fLil","a","b","cLilfar","b",
				"e","cLilfar","cLilfar","cLilfar","cLilfar","cLilfar","b","a","e","b","e","b",
				"b","cLilfar","b","a","fLil","e","fLil","fLil","fLil","e",
				"cLilfar","cLilfar","cLilfar","cLilfar","cLilfar","b","a","e","b","e","e","e",
				"b","b","cLilfar","b","a","fLil","e",
				"b","b","b","cLilfar","b","a","fLil","e"};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * Two rows of 20 and 22 tokens, 42 in all.
	 */
	private void loadWhatAWonderful(){
		String[] melodyString ={"c","e","f","a","c","d","d","d","c","f","aLil","aLil","aLil","a","a","g","g","f","f","f",
				"f","f","f","f","f","f","e","f","g","a","a","a","a","f","g","f","f","f","e","f","g","f"};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * Starts with a plain "f" and contains one plain "g"; everywhere else those pitches appear as
	 * "fLil" and "gLil".
	 */
	private void loadAndILoveHer(){
		String[] melodyString ={"f","gLil","a","dLil","cLil","e","fLil","gLil","a","dLil","cLil",
				"fLil","gLil","a","dLil","cLil","e",
		
		            "e","cLil","a","gLil","fLil",
		            "cLil","b","cLil","gLil","gLil","gLil","gLil","b","dLil","b","gLil","b","dLil","b","gLil","b","gLil","b","gLil","fLil",
		            "fLil","g","a","dLil","cLil","e","fLil","gLil","a","dLil","cLil","fLil","gLil","a","dLil","cLil","e","e","cLil","a","gLil","fLil","cLil",
		            "b","cLil","gLil","b"};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * 60 tokens in twelve rows. The trailing comma after the last element is legal in a Java array
	 * initializer and adds no entry.
	 */
	private void loadAuldLangSyne(){
		String[] melodyString ={"a","dLil","d","dLil","g","f","dLil",
				"f","g","f","dLil",
				"dLil","g","aLil",
				"c","c","aLil","g","g",
				"dLil","f","dLil","f",
				"g","f","dLil","c","c",
				"aLil","dLil",
				
				"c","c","aLil","g","g",
				"dLil","f","dLil","f","c","aLil","g",
				"g","aLil","c","c","aLil","g",
				"g","dLil","f","dLil","f","g","f","dLil",
				"c","c","aLil","dLil",
				};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * Reached for the "Ave Maria" key. It uses "dLilfar" once, in the third row.
	 */
	private void loadAveMaria(){
		String[] melodyString ={"c","b","c","e","d","c","d","e","d","c","b","a",
				"b","c","e","e","d","c","b","a","e",
				"fLil","e","dLilfar","b",
				"d","c","b","d","e","f","d","b","c","e","d","d",
				"b","a","cLilfar","e","g","e",
				"cLilfar","d","a","b","c","b","a","g"};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * Reached for the "Away in a Manger" key. The last row repeats the closing
	 * "d","c","b","d","fLil","g" figure of the first row.
	 */
	private void loadAwayInAManger(){
		String[] melodyString ={"g","g","a","b","d","c","b","d","fLil","g","d","g","g","b","a","g","g",
				"d","e","g","e","d","d","g","g","a","b","b",
				"d","d","b","e","a","d","g","g","b","a","g",
				"g","d","e","c","e","d","d","g","g","a","b",
				"d","c","b","d","fLil","g"};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * Reached for the "Broken Angel" key, and built mostly from suffixed tokens plus plain "f" and
	 * "b".
	 */
	private void loadBrokenAngel(){
		String[] melodyString ={"dLil","fLil","f","fLil","aLil","b","aLil","gLil","fLil","f","dLil","f","gLil","cLil",
				"gLil","fLil","f",
				"fLil","fLil","f","fLil","aLil","b","aLil","gLil","fLil","f","dLil","f","gLil","cLil",
				"gLil","fLil","f",
				"dLil","dLil","f","fLil","b","dLil","f","fLil","f","cLil",
				"dLil","f",
				"dLil","fLil","dLil","dLil","f","fLil","b","dLil","f","fLil","f",
				"dLil","fLil","dLil","f","dLil","f","fLil","f",
				"fLil","aLil","b","aLil","gLil","fLil","f",
				"dLil","f","gLil","cLil",
				"gLil","fLil","f",
				"fLil","fLil","f","fLil","aLil","b","aLil","gLil","fLil","f","dLil","f","gLil","cLil",
				"gLil","fLil","f","dLil"};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * Reached for the "Can't Help Falling" key. It uses both "cLil" and "cLilfar", which stay
	 * distinct entries.
	 */
	private void loadCantHelpFalling(){
		String[] melodyString ={"d","a","d",
				"e","fLil","g","fLil","e",
				"a","b","cLil",
				"d","e","fLil","g","fLil",
				"e","d","d","a","d",
				
				"e","fLil","g","fLil","e",
				"a","b","cLil","d","e","fLil","g","fLil",
				
				"e","d","cLil",
				"fLil","a","cLilfar","cLilfar","cLil",
				"fLil","a","cLilfar",
				"b","cLil","fLil","a","cLilfar","cLilfar",
				"a","a","fLil","a","fLil","g","d","d"
				};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * 26 tokens made of two identical halves of 13.
	 */
	private void loadGoodKing(){
		String[] melodyString = {"f","f","f","g","f","f","c","d","c","d","e","f","f",
				"f","f","f","g","f","f","c","d","c","d","e","f","f"
				};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * Reached for the "Every Breath" key. A single row contains the only "dLilfar", "gLil" and
	 * "fLil"-heavy run.
	 */
	private void loadEveryBreath(){
		String[] melodyString = {"a","cLilfar","d","cLilfar","b","a","e","cLilfar","d","cLilfar",
										"b","a","a","a","cLilfar","d","a","a","a",
										"d","cLilfar","b","b","a","cLilfar","a","a","cLilfar",
										"d","cLilfar","b","a","cLilfar","e",
										"cLilfar","d","cLilfar","b","a","a",
										"a","cLilfar","d","a","a","a",
										"d","cLilfar","b","b","a","cLilfar","a",
										"a","a","cLilfar","e","d",
										"fLil","fLil","fLil","dLilfar","a","cLilfar","a","fLil","a","a","fLil","a","fLil","b","b","b","gLil","fLil","e",
										"e","e","cLilfar","d","cLilfar","b","a","a",
										"e","cLilfar","d","cLilfar","b","a","a",
										"a","a","cLilfar","d","a","a","a",
										"d","cLilfar","b","b","a","cLilfar","a",
										"a","fLil"
				};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}	
	}
	
	/**
	 * Reached for the "You're Beautiful" key. It alternates "g" with "dLilfar" or "aLil" across
	 * most rows.
	 */
	private void loadYoureBeautiful(){
		String[] melodyString = {"g","dLilfar","d","dLilfar","g","dLilfar","d","dLilfar","f","dLilfar","d","dLilfar","g","gLil","g",
				"dLilfar","d","dLilfar","g","dLilfar","d","dLilfar","f","dLilfar","d","dLilfar","g","gLil",
				"g","aLil","g","aLil","dLil",
				"g","aLil","g","aLil","g","aLil","g","aLil","dLil",
				"g","aLil","g","aLil","dLil","aLil","aLil",
				"g","aLil","dLil","aLil","aLil","g","aLil","g","aLil",
				"dLil","aLil","aLil",
				"dLil","aLil","aLil","dLil","dLil","aLil","aLil","dLil",
				"aLil","dLil","aLil","g",
				"g","dLil","dLil",
				"aLil","g","g","dLil","dLil",
				"aLil","g","g","aLil",
				"dLil","dLilfar","aLil","g","dLil",
				"dLilfar","aLil","g","dLilfar",
				"dLilfar","c","d","dLilfar","g","f","f","d","c",
				"c","c","d","dLilfar","g","f","f","d","dLil"
				
				};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}	
	}
	
	/**
	 * Reached for the "Santa Claus" key. It is one long literal in three rows, with a single
	 * "cLilfar".
	 */
	private void loadSantaClaus(){
		String[] melodyString = {"g","e","f","g","g","g","a","b","c","c","e","f","g","g","g","a","g","f","f","e","g","c","e","d","f","b","c","c","d",
				"c","b","c","a","a","c","d","c","b","c","a","d","e","d","cLilfar",
				"d","b","b","b","b","c","d","c","b","a","g","g","g","e","f","g","g","g","a","b","c","c","e","f","g","g","g","a","g","f","f","e","g","c","e","d","f","d","c"
				
		};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
		
	}
	
	/**
	 * Reached for the "Faded" key. Its first and third rows both open with three "dLilfar" tokens
	 * after an "aLil".
	 */
	private void loadFaded(){
		String[] melodyString = {"fLil","fLil","fLil","aLil","dLilfar","dLilfar","dLilfar","cLilfar","aLil","aLil","aLil","aLil","f","f","f","dLil","fLil","fLil","dLil","fLil",
				"dLil","fLil","gLil","aLil","fLil","fLil","cLil","aLil","fLil","fLil","f","f","f","f","dLil","fLil","fLil","fLil","dLil","fLil","dLil","fLil","gLil","aLil","fLil","fLil","cLilfar","aLil","fLil","fLil","gLil","aLil","aLil","aLil","fLil","fLil","fLil","aLil",
				"dLilfar","dLilfar","dLilfar","cLilfar","aLil","aLil","aLil","aLil","f","f","f","dLil","fLil","fLil","fLil","aLil","dLilfar","dLilfar","dLilfar","cLilfar","aLil","aLil","aLil","aLil",
				"f","f","f","dLil"};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * Reached by the "Happy - Pharell" key in selectMelody. Its tokens are mostly "f", "dLil" and
	 * "c".
	 */
	private void loadHappy(){
		String[] melodyString = {"c","c","dLil","f","f","f","dLil","f","f","f","f","dLil","f","dLil","f","f","f","f","dLil","f","c","c","dLil","f","f","f","dLil","f","dLil","g","dLil","dLil","c","c","f","dLil","f","f","dLil","f","c","c","dLil","f","c","aLil","aLil","gLil","f","gLil","f","f","dLil","c",
				"f","f","f","dLil","f","c","c","dLil","f","f","f","dLil","f","g","dLil","dLil",
				"c","c","f","f","dLil","f","dLil","f"};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * Reached by the "Harry Porter" key in selectMelody. Both rows end on the same
	 * "cLilfar","c","gLil","c","b","aLil","aLil","g" run.
	 */
	private void loadHarryPorter(){
		String[] melodyString = {"b","e","g","fLil","e","b","a","fLil","e","g","fLil","dLil","f","b","g","b","b","e","g","fLil","e","b","d","cLilfar","c","gLil","c","b","aLil","aLil","g","e","g",
	            				"b","g","b","g","b","g","c","b","aLil","fLil","g","b","aLil","aLil","b","b","b","a","b","g","b","g","b","g","d","cLilfar","c","gLil","c","b","aLil","aLil","g","e"
		};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * 64 tokens in nine rows, using only a, aLil, c, d, f and g.
	 */
	private void loadHickory(){
		String[] melodyString = {"a","aLil","c","aLil","a","g",
	            				"a","c","c","a","a","c","aLil","g",
	            				"a","c","c","a","a","a","c","c","aLil","aLil","d","c","d",
	            				"c","aLil","a","g",
	            				"f","a","aLil","c","aLil",
	            				"a","g","a","c","c","a","a","c",
	            				"aLil","g","a","c","c","a","a","a",
	            				"c","c","aLil","aLil","d","c","d",
	            				"c","aLil","a","g","f"
		};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * Reached for the "In the hall" key. The later rows cycle through "aLil", "cLilfar" and "d".
	 */
	private void loadInTheHall(){
		String[] melodyString = {"b","cLil","d","e","fLil","d","fLil","cLil","f","cLil","f","e","c","e","b","cLil","d","e","fLil","d",
	            				"fLil","b","a","fLil","d","fLil","a","b","cLil","d","e","fLil","d","fLil","f",
	            				"cLil","f","e","c","e","b",
	            				"cLil","d","e","fLil","d","fLil","b","a","fLil","d","fLil","a","fLil",
	            				"gLil","aLil","b","cLilfar",
	            				"aLil","cLilfar","d","aLil","d","cLilfar",
	            				"aLil","cLilfar","fLil","gLil","aLil","b","cLilfar",
	            				"aLil","cLilfar","d","aLil","d","cLilfar",
	            				"fLil","gLil","aLil","b","cLilfar",
	            				"aLil","cLilfar","d","aLil","d","cLilfar",
	            				"aLil","cLilfar","fLil","gLil","aLil","b","cLilfar",
	            				"aLil","cLilfar","d","aLil","d","cLilfar","b"
		};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * Reached for the "Let Her Go" key, the last test in selectMelody, so it loads only when no
	 * earlier key matched.
	 */
	private void loadLetHerGo(){
		String[] melodyString = {"a","b","a","g","d","e","g","e","b","a","b","a","g","d","e","g","e","b","a",
	            				"a","b","a","g","d","e","g","e","g","d","b","g",
	            				"a","b","a","b","a",
	            				"g","d","e","g","e","b","a",
	            				"b","a","g","d","e","g","e","b","a",
	            				"a","b","a","g","d","e","g","e","g",
	            				"d","b","g","a","b",
	            				"b","b","a","b","a",
	            				"g","g","g","e",
	            				"g","e","g","a","b","a",
	            				"g","a","a","g","b","a",
	            				"a","g","a","b","a",
	            				"g","a","g","e","e","e",
	            				"d","g","b","b","b",
	            				"a","a","g","g","g",
	            				"e","g","e","g","a","b","a",
	            				"g","a","a","g","b","a","a","g","a","b","a",
	            				"g","a","g","e","e","e","d","g",
	            				"a","g","b","a",
	            				"a","g","e"
		};
		melodyNotes = new ArrayList<String>(melodyString.length);
		
		for (int i = 0; i < melodyString.length; i++){
			melodyNotes.add(melodyString[i]);
		}
	}
	
	/**
	 * Static, and calls dispose() on each field it lists. Every one of those fields must be non-null, so
	 * loadSounds has to have run first or this throws. The fields still hold their references
	 * afterward.
	 */
	public static void releaseSounds(){
		// If any field is null, the NullPointerException stops the method at that call, and the
		// disposes after it do not run.
		pianoC2.dispose();
		pianoD2.dispose();
		pianoE2.dispose();
		pianoA2.dispose();
		pianoC4.dispose();
		pianoD4.dispose();
		pianoE4.dispose();
		pianoF2.dispose();
		pianoF4.dispose();
		pianoG2.dispose();
		pianoG4.dispose();
		pianoA4.dispose();
		pianoB4.dispose();
		pianoC5.dispose();
		pianoD5.dispose();
		pianoE5.dispose();
		pianoF5.dispose();
		pianoG5.dispose();
		pianoA5.dispose();
		pianoB5.dispose();
		pianoC6.dispose();
		pianoE6.dispose();
		pianoC6Minor.dispose();
		pianoD6Minor.dispose();
		pianoC5Minor.dispose();
		pianoD5Minor.dispose();
		
		pianoF5Minor.dispose();
		pianoG5Minor.dispose();
		pianoA5Minor.dispose();
		pianoC4Minor.dispose();
		pianoD4Minor.dispose();
		pianoF4Minor.dispose();
		pianoG4Minor.dispose();
		
		pianoC3.dispose();
		
		pianoD3.dispose();
		pianoE3.dispose();
		pianoF3.dispose();
		pianoG3.dispose();
		pianoA3.dispose();
		pianoB3.dispose();
		pianoF3Minor.dispose();		
		
		// The three non-piano sounds are released mid-list. Each of the 52 fields assigned in
		// loadSounds appears exactly once in this method.
		failSound.dispose();
		failOhNoSound.dispose();
	    winSound.dispose();
	    
		pianoC2Minor.dispose();
	    pianoD3Minor.dispose();
		pianoA3Minor.dispose();
		pianoC3Minor.dispose();
		pianoB2.dispose();
		pianoF2Minor.dispose();
		pianoG2Minor.dispose();
		pianoA4Minor.dispose();
	}
}
