/*
 * Runs the title menu's per-frame logic. It caps the frame time, turns each new touch into a point
 * in a fixed 480 by 800 world and passes it to whichever button region holds it, and drives a
 * timed cash reward. Its public static fields are the state it shares with SceneRenderer, which
 * reads the popup, reward, coin and score values every frame to decide what to draw; this class in
 * turn reads and clears the renderer's static overlay flag. The constructor resets those statics,
 * since they outlive any one instance, and loads sound and score settings from preferences.
 */
package com.melvetia.talkingsanta.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.TimeUtils;
import com.melvetia.talkingsanta.Assets;
import com.melvetia.talkingsanta.BoundsUtil;
import com.melvetia.talkingsanta.SantaGame;

public class MenuScreen extends BaseScreen {
    
    SantaGame game;
    Assets platform;
    
    private final SceneRenderer renderer;
    
    Preferences prefs;
    
    OrthographicCamera camera;
    
    /**
     * Shared with SceneRenderer and kept across instances: popupShown marks the cash popup as
     * open, rewardClaimed marks the coin animation as running, and adLoaded marks that this
     * session's reward has already been paid out.
     */
    public static boolean screenActive, menuVisible, popupShown, rewardClaimed, adLoaded;
    public static boolean paused;
    
    Rectangle playBounds, shareBounds, rateBounds, yesBounds, noBounds, muteBounds, giftBounds, cashBounds, santaBounds, shopBounds,
    	parrotBounds, realParrotBounds, monkeyBounds, catBounds, realMonkeyBounds, elephantBounds, facebookBounds, twitterBounds;    
    
    public float elapsedSeconds;
    public long startTime;
        
    /**
     * Positions of the two flying coins in the 480 by 800 world; both start at (20, 235) and loop
     * toward (190, 375).
     */
    public static float coinX1, coinY1, coinX2, coinY2;
    /**
     * totalScore is the total shown in the popup; pendingCash is what the current coin animation
     * has earned so far.
     */
    public static float totalScore, pendingCash;
    
    /**
     * 0 selects the first backdrop in SceneRenderer, and any other value selects the second.
     */
    public static int backdropIndex = 0;    
    public static TextureRegion cachedRegion;
    
    static boolean soundEnabled;
    public static Vector3 touchPos; 
    public static boolean touchDown;
    
    public static Sound cashSound, starSound;     

    public MenuScreen(SantaGame game) {
        this.game = game;
        platform = game.platform;
        
        screenActive = true;
        paused = false;
        
        renderer = new SceneRenderer();        

        touchDown = false;

        prefs = Gdx.app.getPreferences("com.melvetia.talkingsanta.settings.prefs");
        soundEnabled = prefs.getBoolean("playSound", true);
        
        // Translating by half the viewport size puts world (0, 0) at the bottom-left, so the
        // rectangles below share one coordinate space with the renderer's 480 by 800 projection.
        camera = new OrthographicCamera(480, 800);
        camera.translate(480/2, 800/2);
        camera.update();

    	// Hit regions in world units. Several line up with what SceneRenderer draws: giftBounds
    	// matches the cash bag at (366, 580, 114, 83), and the six tile rectangles fill the 480 by
    	// 316 backdrop strip at the bottom.
    	playBounds = new Rectangle(100, 320, 239, 300);
    	shareBounds = new Rectangle(349, 501, 131, 79);
    	rateBounds = new Rectangle(353, 417, 121, 73);
    	facebookBounds = new Rectangle(341, 331, 68, 64);
    	twitterBounds = new Rectangle(413, 331, 68, 64);
    	noBounds = new Rectangle(44, 268, 98, 92);
    	yesBounds = new Rectangle(342, 268, 98, 92);
    	muteBounds = new Rectangle(0, 613, 54, 38);
    	giftBounds = new Rectangle(366, 580, 114, 83);
    	cashBounds = new Rectangle(150, 254, 175, 54);
    	santaBounds = new Rectangle(178, 319, 186, 422);
    	shopBounds = new Rectangle(353, 507, 127, 73);

    	parrotBounds = new Rectangle(0, 138, 155, 178);
    	realParrotBounds = new Rectangle(165, 138, 165, 178);
    	monkeyBounds = new Rectangle(323, 138, 165, 178);
    	catBounds = new Rectangle(0, 0, 155, 140);
    	realMonkeyBounds = new Rectangle(165, 0, 153, 140);
    	elephantBounds = new Rectangle(323, 0, 165, 140);
    	
    	touchPos = new Vector3();
    	
    	cashSound = Gdx.audio.newSound(Gdx.files.internal("data/cash.ogg"));
        starSound = Gdx.audio.newSound(Gdx.files.internal("data/star_sound.ogg"));

    	// Seeds the displayed total from the stored score; updateCoins later adds to both.
    	totalScore = prefs.getInteger("score", 0);
    	
        rewardClaimed = false;
        popupShown = false;
        adLoaded = false;

        coinX1 = 20; coinY1 = 235; coinX2 = 20; coinY2 = 235;
    }
    
    public static void playSound(Sound sound) {
    	playSound(sound, 1f);
    }

    /**
     * Static so any code can call it. It plays only when the soundEnabled flag is set; that flag
     * was loaded by the latest constructor and defaults to true.
     */
    public static void playSound(Sound sound, float vol) {
    	if (soundEnabled) {
    		sound.play(vol);
    	}
    }

    @Override
    public void dispose() {
    	super.dispose();

    	renderer.dispose();
    	
    	cashSound.dispose();
    	starSound.dispose();
    }

    @Override
    public void resume() {
    	super.resume();
    	
    	cachedRegion = null;    	
    }

    @Override
    public void draw(float dt) {
        // dispose sets halted, so once the renderer's textures and batches are freed this skips
        // rendering.
        if (!halted) {
        	renderer.render(dt);        	
        }
    }

    @Override
    public void update(float dt) {
        // Caps the step at 1/30 s so a long frame can't throw the coins far: at 10 fps a dt of 0.1
        // becomes about 0.033.
        dt = Math.min(dt, 1f / 30f);

        if (rewardClaimed) {
        	updateCoins(dt);
        }

        if (Gdx.input.justTouched()) {
        	touchDown = true;
    		
            // Converts the pixel position (y pointing down) into world coordinates of the 480 by
            // 800 camera (y pointing up), whatever the real screen size.
            camera.unproject(touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0));

        	// Touches are routed by priority: the exit overlay first, then the normal menu when no
        	// popup is open, and otherwise only the popup's cash button.
        	if (SceneRenderer.showOverlay) {
        		if (BoundsUtil.contains(yesBounds, touchPos.x, touchPos.y)) {
                    menuVisible = false;
                    Gdx.app.exit();
                }
                
        		if (BoundsUtil.contains(noBounds, touchPos.x, touchPos.y)) {
                    SceneRenderer.showOverlay = false;
                }            		
        	}
        	else if (!popupShown) {
                // Play takes precedence and swaps screens; the other checks run only when play
                // misses.
                if (BoundsUtil.contains(playBounds, touchPos.x, touchPos.y)) {
                    menuVisible = false;
                	game.setScreen(new MainMenuScreen(game));
                	
                } else  {    
                	
                    // These are independent ifs, so a point inside overlapping rectangles triggers
                    // each of them.
                    if (BoundsUtil.contains(shopBounds, touchPos.x, touchPos.y)) {    
                    	platform.loadOffers();
                    	platform.showOffers();
                    }    
                    
                    if (BoundsUtil.contains(rateBounds, touchPos.x, touchPos.y)) {
                    	Gdx.net.openURI("http://play.google.com/store/apps/details?id=com.example.talkingsanta");
                    }
                    
                    if (BoundsUtil.contains(facebookBounds, touchPos.x, touchPos.y)) {
                    	Gdx.net.openURI("http://www.facebook.com/examplestudios");
                    }

                    if (BoundsUtil.contains(twitterBounds, touchPos.x, touchPos.y)) {
                    	Gdx.net.openURI("http://twitter.com/examplestudios");
                    }
                     
                    if (BoundsUtil.contains(muteBounds, touchPos.x, touchPos.y)) {
                		playSound(cashSound);
                        popupShown = true;    
                    }       
                    
                	// From here an else-if chain runs, so at most one app tile or the gift bag
                	// reacts to a single touch.
                	if (BoundsUtil.contains(parrotBounds, touchPos.x, touchPos.y)) {
                		Gdx.net.openURI("http://play.google.com/store/apps/details?id=com.example.talkingparrot");    
                	} else if (BoundsUtil.contains(realParrotBounds, touchPos.x, touchPos.y)) {
                		Gdx.net.openURI("http://play.google.com/store/apps/details?id=com.example.realtalkingparrot");
                	} else if (BoundsUtil.contains(monkeyBounds, touchPos.x, touchPos.y)) {
                		Gdx.net.openURI("http://play.google.com/store/apps/details?id=com.example.talkingmonkey");
                	} else if (BoundsUtil.contains(catBounds, touchPos.x, touchPos.y)) {
                		Gdx.net.openURI("http://play.google.com/store/apps/details?id=com.example.realtalkingcat");
                	} else if (BoundsUtil.contains(realMonkeyBounds, touchPos.x, touchPos.y)) {
                		Gdx.net.openURI("http://play.google.com/store/apps/details?id=com.example.realtalkingmonkey");
                	} else if (BoundsUtil.contains(elephantBounds, touchPos.x, touchPos.y)) {
                		Gdx.net.openURI("http://play.google.com/store/apps/details?id=com.example.dancingtalkingelephants");
                	} else if (BoundsUtil.contains(giftBounds, touchPos.x, touchPos.y)) {
                		playSound(cashSound);
                        popupShown = true;    
                    }
                }
        	} else if (BoundsUtil.contains(cashBounds, touchPos.x, touchPos.y)) {
        		// Before any payout, the first tap starts the coin animation, and the
        		// rewardClaimed check stops later taps from replaying the sound. After updateCoins
        		// pays out, adLoaded is true, so taps show offers when online and a message when
        		// offline.
        		if (!adLoaded) {
        			if (!rewardClaimed) {
                		playSound(starSound);
                        rewardClaimed = true;
        			}    	            
        		} else {
        	        if (platform.isOnline()) {
        	        	platform.showOffers();
        	        } else {
        	        	platform.showMessage("Connect to the internet for more cash");
        	        }	            
        		}
        	}        	
        } else {
        	// touchDown is true only on the frame in which a touch begins.
        	touchDown = false;
        }
    }

    // animates the flying coins and, once 100 cash is collected, saves the score after a short delay
    private void updateCoins(float delta) {
        // Two phases. Below 100 pending cash, the coins move and both counters grow. Once 100 is
        // reached the coins stop and a 3-second wall-clock wait runs before the payout.
        if (pendingCash >= 100) {
            // A startTime of 0 means the wait hasn't begun; it is set once and reset to 0 after
            // the payout.
            if (startTime == 0) startTime = TimeUtils.millis();
            
            elapsedSeconds = (TimeUtils.millis() - startTime) / 1000f;

            if (elapsedSeconds >= 3) { 
            	// Adds the whole pending amount, at least 100, to the stored score and flushes it
            	// so it persists. It then closes the popup and sets adLoaded, which sends later
            	// cash taps down the offers path.
            	prefs.putInteger("score", prefs.getInteger("score", 0) + (int)pendingCash).flush();
                
            	popupShown = false;
                rewardClaimed = false;
                adLoaded = true;
                
                platform.showOffers();
                
                // Clears the timer and the pending amount so a later reward round starts fresh.
                elapsedSeconds = 0.0f;
                startTime = 0;
                pendingCash = 0.0f;
            }    	
        }
        else {
	        // Each coin moves right and up at its own speed and clamps at (190, 375). At the 1/30
	        // s cap, coin one moves 11 units right and about 8.3 up per frame, so it reaches x 190
	        // from 20 in about 16 frames.
	        if (coinX1 < 190) {
	        	coinX1 += 330 * delta;
	        } else { coinX1 = 190; }
	        
	        if (coinY1 < 375) {
	        	coinY1 += 250 * delta;

	        	// A quiet clink plays on frames where the whole part of y is a multiple of 20 (for
	        	// example y from 260.0 to 260.99), so how often it sounds depends on the step
	        	// size.
	        	if ((int)coinY1 % 20 == 0) playSound(cashSound, 0.1f);
	        } else { coinY1 = 375; }

	        // Once both axes are clamped, the coin restarts at (25, 311), so the coins keep flying
	        // until the phase ends.
	        if (coinX1 == 190 && coinY1 == 375) {
	        	coinX1 = 25; coinY1 = 311;
	        }            	        
	        if (coinX2 < 190) {
	        	coinX2 += 260 * delta;
	        } else { coinX2 = 190; }
	        
	        if (coinY2 < 375) {
	        	coinY2 += 200 * delta;
	        	if ((int)coinY2 % 20 == 0) playSound(cashSound, 0.1f);
	        } else { coinY2 = 375; }

	        if (coinX2 == 190 && coinY2 == 375) {
	        	coinX2 = 25; coinY2 = 311;
	        }
	        
	        // Both counters grow by a fixed 0.4 per frame, not per second, so reaching 100 takes
	        // 250 frames, about 4.2 s at 60 fps.
	        totalScore += .4f;
	        pendingCash += .4f;
        }
    }

    @Override
    public void show() {
    	super.show();
    	
        // Hands input events to the game object each time this screen becomes current; update
        // itself polls Gdx.input directly.
        Gdx.input.setInputProcessor(game);
        
        menuVisible = true;
    }

    @Override
    public void hide() {
    	super.hide();
        menuVisible = false;
    }
}
