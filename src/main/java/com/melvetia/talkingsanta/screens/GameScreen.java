/*
 * Loads textures, fonts, a camera and a spinning decal once, then reset lays out a zig-zag column
 * of notes from SongScreen.melodyNotes, picks a note skin and Note.scale from the song title, and
 * parks the camera on the first note. Each frame, render moves the camera toward the player and
 * draws scores, combo texts, notes, the player and decorations. State is shared through
 * SongScreen's static flags (isDay, paused, restartPending, resumeRequested) and through
 * SantaPlayer fields, some of which render itself advances. During a restart, updateFade animates
 * the camera zoom in, then out.
 */
package com.melvetia.talkingsanta.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.melvetia.talkingsanta.Note;
import com.melvetia.talkingsanta.SantaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameScreen {

	SantaPlayer player;
	
	public List<Note> notes;
	
	/**
	 * Static, so other classes can read them; cameraY is the vertical point the camera follows,
	 * set by reset to the first note's y and raised by render.
	 */
	public static float cameraY,santaScale;
	/**
	 * reset sets this to true so the next restart's zoom begins by shrinking.
	 */
	public static boolean fadingOut;
	
	final Vector3 tmpVector=new Vector3();
	private final Matrix4 projection = new Matrix4();
	
	private Texture stackTexture,itemsTexture;
	
	private TextureRegion santaRegion,playerStandRegion,playerJumpRegion,currentFrame,
	
	noteIdleRegion,noteActiveRegion,badgeRegion,titleRegion,
	bonusTextRegion,comboTextRegion,penaltyTextRegion,stackPoleRegion,ornamentLeftRegion,
	
	ornamentSmallRegion,ornamentLargeRegion,ornamentMidRegion,bannerRegion,ornamentTopRegion,ornamentWideRegion;
	
	private SpriteBatch batch;
	
	ModelBatch modelBatch;
	
	OrthographicCamera camera;
	
	/**
	 * onRight is scratch state for reset's side choice per note; fadingIn marks the second,
	 * zoom-out phase of updateFade.
	 */
	boolean onRight, fadingIn;
	
	Random random;
	private Animation playerAnimation;

	/**
	 * elapsed accumulates animation time only while the player is dropping on the paused screen;
	 * nextX is scratch for reset's layout.
	 */
	float elapsed,nextX;

	public static Decal santaActor;
	DecalBatch santaScene;

	public BitmapFont bigFont, smallFont;

	public GameScreen()
	{
		

		try
		{
		// initialize drawers		
		batch =new SpriteBatch();
		modelBatch=new ModelBatch();
		
		// the stack texture which contains the images for most of the game elements
		stackTexture = new Texture(Gdx.files.internal("data/stack.png"));
		stackTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		// the items texture
		itemsTexture = new Texture(Gdx.files.internal("data/items1.png"));
		itemsTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		

		// Regions are (x, y, width, height) pixel rectangles inside the atlas, with y measured
		// from the image's top edge.
		santaRegion = new TextureRegion(stackTexture,800,810,224,204);
		
		player = new SantaPlayer();
		
		playerStandRegion = new TextureRegion(stackTexture, 578, 157, 93, 137);
		
		playerJumpRegion = new TextureRegion(stackTexture, 503, 147, 63, 151);
		
		
		// Three frames at 0.3 s each, played looped by render, so one cycle lasts 0.9 s.
		playerAnimation = new Animation(0.3f, 

				new TextureRegion(stackTexture, 325, 145, 157, 170),
				playerStandRegion,
				new TextureRegion(stackTexture, 691, 160, 151, 144)
				);
		
		
		badgeRegion = new TextureRegion(itemsTexture, 491, 264, 57, 38);
		
		titleRegion = new TextureRegion(stackTexture, 1, 940, 185, 84);
		bonusTextRegion = new TextureRegion(stackTexture, 528, 960, 144, 48);
		
		comboTextRegion = new TextureRegion(stackTexture, 693, 924, 106, 44);
		
		penaltyTextRegion = new TextureRegion(stackTexture, 682, 974, 115, 45);

		
		stackPoleRegion = new TextureRegion(stackTexture, 2, 197, 16, 562);
		
		ornamentLeftRegion = new TextureRegion(stackTexture, 354, 0, 146, 144);
		ornamentSmallRegion = new TextureRegion(stackTexture, 4, 2, 79, 79);
		
		ornamentLargeRegion = new TextureRegion(stackTexture, 98, 1, 123, 123);
		
		ornamentMidRegion = new TextureRegion(stackTexture, 227, 0, 113, 123);
		
		bannerRegion = new TextureRegion(stackTexture, 219, 954, 293, 60);
		
		ornamentTopRegion = new TextureRegion(stackTexture, 502, 1, 109, 117);
		
		ornamentWideRegion = new TextureRegion(stackTexture, 24, 194, 79, 79);

		// A 480x800 viewport translated by half its size so the visible world spans 0..480 by
		// 0..800, the same area as the fixed ortho projection.
		camera = new OrthographicCamera(480, 800);
		 //Set the starting position of camera before we start rendering. 
		   camera.translate(240,  400);
		   camera.update();
		}catch(Exception e){e.printStackTrace();}
		
		random = new Random();
		
		notes = new ArrayList<Note>();
		
		// 180x160 decal with transparency enabled, placed off screen to the left at (-240, -100).
		santaActor = Decal.newDecal(180, 160, santaRegion, true);
		santaActor.setPosition(-240, -100, 0);
		santaScale = 1.1f;
		santaActor.setScale(santaScale);
		
		// The decal batch shares the 2D camera for sorting and projection.
		santaScene = new DecalBatch(new CameraGroupStrategy(camera));
		
		// Black fonts on the light day background, white ones on the black night background set in
		// clearBackground.
		if(SongScreen.isDay){
			bigFont = new BitmapFont(Gdx.files.internal("data/arial85_black.fnt"),
					Gdx.files.internal("data/arial85_black.png"),  false);
			smallFont = new BitmapFont(Gdx.files.internal("data/arial40_black.fnt"),
					Gdx.files.internal("data/arial40_black.png"), false);
		} else{
			bigFont = new BitmapFont(Gdx.files.internal("data/arial85_white.fnt"),
					Gdx.files.internal("data/arial85_white.png"),  false);
			smallFont = new BitmapFont(Gdx.files.internal("data/arial40_white.fnt"),
					Gdx.files.internal("data/arial40_white.png"),  false);
		}
	}
	
	/**
	 * Builds a new round: a note skin, one note per melody note, the starting cameraY, and
	 * Note's scale for the song.
	 */
	public void reset(){
		// Night draws from four note skins, day from three; the first night skin is never used by
		// day.
		if(!SongScreen.isDay){
		switch(random.nextInt(4)){
		
		
		case 0:
			noteIdleRegion = new TextureRegion(stackTexture, 541, 812, 148, 62);
			noteActiveRegion = new TextureRegion(stackTexture, 540, 879, 148, 62);
			break;
		case 1:
			noteIdleRegion = new TextureRegion(stackTexture, 652, 79, 150, 63);
			noteActiveRegion = new TextureRegion(stackTexture, 834, 78, 150, 62);
			break;
		case 2:
			noteIdleRegion = new TextureRegion(stackTexture, 653, 4, 150, 64);
			noteActiveRegion = new TextureRegion(stackTexture, 836, 3, 150, 64);
			break;
		case 3:
			noteIdleRegion = new TextureRegion(stackTexture, 8, 129, 148, 61);
			noteActiveRegion = new TextureRegion(stackTexture, 171, 129, 148, 62);
			break;
		
		} }else{
		switch(random.nextInt(3)){
		
		case 0:
			noteIdleRegion = new TextureRegion(stackTexture, 652, 79, 150, 63);
			noteActiveRegion = new TextureRegion(stackTexture, 834, 78, 150, 62);
			break;
		case 1:
			noteIdleRegion = new TextureRegion(stackTexture, 653, 4, 150, 64);
			noteActiveRegion = new TextureRegion(stackTexture, 836, 3, 150, 64);
			break;
		case 2:
			noteIdleRegion = new TextureRegion(stackTexture, 8, 129, 148, 61);
			noteActiveRegion = new TextureRegion(stackTexture, 171, 129, 148, 62);
			break;
		
		}
		}
		// Rearms updateFade so the next restart starts with the zoom-in phase.
		fadingOut=true;
		fadingIn=false;
		SongScreen.resumeRequested=false;
		if(notes.size()>0)notes.clear();
		try{
		// Each melody note gets one platform, with its side chosen by a coin flip.
		for (int i = 0; i < SongScreen.melodyNotes.size(); i++) {
			if(random.nextInt(2)==0) {onRight=true;}
			else{onRight=false;}
			
			
			
			if (i == 0) {
				
				
				// The first note sits at y 100, at x -296 for the right side or 480 for the left.
				if(onRight){notes.add(new Note(-296, 100));}
				else{notes.add(new Note(480, 100));}
				notes.get(0).onRight = onRight;
				
			} else {
				// place the note relative to the previous one, depending on both sides
				if(onRight){
					// Right after right shifts 296 further left (-296 becomes -592); right after
					// left mirrors the previous x plus 36 (480 becomes -444).
					if(notes.get(i-1).onRight){
					nextX = notes.get(i - 1).x - 296;}
					else{
					nextX = (notes.get(i - 1).x)*-1 - 444 + 480;}
				}
				else
				{
					// Left after right mirrors the previous x plus 628 (-296 becomes 924); left
					// after left shifts 296 right (480 becomes 776).
					if(notes.get(i-1).onRight){
						nextX = (notes.get(i - 1).x)*-1 + 480 + 148;}
					else{ 
						nextX = notes.get(i - 1).x + 296;
					}
				}
				// Each note is 45 above the previous one, so note i sits at y = 100 + 45*i.
				notes.add(new Note(nextX, notes.get(i - 1).y + 45));
				notes.get(i).onRight = onRight;
			}
		}
		}catch(Exception e){e.printStackTrace();}
		try{
		// With an empty melody get(0) throws; the exception is caught and cameraY keeps its
		// previous value.
		cameraY = notes.get(0).y;
		}catch(IndexOutOfBoundsException e){e.printStackTrace();}
		
		// Substring match on the title; the first matching group wins, and titles matching none
		// get 380.63907.
		if(SongScreen.songTitle.contains("Jingle")||SongScreen.songTitle.contains("Ode To Joy")||
				SongScreen.songTitle.contains("My Heart Will")||SongScreen.songTitle.contains("Silent Night")||
				SongScreen.songTitle.contains("Birthday")||SongScreen.songTitle.contains("Spring")||
				SongScreen.songTitle.contains("La Bamba")||SongScreen.songTitle.contains("See You Again")||
				SongScreen.songTitle.contains("Naughty")||SongScreen.songTitle.contains("Auld")||
				SongScreen.songTitle.contains("Broken Angel")||SongScreen.songTitle.contains("Every Breath")||
				SongScreen.songTitle.contains("You're Beautiful")||SongScreen.songTitle.contains("Santa Claus")||
				SongScreen.songTitle.contains("Faded")||SongScreen.songTitle.contains("Happy - Pharell")||
				SongScreen.songTitle.contains("Harry Porter")||SongScreen.songTitle.contains("Hickory")||
				SongScreen.songTitle.contains("In the hall of the")||SongScreen.songTitle.contains("Let Her Go"))
		{
			Note.scale=403.19543f;
		}else if(SongScreen.songTitle.contains("Fur Elise")||SongScreen.songTitle.contains("All of Me")||
				SongScreen.songTitle.contains("Minuet")||SongScreen.songTitle.contains("Waka Waka")||
				SongScreen.songTitle.contains("Numb"))
		{
			Note.scale=422.9323f;
		}else if(SongScreen.songTitle.contains("If I were a Boy")||SongScreen.songTitle.contains("Careless Whisper")||
				SongScreen.songTitle.contains("We Wish You")||SongScreen.songTitle.contains("Mexican")||
				SongScreen.songTitle.contains("Aura Lee")||SongScreen.songTitle.contains("My Fifth")||
				SongScreen.songTitle.contains("What a Wonderful")||SongScreen.songTitle.contains("And I Love Her")||
				SongScreen.songTitle.contains("Ave Maria")||SongScreen.songTitle.contains("Away in a")||
				SongScreen.songTitle.contains("Can't Help")||SongScreen.songTitle.contains("Good King")
				)
		{
			Note.scale=394.73682f;
		}
		else{
			Note.scale=380.63907f;
		}
		// baseScale keeps the full value and scale becomes a third of it, e.g. 403.19543 gives a
		// scale of about 134.398.
		Note.baseScale=Note.scale;
		Note.scale=Note.baseScale/3f;
	}
	
	public void dispose(){
		stackTexture.dispose();
		santaScene.dispose();
		smallFont.dispose();
		bigFont.dispose();
		itemsTexture.dispose();
		batch.dispose();
		modelBatch.dispose();
	}
	
	public void render(float delta){
		
	Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT
			| GL20.GL_DEPTH_BUFFER_BIT);
		clearBackground();
		
		// Unanchored, the camera climbs 80 units per second while below the target's y (about 1.33
		// per frame at 60 fps) and can pass it by one step; anchored, it locks to the player's
		// posY.
		if(!player.anchored){ if(player.target!=null&&cameraY<player.target.y)cameraY+=80*delta;}
		else {cameraY=player.posY ;}
		    // The camera centre sits 140 above cameraY, so the followed point lies below
		    // mid-screen.
		    camera.position.set(240, cameraY + 140, 0);
		   
		   // Zoom animates only during a restart; otherwise it is held at 1.05, showing slightly
		   // more than 480x800.
		   if(SongScreen.restartPending){
				updateFade();
		   	} else camera.zoom=1.05f;
		   
		    camera.update();
		    
		    batch.begin();
		    batch.disableBlending();
		    
		    // Coordinates here are fixed (650, 600) when not paused, because the fixed 480x800
		    // projection is active. When paused or restarting they are offset by cameraY, because
		    // the batch uses camera.combined then.
		    if(!SongScreen.restartPending){
		    if(!SongScreen.paused){
		    	smallFont.draw(batch, "best score:", 140, 650);
		    	smallFont.draw(batch, ""+SongScreen.highScore, 230, 600);
		    } else{
		    	if(player.score >SongScreen.highScore)smallFont.draw(batch, "New high score:", 120, cameraY+541-150);
		    	smallFont.draw(batch, ""+player.score, 230, cameraY+500-150);
		    }
		   } else{
			   bigFont.draw(batch, ""+player.score, 230,cameraY+500);
		   }
		    
		    // These draw calls also mutate player.dropX/dropY, so the texts drift by a fixed
		    // amount per frame: the near-miss text rises 1, and the combo number moves 0.2 right
		    // and 0.5 up, plus another 0.5 up when the bonus text is drawn.
		    if(!SongScreen.restartPending&&player.nearMiss){
		    	batch.draw(comboTextRegion, player.dropX-10, player.dropY+=1);
		    } else if(player.combo>0&&SongScreen.resumeRequested&&player.target!=null){
		    	smallFont.draw(batch, "+"+player.combo, player.dropX+=0.2f, player.dropY+=0.5f);
		    	
		    	if(player.comboHit)batch.draw(bonusTextRegion, player.dropX-380, player.dropY+=0.5f);
		    	if(player.bonus)batch.draw(penaltyTextRegion, player.dropX-350, player.dropY-50);
		    }
		    
		    // In normal play the pole and title use fixed screen positions; paused or restarting,
		    // they are placed lower in world space under the moving camera.
		    if((!SongScreen.paused&& !SongScreen.restartPending)){
		    batch.draw(stackPoleRegion, 225, -210);
		    
		    
		    batch.draw(titleRegion, 148, 330);
		    } else{ batch.draw(stackPoleRegion, 225, -500);
		    batch.draw(titleRegion, 148, 45);
		    }
		    
		    for(int i=0;i<notes.size();i++){
		    	// Every note is stretched to 152x62 whatever its skin's size; flipped notes use
		    	// the active skin.
		    	batch.draw((notes.get(i).flipped)?noteActiveRegion:noteIdleRegion, notes.get(i).x, notes.get(i).y, 152, 62);
		    }
		    
		    // Not returning: standing sprite offset by (-5, +280) in play; looping animation while
		    // paused and dropping; otherwise the last animation frame, or the stand sprite if the
		    // animation never ran.
		    if(!player.returning)
		    {
		    	if(!SongScreen.paused)batch.draw(playerStandRegion, player.centerX-5, player.posY+280);
		    	else if(player.dropping){
		    		elapsed += delta;
		    	currentFrame = playerAnimation.getKeyFrame(elapsed, true);
		    batch.draw(currentFrame, player.centerX, player.posY, currentFrame.getRegionWidth(), currentFrame.getRegionHeight());
		    		    	
		    	} else {if(currentFrame!=null)batch.draw(currentFrame, player.centerX, player.posY); else batch.draw(playerStandRegion, player.centerX, player.posY);}
		    	
		    	}
		    else {
		    // The full draw overload: origin (697, 808), size 151x63, scale 1, rotation of
		    // stepSize degrees, and swingRight choosing clockwise or counter-clockwise texture
		    // rotation; x is offset by -50 or -130 by side.
		    if(!SongScreen.restartPending)	batch.draw(playerJumpRegion,((player.swingRight)?(player.centerX-50):(player.centerX-130)), player.posY+50, 697, 808, 151, 63, 1, 1, player.stepSize, player.swingRight);
		    }
		    // Decorations appear only in normal play, in fixed screen coordinates.
		    if((!SongScreen.paused&& !SongScreen.restartPending)){
		    batch.draw(ornamentSmallRegion, 20, 339, 75, 71);
		    batch.draw(ornamentTopRegion, 336, 152, 116.600006f, 121f);
		    batch.draw(ornamentLeftRegion, 158, 139, 166.36363f, 161.81818f);
		    batch.draw(ornamentMidRegion,  16, 149, 116.600006f, 123.600006f);
		    batch.draw(ornamentWideRegion,370, 339, 82.5f, 78.1f);
		    // The negative width mirrors the badge horizontally, spanning x 13 to 70.
		    batch.draw(badgeRegion, 70, 15, -57.0f, 38.0f);
		    }
		    if(player.locked){
		    	// The banner tracks the player, 200 above posY.
		    	batch.draw(bannerRegion, 75, 200+player.posY, 351.6f, 72f);
		    }

		    batch.end();
		    
	}
	
	/**
	 * Each call adds 77 degrees of spin; the decal is queued again every call because flush draws
	 * and then empties the batch's queue.
	 */
	public void update(){
		santaActor.rotateZ(77f);
		santaScene.add(santaActor);
		santaScene.flush();
		
	}
	
	/**
	 * Sets the clear colour by day or night (day is about 0.92, 1, 1, a pale cyan) and picks the
	 * batch projection: camera.combined when paused or restarting, so drawing scrolls with
	 * cameraY, otherwise the fixed 0..480 by 0..800 screen.
	 */
	private void clearBackground() {

		if (SongScreen.isDay){
			Gdx.gl.glClearColor(234f / 255f, 1f, 1f, 1f);
		}else{
			Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		}

		Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT | GL20.GL_COLOR_BUFFER_BIT);

		projection.setToOrtho2D(0, 0, 480, 800);

		if(SongScreen.paused || SongScreen.restartPending) batch.setProjectionMatrix( camera.combined);
		else 
		
		batch.setProjectionMatrix(projection);
	}


	/**
	 * Per call, zoom drops by 0.008 to 0.8 (about 32 calls from 1.05), then rises by 0.008 to 2
	 * (150 calls); after that both flags are false and the zoom stays at 2 until reset rearms
	 * fadingOut.
	 */
	private void updateFade() {
		
		if (fadingOut) {
			if (camera.zoom > 0.8f) {
				camera.zoom -= 0.008f;
			}else {
				camera.zoom = 0.8f;
				fadingOut = false;
				fadingIn = true;
			}
		} else {
			if (fadingIn) {
				if (camera.zoom < 2f) {
					camera.zoom += 0.008f;
				}else {
					camera.zoom = 2f;
					fadingIn = false;					
				}
			}
		}
	}
	
}
