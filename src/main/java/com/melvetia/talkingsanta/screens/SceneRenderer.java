/*
 * Draws the menu in two SpriteBatch passes into a fixed 480 by 800 orthographic projection, the
 * same world that MenuScreen's hit rectangles use. The constructor loads three atlas textures,
 * cuts regions out of them and loads a bitmap font; dispose releases these. Each render call
 * clears the screen, then draws a background pass and a foreground pass. The foreground follows
 * MenuScreen's static popup, reward, coin and score fields and this class's static overlay flag,
 * which MenuScreen reads and clears on touch.
 */
package com.melvetia.talkingsanta.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class SceneRenderer {
	Environment environment;

	private SpriteBatch spriteBatch;
	
	ModelBatch modelBatch;
	
	private Texture itemsTexture1, itemsTexture2, itemsTexture6;	
	
	private TextureRegion backgroundRegion;
	/**
	 * Each region is a sub-rectangle (x, y, width, height, in pixels from the top-left) of one of
	 * the atlas textures.
	 */
	TextureRegion shopIconRegion, santaRegion, overlayRegion, backdropRegionA, backdropRegionB, infoIconRegion, cashBagRegion, rewardPanelRegion, 
			coinRegion, soundIconRegion, labelRegion, logoRegion, buttonRegion, fadeRegion;
	public static TextureRegion sideRegion;
	private BitmapFont font;	

	Color currentColor;
	
	final Vector3 tmpVector = new Vector3();	
	float screenWidth, screenHeight;
	
	/**
	 * Static so MenuScreen can read it to route touches to the yes and no buttons, and clear it
	 * when no is tapped.
	 */
	public static boolean showOverlay;		
	public boolean showSoundIcon;
	
    private final Matrix4 projectionMatrix = new Matrix4();
    
    private PerspectiveCamera camera;
    OrthographicCamera orthoCamera;

	public SceneRenderer() {
		try {		
			environment = new Environment();
			environment.add(new DirectionalLight().set(Color.WHITE, new Vector3(-1f, -0.5f, 0f).nor()));
                        
                        spriteBatch = new SpriteBatch();
                        
                        modelBatch = new ModelBatch();

			itemsTexture1 = new Texture(Gdx.files.internal("data/items1.png"));
			// Linear filtering smooths regions that are drawn scaled, such as the stretched Santa
			// and fade layer.
			itemsTexture1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                        
			itemsTexture2 = new Texture(Gdx.files.internal("data/items2.png"));
			itemsTexture2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			
			itemsTexture6 = new Texture(Gdx.files.internal("data/items6.png"));
			itemsTexture6.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

                        backgroundRegion = new TextureRegion(itemsTexture1, 0, 0, 480, 800);

			shopIconRegion = new TextureRegion(itemsTexture1, 491, 264, 57, 38);

			santaRegion = new TextureRegion(itemsTexture6, 4, 3, 274, 347);
			overlayRegion = new TextureRegion(itemsTexture1, 573, 520, 443, 181);

			sideRegion = new TextureRegion(itemsTexture1, 839, 3, 181, 316);
			backdropRegionA = new TextureRegion(itemsTexture6, 4, 354, 480, 316);
			backdropRegionB = new TextureRegion(itemsTexture6, 2, 676, 480, 316);
			
			infoIconRegion = new TextureRegion(itemsTexture1, 480, 0, 54, 38);
			cashBagRegion = new TextureRegion(itemsTexture1, 540, 1, 114, 83);			
			rewardPanelRegion = new TextureRegion(itemsTexture1, 559, 701, 465, 324);
			
			coinRegion = new TextureRegion(itemsTexture1, 655, 0, 67, 52);			
			soundIconRegion = new TextureRegion(itemsTexture1, 293, 802, 33, 34);			
			labelRegion = new TextureRegion(itemsTexture1, 834, 797, 187, 29);			
			logoRegion = new TextureRegion(itemsTexture1, 872, 828, 135, 79);			
			buttonRegion = new TextureRegion(itemsTexture1, 654, 812, 174, 54);			
			fadeRegion = new TextureRegion(itemsTexture1, 0, 925, 480, 99);

			font = new BitmapFont(Gdx.files.internal("data/arial30.fnt"), Gdx.files.internal("data/arial30.png"), false);	                

                        screenWidth = Gdx.graphics.getWidth(); screenHeight = Gdx.graphics.getHeight();
                        
                        camera = new PerspectiveCamera(67, screenWidth, screenHeight);
                        
                        orthoCamera = new OrthographicCamera(screenWidth, screenHeight);
                        orthoCamera.translate(screenWidth/2, screenHeight/2.5f);
                        
			showOverlay = false;
			showSoundIcon = true;
		} catch (Exception e) { e.printStackTrace(); }
	}

	/**
	 * Releases the three textures, the batches and the font built in the constructor; called
	 * from MenuScreen.dispose.
	 */
	public void dispose() {
                itemsTexture1.dispose();
                itemsTexture2.dispose();
                itemsTexture6.dispose();
                spriteBatch.dispose();
                modelBatch.dispose();
                font.dispose();
	}

	/**
	 * Order sets layering: clear, background pass, then foreground pass, so later draws cover
	 * earlier ones and the overlay ends up on top.
	 */
	public void render(float elapsedTime) {
		// clear color and depth buffers
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
                
		renderBackground();
		
		spriteBatch.begin();
		spriteBatch.disableBlending();
		
        spriteBatch.draw(sideRegion, 310, 259, 170, 316);
        // Santa is scaled from 274 by 347 to about 301 by 364 and placed at (35, 300).
        spriteBatch.draw(santaRegion, 35, 380 - 80, 274 * 1.1f, 347 * 1.05f);
                
        // The backdrop is a 480 by 316 strip at the bottom, holding the app tiles that
        // MenuScreen's six tile rectangles cover.
        if (MenuScreen.backdropIndex == 0) {
        	spriteBatch.draw(backdropRegionA, 0, 0);
        } else{
        	spriteBatch.draw(backdropRegionB, 0, 0);
        }

        // Popup layer: a full-screen fade, the reward panel, the running total in whole dollars
        // and a fixed coin icon.
        if (MenuScreen.popupShown) {
        	currentColor = spriteBatch.getColor();
        	spriteBatch.setColor(currentColor.r, currentColor.g, currentColor.b, 0.8f);
        			
        	spriteBatch.draw(fadeRegion, 0, 0, 480, 800);

        	spriteBatch.setColor(currentColor.r, currentColor.g, currentColor.b, 1f);
        	
        	spriteBatch.draw(rewardPanelRegion, 14, 227, 465, 324);
        	
        	currentColor = spriteBatch.getColor();
        	spriteBatch.setColor(0.98f, 0.99f, 0.42f, 1f);        
            
        	spriteBatch.setColor(currentColor.r, currentColor.g, currentColor.b, 1f);            	
            // The cast truncates the float total, so 12.8 shows as $12.
            font.draw(spriteBatch, "$" + (int)MenuScreen.totalScore, 205, 380);
        	spriteBatch.draw(coinRegion, 240, 390, 70, 54);

        	// Flying coins show only during the animation phase. Once pendingCash reaches 100 they
        	// vanish while updateCoins waits to pay out.
        	if (MenuScreen.rewardClaimed && MenuScreen.pendingCash < 100)	{	        
        		spriteBatch.draw(coinRegion, MenuScreen.coinX1, MenuScreen.coinY1, 70, 52);
        		spriteBatch.draw(coinRegion, MenuScreen.coinX2, MenuScreen.coinY2, 70, 52);	        	
        	}
        }
        
    	if (showOverlay) {
	    	spriteBatch.draw(overlayRegion, 4, 268, 476, 194);
        }
        
	    spriteBatch.end();                
	}

	private void renderBackground() {
		// Resets the projection every frame to 480 by 800 with the origin at the bottom-left, so
		// both passes draw in the same virtual units whatever the real screen size; the foreground
		// pass keeps this matrix.
		projectionMatrix.setToOrtho2D(0, 0, 480, 800);
		spriteBatch.setProjectionMatrix(projectionMatrix);

		spriteBatch.begin();
		spriteBatch.disableBlending();
		spriteBatch.setColor(Color.WHITE);		
        
        spriteBatch.draw(backgroundRegion, 0, 0, 480, 800);

        // Icons sit over MenuScreen's hit boxes: the info icon at y 613 (800 - 187) matches
        // muteBounds, and the cash bag matches giftBounds.
        spriteBatch.draw(infoIconRegion, 0, 800 - 187, 54, 38);
        spriteBatch.draw(cashBagRegion, 366, 580, 114, 83);
        spriteBatch.draw(shopIconRegion, 212, 600, 57, 38);
        if (showSoundIcon) {
        	spriteBatch.draw(soundIconRegion, 42, 643, 33, 34);
        }
        
        currentColor = spriteBatch.getColor();
        spriteBatch.setColor(0.42f, 0.9f, 0.9f, 0.65f);
        spriteBatch.setColor(currentColor.r, currentColor.g, currentColor.b, 1f);
      
        // The pass ends with blending enabled; render's foreground pass disables it again right
        // after its begin.
        spriteBatch.enableBlending();
		spriteBatch.end();
	}
}
