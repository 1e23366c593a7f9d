package com.melvetia.talkingsanta.screens;

import com.badlogic.gdx.graphics.a.c_2;
import com.badlogic.gdx.graphics.a.f_2;
import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.graphics.g2d.c;
import com.badlogic.gdx.graphics.g2d.g;
import com.badlogic.gdx.graphics.g2d.i;
import com.badlogic.gdx.graphics.j;
import com.badlogic.gdx.graphics.k;
import com.badlogic.gdx.graphics.n;
import com.badlogic.gdx.math.Matrix4;

/**
 * Draws the menu scene in a fixed 480x800 coordinate space, reading MenuScreen's static flags and
 * positions every frame rather than holding a reference to the screen.
 */
public class SceneRenderer {
	c_2 modelBatch;

	private g spriteBatch;
	
	f_2 renderCache;
	
	private n itemsTexture1, itemsTexture2, itemsTexture6;	
	
	private i backgroundRegion;
	i shopIconRegion, santaRegion, overlayRegion, backdropRegionA, backdropRegionB, infoIconRegion, cashBagRegion, rewardPanelRegion, 
			coinRegion, soundIconRegion, labelRegion, logoRegion, buttonRegion, fadeRegion;
	/**
	 * Static, so every new SceneRenderer overwrites it; the latest instance's region is the one
	 * all code sees.
	 */
	public static i sideRegion;
	private c font;	

	b currentColor;
	
	final com.badlogic.gdx.math.i tmpVector = new com.badlogic.gdx.math.i();	
	float screenWidth, screenHeight;
	
	/**
	 * Shared with MenuScreen, which clears it when noBounds is tapped; each constructor also
	 * resets it to false.
	 */
	public static boolean showOverlay;		
	public boolean showSoundIcon;
	
    private final Matrix4 projectionMatrix = new Matrix4();
    
    private k camera;
    j orthoCamera;

	public SceneRenderer() {
		// Exceptions are printed and not rethrown, so any field assigned after the failing step
		// stays null.
		try {		
			modelBatch = new c_2();
			modelBatch.a(new com.badlogic.gdx.graphics.a.c.c().a(b.c, new com.badlogic.gdx.math.i(-1f, -0.5f, 0f).c()));
                        
                        spriteBatch = new g();
                        
                        renderCache = new f_2();

			itemsTexture1 = new n(com.badlogic.gdx.f.e.b("data/items1.png"));
			itemsTexture1.b(n.a.Linear, n.a.Linear);
                        
			itemsTexture2 = new n(com.badlogic.gdx.f.e.b("data/items2.png"));
			itemsTexture2.b(n.a.Linear, n.a.Linear);
			
			itemsTexture6 = new n(com.badlogic.gdx.f.e.b("data/items6.png"));
			itemsTexture6.b(n.a.Linear, n.a.Linear);

                        backgroundRegion = new i(itemsTexture1, 0, 0, 480, 800);

			shopIconRegion = new i(itemsTexture1, 491, 264, 57, 38);

			santaRegion = new i(itemsTexture6, 4, 3, 274, 347);
			overlayRegion = new i(itemsTexture1, 573, 520, 443, 181);

			sideRegion = new i(itemsTexture1, 839, 3, 181, 316);
			backdropRegionA = new i(itemsTexture6, 4, 354, 480, 316);
			backdropRegionB = new i(itemsTexture6, 2, 676, 480, 316);
			
			infoIconRegion = new i(itemsTexture1, 480, 0, 54, 38);
			cashBagRegion = new i(itemsTexture1, 540, 1, 114, 83);			
			rewardPanelRegion = new i(itemsTexture1, 559, 701, 465, 324);
			
			coinRegion = new i(itemsTexture1, 655, 0, 67, 52);			
			soundIconRegion = new i(itemsTexture1, 293, 802, 33, 34);			
			labelRegion = new i(itemsTexture1, 834, 797, 187, 29);			
			logoRegion = new i(itemsTexture1, 872, 828, 135, 79);			
			buttonRegion = new i(itemsTexture1, 654, 812, 174, 54);			
			fadeRegion = new i(itemsTexture1, 0, 925, 480, 99);

			font = new c(com.badlogic.gdx.f.e.b("data/arial30.fnt"), com.badlogic.gdx.f.e.b("data/arial30.png"), false);	                

                        screenWidth = com.badlogic.gdx.f.b.a(); screenHeight = com.badlogic.gdx.f.b.b();
                        
                        camera = new k(67, screenWidth, screenHeight);
                        
                        orthoCamera = new j(screenWidth, screenHeight);
                        // Centre is width/2 and height/2.5; on a 480x800 screen that is 240 and
                        // 320.
                        orthoCamera.a(screenWidth/2, screenHeight/2.5f);
                        
			showOverlay = false;
			showSoundIcon = true;
		} catch (Exception e) { e.printStackTrace(); }
	}

	/**
	 * Releases the three textures, the batches and the font built in the constructor; called
	 * from MenuScreen.dispose.
	 */
	public void dispose() {
                itemsTexture1.c();
                itemsTexture2.c();
                itemsTexture6.c();
                spriteBatch.c();
                renderCache.c();
                font.c();
	}

	/**
	 * Background pass first, then the scene, then the popup and overlay, so later layers cover
	 * earlier ones.
	 */
	public void render(float elapsedTime) {
		// clear color and depth buffers
		com.badlogic.gdx.f.g.glClear(16640);
                
		renderBackground();
		
		spriteBatch.b();
		spriteBatch.h();
		
        spriteBatch.a(sideRegion, 310, 259, 170, 316);
        // Scaled to 274*1.1 = 301.4 by 347*1.05 = 364.35, with its lower edge at 380 - 80 = 300.
        spriteBatch.a(santaRegion, 35, 380 - 80, 274 * 1.1f, 347 * 1.05f);
                
        // Index 0 selects backdropRegionA; any other value selects backdropRegionB.
        if (MenuScreen.backdropIndex == 0) {
        	spriteBatch.a(backdropRegionA, 0, 0);
        } else{
        	spriteBatch.a(backdropRegionB, 0, 0);
        }

        // The fourth argument is 0.8 only for fadeRegion and returns to 1 before the panel, so the
        // 0.8 does not carry into the rest of the popup.
        if (MenuScreen.popupShown) {
        	currentColor = spriteBatch.e();
        	spriteBatch.a(currentColor.I, currentColor.J, currentColor.K, 0.8f);
        			
        	spriteBatch.a(fadeRegion, 0, 0, 480, 800);

        	spriteBatch.a(currentColor.I, currentColor.J, currentColor.K, 1f);
        	
        	spriteBatch.a(rewardPanelRegion, 14, 227, 465, 324);
        	
        	currentColor = spriteBatch.e();
        	spriteBatch.a(0.98f, 0.99f, 0.42f, 1f);        
            
        	spriteBatch.a(currentColor.I, currentColor.J, currentColor.K, 1f);            	
            // The int cast truncates, so a totalScore of 12.8 shows "$12".
            font.a(spriteBatch, "$" + (int)MenuScreen.totalScore, 205, 380);
        	spriteBatch.a(coinRegion, 240, 390, 70, 54);

        	// Coins fly only while a reward runs; once pendingCash reaches 100 they are hidden
        	// during the save delay.
        	if (MenuScreen.rewardClaimed && MenuScreen.pendingCash < 100)	{	        
        		spriteBatch.a(coinRegion, MenuScreen.coinX1, MenuScreen.coinY1, 70, 52);
        		spriteBatch.a(coinRegion, MenuScreen.coinX2, MenuScreen.coinY2, 70, 52);	        	
        	}
        }
        
    	if (showOverlay) {
	    	spriteBatch.a(overlayRegion, 4, 268, 476, 194);
        }
        
	    spriteBatch.d();                
	}

	private void renderBackground() {
		// 0,0,480,800 matches the full-screen sizes of backgroundRegion and fadeRegion, and
		// MenuScreen's camera uses the same 480x800 space for touches.
		projectionMatrix.b(0, 0, 480, 800);
		spriteBatch.a(projectionMatrix);

		spriteBatch.b();
		spriteBatch.h();
		spriteBatch.a(b.c);		
        
        spriteBatch.a(backgroundRegion, 0, 0, 480, 800);

        // 800 - 187 = 613, the same y as muteBounds, and cashBagRegion uses giftBounds' rectangle,
        // so icons and their touch areas line up.
        spriteBatch.a(infoIconRegion, 0, 800 - 187, 54, 38);
        spriteBatch.a(cashBagRegion, 366, 580, 114, 83);
        spriteBatch.a(shopIconRegion, 212, 600, 57, 38);
        if (showSoundIcon) {
        	spriteBatch.a(soundIconRegion, 42, 643, 33, 34);
        }
        
        currentColor = spriteBatch.e();
        spriteBatch.a(0.42f, 0.9f, 0.9f, 0.65f);
        spriteBatch.a(currentColor.I, currentColor.J, currentColor.K, 1f);
      
        spriteBatch.g();
		spriteBatch.d();
	}
}
