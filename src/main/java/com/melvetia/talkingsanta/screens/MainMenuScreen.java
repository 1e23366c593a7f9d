package com.melvetia.talkingsanta.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.a.d.a;
import com.badlogic.gdx.graphics.g2d.g;
import com.badlogic.gdx.graphics.g2d.i;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.af;
import com.melvetia.talkingsanta.Assets;
import com.melvetia.talkingsanta.BoundsUtil;
import com.melvetia.talkingsanta.CatModel;
import com.melvetia.talkingsanta.SantaGame;

import java.util.Random;

public class MainMenuScreen extends BaseScreen {

    OrthographicCamera camera;
    private g batch;
    private Texture itemsTexture1;
    private Texture itemsTexture2;
    private Texture itemsTexture4;

    i background;
    i regionA;
    i regionB;
    i regionC;
    i regionD;
    i buttonRegion;
    i plaqueRegion;
    i flipRegion;
    i spinningRegion;

    public static com.badlogic.gdx.math.i touchPoint;

    boolean santaClicked;
    boolean ready;

    SantaGame game;

    private final Matrix4 transformMatrix = new Matrix4();

    com.badlogic.gdx.math.g startBounds;
    com.badlogic.gdx.math.g optionsBounds;
    com.badlogic.gdx.math.g soundBounds;
    com.badlogic.gdx.math.g backBounds;
    com.badlogic.gdx.math.g shopBounds;
    public static boolean touching;

    float backflipProgress;

    int cycleCount;
    Assets audio;

    float spinAngle;
    boolean spinReversed;

    public MainMenuScreen(SantaGame game1) {

        game = game1;
        audio = game.backHandler;
        audio.onMenuOpened();

        backflipProgress = 0;
        cycleCount = 0;
        // Starts midway in the 60-120 swing.
        spinAngle = 90f;
        santaClicked = false;
        ready = false;
        spinReversed = false;
        touching = false;

        batch = new g();

        camera = new OrthographicCamera(480, 800);
        camera.a(240,400);
        camera.a();

        touchPoint = new com.badlogic.gdx.math.i();

        itemsTexture1 = new Texture(Gdx.e.b("data/items1.png"));
        itemsTexture1.b(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        itemsTexture2 = new Texture(Gdx.e.b("data/items2.png"));
        itemsTexture2.b(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        itemsTexture4 = new Texture(Gdx.e.b("data/items4.png"));
        itemsTexture4.b(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        background = new i(itemsTexture2, 0,0, 480, 800);
        buttonRegion = new i(itemsTexture1, 830,331,192,157);

        regionA = new i(itemsTexture1, 488,86,144,149);
        regionB = new i(itemsTexture1, 552,233,151,143);
        regionC = new i(itemsTexture1, 631,73,144,157);
        regionD = new i(itemsTexture2, 335,809,162,191);

        plaqueRegion = new i(itemsTexture1, 491,264,57,38);
        spinningRegion = new i(itemsTexture4, 605,728,142,146);
        flipRegion = new i(itemsTexture2, 1,806,124,124);

        startBounds = new com.badlogic.gdx.math.g(66, 475, 127, 135);
        optionsBounds = new com.badlogic.gdx.math.g(274, 475, 169, 133);
        soundBounds = new com.badlogic.gdx.math.g(65,261,118,124);
        shopBounds = new com.badlogic.gdx.math.g(268,255,188,155);
        backBounds = new com.badlogic.gdx.math.g(0, 0, 120, 80);

    }

    // Loads the character models once; they are kept in static fields.
    private void loadModels(){

        af shaderProgramProvider = new af();
        a modelLoader = new a(shaderProgramProvider);

        // Checks talkModel because it is assigned last, so a non-null value means all four models
        // were built in this block.
        if(SantaScreen.talkModel == null) {

            SantaScreen.idleModel = new CatModel(modelLoader.a(Gdx.e.b("data/idle.g3db")),
                    0, -3.1f, -0.7f);

            SantaScreen.idleModel.transform.d(1.1f,1.1f,1.1f);
            SantaScreen.idleModel.transform.c(1,0,0,-40);

            SantaScreen.singModel = new CatModel(modelLoader.a(Gdx.e.b("data/sing.g3db")),
                    0, -3.1f, -0.9f);
            SantaScreen.singModel.transform.c(1,0,0,-40);
            SantaScreen.singModel.transform.d(1.2f,1.2f,1.2f);

            SantaScreen.flipModel = new CatModel(modelLoader.a(Gdx.e.b("data/backflip.g3db")),
                    0, -2.5f, -0.8f);
            SantaScreen.flipModel.transform.c(1,0,0,-40);

            SantaScreen.talkModel = new CatModel(modelLoader.a(Gdx.e.b("data/talk.g3db")),
                    0, -4f, -0.5f);

            SantaScreen.talkModel.transform.c(0,1,-1,-30);
            SantaScreen.talkModel.transform.c(1,0,0,-40);
            SantaScreen.talkModel.transform.d(0.0275f,0.0275f,0.0275f);
        }
    }

    @Override
    public void pause() {

        itemsTexture1.c();
        itemsTexture2.c();
        itemsTexture4.c();

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void render(float delta) {

        // Rebuilds the projection each frame as a fixed 480x800 space, matching the camera and
        // every coordinate used below.
        transformMatrix.b(0, 0, 480, 800);
        batch.a(transformMatrix);

        batch.b();
        batch.h();

        batch.a(Color.c);

        batch.a(background, 0f,0f, 480f, 800f);

        // The buttons use the same region; the last one is drawn 161 tall at y=250 instead of 157
        // at 255.
        batch.a(buttonRegion, 30,467,188,157);
        batch.a(buttonRegion, 268,467,188,157);
        batch.a(buttonRegion, 30,255,188,157);
        batch.a(buttonRegion, 268, 250,188,161);

        // Rotates about the region's centre by -backflipProgress, so it turns through at most 150
        // degrees. The region is 124x124, so the swapped width and height give the same size.
        if(santaClicked)
            batch.a(flipRegion, 180f,400f, flipRegion.j()/2f, flipRegion.k()/2f,
                    flipRegion.k(), flipRegion.j(), 1, 1f,-backflipProgress,true);

        // 158.4 is the 144-wide region stretched by 1.1.
        batch.a(regionA, 49, 474, 158.40001f,149);
        batch.a(regionB, 285, 475,151,143);

        // Drawn only while cycleCount is even, so it shows on every other full swing.
        if(cycleCount % 2 == 0){
            batch.a(spinningRegion, 316, 482, 42.44186f,43.030304f, 2 * 42.44186f,
                    2 * 43.030304f, 1, 1,spinAngle,true);
        }

        batch.a(regionC, 45, 261, 144,157);
        // Both sides are the 162x191 region divided by 1.1.
        batch.a(regionD, 290, 252, 147.27272f, 173.63635f);

        // The negative width makes it extend left of x=70, from 13 to 70.
        batch.a(plaqueRegion, 70, 15, -57, 38);

        batch.d();

    }

    @Override
    public void update(float delta) {

        if(!spinReversed) {
            // At 55 degrees per second, the 60-to-120 swing takes about 1.09 s.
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
                // Counts one full swing each time the angle reaches 120.
                cycleCount++;
            }
        }

        if(santaClicked){
            if(backflipProgress < 150f){
                // Advances by a fixed 5 per update, not by delta, so the backflip takes 30 updates
                // to reach 150.
                backflipProgress += 5;
            }
            else {
                // Models are loaded only once the backflip finishes, and the screen switches only
                // if the idle model exists afterwards.
                loadModels();
                if (SantaScreen.idleModel != null) {
                    game.a(new PlaygroundSelectScreen(game));
                    pause();
                }
            }
        }

        if(Gdx.d.c()){
            touching = true;
            // Passes the touch through the camera, so it can be compared with the bounds in the
            // 480x800 space.
            camera.a(touchPoint.a(Gdx.d.a(),
                    Gdx.d.b(), 0));

            if(BoundsUtil.contains(startBounds, touchPoint.a, touchPoint.b)){
                // A null salsaModel plays the backflip first. Otherwise the screen switches at
                // once, and the button sound plays about half the time.
                if(SantaScreen.salsaModel == null) {
                    audio.onButtonPressed();
                    santaClicked = true;
                }
                else{
                    if(new Random().nextInt(2) == 0)
                        audio.onButtonPressed();
                    game.a(new PlaygroundSelectScreen(game));
                    pause();
                }
            }

            if(BoundsUtil.contains(optionsBounds, touchPoint.a, touchPoint.b)) {
                audio.onButtonPressed();
                // The options screen opens only when the audio handler reports the press as not
                // handled.
                if(!audio.isHandled()) {
                    game.a(new GameScreen2(game));
                    pause();
                }
            }

            if(BoundsUtil.contains(soundBounds, touchPoint.a, touchPoint.b)){
                audio.onSoundPressed();
                // Returning here skips the shop and back checks for this touch.
                return;
            }

            if(BoundsUtil.contains(shopBounds, touchPoint.a, touchPoint.b)) {
                audio.onButtonPressed();
                game.a(new SongScreen(game));
                pause();
            }

            if(BoundsUtil.contains(backBounds, touchPoint.a, touchPoint.b)){

                returnToHome();

            }
        }
        else touching = false;

        // Key code 4, just pressed, leaves the same way as the back area; its release only re-arms
        // the menu's back key.
        if(Gdx.d.b(4)){
            MenuScreen.screenActive = false;
            returnToHome();
        }

    }

    private void returnToHome(){
        // Switches to SantaGame.screen first, then calls c() on each remaining model and clears
        // its static field, so loadModels builds them again next time.
        game.a(SantaGame.screen);

        if(SantaScreen.idleModel != null) {
            SantaScreen.idleModel.model.c();
            SantaScreen.idleModel = null;
        }

        if(SantaScreen.talkModel != null) {
            SantaScreen.talkModel.model.c();
            SantaScreen.talkModel = null;
        }

        if(SantaScreen.singModel != null) {
            SantaScreen.singModel.model.c();
            SantaScreen.singModel = null;
        }

        if(SantaScreen.flipModel != null) {
            SantaScreen.flipModel.model.c();
            SantaScreen.flipModel = null;
        }

        pause();
    }

}
