/*
 * Runs the main menu: four button tiles with artwork over a 480×800 background, a sprite that
 * swings back and forth, and a flip sprite shown once the start tile is pressed. Each frame,
 * update advances the swing and flip state and then hit-tests a new touch against fixed
 * rectangles, while draw renders that state. The start tile either plays the flip and then loads
 * the shared character models before opening the playground selection, or opens it directly.
 * Leaving for the home screen disposes and clears those shared models along with this screen's
 * textures.
 */
package com.melvetia.talkingsanta.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.loader.G3dModelLoader;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.UBJsonReader;
import com.melvetia.talkingsanta.Assets;
import com.melvetia.talkingsanta.BoundsUtil;
import com.melvetia.talkingsanta.CatModel;
import com.melvetia.talkingsanta.SantaGame;

import java.util.Random;

public class MainMenuScreen extends BaseScreen {

    /**
     * Centred on (240,400), so unproject maps window pixels to a 480×800 world with its origin at
     * the bottom left; only touch mapping uses it.
     */
    OrthographicCamera camera;
    private SpriteBatch batch;
    private Texture itemsTexture1;
    private Texture itemsTexture2;
    private Texture itemsTexture4;

    TextureRegion background;
    TextureRegion regionA;
    TextureRegion regionB;
    TextureRegion regionC;
    TextureRegion regionD;
    TextureRegion buttonRegion;
    TextureRegion plaqueRegion;
    TextureRegion flipRegion;
    TextureRegion spinningRegion;

    /**
     * Shared static scratch vector that each new touch overwrites with world coordinates.
     */
    public static Vector3 touchPoint;

    boolean santaClicked;
    boolean ready;

    SantaGame game;

    private final Matrix4 transformMatrix = new Matrix4();

    Rectangle startBounds;
    Rectangle optionsBounds;
    Rectangle soundBounds;
    Rectangle backBounds;
    Rectangle shopBounds;
    /**
     * True on frames where a touch has just begun and false on every other frame.
     */
    public static boolean touching;

    /**
     * Degrees of the flip sprite's turn, grown by 5 per frame rather than per second, so the flip
     * always takes 30 frames (0 to 150).
     */
    float backflipProgress;

    /**
     * Counts swings that end at 120 degrees; draw shows the swinging sprite only while this is
     * even.
     */
    int cycleCount;
    Assets audio;

    /**
     * Swings between 60 and 120 degrees at 55 degrees per second, starting at 90 and falling;
     * spinReversed true means rising.
     */
    float spinAngle;
    boolean spinReversed;

    public MainMenuScreen(SantaGame game1) {

        game = game1;
        audio = game.platform;
        audio.onMenuOpened();

        backflipProgress = 0;
        cycleCount = 0;
        spinAngle = 90f;
        santaClicked = false;
        ready = false;
        spinReversed = false;
        touching = false;

        batch = new SpriteBatch();

        camera = new OrthographicCamera(480, 800);
        camera.translate(240,400);
        camera.update();

        touchPoint = new Vector3();

        itemsTexture1 = new Texture(Gdx.files.internal("data/items1.png"));
        itemsTexture1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        itemsTexture2 = new Texture(Gdx.files.internal("data/items2.png"));
        itemsTexture2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        itemsTexture4 = new Texture(Gdx.files.internal("data/items4.png"));
        itemsTexture4.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        background = new TextureRegion(itemsTexture2, 0,0, 480, 800);
        buttonRegion = new TextureRegion(itemsTexture1, 830,331,192,157);

        regionA = new TextureRegion(itemsTexture1, 488,86,144,149);
        regionB = new TextureRegion(itemsTexture1, 552,233,151,143);
        regionC = new TextureRegion(itemsTexture1, 631,73,144,157);
        regionD = new TextureRegion(itemsTexture2, 335,809,162,191);

        plaqueRegion = new TextureRegion(itemsTexture1, 491,264,57,38);
        spinningRegion = new TextureRegion(itemsTexture4, 605,728,142,146);
        flipRegion = new TextureRegion(itemsTexture2, 1,806,124,124);

        // Hit rectangles in world units with y up; backBounds is the 120×80 bottom-left corner,
        // which has no tile drawn over it.
        startBounds = new Rectangle(66, 475, 127, 135);
        optionsBounds = new Rectangle(274, 475, 169, 133);
        soundBounds = new Rectangle(65,261,118,124);
        shopBounds = new Rectangle(268,255,188,155);
        backBounds = new Rectangle(0, 0, 120, 80);

    }

    // Loads the character models once; they are kept in static fields.
    private void loadModels(){

        G3dModelLoader modelLoader = new G3dModelLoader(new UBJsonReader());

        // talkModel is assigned last in this block, so all four models are rebuilt whenever it has
        // been cleared, as returnToHome does.
        if(SantaScreen.talkModel == null) {

            SantaScreen.idleModel = new CatModel(modelLoader.loadModel(Gdx.files.internal("data/idle.g3db")),
                    0, -3.1f, -0.7f);

            // Transforms compound in call order, so idleModel scales before it rotates while
            // singModel rotates before it scales.
            SantaScreen.idleModel.transform.scale(1.1f,1.1f,1.1f);
            SantaScreen.idleModel.transform.rotate(1,0,0,-40);

            SantaScreen.singModel = new CatModel(modelLoader.loadModel(Gdx.files.internal("data/sing.g3db")),
                    0, -3.1f, -0.9f);
            SantaScreen.singModel.transform.rotate(1,0,0,-40);
            SantaScreen.singModel.transform.scale(1.2f,1.2f,1.2f);

            SantaScreen.flipModel = new CatModel(modelLoader.loadModel(Gdx.files.internal("data/backflip.g3db")),
                    0, -2.5f, -0.8f);
            SantaScreen.flipModel.transform.rotate(1,0,0,-40);

            SantaScreen.talkModel = new CatModel(modelLoader.loadModel(Gdx.files.internal("data/talk.g3db")),
                    0, -4f, -0.5f);

            SantaScreen.talkModel.transform.rotate(0,1,-1,-30);
            SantaScreen.talkModel.transform.rotate(1,0,0,-40);
            SantaScreen.talkModel.transform.scale(0.0275f,0.0275f,0.0275f);
        }
    }

    @Override
    public void release() {

        // Frees the three textures behind every region drawn here; each caller switches screens
        // before calling it.
        itemsTexture1.dispose();
        itemsTexture2.dispose();
        itemsTexture4.dispose();

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void draw(float delta) {

        // Builds its own 0–480 by 0–800 projection, covering the same area the camera maps touches
        // into.
        transformMatrix.setToOrtho2D(0, 0, 480, 800);
        batch.setProjectionMatrix(transformMatrix);

        batch.begin();
        // With blending off, each region overwrites the pixels under it instead of mixing with
        // them by alpha.
        batch.disableBlending();

        batch.setColor(Color.WHITE);

        batch.draw(background, 0f,0f, 480f, 800f);

        batch.draw(buttonRegion, 30,467,188,157);
        batch.draw(buttonRegion, 268,467,188,157);
        batch.draw(buttonRegion, 30,255,188,157);
        batch.draw(buttonRegion, 268, 250,188,161);

        // The trailing true rotates the texture coordinates 90 degrees clockwise, which is why
        // height and width are passed swapped; with origin (62,62) the sprite turns about
        // (242,462) by -backflipProgress degrees.
        if(santaClicked)
            batch.draw(flipRegion, 180f,400f, flipRegion.getRegionWidth()/2f, flipRegion.getRegionHeight()/2f,
                    flipRegion.getRegionHeight(), flipRegion.getRegionWidth(), 1, 1f,-backflipProgress,true);

        batch.draw(regionA, 49, 474, 158.40001f,149);
        batch.draw(regionB, 285, 475,151,143);

        // Its origin is half its size, so it turns about its centre near (358,525); on odd cycles
        // it is not drawn at all.
        if(cycleCount % 2 == 0){
            batch.draw(spinningRegion, 316, 482, 42.44186f,43.030304f, 2 * 42.44186f,
                    2 * 43.030304f, 1, 1,spinAngle,true);
        }

        batch.draw(regionC, 45, 261, 144,157);
        batch.draw(regionD, 290, 252, 147.27272f, 173.63635f);

        // A negative width makes the quad run leftward from x=70 to x=13, mirroring the plaque
        // horizontally.
        batch.draw(plaqueRegion, 70, 15, -57, 38);

        batch.end();

    }

    @Override
    public void update(float delta) {

        // Trace: from 90 it falls to 60 in about 0.55 s, then rises to 120 in about 1.09 s and
        // bumps cycleCount; a step can pass a bound by one frame's worth before the next frame
        // clamps it.
        if(!spinReversed) {
            if(spinAngle > 60f) spinAngle-=55f * delta;
            else {
                spinAngle = 60f;
                spinReversed = true;
            }
        }
        else {
            if(spinAngle < 120f) spinAngle+=55f * delta;
            else {
                spinAngle = 120f;
                spinReversed = false;
                cycleCount++;
            }
        }

        if(santaClicked){
            // 150 / 5 gives 30 frames of flip before the models load.
            if(backflipProgress < 150f){
                backflipProgress += 5;
            }
            else {
                // The switch happens only once idleModel is set; otherwise this branch runs again
                // on the next frame.
                loadModels();
                if (SantaScreen.idleModel != null) {
                    game.setScreen(new PlaygroundSelectScreen(game));
                    release();
                }
            }
        }

        if(Gdx.input.justTouched()){
            touching = true;
            // unproject flips window y, which grows downward, into the world's upward y.
            camera.unproject(touchPoint.set(Gdx.input.getX(),
                    Gdx.input.getY(), 0));

            // The rectangles do not overlap, so at most one of these branches fires per touch.
            if(BoundsUtil.contains(startBounds, touchPoint.x, touchPoint.y)){
                // With salsaModel unset, the press starts the flip animation and update finishes
                // the switch later; otherwise it switches at once, playing the press sound only
                // when nextInt(2) gives 0, about half the time.
                if(SantaScreen.salsaModel == null) {
                    audio.onButtonPressed();
                    santaClicked = true;
                }
                else{
                    if(new Random().nextInt(2) == 0)
                        audio.onButtonPressed();
                    game.setScreen(new PlaygroundSelectScreen(game));
                    release();
                }
            }

            if(BoundsUtil.contains(optionsBounds, touchPoint.x, touchPoint.y)) {
                audio.onButtonPressed();
                // The screen opens only when isHandled reports false after the press has been
                // signalled.
                if(!audio.isHandled()) {
                    game.setScreen(new GameScreen2(game));
                    release();
                }
            }

            if(BoundsUtil.contains(soundBounds, touchPoint.x, touchPoint.y)){
                audio.onSoundPressed();
                // Returning here skips the remaining hit tests and the back-key check for this
                // frame.
                return;
            }

            if(BoundsUtil.contains(shopBounds, touchPoint.x, touchPoint.y)) {
                audio.onButtonPressed();
                game.setScreen(new SongScreen(game));
                release();
            }

            if(BoundsUtil.contains(backBounds, touchPoint.x, touchPoint.y)){

                returnToHome();

            }
        }
        else touching = false;

        // The back key, just pressed, leaves the same way as the back area; its release only re-arms
        // the menu's back key.
        if(Gdx.input.isKeyJustPressed(Keys.BACK)){
            MenuScreen.screenActive = false;
            returnToHome();
        }

    }

    private void returnToHome(){
        // Switches to SantaGame.screen first, then calls dispose() on each remaining model and clears
        // its static field, so loadModels builds them again next time.
        game.setScreen(SantaGame.screen);

        if(SantaScreen.idleModel != null) {
            SantaScreen.idleModel.model.dispose();
            SantaScreen.idleModel = null;
        }

        if(SantaScreen.talkModel != null) {
            SantaScreen.talkModel.model.dispose();
            SantaScreen.talkModel = null;
        }

        if(SantaScreen.singModel != null) {
            SantaScreen.singModel.model.dispose();
            SantaScreen.singModel = null;
        }

        if(SantaScreen.flipModel != null) {
            SantaScreen.flipModel.model.dispose();
            SantaScreen.flipModel = null;
        }

        release();
    }

}
