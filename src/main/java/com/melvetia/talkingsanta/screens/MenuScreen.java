package com.melvetia.talkingsanta.screens;

import com.badlogic.gdx.graphics.j;
import com.badlogic.gdx.m;
import com.badlogic.gdx.math.g;
import com.badlogic.gdx.utils.ad;
import com.melvetia.talkingsanta.Assets;
import com.melvetia.talkingsanta.BoundsUtil;
import com.melvetia.talkingsanta.SantaGame;

/**
 * Menu screen. Its state lives in static fields so SceneRenderer can read it directly; those
 * fields outlive any single instance.
 */
public class MenuScreen extends BaseScreen {
    
    SantaGame game;
    Assets platform;
    
    private final SceneRenderer renderer;
    
    m prefs;
    
    j camera;
    
    public static boolean screenActive, menuVisible, popupShown, rewardClaimed, adLoaded;
    public static boolean paused;
    
    /**
     * Rectangles in the camera's 480x800 space; realParrotBounds (165 to 330) and monkeyBounds
     * (323 to 488) overlap in x.
     */
    g playBounds, shareBounds, rateBounds, yesBounds, noBounds, muteBounds, giftBounds, cashBounds, santaBounds, shopBounds,
    	parrotBounds, realParrotBounds, monkeyBounds, catBounds, realMonkeyBounds, elephantBounds, facebookBounds, twitterBounds;    
    
    public float elapsedSeconds;
    public long startTime;
        
    public static float coinX1, coinY1, coinX2, coinY2;
    public static float totalScore, pendingCash;
    
    public static int backdropIndex = 0;    
    public static com.badlogic.gdx.graphics.g2d.i cachedRegion;
    
    static boolean soundEnabled;
    public static com.badlogic.gdx.math.i touchPos; 
    public static boolean touchDown;
    
    public static com.badlogic.gdx.b.b cashSound, starSound;     

    public MenuScreen(SantaGame game) {
        this.game = game;
        platform = game.backHandler;
        
        screenActive = true;
        paused = false;
        
        renderer = new SceneRenderer();        

        touchDown = false;

        // Keys read here: "playSound" defaults to true and "score" to 0. soundEnabled is read only
        // once, at construction.
        prefs = com.badlogic.gdx.f.a.a("com.melvetia.talkingsanta.settings.prefs");
        soundEnabled = prefs.b("playSound", true);
        
        // Touches are unprojected through this fixed 480x800 camera, matching SceneRenderer's
        // drawing space whatever the real screen size.
        camera = new j(480, 800);
        camera.a(480/2, 800/2);
        camera.a();

    	playBounds = new g(100, 320, 239, 300);
    	shareBounds = new g(349, 501, 131, 79);
    	rateBounds = new g(353, 417, 121, 73);
    	facebookBounds = new g(341, 331, 68, 64);
    	twitterBounds = new g(413, 331, 68, 64);
    	noBounds = new g(44, 268, 98, 92);
    	yesBounds = new g(342, 268, 98, 92);
    	muteBounds = new g(0, 613, 54, 38);
    	giftBounds = new g(366, 580, 114, 83);
    	cashBounds = new g(150, 254, 175, 54);
    	santaBounds = new g(178, 319, 186, 422);
    	shopBounds = new g(353, 507, 127, 73);

    	parrotBounds = new g(0, 138, 155, 178);
    	realParrotBounds = new g(165, 138, 165, 178);
    	monkeyBounds = new g(323, 138, 165, 178);
    	catBounds = new g(0, 0, 155, 140);
    	realMonkeyBounds = new g(165, 0, 153, 140);
    	elephantBounds = new g(323, 0, 165, 140);
    	
    	touchPos = new com.badlogic.gdx.math.i();
    	
    	cashSound = com.badlogic.gdx.f.c.a(com.badlogic.gdx.f.e.b("data/cash.ogg"));
        starSound = com.badlogic.gdx.f.c.a(com.badlogic.gdx.f.e.b("data/star_sound.ogg"));

    	totalScore = prefs.b("score", 0);
    	
        rewardClaimed = false;
        popupShown = false;
        adLoaded = false;

        // Both coins start at (20, 235); after each lap they restart at (25, 311) instead.
        coinX1 = 20; coinY1 = 235; coinX2 = 20; coinY2 = 235;
    }
    
    public static void playSound(com.badlogic.gdx.b.b sound) {
    	playSound(sound, 1f);
    }

    /**
     * Does nothing while sound is disabled.
     */
    public static void playSound(com.badlogic.gdx.b.b sound, float vol) {
    	if (soundEnabled) {
    		sound.a(vol);
    	}
    }

    @Override
    public void dispose() {
    	super.dispose();

    	renderer.dispose();
    	
    	cashSound.c();
    	starSound.c();
    }

    @Override
    public void c() {
    	super.c();
    	
    	cachedRegion = null;    	
    }

    @Override
    public void render(float dt) {
        // halted is set by BaseScreen.dispose, so no frame is drawn after the textures are
        // released.
        if (!halted) {
        	renderer.render(dt);        	
        }
    }

    @Override
    public void update(float dt) {
        // Caps the step after a stall: at 0.5 s, coin 1 moves 330/30 = 11 px instead of 165.
        dt = Math.min(dt, 1f / 30f);

        if (rewardClaimed) {
        	updateCoins(dt);
        }

        if (com.badlogic.gdx.f.d.c()) {
        	touchDown = true;
    		
            camera.a(touchPos.a(com.badlogic.gdx.f.d.a(), com.badlogic.gdx.f.d.b(), 0));

        	// While the overlay shows, only yes and no respond.
        	if (SceneRenderer.showOverlay) {
        		if (BoundsUtil.contains(yesBounds, touchPos.a, touchPos.b)) {
                    menuVisible = false;
                    com.badlogic.gdx.f.a.d();
                }
                
        		if (BoundsUtil.contains(noBounds, touchPos.a, touchPos.b)) {
                    SceneRenderer.showOverlay = false;
                }            		
        	}
        	else if (!popupShown) {
                if (BoundsUtil.contains(playBounds, touchPos.a, touchPos.b)) {
                    menuVisible = false;
                	game.a(new MainMenuScreen(game));
                	
                } else  {    
                	
                    // These checks are independent, so one tap can trigger every rectangle that
                    // contains it.
                    if (BoundsUtil.contains(shopBounds, touchPos.a, touchPos.b)) {    
                    	platform.loadOffers();
                    	platform.showOffers();
                    }    
                    
                    if (BoundsUtil.contains(rateBounds, touchPos.a, touchPos.b)) {
                    	com.badlogic.gdx.f.f.a("http://play.google.com/store/apps/details?id=com.example.talkingsanta");
                    }
                    
                    if (BoundsUtil.contains(facebookBounds, touchPos.a, touchPos.b)) {
                    	com.badlogic.gdx.f.f.a("http://www.facebook.com/examplestudios");
                    }

                    if (BoundsUtil.contains(twitterBounds, touchPos.a, touchPos.b)) {
                    	com.badlogic.gdx.f.f.a("http://twitter.com/examplestudios");
                    }
                     
                    // muteBounds opens the reward popup exactly as giftBounds does.
                    if (BoundsUtil.contains(muteBounds, touchPos.a, touchPos.b)) {
                		playSound(cashSound);
                        popupShown = true;    
                    }       
                    
                	// First match wins, so in the 323 to 330 overlap realParrotBounds takes the
                	// tap.
                	if (BoundsUtil.contains(parrotBounds, touchPos.a, touchPos.b)) {
                		com.badlogic.gdx.f.f.a("http://play.google.com/store/apps/details?id=com.example.talkingparrot");    
                	} else if (BoundsUtil.contains(realParrotBounds, touchPos.a, touchPos.b)) {
                		com.badlogic.gdx.f.f.a("http://play.google.com/store/apps/details?id=com.example.realtalkingparrot");
                	} else if (BoundsUtil.contains(monkeyBounds, touchPos.a, touchPos.b)) {
                		com.badlogic.gdx.f.f.a("http://play.google.com/store/apps/details?id=com.example.talkingmonkey");
                	} else if (BoundsUtil.contains(catBounds, touchPos.a, touchPos.b)) {
                		com.badlogic.gdx.f.f.a("http://play.google.com/store/apps/details?id=com.example.realtalkingcat");
                	} else if (BoundsUtil.contains(realMonkeyBounds, touchPos.a, touchPos.b)) {
                		com.badlogic.gdx.f.f.a("http://play.google.com/store/apps/details?id=com.example.realtalkingmonkey");
                	} else if (BoundsUtil.contains(elephantBounds, touchPos.a, touchPos.b)) {
                		com.badlogic.gdx.f.f.a("http://play.google.com/store/apps/details?id=com.example.dancingtalkingelephants");
                	} else if (BoundsUtil.contains(giftBounds, touchPos.a, touchPos.b)) {
                		playSound(cashSound);
                        popupShown = true;    
                    }
                }
        	} else if (BoundsUtil.contains(cashBounds, touchPos.a, touchPos.b)) {
        		if (!adLoaded) {
        			if (!rewardClaimed) {
                		playSound(starSound);
                        rewardClaimed = true;
        			}    	            
        		} else {
        	        // adLoaded becomes true after a completed reward, so later taps lead to offers
        	        // instead.
        	        if (platform.isOnline()) {
        	        	platform.showOffers();
        	        } else {
        	        	platform.showMessage("Connect to the internet for more cash");
        	        }	            
        		}
        	}        	
        } else {
        	touchDown = false;
        }
    }

    // animates the flying coins and, once 100 cash is collected, saves the score after a short delay
    private void updateCoins(float delta) {
        // Adds 0.4 per frame, so reaching 100 takes about 250 frames; float rounding can add one
        // more.
        if (pendingCash >= 100) {
            // startTime 0 means the delay has not started yet.
            if (startTime == 0) startTime = ad.b();
            
            elapsedSeconds = (ad.b() - startTime) / 1000f;

            if (elapsedSeconds >= 3) { 
            	// The stored score is reread and the int cast truncates, so a pendingCash of 100.4
            	// adds 100.
            	prefs.a("score", prefs.b("score", 0) + (int)pendingCash).a();
                
            	popupShown = false;
                rewardClaimed = false;
                adLoaded = true;
                
                platform.showOffers();
                
                // Resets the timer and the total so a later run starts from zero.
                elapsedSeconds = 0.0f;
                startTime = 0;
                pendingCash = 0.0f;
            }    	
        }
        else {
	        if (coinX1 < 190) {
	        	coinX1 += 330 * delta;
	        } else { coinX1 = 190; }
	        
	        if (coinY1 < 375) {
	        	coinY1 += 250 * delta;

	        	// Fires only when the truncated y is a multiple of 20; at 250 px/s the step is
	        	// several pixels, so the sound plays irregularly.
	        	if ((int)coinY1 % 20 == 0) playSound(cashSound, 0.1f);
	        } else { coinY1 = 375; }

	        // Exact equality holds because the else branches assign exactly 190 and 375.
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
	        
	        totalScore += .4f;
	        pendingCash += .4f;
        }
    }

    @Override
    public void a() {
    	super.a();
    	
        com.badlogic.gdx.f.d.a(game);
        
        menuVisible = true;
    }

    @Override
    public void d() {
    	super.d();
        menuVisible = false;
    }
}
