/*
 * Runs the main play screen of a libGDX game: an animated 3D cat or monkey model drawn between 2D
 * sprite layers, with dress-up parts, a picked photo as the face, music modes, background cycling
 * and screenshots. update advances timers and positions each frame. It also polls for a new touch,
 * tests it against fixed rectangles in a 480 by 800 virtual space, and sets the mode flags; a menu
 * pick sets one of them after resetModes clears them all. draw reads the same flags and positions
 * to layer background, model, sprites and buttons. The gesture callbacks touchDown, pan and zoom
 * select, drag, trash and resize the attached parts. Models load lazily and are cached, and
 * currentModel names the one that renderCat draws and reloadCostume retextures.
 */
package com.melvetia.talkingsanta.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.loader.G3dModelLoader;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.UBJsonReader;
import com.melvetia.talkingsanta.Assets;
import com.melvetia.talkingsanta.BoundsUtil;
import com.melvetia.talkingsanta.CatModel;
import com.melvetia.talkingsanta.SantaGame;

import java.util.Random;

/**
 * Implements GestureListener so that the GestureDetector built in the constructor sends touchDown,
 * pan, zoom and panStop here. The remaining gesture callbacks return false, and plain taps are
 * read by polling in update instead.
 */
public class GameScreen2 extends BaseScreen implements GestureDetector.GestureListener {
	/**
	 * Static so that other code can read it: update writes each new touch here, unprojected into
	 * the 480 by 800 space, and sets touched on frames that start a touch and clears it on frames
	 * without one.
	 */
	public static Vector3 touchPoint;
	public static boolean touched;

	/**
	 * Key frame taken from noteAnim on the last draw. touchDown sizes the note hit box from it, so
	 * the notes cannot be pressed until a draw has run with songPlaying set.
	 */
	TextureRegion currentNote;
	TextureRegion danceFrame;
	/**
	 * Full region of the photo returned by platform.getPickedPhoto. While it is null, draw shows
	 * costumeHead and the bobbing hint sprite, and update keeps moving bobX and bobY.
	 */
	TextureRegion photoSprite;

	/**
	 * x positions of attached parts: set when a part is toggled on, made to follow catX in the
	 * rumba modes, and moved by pan.
	 */
	float hatX;
	float capX;
	float capY;
	float effectX;
	float dragItemX;
	float itemX;

	/**
	 * Rebuilt by initAnimation on each model switch; renderCat advances it with the frame delta
	 * once it exists.
	 */
	public AnimationController animController;

	/**
	 * Models created on first use by their load methods and then cached, so later switches reuse
	 * them; release disposes the ones that were loaded.
	 */
	public CatModel kneeModel;
	public CatModel rumbaCatModel;
	public CatModel guitarModel;
	public CatModel rumbaModel;
	public CatModel monkeyRumbaModel;
	public CatModel monkeyGuitarModel;

	/**
	 * Corner of the item popup picked from the items panel; each pick puts it at (250, 350), and
	 * pan moves it from there.
	 */
	float popupX;
	float popupY;
	float bowX;
	float tieX;
	float scarfX;
	float glassesX;

	/**
	 * Direction of the hint sprite's diagonal trip between (190, 430) and (300, 540); false means
	 * it is moving up and to the right.
	 */
	boolean bobbingDown;
	/**
	 * Seconds since the screenshot press began, recomputed on each update while pressing is set.
	 */
	float pressSeconds;

	/**
	 * 0 or 1, drawn at random whenever a panel opens; draw uses it to pick menuBarA or menuBarB,
	 * and update uses it to pick which page each bottom tile opens.
	 */
	int variant;
	/**
	 * Height of the spinning icon in knee mode. It starts at 0, so the first knee update snaps it
	 * to 180 and plays the ball sound.
	 */
	int flyY;

	/**
	 * Time the current press began. 0 means not yet stamped, and update stamps it on the first
	 * frame with pressing set.
	 */
	long pressStartMillis;
	/**
	 * Touch point in virtual coordinates for the gesture callbacks, kept apart from the static
	 * touchPoint that update uses.
	 */
	Vector3 touchVec;

	/**
	 * Texture on the cat models' materials, kept so that reloadCostume can dispose it before
	 * making the next one.
	 */
	private Texture costumeTexture;
	/**
	 * Last screenshot, drawn as a sliding thumbnail; takeScreenshot disposes the old one before
	 * replacing it.
	 */
	private Texture screenshotTexture;

	/**
	 * Batch colour read before the faded expanded-menu button is drawn, so its r, g and b stay the
	 * same while alpha goes to 0.3 and back to 1.
	 */
	Color savedColor;
	/**
	 * Preview region shown in the popup; update sets it together with itemShown, and pan and
	 * touchDown use its region size for hit tests.
	 */
	TextureRegion selectedItem;

	/**
	 * Reused on every frame for the 2D projection, so draw allocates no matrix.
	 */
	private final Matrix4 viewMatrix = new Matrix4();
	/**
	 * Scratch vector that receives the model's translation in updateSkeleton.
	 */
	final Vector3 tempVector = new Vector3();

	/**
	 * Passed to every setAnimation call. Both callbacks are empty, so when an animation ends or
	 * loops, nothing else happens here.
	 */
	AnimationController.AnimationListener animListener = new AnimationController.AnimationListener() {
		@Override
		public void onEnd(AnimationController.AnimationDesc animation) {
		}

		@Override
		public void onLoop(AnimationController.AnimationDesc animation) {
		}
	};

	SantaGame game;
	/**
	 * Platform bridge: the ad banner, music, photo picking, screenshot access, the info overlay
	 * and the purchase state are all reached through it.
	 */
	Assets platform;
	GestureDetector inputProcessor;
	/**
	 * Read once in the constructor. When true, draw hides the remove-ads icon, and update ignores
	 * the screenshot button that sits under that icon.
	 */
	boolean purchased;
	Random random;

	// animation vars
	float stateTime = 0f;
	float wobbleTime = 0f;
	/**
	 * Count of finished hint-sprite trips. draw shows faceSprite when it is a multiple of 3, so a
	 * reset to 0 makes the face show at once.
	 */
	int idleCounter = 0;

	/**
	 * Sway angle in degrees shared by almost every cat-attached sprite. While rotating is set,
	 * update moves it between rotationMin and rotationMax at rotationSpeed degrees per second.
	 * With the defaults 80 to 100 at 80 deg/s, each leg takes 0.25 s, so a full sway lasts 0.5 s.
	 */
	float catRotation = 90;
	float rotationMin = 80;
	float rotationMax = 100;
	float rotationSpeed = 80;
	/**
	 * Rotation of the spinning icon. It grows by 3.5 per update, not per second, and wraps to 0
	 * after it passes 150.
	 */
	float spinAngle = 0;

	// position vars
	int bobX = 190, bobY = 430, flyX = 80, catX = 101;
	/**
	 * Bag item position; 445 is also where its y returns after it is dropped in the trash.
	 */
	float itemY = 445, dragItemY = 360;
	/**
	 * Sizes of the bag item and the drag item, overwritten by zoom from the pinch distance.
	 */
	float itemHeight = 163.63635f, itemWidth = 116.36363f, dragItemHeight = 72.72727f, dragItemWidth = 103.63636f;
	/**
	 * effectY is where the notes were placed. draw derives effectDrawY from it on each frame with
	 * a per-mode offset, and pan tests its hits against effectDrawY.
	 */
	float effectScale = 1, popupScale = 1, effectY = 358, effectDrawY = effectY, capHeight = 207, capWidth = 226;
	/**
	 * Moment the info overlay opened, 0 while it is closed; update closes the overlay once it has
	 * stayed open for 300 s.
	 */
	long idleStartMillis = 0;
	float idleSeconds = 0;

	// Costume part vars
	float hatY = 9, hatHeight = 196, hatWidth = 274, glassesY = 9, glassesHeight = 218, glassesWidth = 302, tieY = 0,
			tieHeight = 231, tieWidth = 353, scarfY = 0, scarfHeight = 352, scarfWidth = 353, bowY = 9, bowHeight = 184,
			bowWidth = 166;

	// boolean flags
	boolean itemPressed = false;
	/**
	 * The ...Pressed flags record which part the last touchDown landed on, so that zoom resizes
	 * only that part. Only clearTouchFlags resets them, and it runs only when a new press hits a
	 * part.
	 */
	boolean dragItemPressed = false;
	boolean effectPressed = false;
	boolean capPressed = false;
	boolean hatPressed = false;
	boolean glassesPressed = false;
	boolean tiePressed = false;
	boolean scarfPressed = false;
	boolean bowPressed = false;
	boolean popupPressed = false;
	/**
	 * Each ...Attached flag shows its part. A settings-panel pick toggles it, resetModes clears
	 * them all, and dropping the part on the trash clears that one.
	 */
	boolean capAttached = false;
	boolean hatAttached = false;
	boolean glassesAttached = false;
	boolean tieAttached = false;
	boolean scarfAttached = false;
	boolean bowAttached = false;
	/**
	 * Direction of the side-to-side walk in the rumba modes; true means moving left toward 128.
	 */
	boolean catReturning = false;
	/**
	 * In knee mode, true while the spinning icon rises toward 500 and false while it falls back to
	 * 180.
	 */
	boolean ballFlying = false;
	/**
	 * Mode flags. A menu pick runs resetModes and then sets one of them, and both update and draw
	 * branch on them.
	 */
	boolean guitarMode = false;
	boolean rumbaMode = false;
	boolean catRumbaMode = false;
	boolean rotatingBack = false;
	boolean itemShown = false;
	/**
	 * True while any part is being dragged. draw shows the trash target while it is set, and
	 * panStop clears it.
	 */
	boolean touchMoved = false;
	boolean songPlaying = false;
	/**
	 * Sleep and hidden-model modes skip the 3D pass, and draw plays the 2D monkey or rumba dance
	 * frames instead.
	 */
	boolean sleepMode = false;
	boolean monkeyGuitarMode = false;
	boolean monkeyRumbaMode = false;
	/**
	 * Set by the menu cell at (279, 381).
	 */
	boolean modelHidden = false;
	/**
	 * While true, the bottom bar collapses to one faded button, and update ignores every touch
	 * except one on the toggle until it is tapped again.
	 */
	boolean menuExpanded = false;
	boolean menuOpen = false;
	boolean itemsOpen = false;
	boolean settingsOpen = false;
	boolean bannerShown = false;
	boolean rotating = false;
	/**
	 * shotPending asks the next update to take a screenshot; shotTaken stops a single press from
	 * asking twice.
	 */
	boolean shotPending = false;
	boolean shotTaken = false;
	boolean itemVisible = false;
	boolean dragItemVisible = false;
	/**
	 * Set by the screenshot button. While it is true, draw hides the buttons, and update clears it
	 * 0.2 s after the press starts.
	 */
	boolean pressing = false;

	// overlay state
	boolean overlayOpen = false;
	/**
	 * Latch that makes draw run the overlay-opening platform calls only once; closeOverlay resets
	 * it.
	 */
	boolean overlayInitialized = false;

	/**
	 * Tracks the sound button's state; it flips only when that button is tapped.
	 */
	boolean soundMuted = false;

	/**
	 * Vertical position of the speech bubble, cycled between 181 and 172 by update while
	 * bannerShown is set.
	 */
	int bannerY = 181;

	// core components
	private SpriteBatch batch;
	ModelBatch modelBatch;
	/**
	 * Fixed 480 by 800 view, used only to unproject touches into the same virtual space that
	 * draw's ortho matrix uses.
	 */
	OrthographicCamera camera;
	float screenWidth;
	float screenHeight;
	/**
	 * 3D camera sized to the real screen; updateSkeleton moves it on each frame to follow
	 * currentModel.
	 */
	private PerspectiveCamera perspCamera;

	// sheets
	private Texture itemsSheet6, itemsSheet1, itemsSheet2, itemsSheet4, itemsSheet3;
	private Texture itemsSheet5, monkeyCatSheet, itemsSheet7, stackSheet;

	// frames
	TextureRegion monkeyDanceFrame1, monkeyDanceFrame2, monkeyDanceFrame3;
	TextureRegion rumbaFrame1, rumbaFrame2, rumbaFrame3, bodyFrame;
	TextureRegion legFrameA, legFrameB, backgroundA, spareIcon, dragItem, faceSprite;
	TextureRegion menuBarA, menuBarB, backgroundB, backButton, spareDecor;
	TextureRegion bobCatSprite, sparkleIcon, bagItem, shareIcon;
	TextureRegion menuPanelDefault, menuPanelSettings, menuPanelItems;

	TextureRegion itemPreview1, itemPreview2, itemPreview3, itemPreview4, itemPreview5, itemPreview6;
	TextureRegion itemPreview7, itemPreview8, itemPreview9, itemPreview10, itemPreview11, itemPreview12;
	TextureRegion trashSprite, capSprite, hatSprite, glassesSprite, tieSprite, scarfSprite, bowSprite;

	private Animation catDanceAnim;
	private Animation rumbaDanceAnim;

	// note frames
	TextureRegion noteFrame1, noteFrame2, noteFrame3, noteFrame4, noteFrame5, noteFrame6, noteFrame7;
	private Animation noteAnim;

	/**
	 * Hit rectangles in virtual coordinates, tested through BoundsUtil.contains in update; draw
	 * places the matching icons at or near them.
	 */
	Rectangle costumeButtonBounds;
	Rectangle menuToggleBounds;
	/**
	 * Holds the collapsed toggle spot so it can be restored after menuToggleBounds is pointed at
	 * menuExpandedBounds.
	 */
	Rectangle menuToggleBoundsAlt;
	Rectangle appLinkBoundsA;
	Rectangle appLinkBoundsB;
	Rectangle appLinkBoundsC;
	Rectangle menuExpandedBounds;
	Rectangle closeMenuBounds;
	/**
	 * Starts over the cat area. After a photo is picked, update replaces it with the thumbnail
	 * spot at (312, 75), so picking another photo needs a tap there.
	 */
	Rectangle catBounds;
	Rectangle itemsButtonBounds;
	/**
	 * The same Rectangle object that catBounds had at construction; giving catBounds a new object
	 * later leaves this one unchanged.
	 */
	Rectangle catBoundsAlias;
	Rectangle exitBounds;

	TextureRegion bubbleFront;
	TextureRegion bubbleBack;
	TextureRegion bubbleBackTall;
	TextureRegion bubbleFrontTall;
	TextureRegion costumeHead;
	TextureRegion buttonBackground;
	TextureRegion removeAdsIcon;
	TextureRegion moreGamesIcon;
	TextureRegion spinningIcon;
	TextureRegion soundIcon;
	TextureRegion musicIcon;
	TextureRegion micIcon;

	Rectangle micButtonBounds;
	Rectangle infoButtonBounds;
	Rectangle settingsButtonBounds;
	Rectangle soundButtonBounds;
	Rectangle menuButtonBounds;
	/**
	 * Cells of the 4 by 3 panel grid, each 80 by 107, in columns at x 39, 119, 199 and 279 and
	 * rows at y 595, 488 and 381. What a cell does depends on the open panel: in the menu panel it
	 * picks a mode, in settings it toggles a part, and in items it picks a popup.
	 */
	Rectangle backButtonBounds;
	Rectangle kneeButtonBounds;
	Rectangle salsaButtonBounds;
	Rectangle guitarButtonBounds;
	Rectangle rumbaButtonBounds;
	Rectangle monkeyGuitarButtonBounds;
	Rectangle monkeyRumbaButtonBounds;
	Rectangle sleepButtonBounds;
	Rectangle itemSlotBoundsC;
	Rectangle songButtonBounds;
	Rectangle itemSlotBoundsA;
	Rectangle itemSlotBoundsB;

	Preferences prefs;
	G3dModelLoader modelLoader;
	/**
	 * Name of the current skin, one of the six names that reloadCostume tests; update cycles
	 * through them in a fixed order and saves the result under the key costume.
	 */
	String costume;
	TextureRegion costumeSprite;
	public CatModel defaultModel;
	/**
	 * The model that renderCat draws and reloadCostume retextures; each mode switch points it at a
	 * cached model.
	 */
	public CatModel currentModel;
	boolean defaultMode;
	boolean kneeMode;

	/**
	 * Drawn over the scene with its own blend pair in draw, centred on (150, 250).
	 */
	Sprite lightSprite;
	Texture lightTexture;
	Sound cameraSound;
	Sound trashSound;
	Sound ballSound;
	/**
	 * Lower-left corner of the screenshot thumbnail: set to (400, 400) after each shot and slid
	 * down-left by update.
	 */
	float shotX;
	float shotY;
	/**
	 * Picks the background; only the background button in update changes it after construction.
	 */
	int backgroundIndex;

	/**
	 * Builds the whole screen state: it registers for gestures, creates the batches and cameras,
	 * loads every sheet and region, loads and skins the default model, and restores the costume
	 * and background from preferences. The other models load later, on their first mode switch.
	 */
	public GameScreen2(SantaGame game) {
		this.game = game;
		this.platform = game.platform;
		// The banner is requested here; closeOverlay shows it again, and draw hides it while the
		// overlay is open.
		platform.showBanner();
		inputProcessor = new GestureDetector(this);
		// Set again in show, so input returns to this screen when it is shown again.
		Gdx.input.setInputProcessor(inputProcessor);

		purchased = platform.isPurchased();
		random = new Random();
		stateTime = 0.0F;
		wobbleTime = 0.0F;
		idleCounter = 0;
		catRotation = 90.0F;
		rotationMin = 80.0F;
		rotationMax = 100.0F;
		rotationSpeed = 80.0F;
		spinAngle = 0.0F;
		bobX = 190;
		bobY = 430;
		flyX = 80;
		catX = 101;
		itemY = 445.0F;
		dragItemY = 360.0F;
		itemHeight = 163.63635F;
		itemWidth = 116.36363F;
		dragItemHeight = 72.72727F;
		dragItemWidth = 103.63636F;
		effectScale = 1.0F;
		popupScale = 1.0F;
		effectY = 358.0F;
		effectDrawY = effectY;
		capHeight = 207.0F;
		capWidth = 226.0F;
		idleStartMillis = 0L;
		idleSeconds = 0.0F;
		hatY = 9.0F;
		hatHeight = 196.0F;
		hatWidth = 274.0F;
		glassesY = 9.0F;
		glassesHeight = 218.0F;
		glassesWidth = 302.0F;
		tieY = 0.0F;
		tieHeight = 231.0F;
		tieWidth = 353.0F;
		scarfY = 0.0F;
		scarfHeight = 352.0F;
		scarfWidth = 353.0F;
		bowY = 9.0F;
		bowHeight = 184.0F;
		bowWidth = 166.0F;
		itemPressed = false;
		dragItemPressed = false;
		effectPressed = false;
		capPressed = false;
		hatPressed = false;
		glassesPressed = false;
		tiePressed = false;
		scarfPressed = false;
		bowPressed = false;
		popupPressed = false;
		capAttached = false;
		hatAttached = false;
		glassesAttached = false;
		tieAttached = false;
		scarfAttached = false;
		bowAttached = false;
		catReturning = false;
		ballFlying = false;
		guitarMode = false;
		rumbaMode = false;
		catRumbaMode = false;
		rotatingBack = false;
		itemShown = false;
		touchMoved = false;
		songPlaying = false;
		sleepMode = false;
		monkeyGuitarMode = false;
		monkeyRumbaMode = false;
		modelHidden = false;
		menuExpanded = false;
		menuOpen = false;
		itemsOpen = false;
		settingsOpen = false;
		bannerShown = false;
		rotating = false;
		shotPending = false;
		itemVisible = false;
		dragItemVisible = false;
		touched = false;
		pressing = false;
		overlayOpen = false;
		overlayInitialized = false;
		soundMuted = false;
		bannerY = 181;

		batch = new SpriteBatch();
		modelBatch = new ModelBatch();
		// Translating by half the viewport makes virtual (0, 0) the bottom-left corner, which
		// matches the ortho matrix in draw, so unprojected touches line up with drawn sprites.
		camera = new OrthographicCamera(480.0F, 800.0F);
		camera.translate(240.0F, 400.0F);
		camera.update();

		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();
		// Uses the real screen size rather than the virtual one, so the 3D view keeps the device's
		// aspect ratio.
		perspCamera = new PerspectiveCamera(67.0F, screenWidth, screenHeight);
		touchPoint = new Vector3();

		// Each sheet gets linear filtering because the regions are drawn scaled and rotated rather
		// than at their pixel size.
		itemsSheet6 = new Texture(Gdx.files.internal("data/items6_snap.png"));
		itemsSheet6.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		itemsSheet1 = new Texture(Gdx.files.internal("data/items1.png"));
		itemsSheet1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		itemsSheet2 = new Texture(Gdx.files.internal("data/items2.png"));
		itemsSheet2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		itemsSheet4 = new Texture(Gdx.files.internal("data/items4.png"));
		itemsSheet4.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		itemsSheet3 = new Texture(Gdx.files.internal("data/items3.png"));
		itemsSheet3.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		itemsSheet5 = new Texture(Gdx.files.internal("data/items5_snap.png"));
		itemsSheet5.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		monkeyCatSheet = new Texture(Gdx.files.internal("data/monkey_cat.png"));
		monkeyCatSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		itemsSheet7 = new Texture(Gdx.files.internal("data/items7.png"));
		itemsSheet7.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		stackSheet = new Texture(Gdx.files.internal("data/stack.png"));
		stackSheet.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		// Regions are cut from the sheets by pixel rectangles given as x, y, width and height;
		// draw relies on these exact objects, for example in the identity checks on dance frames.
		monkeyDanceFrame1 = new TextureRegion(monkeyCatSheet, 2, 0, 246, 493);
		monkeyDanceFrame2 = new TextureRegion(monkeyCatSheet, 275, 4, 364, 492);
		monkeyDanceFrame3 = new TextureRegion(monkeyCatSheet, 660, 4, 361, 513);
		rumbaFrame1 = new TextureRegion(monkeyCatSheet, 1, 536, 329, 484);
		rumbaFrame2 = new TextureRegion(monkeyCatSheet, 350, 529, 308, 492);
		rumbaFrame3 = new TextureRegion(monkeyCatSheet, 705, 542, 231, 475);
		bodyFrame = new TextureRegion(itemsSheet5, 334, 0, 229, 327);
		legFrameA = new TextureRegion(itemsSheet6, 594, 798, 211, 226);
		legFrameB = new TextureRegion(itemsSheet6, 813, 801, 211, 226);
		backgroundA = new TextureRegion(itemsSheet1, 0, 0, 480, 800);
		spareIcon = new TextureRegion(itemsSheet4, 1, 928, 103, 95);
		dragItem = new TextureRegion(itemsSheet4, 111, 940, 114, 80);
		faceSprite = new TextureRegion(itemsSheet4, 605, 728, 142, 146);
		menuBarA = new TextureRegion(itemsSheet2, 527, 840, 497, 199);
		menuBarB = new TextureRegion(itemsSheet5, 0, 844, 497, 199);
		backgroundB = new TextureRegion(itemsSheet4, 0, 0, 480, 800);
		backButton = new TextureRegion(itemsSheet1, 491, 264, 57, 38);
		spareDecor = new TextureRegion(itemsSheet2, 1, 806, 124, 124);
		bobCatSprite = new TextureRegion(itemsSheet4, 665, 580, 93, 141);
		sparkleIcon = new TextureRegion(itemsSheet4, 482, 653, 69, 91);
		bagItem = new TextureRegion(itemsSheet4, 785, 550, 180, 128);
		shareIcon = new TextureRegion(itemsSheet1, 338, 805, 92, 79);

		menuPanelDefault = new TextureRegion(itemsSheet5, 0, 0, 331, 700);
		menuPanelSettings = new TextureRegion(itemsSheet6, 0, 0, 331, 700);
		menuPanelItems = new TextureRegion(itemsSheet7, 684, 1, 331, 700);

		itemPreview1 = new TextureRegion(itemsSheet7, 0, 0, 264, 259);
		itemPreview2 = new TextureRegion(itemsSheet7, 281, 8, 330, 145);
		itemPreview3 = new TextureRegion(itemsSheet7, 277, 174, 339, 115);
		itemPreview4 = new TextureRegion(itemsSheet7, 281, 320, 394, 149);
		itemPreview5 = new TextureRegion(itemsSheet7, 12, 289, 217, 100);
		itemPreview6 = new TextureRegion(itemsSheet7, 0, 414, 272, 241);
		itemPreview7 = new TextureRegion(itemsSheet7, 355, 490, 308, 231);
		itemPreview8 = new TextureRegion(itemsSheet7, 0, 742, 372, 151);
		itemPreview9 = new TextureRegion(itemsSheet7, 4, 901, 356, 53);
		itemPreview10 = new TextureRegion(itemsSheet7, 384, 800, 329, 222);
		itemPreview11 = new TextureRegion(itemsSheet7, 727, 721, 277, 179);
		itemPreview12 = new TextureRegion(itemsSheet6, 5, 704, 273, 318);

		trashSprite = new TextureRegion(itemsSheet4, 800, 683, 88, 118);
		capSprite = new TextureRegion(itemsSheet5, 565, 0, 207, 226);
		hatSprite = new TextureRegion(itemsSheet5, 809, 3, 196, 274);
		glassesSprite = new TextureRegion(itemsSheet5, 805, 738, 218, 297);
		tieSprite = new TextureRegion(itemsSheet5, 553, 749, 231, 272);
		scarfSprite = new TextureRegion(itemsSheet6, 333, 6, 354, 353);
		bowSprite = new TextureRegion(itemsSheet5, 831, 307, 184, 166);

		// LOOP_PINGPONG plays frames 1, 2, 3, 2 and repeats, so one full sway takes 4 x 0.5 = 2
		// seconds. draw compares the returned frame by identity to choose the photo position, so
		// these frame objects must stay the same ones.
		catDanceAnim = new Animation(0.5f, monkeyDanceFrame1, monkeyDanceFrame2, monkeyDanceFrame3);
		catDanceAnim.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
		rumbaDanceAnim = new Animation(0.5f, rumbaFrame1, rumbaFrame2, rumbaFrame3);
		rumbaDanceAnim.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

		noteFrame1 = new TextureRegion(itemsSheet4, 515, 967, 82, 53);
		noteFrame2 = new TextureRegion(itemsSheet4, 609, 962, 80, 52);
		noteFrame3 = new TextureRegion(itemsSheet4, 695, 965, 80, 57);
		noteFrame4 = new TextureRegion(itemsSheet4, 782, 957, 80, 64);
		noteFrame5 = new TextureRegion(itemsSheet4, 863, 958, 76, 63);
		noteFrame6 = new TextureRegion(itemsSheet4, 943, 967, 82, 50);
		noteFrame7 = new TextureRegion(itemsSheet4, 938, 906, 82, 55);
		// Ten entries at 0.15 s give a 1.5 s cycle, and frames 1 and 3 appear twice. The looping
		// flag that draw passes to getKeyFrame overrides NORMAL, so the notes repeat.
		noteAnim = new Animation(0.15f, noteFrame1, noteFrame2, noteFrame3, noteFrame4, noteFrame5, noteFrame3,
				noteFrame1, noteFrame2, noteFrame6, noteFrame7);
		noteAnim.setPlayMode(Animation.PlayMode.NORMAL);

		// Rectangle arguments are x, y, width and height in the 480 by 800 space.
		costumeButtonBounds = new Rectangle(403.0F, 180.0F, 78.0F, 78.0F);
		menuToggleBounds = new Rectangle(65.0F, -10.0F, 87.0F, 87.0F);
		menuToggleBoundsAlt = new Rectangle(65.0F, -10.0F, 87.0F, 87.0F);
		appLinkBoundsA = new Rectangle(0.0F, 1.0F, 155.0F, 173.0F);
		appLinkBoundsB = new Rectangle(155.0F, 1.0F, 155.0F, 173.0F);
		appLinkBoundsC = new Rectangle(310.0F, 1.0F, 155.0F, 173.0F);
		menuExpandedBounds = new Rectangle(406.0F, 1.0F, 70.0F, 77.0F);
		closeMenuBounds = new Rectangle(0.0F, 195.0F, 120.0F, 80.0F);
		catBounds = new Rectangle(58.0F, 371.0F, 229.0F, 220.0F);
		itemsButtonBounds = new Rectangle(398.0F, 75.0F, 87.0F, 87.0F);
		catBoundsAlias = catBounds;
		exitBounds = new Rectangle(0.0F, 0.0F, 120.0F, 80.0F);

		bubbleFront = new TextureRegion(itemsSheet4, 0, 801, 288, 118);
		bubbleBack = new TextureRegion(itemsSheet4, 300, 802, 288, 118);
		bubbleBackTall = new TextureRegion(itemsSheet3, 2, 805, 292, 186);
		bubbleFrontTall = new TextureRegion(stackSheet, 35, 311, 292, 186);

		costumeHead = new TextureRegion(itemsSheet4, 721, 351, 176, 188);
		buttonBackground = new TextureRegion(itemsSheet4, 896, 710, 128, 129);
		removeAdsIcon = new TextureRegion(itemsSheet4, 487, 580, 69, 69);
		moreGamesIcon = new TextureRegion(itemsSheet4, 566, 579, 69, 69);

		spinningIcon = new TextureRegion(itemsSheet1, 455, 807, 86, 86);
		soundIcon = new TextureRegion(itemsSheet1, 482, 960, 62, 62);
		musicIcon = new TextureRegion(itemsSheet7, 0, 971, 79, 51);
		micIcon = new TextureRegion(itemsSheet4, 788, 812, 110, 105);

		// Sits where draw puts removeAdsIcon. Both are live only while not purchased.
		micButtonBounds = new Rectangle(143.0F, 600.0F, 71.0F, 69.0F);
		infoButtonBounds = new Rectangle(258.0F, 600.0F, 71.0F, 69.0F);
		settingsButtonBounds = new Rectangle(321.0F, 2.0F, 75.0F, 62.0F);
		soundButtonBounds = new Rectangle(240.0F, 2.0F, 70.76923F, 60.769234F);
		menuButtonBounds = new Rectangle(164.0F, 0.0F, 60.0F, 79.13044F);
		backButtonBounds = new Rectangle(39.0F, 595.0F, 80.0F, 107.0F);
		kneeButtonBounds = new Rectangle(119.0F, 595.0F, 80.0F, 107.0F);
		salsaButtonBounds = new Rectangle(199.0F, 595.0F, 80.0F, 107.0F);
		guitarButtonBounds = new Rectangle(279.0F, 595.0F, 80.0F, 107.0F);
		rumbaButtonBounds = new Rectangle(39.0F, 488.0F, 80.0F, 107.0F);
		monkeyGuitarButtonBounds = new Rectangle(119.0F, 488.0F, 80.0F, 107.0F);
		monkeyRumbaButtonBounds = new Rectangle(199.0F, 488.0F, 80.0F, 107.0F);
		sleepButtonBounds = new Rectangle(199.0F, 381.0F, 80.0F, 107.0F);
		itemSlotBoundsC = new Rectangle(279.0F, 381.0F, 80.0F, 107.0F);
		songButtonBounds = new Rectangle(279.0F, 488.0F, 80.0F, 107.0F);
		itemSlotBoundsA = new Rectangle(39.0F, 381.0F, 80.0F, 107.0F);
		itemSlotBoundsB = new Rectangle(119.0F, 381.0F, 80.0F, 107.0F);

		// Costume and background choices are read from this preferences store and written back to
		// it with flush after each change.
		prefs = Gdx.app.getPreferences("com.melvetia.realtalkingcat.settings.prefs");
		modelLoader = new G3dModelLoader(new UBJsonReader());
		// The default model is the guitar-cat file; every one of its materials gets the costume
		// texture below.
		Model modelData = modelLoader.loadModel(Gdx.files.internal("data/cat_guitar.g3db"));

		// Picks the 2D head region and the model texture for the saved costume, using the same
		// pairs as reloadCostume.
		costume = prefs.getString("costume");
		Texture texture = null;
		if (costume.equals("")) {
			costumeSprite = new TextureRegion(itemsSheet4, 482, 351, 229, 220);
			texture = new Texture(Gdx.files.internal("data/Red_cat_.jpg"), Pixmap.Format.RGB565, true);
		} else if (costume.equals("ash")) {
			costumeSprite = new TextureRegion(itemsSheet6, 341, 380, 222, 234);
			texture = new Texture(Gdx.files.internal("data/ash_cat.jpg"), Pixmap.Format.RGB565, true);
		} else if (costume.equals("blue")) {
			costumeSprite = new TextureRegion(itemsSheet6, 344, 626, 225, 243);
			texture = new Texture(Gdx.files.internal("data/blue_cat.jpg"), Pixmap.Format.RGB565, true);
		} else if (costume.equals("tiger")) {
			costumeSprite = new TextureRegion(itemsSheet6, 711, 2, 216, 229);
			texture = new Texture(Gdx.files.internal("data/tiger_cat.jpg"), Pixmap.Format.RGB565, true);
		} else if (costume.equals("white")) {
			costumeSprite = new TextureRegion(itemsSheet6, 720, 242, 223, 255);
			texture = new Texture(Gdx.files.internal("data/white_cat.jpg"), Pixmap.Format.RGB565, true);
		} else if (costume.equals("grey")) {
			costumeSprite = new TextureRegion(itemsSheet6, 711, 514, 216, 243);
			texture = new Texture(Gdx.files.internal("data/grey_cat.jpg"), Pixmap.Format.RGB565, true);
		}

		// Created with mipmaps, so the MipMap minification filter has levels to sample from.
		texture.setFilter(Texture.TextureFilter.MipMap, Texture.TextureFilter.Linear);
		// Each material gets a diffuse attribute with this one texture, so the whole model shows a
		// single skin.
		for (int matIndex = 0; matIndex < modelData.materials.size; ++matIndex) {
			modelData.materials.get(matIndex).set(TextureAttribute.createDiffuse(texture));
		}
		// Kept so that the first reloadCostume call can dispose it.
		costumeTexture = texture;

		// Placed with three offsets given to CatModel, then turned 10 degrees about z and -40
		// about x, and scaled to 0.028 of the file's size.
		defaultModel = new CatModel(modelData, 0.0F, -0.3F, -0.5F);
		defaultModel.transform.rotate(0.0F, 0.0F, 1.0F, 10.0F);
		defaultModel.transform.rotate(1.0F, 0.0F, 0.0F, -40.0F);
		defaultModel.transform.scale(0.028F, 0.028F, 0.028F);

		// The screen starts in default mode with this model.
		currentModel = defaultModel;
		defaultMode = true;
		kneeMode = false;

		lightTexture = new Texture(Gdx.files.internal("data/light.png"));
		lightSprite = new Sprite(lightTexture);
		// Subtracting half the sprite's size centres the light on (150, 250).
		lightSprite.setPosition((150.0F - lightSprite.getWidth() / 2.0F), (250.0F - lightSprite.getHeight() / 2.0F));

		// Tells the platform layer that the screen has finished building.
		platform.onScreenReady();

		cameraSound = Gdx.audio.newSound(Gdx.files.internal("data/camera.ogg"));
		trashSound = Gdx.audio.newSound(Gdx.files.internal("data/trash.ogg"));
		ballSound = Gdx.audio.newSound(Gdx.files.internal("data/ball.ogg"));

		shotX = 400.0F;
		shotY = 400.0F;

		// bgCounter holds 0 to 14. Values 0 to 3 are full background images, and 4 to 14 are plain
		// clear colours chosen in draw.
		backgroundIndex = prefs.getInteger("bgCounter", 0);

		// backgroundB is always the next image in the cycle (sheet1, sheet4, sheet2, sheet3). From
		// index 3 on, draw shows a swatch instead of backgroundB, so those cases leave it as is.
		if (backgroundIndex == 0) {
			backgroundA = new TextureRegion(itemsSheet1, 0, 0, 480, 800);
			backgroundB = new TextureRegion(itemsSheet4, 0, 0, 480, 800);
		} else if (backgroundIndex == 1) {
			backgroundA = new TextureRegion(itemsSheet4, 0, 0, 480, 800);
			backgroundB = new TextureRegion(itemsSheet2, 544, 0, 480, 800);
		} else if (backgroundIndex == 2) {
			backgroundA = new TextureRegion(itemsSheet2, 544, 0, 480, 800);
			backgroundB = new TextureRegion(itemsSheet3, 0, 0, 480, 800);
		} else if (backgroundIndex == 3) {
			backgroundA = new TextureRegion(itemsSheet3, 0, 0, 480, 800);
		}
	}

	/**
	 * Makes the knee model current, loading it on the first call with its own transform.
	 * reloadCostume runs on every call, so a cached knee model takes on any costume chosen since
	 * it was last shown.
	 */
	private void loadKneeModel() {
		if (kneeModel == null) {
			Model modelData = modelLoader.loadModel(Gdx.files.internal("data/cat_knee.g3db"));

			String costumePref = prefs.getString("costume");
			Texture texture = null;

			if (costumePref.equals("")) {
				texture = new Texture(Gdx.files.internal("data/Red_cat_.jpg"), Pixmap.Format.RGB565, true);
			} else if (costumePref.equals("ash")) {
				texture = new Texture(Gdx.files.internal("data/ash_cat.jpg"), Pixmap.Format.RGB565, true);
			} else if (costumePref.equals("blue")) {
				texture = new Texture(Gdx.files.internal("data/blue_cat.jpg"), Pixmap.Format.RGB565, true);
			} else if (costumePref.equals("tiger")) {
				texture = new Texture(Gdx.files.internal("data/tiger_cat.jpg"), Pixmap.Format.RGB565, true);
			} else if (costumePref.equals("white")) {
				texture = new Texture(Gdx.files.internal("data/white_cat.jpg"), Pixmap.Format.RGB565, true);
			} else if (costumePref.equals("grey")) {
				texture = new Texture(Gdx.files.internal("data/grey_cat.jpg"), Pixmap.Format.RGB565, true);
			}

			texture.setFilter(Texture.TextureFilter.MipMap, Texture.TextureFilter.Linear);

			for (int i = 0; i < modelData.materials.size; ++i) {
				modelData.materials.get(i).set(TextureAttribute.createDiffuse(texture));
			}

			// Placed lower than the default model (-0.93 against -0.3), turned only -40 degrees
			// about x, and scaled 0.98, 0.95, 0.98.
			kneeModel = new CatModel(modelData, 0.0f, -0.93f, -0.5f);
			kneeModel.transform.rotate(1.0f, 0.0f, 0.0f, -40.0f);
			kneeModel.transform.scale(0.98f, 0.95f, 0.98f);
			// reloadCostume below replaces this texture before anything is drawn.
			texture.dispose();
		}
		// currentModel has to be switched before reloadCostume, because that method retextures
		// only currentModel.
		currentModel = kneeModel;
		reloadCostume();
	}

	/**
	 * Same pattern as loadKneeModel for the rumba-cat file, placed at -0.85; the texture made here
	 * is disposed because reloadCostume replaces it right after.
	 */
	private void loadRumbaCatModel() {
		if (rumbaCatModel == null) {
			Model modelData = modelLoader.loadModel(Gdx.files.internal("data/cat_rumba.g3db"));

			String costumePref = prefs.getString("costume");
			Texture texture = null;

			if (costumePref.equals("")) {
				texture = new Texture(Gdx.files.internal("data/Red_cat_.jpg"), Pixmap.Format.RGB565, true);
			} else if (costumePref.equals("ash")) {
				texture = new Texture(Gdx.files.internal("data/ash_cat.jpg"), Pixmap.Format.RGB565, true);
			} else if (costumePref.equals("blue")) {
				texture = new Texture(Gdx.files.internal("data/blue_cat.jpg"), Pixmap.Format.RGB565, true);
			} else if (costumePref.equals("tiger")) {
				texture = new Texture(Gdx.files.internal("data/tiger_cat.jpg"), Pixmap.Format.RGB565, true);
			} else if (costumePref.equals("white")) {
				texture = new Texture(Gdx.files.internal("data/white_cat.jpg"), Pixmap.Format.RGB565, true);
			} else if (costumePref.equals("grey")) {
				texture = new Texture(Gdx.files.internal("data/grey_cat.jpg"), Pixmap.Format.RGB565, true);
			}

			texture.setFilter(Texture.TextureFilter.MipMap, Texture.TextureFilter.Linear);

			for (int i = 0; i < modelData.materials.size; ++i) {
				modelData.materials.get(i).set(TextureAttribute.createDiffuse(texture));
			}

			rumbaCatModel = new CatModel(modelData, 0.0f, -0.85f, -0.5f);
			rumbaCatModel.transform.rotate(1.0f, 0.0f, 0.0f, -40.0f);
			rumbaCatModel.transform.scale(0.98f, 0.95f, 0.98f);
			texture.dispose();
		}
		currentModel = rumbaCatModel;
		reloadCostume();
	}

	/**
	 * Loads the rumba file without touching its textures, so it keeps the ones its materials
	 * carry. reloadCostume is not called, so costume changes don't reach it.
	 */
	private void loadRumbaModel() {
		if (rumbaModel == null) {
			rumbaModel = new CatModel(modelLoader.loadModel(Gdx.files.internal("data/rumba.g3db")), 0.0f, -1.1f, -0.5f);
			rumbaModel.transform.rotate(1.0f, 0.0f, 0.0f, -40.0f);
			rumbaModel.transform.scale(1.0f, 0.97f, 1.0f);
		}
		currentModel = rumbaModel;
	}

	/**
	 * Like loadRumbaModel, with no retexturing; it is placed at -0.35, turned like the default
	 * model, and scaled 0.86.
	 */
	private void loadGuitarModel() {
		if (guitarModel == null) {
			guitarModel = new CatModel(modelLoader.loadModel(Gdx.files.internal("data/guitar.g3db")), 0.0f, -0.35f, -0.5f);
			guitarModel.transform.rotate(0.0f, 0.0f, 1.0f, 10.0f);
			guitarModel.transform.rotate(1.0f, 0.0f, 0.0f, -40.0f);
			guitarModel.transform.scale(0.86f, 0.86f, 0.86f);
		}
		currentModel = guitarModel;
	}

	/**
	 * Gives every material the same head texture; as with the guitar and rumba models, costume
	 * changes don't apply to it.
	 */
	private void loadMonkeyRumbaModel() {
		if (monkeyRumbaModel == null) {
			Model modelData = modelLoader.loadModel(Gdx.files.internal("data/monkey_rumba.g3db"));
			Texture texture = new Texture(Gdx.files.internal("data/head_diff_000_a_uni.jpg"), Pixmap.Format.RGB565, true);
			texture.setFilter(Texture.TextureFilter.MipMap, Texture.TextureFilter.Linear);

			for (int i = 0; i < modelData.materials.size; ++i) {
				modelData.materials.get(i).set(TextureAttribute.createDiffuse(texture));
			}

			monkeyRumbaModel = new CatModel(modelData, 0.0f, -1.1f, -0.5f);
			monkeyRumbaModel.transform.rotate(0.0f, 0.0f, 1.0f, 10.0f);
			monkeyRumbaModel.transform.rotate(1.0f, 0.0f, 0.0f, -40.0f);
			// Scaled about a hundred times larger than the default cat's 0.028, since this file is
			// built at a different base size than the cat file.
			monkeyRumbaModel.transform.scale(2.6f, 3.0f, 3.0f);
		}
		currentModel = monkeyRumbaModel;
	}

	private void loadMonkeyGuitarModel() {
		if (monkeyGuitarModel == null) {
			Model modelData = modelLoader.loadModel(Gdx.files.internal("data/monkey_guitar.g3db"));
			Texture texture = new Texture(Gdx.files.internal("data/head_diff_000_a_uni.jpg"), Pixmap.Format.RGB565, true);
			texture.setFilter(Texture.TextureFilter.MipMap, Texture.TextureFilter.Linear);

			for (int i = 0; i < modelData.materials.size; ++i) {
				modelData.materials.get(i).set(TextureAttribute.createDiffuse(texture));
			}

			monkeyGuitarModel = new CatModel(modelData, 0.0f, -0.78f, -0.5f);
			monkeyGuitarModel.transform.rotate(0.0f, 0.0f, 1.0f, 10.0f);
			monkeyGuitarModel.transform.rotate(1.0f, 0.0f, 0.0f, -40.0f);
			monkeyGuitarModel.transform.scale(2.6f, 3.0f, 3.0f);
		}

		currentModel = monkeyGuitarModel;
	}

	/**
	 * Builds a new controller for currentModel and starts that model's first animation; the loop
	 * count of -1 makes it repeat without end. It must run after currentModel changes, since a
	 * controller drives only the model it was built with.
	 */
	private void initAnimation() {
		animController = new AnimationController(currentModel);
		// The model must carry at least one animation for get(0) to succeed.
		String animId = currentModel.animations.get(0).id;
		animController.setAnimation(animId, -1, animListener);
	}

	/**
	 * Puts the gesture detector back as the input processor each time the screen is shown.
	 */
	@Override
	public void show() {
		super.show();

		if (inputProcessor != null) {
			Gdx.input.setInputProcessor(inputProcessor);
		}
	}

	/**
	 * Leaves currentModel null, so draw shows no model until a mode switch assigns one.
	 */
	@Override
	public void release() {
		// Frees the sheets, sounds, model batch and light texture.
		itemsSheet1.dispose();
		itemsSheet2.dispose();
		itemsSheet4.dispose();
		itemsSheet3.dispose();
		itemsSheet5.dispose();
		itemsSheet6.dispose();
		itemsSheet7.dispose();
		stackSheet.dispose();
		monkeyCatSheet.dispose();
		cameraSound.dispose();
		trashSound.dispose();
		ballSound.dispose();
		modelBatch.dispose();
		lightTexture.dispose();

		// Disposes each cached model that was loaded, except currentModel, which is disposed just
		// below, so no model is disposed twice; models that were never loaded are still null and
		// are skipped.
		for (CatModel cached : new CatModel[]{defaultModel, kneeModel, rumbaCatModel, guitarModel, rumbaModel,
				monkeyRumbaModel, monkeyGuitarModel}) {
			if (cached != null && cached != currentModel) {
				cached.model.dispose();
			}
		}

		if (currentModel != null) {
			currentModel.model.dispose();
			currentModel = null;
		}
		if (screenshotTexture != null) {
			screenshotTexture.dispose();
		}
	}

	/**
	 * Stops the music whenever the app pauses; resume does not start it again.
	 */
	@Override
	public void pause() {
		super.pause();
		platform.stopMusic();
	}

	@Override
	public void resume() {
		super.resume();
	}

	/**
	 * Paints one frame in layers, in this order: the background and the back of the bubble, then
	 * the 3D model through renderCat, then the top of the background over the model and the front
	 * of the bubble. The mode's 2D body with head or photo comes next, then attached parts, the
	 * popup, bag item and ball, the buttons, the light, the screenshot thumbnail and any open
	 * panel. All 2D positions are in the 480 by 800 space set by viewMatrix.
	 */
	@Override
	public void draw(float dt) {
		GL20 gl = Gdx.gl;
		// This clear uses the colour that glClearColor below set on the previous frame, so a colour
		// background appears one frame after backgroundIndex changes. When the index returns to 0
		// to 3, the last colour stays set but backgroundA covers it.
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		// Ortho matrix over 0 to 480 and 0 to 800, the same space the touch camera unprojects
		// into.
		viewMatrix.setToOrtho2D(0.0F, 0.0F, 480.0F, 800.0F);
		batch.setProjectionMatrix(viewMatrix);
		batch.begin();
		batch.disableBlending();
		batch.setColor(Color.WHITE);

		// Indices 0 to 3 draw the full image; 4 to 14 only set the clear colour for the next
		// frame's glClear.
		if (backgroundIndex < 4) {
			batch.draw(backgroundA, 0.0F, 0.0F, 480.0F, 800.0F);
		} else if (backgroundIndex == 4) {
			Gdx.gl.glClearColor(0.0F, 1.0F, 0.0F, 1.0F);
		} else if (backgroundIndex == 5) {
			Gdx.gl.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
		} else if (backgroundIndex == 6) {
			Gdx.gl.glClearColor(0.0F, 0.0F, 1.0F, 1.0F);
		} else if (backgroundIndex == 7) {
			Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
		} else if (backgroundIndex == 8) {
			Gdx.gl.glClearColor(1.0F, 1.0F, 0.0F, 1.0F);
		} else if (backgroundIndex == 9) {
			Gdx.gl.glClearColor(0.0F, 1.0F, 1.0F, 1.0F);
		} else if (backgroundIndex == 10) {
			Gdx.gl.glClearColor(1.0F, 0.0F, 1.0F, 1.0F);
		} else if (backgroundIndex == 11) {
			Gdx.gl.glClearColor(0.7529412F, 0.7529412F, 0.7529412F, 1.0F);
		} else if (backgroundIndex == 12) {
			Gdx.gl.glClearColor(0.5019608F, 0.5019608F, 0.5019608F, 1.0F);
		} else if (backgroundIndex == 13) {
			Gdx.gl.glClearColor(0.5019608F, 0.0F, 0.0F, 1.0F);
		} else if (backgroundIndex == 14) {
			Gdx.gl.glClearColor(0.0F, 0.5019608F, 0.5019608F, 1.0F);
		}

		// The bubble is split around the model pass: the back half here, the front half after the
		// model, so the model shows between them. It appears only in default, guitar and
		// monkey-guitar modes, and the tall version in monkey-guitar mode sits 60 px lower.
		if (defaultMode) {
			batch.draw(bubbleBack, 33.0F, bannerY, 323.4F, 132.0F);
		} else if (guitarMode) {
			batch.draw(bubbleBack, 7.0F, bannerY, 352.80002F, 132.0F);
		} else if (monkeyGuitarMode) {
			batch.draw(bubbleBackTall, 55.0F, bannerY - 60, 321.2F, 204.6F);
		}

		batch.end();

		// Skipped in sleepMode and modelHidden, which show 2D dance frames instead, and once
		// release has left currentModel null.
		if (currentModel != null && !sleepMode && !modelHidden) {
			renderCat(gl);
		}

		batch.begin();
		batch.disableBlending();

		// upper part of the background is drawn again over the 3D model
		if (backgroundIndex == 0) {
			// Only the top 408 rows, from y 392 upward, are painted over the model, so the model
			// stays visible below that line.
			batch.draw(itemsSheet1, 0.0F, 392.0F, 480.0F, 408.0F, 0, 0, 480, 408, false, false);
		} else if (backgroundIndex == 1) {
			batch.draw(itemsSheet4, 0.0F, 392.0F, 480.0F, 408.0F, 0, 0, 480, 408, false, false);
		} else if (backgroundIndex == 2) {
			batch.draw(itemsSheet2, 0.0F, 392.0F, 480.0F, 408.0F, 544, 0, 480, 408, false, false);
		} else if (backgroundIndex == 3) {
			batch.draw(itemsSheet3, 0.0F, 392.0F, 480.0F, 408.0F, 0, 0, 480, 408, false, false);
		} else if (backgroundIndex == 4) {
			// For the colour indices, a 46 by 24 swatch on itemsSheet5 is stretched to 480 by 412
			// in that same upper area.
			batch.draw(itemsSheet5, 0.0F, 392.0F, 480.0F, 412.0F, 0, 702, 46, 24, false, false);
		} else if (backgroundIndex == 5) {
			batch.draw(itemsSheet5, 0.0F, 392.0F, 480.0F, 412.0F, 50, 702, 46, 24, false, false);
		} else if (backgroundIndex == 6) {
			batch.draw(itemsSheet5, 0.0F, 392.0F, 480.0F, 412.0F, 100, 702, 46, 24, false, false);
		} else if (backgroundIndex == 7) {
			batch.draw(itemsSheet5, 0.0F, 392.0F, 480.0F, 412.0F, 149, 702, 46, 24, false, false);
		} else if (backgroundIndex == 8) {
			batch.draw(itemsSheet5, 0.0F, 392.0F, 480.0F, 412.0F, 199, 702, 46, 24, false, false);
		} else if (backgroundIndex == 9) {
			batch.draw(itemsSheet5, 0.0F, 392.0F, 480.0F, 412.0F, 249, 702, 46, 24, false, false);
		} else if (backgroundIndex == 10) {
			batch.draw(itemsSheet5, 0.0F, 392.0F, 480.0F, 412.0F, 299, 702, 46, 24, false, false);
		} else if (backgroundIndex == 11) {
			batch.draw(itemsSheet5, 0.0F, 392.0F, 480.0F, 412.0F, 58, 732, 46, 24, false, false);
		} else if (backgroundIndex == 12) {
			batch.draw(itemsSheet5, 0.0F, 392.0F, 480.0F, 412.0F, 107, 732, 46, 24, false, false);
		} else if (backgroundIndex == 13) {
			batch.draw(itemsSheet5, 0.0F, 392.0F, 480.0F, 412.0F, 157, 732, 46, 24, false, false);
		} else if (backgroundIndex == 14) {
			batch.draw(itemsSheet5, 0.0F, 392.0F, 480.0F, 412.0F, 208, 732, 46, 24, false, false);
		}

		if (defaultMode) {
			batch.draw(bubbleFront, 33.0F, bannerY, 323.4F, 132.0F);
		} else if (guitarMode) {
			batch.draw(bubbleFront, 7.0F, bannerY, 352.80002F, 132.0F);
		} else if (monkeyGuitarMode) {
			batch.draw(bubbleFrontTall, 55.0F, bannerY - 60, 321.2F, 204.6F);
		}

		// The cat modes draw the costume head region, then either the picked photo with optional
		// notes, or the plain head with the face overlay. The trailing true selects the libGDX
		// overload that turns the region a quarter turn, which is why region height is passed as
		// the width argument and region width as the height.
		if (defaultMode || kneeMode || catRumbaMode) {
			// For the default skin's 229 by 220 region this draws 208.2 wide by 200 high (each
			// divided by 1.1), with the origin at 104.1, 91.7.
			batch.draw(costumeSprite, catX - 22, 350.0F, costumeSprite.getRegionHeight() / 1.1F / 2.0F,
					costumeSprite.getRegionWidth() / 1.2F / 2.0F, costumeSprite.getRegionHeight() / 1.1F, costumeSprite.getRegionWidth() / 1.1F, 1.0F, 1.0F,
					catRotation, true);

			if (photoSprite != null) {
				batch.draw(photoSprite, catX, 356.0F, 80.0F, 78.181816F, 160.0F, 156.36363F, 1.0F, 1.0F,
						catRotation + 11.0F, true);

				if (songPlaying) {
					// The looping flag wraps stateTime over the 1.5 s cycle: at 1.6 s, (int)(1.6 /
					// 0.15) = 10, and 10 mod 10 = 0 gives noteFrame1.
					currentNote = noteAnim.getKeyFrame(stateTime, true);

					// Frames 1 and 3 sit 4 px lower than the others; with effectY at 358 that is
					// 355 for those two and 359 for the rest.
					if (currentNote != noteFrame1 && currentNote != noteFrame3) {
						effectDrawY = effectY + 1.0F;
					} else {
						effectDrawY = effectY - 4.0F + 1.0F;
					}

					// In knee and rumba-cat modes the notes sit 2 px further left.
					batch.draw(currentNote, (!kneeMode && !catRumbaMode) ? effectX : (effectX - 2.0F), effectDrawY,
							currentNote.getRegionHeight() / 2.0F, currentNote.getRegionWidth() / 2.0F, currentNote.getRegionHeight() / 1.2F,
							currentNote.getRegionWidth() * 1.05F, effectScale, effectScale, catRotation + 5.0F, true);
				}
			} else {
				batch.draw(costumeHead, catX - 6, 346.0F, 85.90909F, 80.0F, 171.81818F, 160.0F, 1.0F, 1.0F,
						catRotation, true);

				// The face shows on every third hint trip, counting from a reset to 0.
				if (idleCounter % 3 == 0) {
					batch.draw(faceSprite, catX - 14, 360.0F, 85.200005F, 87.600006F, 147.47475F,
							157.77779F, 1.0F, 1.0F, catRotation, true);
				}
			}
		} else if (rumbaMode || guitarMode) {
			// Guitar and rumba modes draw a body region under the head, 24 px left of catX for
			// rumba and 5 px right of it for guitar (catX - 22 + 27).
			batch.draw(bodyFrame, rumbaMode ? (catX - 24) : (catX - 22 + 27), 310.0F, 100.0F, 95.416664F,
					284.34784F, 199.13043F, 1.0F, 1.0F, catRotation, true);

			if (photoSprite != null) {
				batch.draw(photoSprite, rumbaMode ? (catX - 3) : (catX + 27), 329.0F, 76.95652F, 74.545456F,
						140.4762F, 137.81512F, 1.0F, 1.0F, rumbaMode ? (catRotation + 4.0F) : (catRotation - 3.0F),
						true);

				if (songPlaying) {
					currentNote = noteAnim.getKeyFrame(stateTime, true);

					// With effectY at 358, guitar notes land at 333 or 329 and rumba notes at 332
					// or 328, the lower value again for frames 1 and 3.
					if (guitarMode) {
						if (currentNote != noteFrame1 && currentNote != noteFrame3) {
							effectDrawY = effectY - 25.0F;
						} else {
							effectDrawY = effectY - 4.0F - 25.0F;
						}
						batch.draw(currentNote, (effectX + 18.0F), effectDrawY, currentNote.getRegionHeight() / 2.0F, 40.0F,
								currentNote.getRegionHeight() / 1.5F, 72.72727F, effectScale, effectScale, catRotation - 5.0F,
								true);
					} else {
						if (currentNote != noteFrame1 && currentNote != noteFrame3) {
							effectDrawY = effectY - 30.0F + 4.0F;
						} else {
							effectDrawY = effectY - 4.0F - 30.0F + 4.0F;
						}
						batch.draw(currentNote, (effectX - 12.0F), effectDrawY, currentNote.getRegionHeight() / 2.0F, 40.0F,
								currentNote.getRegionHeight() / 1.5F, 72.72727F, effectScale, effectScale, catRotation, true);
					}
				}
			} else {
				batch.draw(costumeHead, rumbaMode ? (catX - 4) : (catX + 28), 326.0F, 76.95652F,
						74.545456F, 142.74193F, 137.81512F, 1.0F, 1.0F,
						rumbaMode ? (catRotation + 4.0F - 16.0F) : (catRotation - 15.0F), true);
			}
		} else if (monkeyRumbaMode || monkeyGuitarMode) {
			// Monkey modes draw the head or photo between two leg regions: legFrameA beneath it
			// and legFrameB on top.
			batch.draw(legFrameA, catX - 22 + 2, 350.0F, 100.0F, 95.416664F, 200.0F, 208.18181F, 1.0F, 1.0F,
					catRotation, true);

			if (photoSprite != null) {
				batch.draw(photoSprite, catX - 16, 354.0F, 80.0F, 78.181816F, 160.0F, 137.6F, 1.0F, 1.0F,
						catRotation + 11.0F, true);

				if (songPlaying) {
					currentNote = noteAnim.getKeyFrame(stateTime, true);

					if (monkeyGuitarMode) {
						if (currentNote != noteFrame1 && currentNote != noteFrame3) {
							effectDrawY = effectY - 25.0F;
						} else {
							effectDrawY = effectY - 4.0F - 25.0F;
						}
						batch.draw(currentNote, (effectX + 18.0F), effectDrawY, currentNote.getRegionHeight() / 2.0F, 40.0F,
								currentNote.getRegionHeight() / 1.5F, 72.72727F, effectScale, effectScale, catRotation - 5.0F,
								true);
					} else {
						if (currentNote != noteFrame1 && currentNote != noteFrame3) {
							effectDrawY = effectY - 30.0F + 4.0F;
						} else {
							effectDrawY = effectY - 4.0F - 30.0F + 4.0F;
						}
						batch.draw(currentNote, (effectX - 12.0F), effectDrawY, currentNote.getRegionHeight() / 2.0F, 40.0F,
								currentNote.getRegionHeight() / 1.5F, 72.72727F, effectScale, effectScale, catRotation, true);
					}
				}
			} else {
				batch.draw(costumeHead, catX - 16, 354.0F, 80.0F, 78.181816F, 160.0F, 137.6F, 1.0F, 1.0F,
						catRotation + 11.0F, true);
			}

			batch.draw(legFrameB, catX - 22 + 2, 350.0F, 100.0F, 95.416664F, 200.0F, 208.18181F, 1.0F, 1.0F,
					catRotation, true);
		} else if (sleepMode) {
			// Each dance frame is found by comparing the key frame to each region by identity, so
			// each frame gets its own position, photo placement and photo angle.
			danceFrame = catDanceAnim.getKeyFrame(stateTime, true);

			if (danceFrame == monkeyDanceFrame1) {
				// The y is the frame's top line minus its height, so frames of different heights
				// line up at the top: 572 - 493 = 79 for frame 1.
				batch.draw(monkeyDanceFrame1, 100.0F, 572 - monkeyDanceFrame1.getRegionHeight());
				if (photoSprite != null) {
					batch.draw(photoSprite, 98.0F, 450.0F, 85.90909F, 80.0F, 102.16216F, 88.0F, 1.0F, 1.0F,
							90.0F, true);
				}
			} else if (danceFrame == monkeyDanceFrame2) {
				batch.draw(monkeyDanceFrame2, 50.0F, 590 - monkeyDanceFrame2.getRegionHeight());
				if (photoSprite != null) {
					batch.draw(photoSprite, 83.0F, 446.0F, 85.90909F, 80.0F, 99.47369F, 83.809525F, 1.0F,
							1.0F, 102.0F, true);
				}
			} else if (danceFrame == monkeyDanceFrame3) {
				batch.draw(monkeyDanceFrame3, 50.0F, 590 - monkeyDanceFrame3.getRegionHeight());
				if (photoSprite != null) {
					batch.draw(photoSprite, 94.0F, 460.0F, 85.90909F, 80.0F, 105.0F, 80.0F, 1.0F, 1.0F,
							90.0F, true);
				}
			}
		} else if (modelHidden) {
			// Same approach as the sleep dance, with the rumba frames; rumbaFrame1 is 484 high, so
			// it lands at 590 - 484 = 106.
			danceFrame = rumbaDanceAnim.getKeyFrame(stateTime, true);

			if (danceFrame == rumbaFrame1) {
				// The photo angle here is 103 for frames 1 and 2 and 90 for frame 3, so the face
				// tilts with the pose.
				batch.draw(rumbaFrame1, 50.0F, 590 - rumbaFrame1.getRegionHeight());
				if (photoSprite != null) {
					batch.draw(photoSprite, 78.0F, 446.0F, 85.90909F, 80.0F, 106.77966F, 100.0F, 1.0F, 1.0F,
							103.0F, true);
				}
			} else if (danceFrame == rumbaFrame2) {
				batch.draw(rumbaFrame2, 50.0F, 590 - rumbaFrame2.getRegionHeight());
				if (photoSprite != null) {
					batch.draw(photoSprite, 54.0F, 437.0F, 85.90909F, 80.0F, 106.17978F, 100.0F, 1.0F, 1.0F,
							103.0F, true);
				}
			} else if (danceFrame == rumbaFrame3) {
				batch.draw(rumbaFrame3, 100.0F, 570 - rumbaFrame3.getRegionHeight());
				if (photoSprite != null) {
					batch.draw(photoSprite, 99.0F, 440.0F, 85.90909F, 80.0F, 99.47369F, 102.33918F, 1.0F,
							1.0F, 90.0F, true);
				}
			}
		}

		// The drag item sits 32 px further right except in rumba mode, and 15 px lower once a
		// photo is shown.
		if (dragItemVisible) {
			batch.draw(dragItem, rumbaMode ? dragItemX : (dragItemX + 32.0F),
					(photoSprite == null) ? dragItemY : (dragItemY - 15.0F), dragItemHeight / 2.0F,
					dragItemWidth / 2.0F, dragItemHeight, dragItemWidth, 1.0F, 1.0F,
					rumbaMode ? (catRotation + 4.0F) : catRotation, true);
		}

		// Parts are drawn in a fixed order, cap, hat, glasses, tie, scarf, bow, so later parts
		// cover earlier ones. Outside guitar and rumba modes they lean 15 degrees past
		// catRotation; in those two modes the cap leans 8 and the others 5 in rumba or 0 in
		// guitar.
		if (capAttached) {
			if (!guitarMode && !rumbaMode) {
				batch.draw(capSprite, capX, capY, capWidth / 2.0F, capHeight / 2.0F, capWidth, capHeight, 1.0F,
						1.0F, catRotation + 15.0F, true);
			} else {
				batch.draw(capSprite, capX, capY, capWidth / 2.0F, capHeight / 2.0F, capWidth, capHeight, 1.0F,
						1.0F, catRotation + 8.0F, true);
			}
		}

		if (hatAttached) {
			if (!guitarMode && !rumbaMode) {
				// In knee mode the hat shifts 15 px right, while the other parts shift left by 1
				// to 5 px.
				batch.draw(hatSprite, kneeMode ? (hatX + 15.0F) : hatX, hatY, hatWidth / 2.0F, hatHeight / 2.0F,
						hatWidth, hatHeight, 1.0F, 1.0F, catRotation + 15.0F, true);
			} else {
				batch.draw(hatSprite, rumbaMode ? (hatX - 25.0F) : hatX, hatY, hatWidth / 2.0F,
						hatHeight / 2.0F, hatWidth, hatHeight, 1.0F, 1.0F,
						rumbaMode ? (catRotation + 5.0F) : catRotation, true);
			}
		}

		if (glassesAttached) {
			if (!guitarMode && !rumbaMode) {
				batch.draw(glassesSprite, kneeMode ? (glassesX - 5.0F) : glassesX, glassesY, glassesWidth / 2.0F,
						glassesHeight / 2.0F, glassesWidth, glassesHeight, 1.0F, 1.0F, catRotation + 15.0F,
						true);
			} else {
				batch.draw(glassesSprite, rumbaMode ? (glassesX - 25.0F) : glassesX, glassesY,
						glassesWidth / 2.0F, glassesHeight / 2.0F, glassesWidth, glassesHeight, 1.0F, 1.0F,
						rumbaMode ? (catRotation + 5.0F) : catRotation, true);
			}
		}

		if (tieAttached) {
			if (!guitarMode && !rumbaMode) {
				batch.draw(tieSprite, kneeMode ? (tieX - 1.0F) : tieX, tieY, tieWidth / 2.0F, tieHeight / 2.0F,
						tieWidth / 1.2F, tieHeight, 1.0F, 1.0F, catRotation + 15.0F, true);
			} else {
				batch.draw(tieSprite, rumbaMode ? (tieX - 25.0F) : tieX, tieY, tieWidth / 2.0F,
						tieHeight / 2.0F, tieWidth / 1.2F, tieHeight, 1.0F, 1.0F,
						rumbaMode ? (catRotation + 5.0F) : catRotation, true);
			}
		}

		if (scarfAttached) {
			if (!guitarMode && !rumbaMode) {
				batch.draw(scarfSprite, kneeMode ? (scarfX - 5.0F) : scarfX, scarfY, scarfWidth / 2.0F,
						scarfHeight / 2.0F, scarfWidth, scarfHeight, 1.0F, 1.0F, catRotation + 15.0F, true);
			} else {
				batch.draw(scarfSprite, rumbaMode ? (scarfX - 25.0F) : scarfX, scarfY, scarfWidth / 2.0F,
						scarfHeight / 2.0F, scarfWidth, scarfHeight, 1.0F, 1.0F,
						rumbaMode ? (catRotation + 5.0F) : catRotation, true);
			}
		}

		if (bowAttached) {
			if (!guitarMode && !rumbaMode) {
				batch.draw(bowSprite, kneeMode ? (bowX - 5.0F) : bowX, bowY, bowWidth / 2.0F, bowHeight / 2.0F,
						bowWidth, bowHeight, 1.0F, 1.0F, catRotation + 15.0F, true);
			} else {
				batch.draw(bowSprite, rumbaMode ? (bowX - 28.0F) : bowX, bowY, bowWidth / 2.0F,
						bowHeight / 2.0F, bowWidth, bowHeight, 1.0F, 1.0F,
						rumbaMode ? (catRotation + 5.0F) : catRotation, true);
			}
		}

		// popupScale, set by zoom, scales the popup about its centre, and the fixed 90-degree
		// angle keeps it from swaying with the cat.
		if (itemShown) {
			batch.draw(selectedItem, popupX, popupY, selectedItem.getRegionHeight() / 2.0F,
					selectedItem.getRegionWidth() / 2.0F, selectedItem.getRegionHeight(), selectedItem.getRegionWidth(), popupScale, popupScale, 90.0F,
					true);
		}

		// The bag item is drawn only in the cat and monkey modes, not in guitar, rumba, sleep or
		// hidden-model modes.
		if ((defaultMode || kneeMode || catRumbaMode || monkeyRumbaMode || monkeyGuitarMode) && itemVisible) {
			batch.draw(bagItem, itemX, itemY, itemWidth / 2.0F, itemHeight / 2.0F, itemWidth, itemHeight, 1.0F, 1.0F,
					catRotation + 7.0F, true);
		}

		// Drawn at -spinAngle, so it turns the other way as spinAngle grows.
		if (kneeMode) {
			batch.draw(spinningIcon, flyX, flyY, 51.600002F, 51.600002F, 103.200005F, 103.200005F,
					1.0F, 1.0F, -spinAngle, true);
		}

		// Hiding the buttons while pressing keeps them out of the screenshot taken during the
		// press.
		if (!pressing && !overlayOpen) {
			// The expanded state leaves only a faded button over menuExpandedBounds, at 30 percent
			// alpha.
			if (menuExpanded) {
				savedColor = batch.getColor();
				batch.setColor(savedColor.r, savedColor.g, savedColor.b, 0.3F);
				batch.draw(buttonBackground, 415.0F, -1.0F, 66.92308F, 66.92308F);
				batch.draw(soundIcon, 427.0F, 13.0F, 38.75F, 38.75F);
				batch.setColor(savedColor.r, savedColor.g, savedColor.b, 1.0F);
			} else {
				// Button backgrounds along the bottom and right edge; each icon drawn below sits
				// over a rectangle that update tests.
				batch.draw(buttonBackground, 65.0F, -10.0F, 87.0F, 87.0F);
				batch.draw(soundIcon, 82.0F, 13.0F, 47.69231F, 47.69231F);
				batch.draw(buttonBackground, 148.0F, -10.0F, 87.0F, 87.0F);
				batch.draw(buttonBackground, 234.0F, -10.0F, 87.0F, 87.0F);
				batch.draw(buttonBackground, 321.0F, -10.0F, 87.0F, 87.0F);
				batch.draw(buttonBackground, 398.0F, 75.0F, 87.0F, 87.0F);
				batch.draw(buttonBackground, 405.0F, -10.0F, 87.0F, 87.0F);

				if (!purchased) {
					batch.draw(removeAdsIcon, 142.0F, 600.0F, 73.0F, 69.0F);
				}

				// This icon covers infoButtonBounds, which opens the overlay.
				batch.draw(moreGamesIcon, 259.0F, 600.0F, 73.0F, 69.0F);

				// micIcon covers costumeButtonBounds at (403, 180), which cycles the costume.
				if ((currentModel == defaultModel || currentModel == kneeModel || currentModel == rumbaCatModel)
						&& !modelHidden && !sleepMode) {
					batch.draw(buttonBackground, 400.0F, 170.0F, 85.0F, 85.0F);
					batch.draw(micIcon, 403.0F, 180.0F, 74.0F, 71.0F);
				}

				// The photo thumbnail fills the spot that catBounds moves to after a pick.
				if (photoSprite != null) {
					batch.draw(buttonBackground, 312.0F, 75.0F, 90.0F, 90.0F);
					batch.draw(photoSprite, 316.0F, 83.0F, 76.0F, 78.0F);
				}

				// The hint sprite moves along the path that update drives while no photo has been
				// picked.
				if (photoSprite == null && !pressing && !overlayOpen) {
					batch.draw(bobCatSprite, bobX, bobY);
				}

				// sparkleIcon covers menuButtonBounds, bagItem covers settingsButtonBounds,
				// musicIcon sits in itemsButtonBounds, and shareIcon covers soundButtonBounds.
				batch.draw(sparkleIcon, 164.0F, 0.0F, 60.0F, 79.13044F);
				batch.draw(bagItem, 324.0F, 2.0F, 75.0F, 62.0F);
				batch.draw(musicIcon, 400.0F, 90.0F, 79.0F, 51.0F);

				// The button over menuExpandedBounds previews backgroundB, the next image, for
				// indices 0 to 2, and a fixed swatch from index 3 on; the swatch region is made
				// new on each frame.
				if (backgroundIndex < 3) {
					batch.draw(backgroundB, 417.0F, 5.0F, 52.307693F, 57.69231F);
				} else {
					batch.draw(new TextureRegion(itemsSheet5, 0, 731, 52, 57), 417.0F, 5.0F, 52.307693F, 57.69231F);
				}

				batch.draw(shareIcon, 240.0F, 2.0F, 70.76923F, 60.769234F);

				// The trash target appears only during a drag, at the spot where pan's drop test
				// looks.
				if (touchMoved) {
					batch.draw(trashSprite, 0.0F, 60.0F);
				}
			}
		}

		// Runs on the first frame after update opens the overlay; the latch keeps the platform
		// calls from repeating, and the idle timer starts here.
		if (overlayOpen && !overlayInitialized) {
			overlayInitialized = true;
			platform.toggleOverlay();
			platform.hideBanner();
			idleStartMillis = TimeUtils.millis();
			if (kneeMode) {
				platform.stopEffects();
			}
		}

		// Skipped in hidden-model mode and for colour indices 11 and 12. The light uses the blend
		// pair 774, 770, and the pair is then set to 770, 771 for the draws that follow.
		if (!modelHidden && backgroundIndex != 11 && backgroundIndex != 12) {
			batch.setBlendFunction(774, 770);
			lightSprite.draw(batch, 1.0F);
			batch.setBlendFunction(770, 771);
		}

		// Drawn at a third of the texture size minus 10, using integer division: a 1080 by 1920
		// shot shows as 350 by 630.
		if (screenshotTexture != null) {
			batch.draw(screenshotTexture, shotX, shotY, screenshotTexture.getWidth() / 3 - 10,
					screenshotTexture.getHeight() / 3 - 10, 0, 0, screenshotTexture.getWidth(),
					screenshotTexture.getHeight(), false, false);
		}

		// Only one panel is drawn, the first open one in the order menu, settings, items.
		if (menuOpen || settingsOpen || itemsOpen) {
			if (menuOpen) {
				batch.draw(menuPanelDefault, 39.0F, 2.0F);
			} else if (settingsOpen) {
				batch.draw(menuPanelSettings, 39.0F, 2.0F);
			} else if (itemsOpen) {
				batch.draw(menuPanelItems, 39.0F, 2.0F);
			}

			// The bar over the bottom tiles follows variant, the same value that picks each tile's
			// page in update.
			if (variant == 0) {
				batch.draw(menuBarA, -8.0F, -20.0F, 497.0F, 199.0F);
			} else {
				batch.draw(menuBarB, -8.0F, -20.0F, 497.0F, 199.0F);
			}
		}

		// The negative width mirrors backButton. With a panel open it is drawn leftward from x 90,
		// inside closeMenuBounds; otherwise from x 55, inside exitBounds. It is hidden while the
		// menu is expanded.
		if (!pressing && !overlayOpen) {
			if (menuOpen || settingsOpen || itemsOpen) {
				batch.draw(backButton, 90.0F, 195.0F, -57.0F, 38.0F);
			} else if (!menuExpanded) {
				batch.draw(backButton, 55.0F, 15.0F, -57.0F, 38.0F);
			}
		}

		batch.end();
	}

	public void playSound(Sound sound) {
		sound.play(1.0f);
	}

	/**
	 * Draws currentModel with the perspective camera: it aims the camera, advances the animation
	 * by the frame delta, applies a per-mode x step and renders. The two GL capabilities enabled
	 * at the start are disabled at the end, so the 2D passes around this call run without them.
	 */
	private void renderCat(GL20 gl) {
		gl.glEnable(2929);
		gl.glEnable(2884);

		// Aims the camera from the model's translation as it stands before this frame's step
		// below.
		updateSkeleton(currentModel);

		if (animController != null) {
			animController.update(Gdx.graphics.getDeltaTime());
		}

		modelBatch.begin(perspCamera);

		// translate acts on the stored transform, so each call adds another step along the model's
		// local x, and the position carries over into the next frame, where updateSkeleton follows
		// it.
		if (defaultMode || guitarMode) {
			currentModel.transform.translate(-0.2F, 0.0F, 0.0F);
		} else if (kneeMode) {
			currentModel.transform.translate(-0.4F, 0.0F, 0.0F);
		} else if (catRumbaMode || rumbaMode) {
			currentModel.transform.translate(-0.2F, 0.0F, 0.0F);
		} else if (monkeyGuitarMode) {
			currentModel.transform.translate(-0.2F, 0.0F, 0.0F);
		} else if (monkeyRumbaMode) {
			// Monkey rumba steps a small amount the other way, in positive x.
			currentModel.transform.translate(0.032F, 0.0F, 0.0F);
		}

		modelBatch.render(currentModel);
		modelBatch.end();

		gl.glDisable(2884);
		gl.glDisable(2929);
	}

	/**
	 * Aims the 3D camera at the model from above and in front. With the model at x, the camera
	 * sits at (x, 6, 2) and looks toward (x, 0, -4); the difference (0, -6, -6) normalizes to (0,
	 * -0.707, -0.707), which points 45 degrees down. Only the model's x is followed.
	 */
	private void updateSkeleton(CatModel model) {
		model.transform.getTranslation(tempVector);
		perspCamera.position.set(tempVector.x, 6.0F, 2.0F);
		perspCamera.direction.set(tempVector.x, 0.0F, -4.0F).sub(perspCamera.position).nor();
		perspCamera.update();
	}

	/**
	 * Captures the back buffer, saves it as a PNG on external storage, keeps a texture of it for
	 * the sliding thumbnail, and passes the platform the timestamp used in the file name. Any
	 * exception is printed, and the screen carries on without a new thumbnail.
	 */
	private void takeScreenshot() {
		try {
			cameraSound.play(1.0F);

			// The flip argument turns the rows over, since the frame buffer is read bottom-up
			// while a Pixmap stores rows top-down.
			byte[] pixelData = ScreenUtils.getFrameBufferPixels(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), true);
			Pixmap snapshotPixmap = new Pixmap(Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), Pixmap.Format.RGBA8888);
			// Copies the RGBA bytes straight into the Pixmap buffer; both hold width times height
			// times 4 bytes.
			BufferUtils.copy(pixelData, 0, snapshotPixmap.getPixels(), pixelData.length);

			String timestamp = platform.createTimestamp();
			// The file goes under catAlbum in external storage, named with the platform's
			// timestamp.
			PixmapIO.writePNG(Gdx.files.external("catAlbum/screenshot" + timestamp + ".png"), snapshotPixmap);
			if (screenshotTexture != null) {
				// The previous thumbnail is disposed before it is replaced.
				screenshotTexture.dispose();
			}
			screenshotTexture = new Texture(snapshotPixmap, Pixmap.Format.RGB888, false);
			// The Pixmap can be freed once the texture has been built from it.
			snapshotPixmap.dispose();
			platform.onScreenshotSaved(timestamp);
			// Starts the thumbnail's slide again from (400, 400).
			shotX = 400.0F;
			shotY = 400.0F;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Advances the screen by dt seconds: the hint sprite, screenshot timing and thumbnail slide, a
	 * picked photo, sway, bubble, knee ball and rumba walk. Then it handles one new touch, the
	 * back key and the overlay idle timeout. Touches are polled here with justTouched, while drags
	 * and pinches arrive through the gesture callbacks.
	 */
	@Override
	public void update(float dt) {
		if (photoSprite == null) {
			if (bobbingDown) {
				if (bobX > 190) {
					// The cast drops the fraction on each frame: at dt = 1/60 a 3.5 px step takes
					// bobX from 190 to 193. Each axis is clamped at its end, and the direction
					// flips only when both axes have arrived.
					bobX = (int) (bobX - 210.0F * dt);
				} else {
					bobX = 190;
				}

				if (bobY > 430) {
					bobY = (int) (bobY - 210.0F * dt);
				} else {
					bobY = 430;
				}

				// One full up-and-down trip ends here. idleCounter drives the face overlay in
				// draw.
				if (bobX == 190 && bobY == 430) {
					bobbingDown = false;
					idleCounter++;
				}
			} else {
				if (bobX < 300) {
					bobX = (int) (bobX + 210.0F * dt);
				} else {
					bobX = 300;
				}

				if (bobY < 540) {
					bobY = (int) (bobY + 210.0F * dt);
				} else {
					bobY = 540;
				}

				if (bobX == 300 && bobY == 540) {
					bobbingDown = true;
				}
			}
		}

		// Checked before the pressing block below, so a shot that block requests is taken on the
		// next update call.
		if (shotPending) {
			shotPending = false;
			takeScreenshot();
		}

		if (pressing) {
			if (pressStartMillis == 0L) {
				pressStartMillis = TimeUtils.millis();
			}

			// Measured in wall-clock milliseconds, not from dt, so the 0.1 s and 0.2 s marks don't
			// depend on frame timing.
			pressSeconds = (TimeUtils.millis() - pressStartMillis) / 1000.0F;
			// The shot is requested once, between 0.1 and 0.2 s after the press, which gives draw
			// time to show frames without the buttons. At 0.2 s pressing ends and the buttons return.
			if (pressSeconds >= 0.1F && pressSeconds < 0.2F && !shotTaken) {
				shotPending = true;
				shotTaken = true;
			}

			if (pressSeconds >= 0.2F) {
				pressing = false;
				pressStartMillis = 0L;
				shotTaken = false;
			}
		}

		// The thumbnail slides at 150 px/s on both axes; from 400 it passes -400 after 800 / 150,
		// about 5.3 s, and is then parked at -800, off screen.
		if (shotX > -400.0F) {
			shotX -= 150.0F * dt;
		} else {
			shotX = -800.0F;
		}

		if (shotY > -400.0F) {
			shotY -= 150.0F * dt;
		} else {
			shotY = -800.0F;
		}

		// Runs once for each pick: clearPickedPhoto at the end stops the next update from
		// repeating it. Only default mode starts music and the bubble here.
		if (platform.getPickedPhoto() != null) {
			if (defaultMode) {
				platform.playMusic("rock.ogg", 1.0F);
				bannerShown = true;
			}

			rotating = true;
			initAnimation();

			Texture photo = platform.getPickedPhoto();
			photoSprite = new TextureRegion(photo, 0, 0, photo.getWidth(), photo.getHeight());
			// Moves the photo-pick target onto the thumbnail that draw now shows at (312, 75).
			catBounds = new Rectangle(312.0F, 75.0F, 90.0F, 90.0F);
			platform.clearPickedPhoto();
		}

		// stateTime grows only while a 2D dance or the notes are shown, so those animations resume
		// where they stopped.
		if (sleepMode || modelHidden || songPlaying) {
			stateTime += dt;
		}

		if (defaultMode || kneeMode || catRumbaMode || guitarMode || rumbaMode || monkeyRumbaMode
				|| monkeyGuitarMode) {
			// Ping-pong between the mode's limits: the angle steps by rotationSpeed * dt, is
			// clamped at the limit, and turns back. In knee mode (75 to 90 at 60 deg/s) each leg
			// takes 0.25 s.
			if (rotating) {
				if (!rotatingBack) {
					if (catRotation > rotationMin) {
						catRotation -= rotationSpeed * dt;
					} else {
						catRotation = rotationMin;
						rotatingBack = true;
					}
				} else if (catRotation < rotationMax) {
					catRotation += rotationSpeed * dt;
				} else {
					catRotation = rotationMax;
					rotatingBack = false;
				}
			}

			// 5 * dt stays below 1 at normal frame rates, so the cast makes each step exactly 1
			// px: 181, 180 and so on to 172, then back to 181, a ten-frame cycle.
			if (bannerShown) {
				if (bannerY > 172) {
					bannerY = (int) (bannerY - 5.0F * dt);
				} else {
					bannerY = 181;
				}
			}

			// The ball falls at 400 px/s to 180, where it turns, plays the ball sound and rises at
			// 700 px/s to 500. The 320 px rise takes about 0.46 s and the fall 0.8 s.
			if (kneeMode) {
				if (!ballFlying) {
					if (flyY > 180) {
						flyY = (int) (flyY - 400.0F * dt);
					} else {
						flyY = 180;
						ballFlying = true;
						playSound(ballSound);
					}
				} else {
					if (spinAngle < 150.0F) {
						// This step is per update, not scaled by dt, so the spin speed follows the
						// frame rate.
						spinAngle += 3.5F;
					} else {
						spinAngle = 0.0F;
					}

					if (flyY < 500) {
						flyY = (int) (flyY + 700.0F * dt);
					} else {
						flyY = 500;
						ballFlying = false;
					}
				}
			}

			// Walks catX between 152 and 128. The cast drops fractions toward zero, so at dt =
			// 1/60 the 1.25 px step moves +1 going right (140 to 141) and -2 going left (152 -
			// 1.25 = 150.75, giving 150).
			if (catRumbaMode || monkeyRumbaMode) {
				if (!catReturning) {
					if (catX < 152) {
						catX = (int) (catX + 75.0F * dt);
					} else {
						catX = 152;
						catReturning = true;
					}
				} else if (catX > 128) {
					catX = (int) (catX - 75.0F * dt);
				} else {
					catX = 128;
					catReturning = false;
				}

				// Attached parts follow the walk with fixed offsets from catX, the same offsets
				// the settings toggles use outside guitar and rumba.
				if (itemVisible) {
					itemX = catX - 1;
				}

				if (capAttached) {
					capX = catX - 30;
				}

				if (hatAttached) {
					hatX = catX - 70;
				}

				if (glassesAttached) {
					glassesX = catX - 68;
				}

				if (bowAttached) {
					bowX = catX - 10;
				}

				if (tieAttached) {
					tieX = catX - 106;
				}

				if (scarfAttached) {
					scarfX = catX - 68;
				}
			}
		}

		// Polling handles only the frame on which a touch starts; moves and pinches come through
		// pan and zoom.
		if (Gdx.input.justTouched()) {
			touched = true;
			// Any new touch closes the info overlay before it is handled.
			closeOverlay();

			touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0F);
			// Converts screen pixels, where y grows downward, into the 480 by 800 space where y
			// grows upward.
			camera.unproject(touchPoint);

			// The toggle works only with no panel open. When it expands the menu, its hit area
			// moves to the bottom-right spot where the faded button is drawn, and collapsing moves
			// it back.
			if (!menuOpen && !settingsOpen && !itemsOpen
					&& BoundsUtil.contains(menuToggleBounds, touchPoint.x, touchPoint.y)) {
				menuExpanded = !menuExpanded;
				if (menuExpanded) {
					menuToggleBounds = menuExpandedBounds;
				} else {
					menuToggleBounds = menuToggleBoundsAlt;
				}
			} else if (!menuExpanded) {
				// While the menu is expanded, no touch except one on the toggle reaches anything
				// below. Every other touch resets idleCounter, which brings the face back.
				idleCounter = 0;

				// With no panel open the corner back button leaves the screen; with a panel open
				// the raised back button closes that panel.
				if (!menuOpen && !settingsOpen && !itemsOpen
						&& BoundsUtil.contains(exitBounds, touchPoint.x, touchPoint.y)) {
					handleBack();
				} else if ((menuOpen || settingsOpen || itemsOpen)
						&& BoundsUtil.contains(closeMenuBounds, touchPoint.x, touchPoint.y)) {
					handleBack();
				}

				// With a panel open, the grid cell under the touch acts for that panel, then the
				// bottom tiles are checked, and the method returns, so no bar button reacts to the
				// same touch.
				if (menuOpen || settingsOpen || itemsOpen) {
					if (BoundsUtil.contains(backButtonBounds, touchPoint.x, touchPoint.y)) {
						if (menuOpen) {
							// Menu cell (39, 595) restores default mode with its sway range 80 to
							// 100 at 80 deg/s and catX 101.
							resetModes();
							defaultMode = true;
							rotationMin = 80.0F;
							rotationMax = 100.0F;
							rotationSpeed = 80.0F;
							catX = 101;

							// The skin is reapplied on a switch back, because reloadCostume may
							// have changed costume while another cat model was current.
							if (currentModel != defaultModel) {
								currentModel = defaultModel;
								reloadCostume();
								initAnimation();
							}

							platform.playMusic("rock.ogg", 1.0F);
							bannerShown = true;

							if (photoSprite == null) {
								rotating = true;
								initAnimation();
							}
						} else if (settingsOpen) {
							settingsOpen = false;
							if (!modelHidden && !sleepMode) {
								// Settings cell (39, 595) toggles the cap and places it for the
								// current body layout.
								capAttached = !capAttached;
								// Parts sit lower and further right for guitar and rumba, whose
								// body draw puts lower.
								if (!rumbaMode && !guitarMode) {
									capY = 340.0F;
									capX = catX - 30;
								} else {
									capX = catX - 27;
									capY = 300.0F;
								}
							}
						} else if (itemsOpen) {
							itemsOpen = false;
							itemShown = !itemShown;
							// Items cell (39, 595) toggles the popup with the first preview at
							// (250, 350); the other cells do the same with their own preview.
							selectedItem = itemPreview1;
							popupX = 250.0F;
							popupY = 350.0F;
						}
					} else if (BoundsUtil.contains(kneeButtonBounds, touchPoint.x, touchPoint.y)) {
						if (menuOpen) {
							resetModes();
							kneeMode = true;
							rotationMin = 75.0F;
							rotationMax = 90.0F;
							rotationSpeed = 60.0F;
							catX = 101;
							// Knee mode runs without music, with a tighter sway of 75 to 90 at 60
							// deg/s.
							platform.stopMusic();

							if (currentModel != kneeModel) {
								loadKneeModel();
								initAnimation();
							}

							rotating = true;
						} else if (settingsOpen) {
							settingsOpen = false;
							// The bag item can be toggled only outside guitar and rumba modes, and
							// it is placed 1 px left of catX.
							if (!guitarMode && !rumbaMode) {
								itemVisible = !itemVisible;
								itemX = catX - 1;
							}
						} else if (itemsOpen) {
							itemsOpen = false;
							itemShown = !itemShown;
							selectedItem = itemPreview2;
							popupX = 250.0F;
							popupY = 350.0F;
						}
					} else if (BoundsUtil.contains(salsaButtonBounds, touchPoint.x, touchPoint.y)) {
						if (menuOpen) {
							resetModes();
							catRumbaMode = true;
							rotationMin = 75.0F;
							rotationMax = 93.0F;
							rotationSpeed = 40.0F;
							// Rumba-cat mode starts its walk at 140, heading right toward 152.
							catX = 140;
							catReturning = false;
							platform.playMusic("salsa.ogg", 1.0F);

							if (currentModel != rumbaCatModel) {
								loadRumbaCatModel();
								initAnimation();
							}

							if (photoSprite == null) {
								rotating = true;
							}
						} else if (settingsOpen) {
							settingsOpen = false;
							// The drag item toggles only in guitar and rumba modes; showing it
							// also stops a song in progress. dragItemX is reset whether or not it
							// toggled.
							if (guitarMode || rumbaMode) {
								dragItemVisible = !dragItemVisible;
							}

							if (dragItemVisible && songPlaying) {
								platform.stopMusic();
								songPlaying = false;
							}

							dragItemX = catX + 45;
						} else if (itemsOpen) {
							itemsOpen = false;
							itemShown = !itemShown;
							selectedItem = itemPreview3;
							popupX = 250.0F;
							popupY = 350.0F;
						}
					} else if (BoundsUtil.contains(rumbaButtonBounds, touchPoint.x, touchPoint.y)) {
						if (menuOpen) {
							resetModes();
							rumbaMode = true;
							rotationMin = 75.0F;
							rotationMax = 93.0F;
							rotationSpeed = 40.0F;
							catX = 140;
							catReturning = false;
							platform.playMusic("salsa.ogg", 1.0F);

							if (currentModel != rumbaModel) {
								loadRumbaModel();
								initAnimation();
							}

							if (photoSprite == null) {
								rotating = true;
							}
						} else if (settingsOpen) {
							settingsOpen = false;
							if (!modelHidden && !sleepMode) {
								glassesAttached = !glassesAttached;
								if (!rumbaMode && !guitarMode) {
									glassesY = 317.0F;
									glassesX = catX - 70;
								} else {
									glassesX = catX - 46;
									glassesY = 287.0F;
								}
							}
						} else if (itemsOpen) {
							itemsOpen = false;
							selectedItem = itemPreview7;
							itemShown = !itemShown;
							popupX = 250.0F;
							popupY = 350.0F;
						}
					} else if (BoundsUtil.contains(guitarButtonBounds, touchPoint.x, touchPoint.y)) {
						if (menuOpen) {
							resetModes();
							guitarMode = true;
							rotationMin = 80.0F;
							rotationMax = 100.0F;
							rotationSpeed = 80.0F;
							catX = 101;

							if (currentModel != guitarModel) {
								loadGuitarModel();
								initAnimation();
							}

							platform.playMusic("rock.ogg", 1.0F);
							bannerShown = true;

							if (photoSprite == null) {
								rotating = true;
							}
						} else if (settingsOpen) {
							settingsOpen = false;
							if (!modelHidden && !sleepMode) {
								hatAttached = !hatAttached;
								if (!rumbaMode && !guitarMode) {
									hatY = 440.0F;
									hatX = catX - 79;
								} else {
									hatX = catX - 30;
									hatY = 405.0F;
								}
							}
						} else if (itemsOpen) {
							itemsOpen = false;
							itemShown = !itemShown;
							selectedItem = itemPreview4;
							popupX = 250.0F;
							popupY = 350.0F;
						}
					} else if (BoundsUtil.contains(sleepButtonBounds, touchPoint.x, touchPoint.y)) {
						if (menuOpen) {
							// Sleep mode stops the music and turns off every other mode through
							// resetModes.
							platform.stopMusic();
							resetModes();
							sleepMode = true;
						} else if (itemsOpen) {
							itemsOpen = false;
							itemShown = !itemShown;
							selectedItem = itemPreview10;
							popupX = 250.0F;
							popupY = 350.0F;
						}
					} else if (BoundsUtil.contains(monkeyGuitarButtonBounds, touchPoint.x, touchPoint.y)) {
						if (menuOpen) {
							resetModes();
							monkeyGuitarMode = true;
							rotationMin = 80.0F;
							rotationMax = 100.0F;
							rotationSpeed = 80.0F;
							catX = 101;

							if (currentModel != monkeyGuitarModel) {
								loadMonkeyGuitarModel();
								currentModel = monkeyGuitarModel;
								initAnimation();
							}

							platform.playMusic("rock.ogg", 1.0F);
							bannerShown = true;

							if (photoSprite == null) {
								rotating = true;
								initAnimation();
							}
						} else if (settingsOpen) {
							settingsOpen = false;
							if (!modelHidden && !sleepMode) {
								bowAttached = !bowAttached;
								if (!rumbaMode && !guitarMode) {
									bowY = 342.0F;
									bowX = catX - 5;
								} else {
									bowX = catX + 23;
									bowY = 313.0F;
								}
							}
						} else if (itemsOpen) {
							itemsOpen = false;
							itemShown = !itemShown;
							selectedItem = itemPreview5;
							popupX = 250.0F;
							popupY = 350.0F;
						}
					} else if (BoundsUtil.contains(monkeyRumbaButtonBounds, touchPoint.x, touchPoint.y)) {
						if (menuOpen) {
							resetModes();
							monkeyRumbaMode = true;
							rotationMin = 75.0F;
							rotationMax = 93.0F;
							rotationSpeed = 40.0F;
							catX = 140;
							catReturning = false;
							platform.playMusic("salsa.ogg", 1.0F);

							if (currentModel != monkeyRumbaModel) {
								loadMonkeyRumbaModel();
								initAnimation();
							}

							if (photoSprite == null) {
								rotating = true;
							}
						} else if (settingsOpen) {
							settingsOpen = false;
							if (!modelHidden && !sleepMode) {
								tieAttached = !tieAttached;
								if (!rumbaMode && !guitarMode) {
									tieY = 340.0F;
									tieX = catX - 109;
								} else {
									tieX = catX - 73;
									tieY = 310.0F;
								}
							}
						} else if (itemsOpen) {
							itemsOpen = false;
							itemShown = !itemShown;
							selectedItem = itemPreview6;
							popupX = 250.0F;
							popupY = 350.0F;
						}
					} else if (BoundsUtil.contains(itemSlotBoundsC, touchPoint.x, touchPoint.y)) {
						if (menuOpen) {
							platform.stopMusic();
							resetModes();
							modelHidden = true;
						} else if (itemsOpen) {
							itemsOpen = false;
							itemShown = !itemShown;
							selectedItem = itemPreview12;
							popupX = 250.0F;
							popupY = 350.0F;
						}
					} else if (BoundsUtil.contains(songButtonBounds, touchPoint.x, touchPoint.y)) {
						if (menuOpen) {
							platform.stopMusic();
							// The song cell keeps the current mode and parts, since it does not
							// call resetModes; it only hides the drag item and resets the note
							// scale and height.
							songPlaying = true;
							menuOpen = false;
							dragItemVisible = false;
							effectScale = 1.0F;
							effectY = 358.0F;

							// nextInt(4) returns 0 to 3, so one of the four tracks always starts
							// and the default branch is never reached.
							switch (random.nextInt(4)) {
							case 0:
								platform.playMusic("allofme.ogg", 1.0F);
								break;
							case 1:
								platform.playMusic("hello_song.ogg", 1.0F);
								break;
							case 2:
								platform.playMusic("loveyourself.ogg", 1.0F);
								break;
							case 3:
								platform.playMusic("shape_of_you.ogg", 1.0F);
								break;
							default:
								break;
							}

							// The notes, bag item and drag item are placed from the current catX.
							effectX = catX + 60;
							itemX = catX - 1;
							dragItemX = catX + 45;
						} else if (settingsOpen) {
							settingsOpen = false;
							if (!modelHidden && !sleepMode) {
								scarfAttached = !scarfAttached;
								if (!rumbaMode && !guitarMode) {
									scarfY = 410.0F;
									scarfX = catX - 100;
								} else {
									scarfX = catX - 46;
									scarfY = 350.0F;
								}
							}
						} else if (itemsOpen) {
							itemsOpen = false;
							itemShown = !itemShown;
							selectedItem = itemPreview8;
							popupX = 250.0F;
							popupY = 350.0F;
						}
					} else if (BoundsUtil.contains(itemSlotBoundsA, touchPoint.x, touchPoint.y)) {
						if (itemsOpen) {
							itemsOpen = false;
							itemShown = !itemShown;
							selectedItem = itemPreview9;
							popupX = 250.0F;
							popupY = 350.0F;
						}
					} else if (BoundsUtil.contains(itemSlotBoundsB, touchPoint.x, touchPoint.y) && itemsOpen) {
						itemsOpen = false;
						itemShown = !itemShown;
						selectedItem = itemPreview11;
						popupX = 250.0F;
						popupY = 350.0F;
					}

					// The three bottom tiles, each 155 wide, sit under the bar image drawn with a
					// panel; each opens one of two external pages, chosen by variant.
					if (BoundsUtil.contains(appLinkBoundsA, touchPoint.x, touchPoint.y)) {
						if (variant == 0) {
							Gdx.net.openURI("http://play.google.com/store/apps/details?id=com.example.linkedgame1");
						} else {
							Gdx.net.openURI("http://play.google.com/store/apps/details?id=com.example.linkedgame2");
						}
					}

					if (BoundsUtil.contains(appLinkBoundsB, touchPoint.x, touchPoint.y)) {
						if (variant == 0) {
							Gdx.net.openURI("http://play.google.com/store/apps/details?id=com.example.linkedgame3");
						} else {
							Gdx.net.openURI("http://play.google.com/store/apps/details?id=com.example.linkedgame4");
						}
					}

					if (BoundsUtil.contains(appLinkBoundsC, touchPoint.x, touchPoint.y)) {
						if (variant == 0) {
							Gdx.net.openURI("http://play.google.com/store/apps/details?id=com.example.linkedgame5");
							return;
						}
						Gdx.net.openURI("http://play.google.com/store/apps/details?id=com.example.linkedgame6");
					}
					// Returning here keeps the bar buttons below from reacting to a touch made
					// while a panel was open.
					return;
				}

				// Before a photo is picked this is the cat area; afterwards it is the thumbnail
				// spot.
				if (BoundsUtil.contains(catBounds, touchPoint.x, touchPoint.y)) {
					platform.pickPhoto();
				}

				// Same condition draw uses to show this button. The new name is saved at once
				// and applied only to currentModel. The other cat models pick it up when they are
				// switched back to, because their loaders call reloadCostume.
				if ((currentModel == defaultModel || currentModel == kneeModel || currentModel == rumbaCatModel)
						&& !modelHidden && !sleepMode
						&& BoundsUtil.contains(costumeButtonBounds, touchPoint.x, touchPoint.y)) {
					if (costume.equals("")) {
						costume = "ash";
					} else if (costume.equals("ash")) {
						costume = "blue";
					} else if (costume.equals("blue")) {
						costume = "tiger";
					} else if (costume.equals("tiger")) {
						costume = "white";
					} else if (costume.equals("white")) {
						costume = "grey";
					} else if (costume.equals("grey")) {
						costume = "";
					}

					// flush writes the preference at once, so the choice survives even if the app
					// is closed right after.
					prefs.putString("costume", costume).flush();
					reloadCostume();
				}

				// Works only while not purchased. Without screenshot access it asks the platform
				// for access instead, and the user has to press again.
				if (!purchased && BoundsUtil.contains(micButtonBounds, touchPoint.x, touchPoint.y)) {
					if (platform.canTakeScreenshot()) {
						pressing = true;
					} else {
						platform.requestScreenshotAccess();
					}
				}

				// Opening a panel picks a new variant, which changes both the bar image and the
				// pages behind the tiles.
				if (BoundsUtil.contains(settingsButtonBounds, touchPoint.x, touchPoint.y)) {
					settingsOpen = true;
					variant = random.nextInt(2);
				}

				if (BoundsUtil.contains(itemsButtonBounds, touchPoint.x, touchPoint.y)) {
					itemsOpen = true;
					popupScale = 1.0F;
					variant = random.nextInt(2);
				}

				if (BoundsUtil.contains(menuButtonBounds, touchPoint.x, touchPoint.y)) {
					menuOpen = true;
					variant = random.nextInt(2);
				}

				// Only sets the flag; the next draw calls the platform to open the overlay.
				if (BoundsUtil.contains(infoButtonBounds, touchPoint.x, touchPoint.y) && !overlayOpen) {
					overlayOpen = true;
				}

				// Flips between muted and playing and returns, so no button below sees the same
				// touch. Unmuting starts rock.ogg, whatever track was playing before.
				if (BoundsUtil.contains(soundButtonBounds, touchPoint.x, touchPoint.y)) {
					if (soundMuted) {
						platform.playMusic("rock.ogg", 1.0F);
						soundMuted = false;
						return;
					}
					platform.muteMusic();
					soundMuted = true;
					return;
				}

				// Steps to the next background. From 0 to 3, backgroundA takes the old
				// backgroundB, and backgroundB gets the next image: after 0 to 1, A is sheet4 and
				// B is sheet2. Indices 4 to 14 change no texture, and passing 14 wraps to 0 with A
				// on sheet1 and B on sheet4.
				if (BoundsUtil.contains(menuExpandedBounds, touchPoint.x, touchPoint.y)) {
					++backgroundIndex;
					if (backgroundIndex >= 15) {
						backgroundIndex = 0;
						backgroundA = new TextureRegion(itemsSheet1, 0, 0, 480, 800);
						backgroundB = new TextureRegion(itemsSheet4, 0, 0, 480, 800);
					}

					if (backgroundIndex == 1) {
						backgroundA = backgroundB;
						backgroundB = new TextureRegion(itemsSheet2, 544, 0, 480, 800);
					} else if (backgroundIndex == 2) {
						backgroundA = backgroundB;
						backgroundB = new TextureRegion(itemsSheet3, 0, 0, 480, 800);
					} else if (backgroundIndex == 3) {
						backgroundA = backgroundB;
						backgroundB = new TextureRegion(itemsSheet1, 0, 0, 480, 800);
					}

					// Saved at once under bgCounter, which the constructor reads.
					prefs.putInteger("bgCounter", backgroundIndex).flush();
				}
			}
		} else {
			touched = false;
		}

		// The device back key follows the same path as the corner back button.
		if (Gdx.input.isKeyJustPressed(Keys.BACK)) {
			handleBack();
		}

		// Once the overlay has stayed open for 300 s, that is 5 minutes, it is closed.
		if (idleStartMillis != 0L) {
			idleSeconds = (TimeUtils.millis() - idleStartMillis) / 1000.0F;
			if (idleSeconds >= 300.0F) {
				closeOverlay();
			}
		}
	}

	/**
	 * Moves the first shown part whose box holds the finger, tested in the same order as
	 * touchDown, and removes the part if it is dropped with its corner in the trash area. Each box
	 * spans the part's stored height along x and its width along y. It returns true for every pan.
	 */
	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		// Gesture coordinates are screen pixels, so they are unprojected like the touches in
		// update.
		touchVec = new Vector3(x, y, 0.0F);
		camera.unproject(touchVec);

		// dropping a dragged part inside the trash area removes it
		if (itemVisible && touchVec.x >= itemX && touchVec.x <= itemX + itemHeight
				&& touchVec.y >= itemY && touchVec.y <= itemY + itemWidth) {
			touchMoved = true;
			itemX = touchVec.x - 50.0F;
			itemY = touchVec.y - 50.0F;
			// The trash area, x 0 to 88 and y 60 to 178, is the 88 by 118 trashSprite drawn at (0,
			// 60). The corner trails the finger by 50 px on each axis, so a finger at (120, 150)
			// puts the item at (70, 100), inside the area.
			if (itemX >= 0.0F && itemX <= 88.0F && itemY >= 60.0F && itemY <= 178.0F) {
				itemVisible = false;
				itemX = catX - 1;
				itemY = 445.0F;
				trashSound.play(1.0F);
			}
		} else if (dragItemVisible && touchVec.x >= dragItemX && touchVec.x <= dragItemX + dragItemWidth
				&& touchVec.y >= dragItemY && touchVec.y <= dragItemY + dragItemHeight) {
			touchMoved = true;
			dragItemX = touchVec.x - 50.0F;
			dragItemY = touchVec.y - 50.0F;
			if (dragItemX >= 0.0F && dragItemX <= 88.0F && dragItemY >= 60.0F && dragItemY <= 178.0F) {
				dragItemVisible = false;
				dragItemX = catX + 45;
				dragItemY = 360.0F;
				trashSound.play(1.0F);
			}
		} else if (songPlaying && touchVec.x >= effectX && touchVec.x <= effectX + 100.0F * effectScale
				&& touchVec.y >= effectDrawY && touchVec.y <= effectDrawY + 100.0F * effectScale) {
			// The hit test uses effectDrawY from the last draw while the move writes effectY; draw
			// recomputes effectDrawY from it, and the trash check below also reads the value from
			// the last draw.
			touchMoved = true;
			effectX = touchVec.x - 50.0F;
			effectY = touchVec.y - 50.0F;
			if (effectX >= 0.0F && effectX <= 88.0F && effectDrawY >= 60.0F && effectDrawY <= 178.0F) {
				songPlaying = false;
				effectX = catX + 60;
				trashSound.play(1.0F);
			}
		} else if (capAttached && touchVec.x >= capX && touchVec.x <= capX + capHeight
				&& touchVec.y >= capY && touchVec.y <= capY + capWidth) {
			touchMoved = true;
			// The cap, hat, glasses, scarf and bow trail the finger by 70 px; a dropped part goes
			// back to catX - 30 and y 445.
			capX = touchVec.x - 70.0F;
			capY = touchVec.y - 70.0F;
			if (capX >= 0.0F && capX <= 88.0F && capY >= 60.0F && capY <= 178.0F) {
				capAttached = false;
				capX = catX - 30;
				capY = 445.0F;
				trashSound.play(1.0F);
			}
		} else if (hatAttached && touchVec.x >= hatX && touchVec.x <= hatX + hatHeight
				&& touchVec.y >= hatY && touchVec.y <= hatY + hatWidth) {
			touchMoved = true;
			hatX = touchVec.x - 70.0F;
			hatY = touchVec.y - 70.0F;
			if (hatX >= 0.0F && hatX <= 88.0F && hatY >= 60.0F && hatY <= 178.0F) {
				hatAttached = false;
				hatX = catX - 30;
				hatY = 445.0F;
				trashSound.play(1.0F);
			}
		} else if (glassesAttached && touchVec.x >= glassesX && touchVec.x <= glassesX + glassesHeight
				&& touchVec.y >= glassesY && touchVec.y <= glassesY + glassesWidth) {
			touchMoved = true;
			glassesX = touchVec.x - 70.0F;
			glassesY = touchVec.y - 70.0F;
			if (glassesX >= 0.0F && glassesX <= 88.0F && glassesY >= 60.0F && glassesY <= 178.0F) {
				glassesAttached = false;
				glassesX = catX - 30;
				glassesY = 445.0F;
				trashSound.play(1.0F);
			}
		} else if (tieAttached && touchVec.x >= tieX && touchVec.x <= tieX + tieHeight
				&& touchVec.y >= tieY && touchVec.y <= tieY + tieWidth) {
			touchMoved = true;
			// The tie trails by 100 px in x, since it is drawn wider than it is tall.
			tieX = touchVec.x - 100.0F;
			tieY = touchVec.y - 70.0F;
			if (tieX >= 0.0F && tieX <= 88.0F && tieY >= 60.0F && tieY <= 178.0F) {
				tieAttached = false;
				tieX = catX - 30;
				tieY = 445.0F;
				trashSound.play(1.0F);
			}
		} else if (scarfAttached && touchVec.x >= scarfX && touchVec.x <= scarfX + scarfHeight
				&& touchVec.y >= scarfY && touchVec.y <= scarfY + scarfWidth) {
			touchMoved = true;
			scarfX = touchVec.x - 70.0F;
			scarfY = touchVec.y - 70.0F;
			if (scarfX >= 0.0F && scarfX <= 88.0F && scarfY >= 60.0F && scarfY <= 178.0F) {
				scarfAttached = false;
				scarfX = catX - 30;
				scarfY = 445.0F;
				trashSound.play(1.0F);
			}
		} else if (bowAttached && touchVec.x >= bowX && touchVec.x <= bowX + bowHeight
				&& touchVec.y >= bowY && touchVec.y <= bowY + bowWidth) {
			touchMoved = true;
			bowX = touchVec.x - 70.0F;
			bowY = touchVec.y - 70.0F;
			if (bowX >= 0.0F && bowX <= 88.0F && bowY >= 60.0F && bowY <= 178.0F) {
				bowAttached = false;
				bowX = catX - 30;
				bowY = 445.0F;
				trashSound.play(1.0F);
			}
		} else if (itemShown && touchVec.x >= popupX && touchVec.x <= popupX + selectedItem.getRegionWidth()
				&& touchVec.y >= popupY && touchVec.y <= popupY + selectedItem.getRegionHeight() + 20.0F) {
			touchMoved = true;
			popupX = touchVec.x - 70.0F;
			popupY = touchVec.y - 70.0F;
			// The popup's trash area ends at y 160 instead of 178, and a drop there also closes
			// the items panel.
			if (popupX >= 0.0F && popupX <= 88.0F && popupY >= 60.0F && popupY <= 160.0F) {
				itemsOpen = false;
				itemShown = false;
				popupX = 250.0F;
				popupY = 350.0F;
				trashSound.play(1.0F);
			}
		}

		return true;
	}

	/**
	 * Resizes the part flagged by the last touchDown in proportion to the current finger distance,
	 * in screen pixels, without using initialDistance; the first matching branch wins. A 600 px
	 * spread sets the note and popup scale to 1.0 and makes a hat 120 high and 150 wide. The flags
	 * stay set after the fingers lift, until a press on another part replaces them.
	 */
	@Override
	public boolean zoom(float initialDistance, float distance) {
		if (itemVisible && itemPressed) {
			itemHeight = distance / 9.0F;
			itemWidth = distance / 12.0F;
		} else if (dragItemVisible && dragItemPressed) {
			dragItemWidth = distance / 10.0F;
			dragItemHeight = distance / 13.0F;
		} else if (capAttached && capPressed) {
			capHeight = distance / 11.0F;
			capWidth = distance / 11.0F;
		} else if (hatAttached && hatPressed) {
			hatHeight = distance / 5.0F;
			hatWidth = distance / 4.0F;
		} else if (glassesAttached && glassesPressed) {
			glassesHeight = distance / 5.0F;
			glassesWidth = distance / 4.0F;
		} else if (tieAttached && tiePressed) {
			tieHeight = distance / 6.0F;
			tieWidth = distance / 4.0F;
		} else if (scarfAttached && scarfPressed) {
			scarfHeight = distance / 5.0F;
			scarfWidth = distance / 5.0F;
		} else if (bowAttached && bowPressed) {
			bowHeight = distance / 5.0F;
			bowWidth = distance / 5.0F;
		} else if (songPlaying && effectPressed) {
			effectScale = distance / 600.0F;
		} else if (itemShown && popupPressed) {
			popupScale = distance / 600.0F;
		}

		return true;
	}

	/**
	 * Records which part a press lands on, for zoom. It clears the pressed flags and sets the one
	 * for the first part, in pan's order, whose box holds the point; a press that hits nothing
	 * leaves the previous flag in place. The note box uses currentNote's size times effectScale,
	 * measured from effectY.
	 */
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		touchVec = new Vector3(x, y, 0.0F);
		camera.unproject(touchVec);

		if (itemVisible && touchVec.x >= itemX && touchVec.x <= itemX + itemHeight
				&& touchVec.y >= itemY && touchVec.y <= itemY + itemWidth) {
			clearTouchFlags();
			itemPressed = true;
		} else if (dragItemVisible && touchVec.x >= dragItemX && touchVec.x <= dragItemX + dragItemWidth
				&& touchVec.y >= dragItemY && touchVec.y <= dragItemY + dragItemHeight) {
			clearTouchFlags();
			dragItemPressed = true;
		} else if (currentNote != null && songPlaying && touchVec.x >= effectX
				&& touchVec.x <= effectX + currentNote.getRegionWidth() * effectScale && touchVec.y >= effectY
				&& touchVec.y <= effectY + currentNote.getRegionHeight() * effectScale) {
			clearTouchFlags();
			effectPressed = true;
		} else if (capAttached && touchVec.x >= capX && touchVec.x <= capX + capHeight
				&& touchVec.y >= capY && touchVec.y <= capY + capWidth) {
			clearTouchFlags();
			capPressed = true;
		} else if (hatAttached && touchVec.x >= hatX && touchVec.x <= hatX + hatHeight
				&& touchVec.y >= hatY && touchVec.y <= hatY + hatWidth) {
			clearTouchFlags();
			hatPressed = true;
		} else if (glassesAttached && touchVec.x >= glassesX && touchVec.x <= glassesX + glassesHeight
				&& touchVec.y >= glassesY && touchVec.y <= glassesY + glassesWidth) {
			clearTouchFlags();
			glassesPressed = true;
		} else if (tieAttached && touchVec.x >= tieX && touchVec.x <= tieX + tieHeight
				&& touchVec.y >= tieY && touchVec.y <= tieY + tieWidth) {
			clearTouchFlags();
			tiePressed = true;
		} else if (scarfAttached && touchVec.x >= scarfX && touchVec.x <= scarfX + scarfHeight
				&& touchVec.y >= scarfY && touchVec.y <= scarfY + scarfWidth) {
			clearTouchFlags();
			scarfPressed = true;
		} else if (bowAttached && touchVec.x >= bowX && touchVec.x <= bowX + bowHeight
				&& touchVec.y >= bowY && touchVec.y <= bowY + bowWidth) {
			clearTouchFlags();
			bowPressed = true;
		} else if (itemShown && touchVec.x >= popupX && touchVec.x <= popupX + selectedItem.getRegionWidth()
				&& touchVec.y >= popupY && touchVec.y <= popupY + selectedItem.getRegionHeight()) {
			clearTouchFlags();
			popupPressed = true;
		}

		return true;
	}

	/**
	 * Returning false leaves taps to update, which polls justTouched.
	 */
	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 first, Vector2 second, Vector2 third, Vector2 fourth) {
		return false;
	}

	/**
	 * Clearing touchMoved hides the trash target in draw.
	 */
	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		touchMoved = false;
		return true;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	/**
	 * Clears every mode flag, closes all panels and the popup, stops the note display and detaches
	 * every part, so that a single mode can be set afterwards. It leaves rotating, catX, the sway
	 * limits, itemVisible, dragItemVisible, photoSprite and the music alone, so callers set those
	 * themselves.
	 */
	private void resetModes() {
		defaultMode = false;
		kneeMode = false;
		catRumbaMode = false;
		menuOpen = false;
		settingsOpen = false;
		sleepMode = false;
		monkeyGuitarMode = false;
		monkeyRumbaMode = false;
		modelHidden = false;
		guitarMode = false;
		rumbaMode = false;
		songPlaying = false;
		capAttached = false;
		hatAttached = false;
		glassesAttached = false;
		bowAttached = false;
		tieAttached = false;
		scarfAttached = false;
		itemsOpen = false;
		itemShown = false;
	}

	/**
	 * Resets every pressed flag so that only the one set right after it is resized by zoom.
	 */
	private void clearTouchFlags() {
		itemPressed = false;
		dragItemPressed = false;
		effectPressed = false;
		capPressed = false;
		hatPressed = false;
		glassesPressed = false;
		bowPressed = false;
		tiePressed = false;
		scarfPressed = false;
		popupPressed = false;
	}

	/**
	 * Does nothing unless the overlay is open. Otherwise it reverses what draw did on opening:
	 * it toggles the platform overlay back, shows the banner and stops the idle timer.
	 */
	private void closeOverlay() {
		if (overlayOpen) {
			overlayOpen = false;
			overlayInitialized = false;
			platform.toggleOverlay();
			platform.showBanner();
			idleStartMillis = 0L;
		}
	}

	/**
	 * Sets both the 2D costume sprite and a new model texture from costume, disposing the previous
	 * texture, then applies the new one to every material of currentModel only. currentModel must
	 * not be null when this runs.
	 */
	private void reloadCostume() {
		// Disposed while currentModel's materials still refer to it; the loop below gives them the
		// new texture before the next render.
		costumeTexture.dispose();
		if (costume.equals("")) {
			costumeSprite = new TextureRegion(itemsSheet4, 482, 351, 229, 220);
			costumeTexture = new Texture(Gdx.files.internal("data/Red_cat_.jpg"), Pixmap.Format.RGB565, true);
		} else if (costume.equals("ash")) {
			costumeSprite = new TextureRegion(itemsSheet6, 341, 380, 222, 234);
			costumeTexture = new Texture(Gdx.files.internal("data/ash_cat.jpg"), Pixmap.Format.RGB565, true);
		} else if (costume.equals("blue")) {
			costumeSprite = new TextureRegion(itemsSheet6, 344, 626, 225, 243);
			costumeTexture = new Texture(Gdx.files.internal("data/blue_cat.jpg"), Pixmap.Format.RGB565, true);
		} else if (costume.equals("tiger")) {
			costumeSprite = new TextureRegion(itemsSheet6, 711, 2, 216, 229);
			costumeTexture = new Texture(Gdx.files.internal("data/tiger_cat.jpg"), Pixmap.Format.RGB565, true);
		} else if (costume.equals("white")) {
			costumeSprite = new TextureRegion(itemsSheet6, 720, 242, 223, 255);
			costumeTexture = new Texture(Gdx.files.internal("data/white_cat.jpg"), Pixmap.Format.RGB565, true);
		} else if (costume.equals("grey")) {
			costumeSprite = new TextureRegion(itemsSheet6, 711, 514, 216, 243);
			costumeTexture = new Texture(Gdx.files.internal("data/grey_cat.jpg"), Pixmap.Format.RGB565, true);
		}

		costumeTexture.setFilter(Texture.TextureFilter.MipMap, Texture.TextureFilter.Linear);

		// Only currentModel is retextured; the other cat models take the skin when their loaders
		// call this method on a switch.
		for (int mi = 0; mi < currentModel.materials.size; mi++) {
			currentModel.materials.get(mi).set(TextureAttribute.createDiffuse(costumeTexture));
		}
	}

	/**
	 * Closes the topmost open panel if there is one. Only with no panel open does it leave the
	 * screen: it stops music and effects, shows MainMenuScreen, and then runs release on this
	 * screen.
	 */
	private void handleBack() {
		if (menuOpen) {
			menuOpen = false;
		} else if (settingsOpen) {
			settingsOpen = false;
		} else if (itemsOpen) {
			itemsOpen = false;
		} else {
			closeOverlay();
			platform.stopMusic();
			platform.stopEffects();
			// setScreen runs before release, so the new screen is in place before this screen's
			// resources are freed.
			game.setScreen(new MainMenuScreen(game));
			release();
		}
	}

}
