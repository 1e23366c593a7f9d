/*
 * Runs a screen that lets the player pick one of five playgrounds from a horizontal carousel drawn
 * in a fixed 480 by 800 coordinate space. Taps on the arrow areas and horizontal flings set a
 * direction flag, and animateSlots then moves the item x positions each frame until they snap onto
 * the targets for the neighbouring slot, when the selection flag is switched. A tap on the
 * centered card starts a spinning guitar; once it has turned 150 degrees, update loads the shared
 * guitar model, stores the chosen name under the "playground" preference and switches to
 * SantaScreen. The back button and the BACK key dispose that shared model and return to
 * MainMenuScreen, and both exits call release to free this screen's textures and sounds.
 */
package com.melvetia.talkingsanta.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.loader.G3dModelLoader;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.UBJsonReader;
import com.melvetia.talkingsanta.Assets;
import com.melvetia.talkingsanta.BoundsUtil;
import com.melvetia.talkingsanta.CatModel;
import com.melvetia.talkingsanta.SantaGame;

/**
 * Implements GestureListener so the GestureDetector built in the constructor delivers flings here;
 * taps on the buttons are instead polled from Gdx.input in update.
 */
public class PlaygroundSelectScreen extends BaseScreen implements GestureDetector.GestureListener {

    /**
     * Reused every frame to build the fixed 0..480 by 0..800 projection for the batch, so drawing
     * does not depend on the real screen size.
     */
    private final Matrix4 projectionMatrix = new Matrix4();
    SantaGame game;
    Preferences prefs;
    Assets assets;
    /**
     * Degrees the guitar has turned; grows by 5 per update while guitarShown, not scaled by delta.
     */
    float spinAngle = 0;
    /**
     * Pixels per second each moving item travels; at a 1/60 s frame a step is about 14.2 pixels.
     */
    private float slideSpeed;
    private boolean guitarShown;
    boolean active;
    /**
     * Exactly one of these is true at any time: the constructor picks sakora and every finished
     * slide sets one and clears the rest. The flag changes only when a slide completes, not when
     * it starts.
     */
    private boolean sakoraSelected, labadiSelected, dumsorSelected, chorkorSelected, stageSelected;
    /**
     * Direction requests; when both are set, animateSlots runs the forward slide first and the
     * back slide after it finishes.
     */
    private boolean movingForward, movingBack;
    /**
     * Read once from the "playSound" preference in the constructor, defaulting to true; static, so
     * all instances share it.
     */
    static boolean soundEnabled;
    /**
     * Left x of each carousel item in the 480-wide space. An item is drawn large only while its x
     * equals its centered value: 40 for sakora, 20 for labadi, 60 for the other three.
     */
    private float sakoraX, labadiX, dumsorX, chorkorX, stageX;
    /**
     * X at which draw places the next arrow.
     */
    private int buttonX;
    private SpriteBatch batch;
    OrthographicCamera cam;
    float screenWidth, screenHeight;
    GestureDetector inputProcessor;
    /**
     * True only during an update in which a touch began, false otherwise.
     */
    public static boolean touched;
    Rectangle nextButton, prevButton, guitarArea, menuButton, backButton;
    /**
     * Holds the last touch-down converted into the 480 by 800 space by cam.unproject.
     */
    public static Vector3 touch;
    private Texture itemsTexture4, itemsTexture2, itemsTexture1, itemsTexture3;
    private TextureRegion sakoraRegion, labadiRegion, stageRegion, chorkorRegion, dumsorRegion;
    private TextureRegion backgroundRegion, arrowRegion, signRegion, guitarRegion;
    private Sound slideSound;
    /**
     * Played when a slide finishes; disposed in release together with the other sound.
     */
    public static Sound cashSound;

    public PlaygroundSelectScreen(SantaGame game) {
        this.game = game;
        // Settings store: read here for the sound flag and written by startPlayground.
        prefs = Gdx.app.getPreferences("com.melvetia.alikoto.settings.prefs");
        assets = game.platform;
        slideSpeed = 850;
        spinAngle = 0;
        guitarShown = false;
        active = true;
        touched = false;
        sakoraSelected = true;
        labadiSelected = false;
        dumsorSelected = false;
        chorkorSelected = false;
        stageSelected = false;
        movingForward = false;
        movingBack = false;
        soundEnabled = prefs.getBoolean("playSound", true);
        // Starting layout: sakora centered large at 40, labadi waiting at 360, and the other three
        // parked at 680, past the right edge of the 480-wide space.
        sakoraX = 40;
        labadiX = 360;
        dumsorX = 680;
        chorkorX = 680;
        stageX = 680;
        buttonX = 360;

        //Camera
        batch = new SpriteBatch();
        screenWidth = Gdx.graphics.getWidth();
        screenHeight = Gdx.graphics.getHeight();
        // Moved by half its size so its view spans 0..480 and 0..800, the same space the batch
        // draws in; update uses it only to unproject touches.
        cam = new OrthographicCamera(480, 800);
        cam.translate(480 / 2, 800 / 2);
        cam.update();

        //Input
        inputProcessor = new GestureDetector(this);
        Gdx.input.setInputProcessor(inputProcessor);

        //Buttons
        nextButton = new Rectangle(360, 340, 86, 75);
        prevButton = new Rectangle(20, 340, 86, 75);
        // Same y (142) and height (444.40002) as the large slot size in draw, so taps land on
        // the centered item.
        guitarArea = new Rectangle(80, 142, 240, 444.40002f);
        menuButton = new Rectangle(400, 613, 81, 53);
        // Bottom-left area, around the mirrored sign that draw places at x 13 to 70.
        backButton = new Rectangle(4, 10, 98, 41);

        touch = new Vector3();

        //Textures
        itemsTexture3 = new Texture(Gdx.files.internal("data/items3.png"));
        itemsTexture3.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        itemsTexture2 = new Texture(Gdx.files.internal("data/items2.png"));
        itemsTexture2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        itemsTexture1 = new Texture(Gdx.files.internal("data/items1.png"));
        itemsTexture1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        itemsTexture4 = new Texture(Gdx.files.internal("data/items4.png"));
        itemsTexture4.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Regions cut from the four sheets; release disposes the sheets, so none of these can be
        // drawn afterwards.
        sakoraRegion = new TextureRegion(itemsTexture1, 0, 0, 480, 800);
        labadiRegion = new TextureRegion(itemsTexture2, 544, 0, 480, 800);
        stageRegion = new TextureRegion(itemsTexture4, 481, 0, 480, 349);
        chorkorRegion = new TextureRegion(itemsTexture3, 0, 0, 480, 800);
        dumsorRegion = new TextureRegion(itemsTexture4, 0, 0, 480, 800);
        backgroundRegion = new TextureRegion(itemsTexture2, 0, 0, 480, 800);
        arrowRegion = new TextureRegion(itemsTexture1, 725, 0, 64, 56);
        signRegion = new TextureRegion(itemsTexture1, 491, 264, 57, 38);
        guitarRegion = new TextureRegion(itemsTexture2, 1, 806, 124, 124);

        //Sound.
        slideSound = Gdx.audio.newSound(Gdx.files.internal("data/slide.ogg"));
        cashSound = Gdx.audio.newSound(Gdx.files.internal("data/cash.ogg"));
    }

    /**
     * Plays at volume 0.1 when soundEnabled is set and does nothing otherwise.
     */
    public void playSound(Sound sound) {
        if (soundEnabled == true) {
            sound.play(0.1f);
        }
    }

    @Override
    public void release() {
        // Set before anything else so draw, which checks this flag first, skips drawing once
        // release has run. release runs on every way out of this screen.
        halted = true;
        slideSound.dispose();
        itemsTexture3.dispose();
        itemsTexture2.dispose();
        itemsTexture1.dispose();
        itemsTexture4.dispose();
        cashSound.dispose();
        batch.dispose();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void draw(float delta) {
        if (!halted) {
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            // Rebuilt each frame to the fixed 480 by 800 space, matching the camera used for
            // touches.
            projectionMatrix.setToOrtho2D(0, 0, 480, 800);
            batch.setProjectionMatrix(projectionMatrix);
            batch.begin();
            // Blending is on only for the background; every later draw in this frame is made with
            // blending off.
            batch.enableBlending();
            batch.setColor(Color.WHITE);
            batch.draw(backgroundRegion, 0, 0, 480, 800);
            batch.disableBlending();
            batch.setColor(Color.WHITE);
            // A negative width mirrors the sign horizontally, so it covers x 13 to 70.
            batch.draw(signRegion, 70, 15, -57, 38);
            // Each item is large (383.9 by 444.4 at y 142) only when its x is exactly its centered
            // value and small at y 192 otherwise, so during a slide every item is small and the
            // centered one grows only once animateSlots snaps it. For example labadi becomes large
            // at x 20, the value the forward slide from sakora clamps it to.
            if (sakoraX != 40) {
                batch.draw(sakoraRegion, sakoraX, 192, 268.46155f, 310.76926f);
            } else {
                batch.draw(sakoraRegion, sakoraX, 142, 383.9f, 444.40002f);
            }
            if (labadiX != 20) {
                batch.draw(labadiRegion, labadiX, 192, 348.46155f, 346.15387f);
            } else {
                batch.draw(labadiRegion, labadiX, 142, 383.9f, 444.40002f);
            }
            if (dumsorX != 60) {
                batch.draw(dumsorRegion, dumsorX, 192, 281.53848f, 318.46155f);
            } else {
                batch.draw(dumsorRegion, dumsorX, 142, 383.9f, 444.40002f);
            }
            if (chorkorX != 60) {
                batch.draw(chorkorRegion, chorkorX, 192, 273.84616f, 316.9231f);
            } else {
                batch.draw(chorkorRegion, chorkorX, 142, 383.9f, 444.40002f);
            }
            if (stageX != 60) {
                batch.draw(stageRegion, stageX, 192, 273.84616f, 316.9231f);
            } else {
                batch.draw(stageRegion, stageX, 142, 383.9f, 444.40002f);
            }


            // Same 64 by 56 patch as arrowRegion, flipped on x so it points the other way; hidden
            // while sakora, the first item, is selected.
            if (!sakoraSelected) {
                batch.draw(itemsTexture1, 20, 340, 64, 56, 725, 0, 64, 56, true, false);
            }

            // Hidden while stage, the last item, is selected, matching the check that ignores
            // forward requests there.
            if (!stageSelected) {
                batch.draw(arrowRegion, buttonX, 340);
            }

            // Spins about the region's center by -spinAngle degrees; the final true rotates its
            // texture coordinates a quarter turn clockwise. Width and height are passed swapped,
            // which changes nothing for this 124 by 124 region.
            if (guitarShown) {
                batch.draw(guitarRegion, 180, 400, guitarRegion.getRegionWidth() / 2.0f, guitarRegion.getRegionHeight() / 2.0f, guitarRegion.getRegionHeight(), guitarRegion.getRegionWidth(), 1, 1, -spinAngle, true);
            }

            batch.end();
        }
    }

    @Override
    public void update(float delta) {
        // Counted in frames: from 0 in steps of 5 the angle reaches 150 after 30 updates and the
        // 31st starts the playground, about half a second at 60 frames per second.
        if (guitarShown) {
            if (spinAngle < 150) {
                spinAngle += 5;
            } else {
                // createGuitar runs first so SantaScreen.guitarModel is set before startPlayground
                // constructs SantaScreen.
                createGuitar();
                startPlayground();
                release();
            }
        }

        // Slides move before input is read, so a slide requested in this frame starts moving in
        // the next one.
        animateSlots(delta);

        if (Gdx.input.justTouched()) {
            touched = true;
            // Screen pixels, with y growing downwards, become 480 by 800 coordinates with y
            // upwards before the hit tests.
            cam.unproject(touch.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            // Each direction is ignored at its end of the carousel. A held finger acts only in the
            // frame it touched down.
            if (BoundsUtil.contains(prevButton, touch.x, touch.y) && !sakoraSelected) {
                movingBack = true;
                playSound(slideSound);
            } else if (BoundsUtil.contains(nextButton, touch.x, touch.y) && !stageSelected) {
                movingForward = true;
                playSound(slideSound);
            } else if (BoundsUtil.contains(guitarArea, touch.x, touch.y)) {
                // Allowed even during a slide. The selection flag still names the previous slot
                // until the slide finishes, so that slot is the one started. A tap on a shown
                // arrow, whose area overlaps the card's, only slides.
                guitarShown = true;
            }
            // Tested apart from the chain above; the back area overlaps none of those rectangles.
            if (BoundsUtil.contains(backButton, touch.x, touch.y)) {
                returnToMenu();
            }
        } else {
            touched = false;
        }

        // Only the frame in which it was first pressed, so a held key does not also leave the
        // next screen.
        if (Gdx.input.isKeyJustPressed(Keys.BACK)) {
            returnToMenu();
        }
    }

    /**
     * The flags are tested in carousel order and the first true one is stored; since exactly one
     * is true, one branch always runs. flush writes the value out before the new screen is
     * constructed.
     */
    private void startPlayground() {
        if (sakoraSelected == true) {
            prefs.putString("playground", "sakora").flush();
            game.setScreen(new SantaScreen(game));
            release();
        } else if (labadiSelected == true) {
            prefs.putString("playground", "labadi").flush();
            game.setScreen(new SantaScreen(game));
            release();
        } else if (dumsorSelected == true) {
            prefs.putString("playground", "dumsor").flush();
            game.setScreen(new SantaScreen(game));
            release();
        } else if (chorkorSelected == true) {
            prefs.putString("playground", "chorkor").flush();
            game.setScreen(new SantaScreen(game));
            release();
        } else if (stageSelected == true) {
            prefs.putString("playground", "stage").flush();
            game.setScreen(new SantaScreen(game));
            release();
        }
    }

    /**
     * Loads the guitar only when the static slot is empty, so a model kept from an earlier visit
     * is reused without applying the rotations and scale again. They apply in order: 10 degrees
     * about z, then -40 about x, then the scale.
     */
    private void createGuitar() {
        G3dModelLoader loader = new G3dModelLoader(new UBJsonReader());
        if (SantaScreen.guitarModel == null) {
            SantaScreen.guitarModel = new CatModel(loader.loadModel(Gdx.files.internal("data/guitar.g3db")), 0, -2.9f, -0.8f);
            SantaScreen.guitarModel.transform.rotate(0, 0, 1, 10);
            SantaScreen.guitarModel.transform.rotate(1, 0, 0, -40);
            SantaScreen.guitarModel.transform.scale(1.1f, 1.15f, 1.15f);
        }
    }

    /**
     * Disposing and clearing the shared model makes the next createGuitar load a fresh one; the
     * null check covers leaving before any guitar was made.
     */
    private void returnToMenu() {
        if (SantaScreen.guitarModel != null) {
            SantaScreen.guitarModel.model.dispose();
            SantaScreen.guitarModel = null;
        }
        game.setScreen(new MainMenuScreen(game));
        release();
    }

    /**
     * Returning false leaves these gestures unhandled; of all the callbacks only fling and zoom
     * report handled.
     */
    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        // Only mostly horizontal flings count. A rightward fling (positive x velocity) goes back
        // and a leftward one goes forward, each ignored at its end of the carousel like the arrow
        // taps; an x velocity of exactly 0 does nothing.
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            if (velocityX > 0) {
                if (sakoraSelected == false) {
                    movingBack = true;
                    playSound(slideSound);
                }
            } else if (velocityX < 0) {
                if (stageSelected == false) {
                    movingForward = true;
                    playSound(slideSound);
                }
            }
        }

        // Reported handled even for vertical flings and those ignored at an end.
        return true;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        Vector3 vector = new Vector3(x, y, 0);
        cam.unproject(vector);
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float x, float y) {
        return true;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void show() {
        super.show();

        // Reinstalls the gesture detector whenever the screen is shown, as the global input
        // processor may have changed while it was hidden.
        if (inputProcessor != null) {
            Gdx.input.setInputProcessor(inputProcessor);
        }
    }

    @Override
    public void hide() {
        super.hide();
    }

    /**
     * Each slide moves the items that change place by slideSpeed * delta per frame toward fixed
     * targets; once an item passes its target, the next frame snaps it exactly onto it. The exact
     * == checks therefore pass only when every moving item sits on its target, and then the
     * selection flag switches, the direction flag clears and cashSound plays. Items a branch does
     * not list keep their positions.
     */
    private void animateSlots(float delta) {
        if (movingForward == true) {
            if (sakoraSelected == true) {
                // From sakora at about 14.2 pixels a frame, labadi's 340-pixel trip to 20 takes
                // about 24 frames, longer than sakora's 240 pixels to -200 or dumsor's 260 to 420,
                // so labadi decides when the slide ends.
                if (sakoraX > -200) {
                    sakoraX -= slideSpeed * delta;
                } else {
                    sakoraX = -200;
                }
                if (labadiX > 20) {
                    labadiX -= slideSpeed * delta;
                } else {
                    labadiX = 20;
                }
                if (dumsorX > 420) {
                    dumsorX -= slideSpeed * delta;
                } else {
                    dumsorX = 420;
                }
                // Until all three sit exactly on their targets the flag still names sakora, which
                // is why a card tap during this slide starts sakora.
                if (sakoraX == -200 && labadiX == 20 && dumsorX == 420) {
                    sakoraSelected = false;
                    labadiSelected = true;
                    dumsorSelected = false;
                    chorkorSelected = false;
                    stageSelected = false;
                    movingForward = false;
                    // The next arrow is drawn 30 pixels further right from here on; this is the
                    // only place after the constructor that buttonX changes.
                    buttonX = 390;
                    playSound(cashSound);
                }
            } else if (labadiSelected == true) {
                // From labadi: sakora goes further left to -400 and labadi to -290, while dumsor
                // takes the center at 60 and chorkor enters at 420.
                if (sakoraX > -400) {
                    sakoraX -= slideSpeed * delta;
                } else {
                    sakoraX = -400;
                }
                if (labadiX > -290) {
                    labadiX -= slideSpeed * delta;
                } else {
                    labadiX = -290;
                }
                if (dumsorX > 60) {
                    dumsorX -= slideSpeed * delta;
                } else {
                    dumsorX = 60;
                }
                if (chorkorX > 420) {
                    chorkorX -= slideSpeed * delta;
                } else {
                    chorkorX = 420;
                }
                if (sakoraX == -400 && labadiX == -290 && dumsorX == 60 && chorkorX == 420) {
                    sakoraSelected = false;
                    labadiSelected = false;
                    dumsorSelected = true;
                    chorkorSelected = false;
                    stageSelected = false;
                    movingForward = false;
                    playSound(cashSound);
                }
            } else if (dumsorSelected == true) {
                // Sakora already sits off screen at -400 and is not moved in this or later forward
                // slides.
                if (labadiX > -400) {
                    labadiX -= slideSpeed * delta;
                } else {
                    labadiX = -400;
                }
                if (dumsorX > -200) {
                    dumsorX -= slideSpeed * delta;
                } else {
                    dumsorX = -200;
                }
                if (chorkorX > 60) {
                    chorkorX -= slideSpeed * delta;
                } else {
                    chorkorX = 60;
                }
                if (stageX > 420) {
                    stageX -= slideSpeed * delta;
                } else {
                    stageX = 420;
                }
                if (labadiX == -400 && dumsorX == -200 && chorkorX == 60 && stageX == 420) {
                    sakoraSelected = false;
                    labadiSelected = false;
                    dumsorSelected = false;
                    chorkorSelected = true;
                    stageSelected = false;
                    movingForward = false;
                    playSound(cashSound);
                }
            } else if (chorkorSelected == true) {
                // Stage, parked at 420 by the previous slide, takes the center at 60, ending the
                // carousel.
                if (dumsorX > -400) {
                    dumsorX -= slideSpeed * delta;
                } else {
                    dumsorX = -400;
                }
                if (chorkorX > -200) {
                    chorkorX -= slideSpeed * delta;
                } else {
                    chorkorX = -200;
                }
                if (stageX > 60) {
                    stageX -= slideSpeed * delta;
                } else {
                    stageX = 60;
                }
                if (dumsorX == -400 && chorkorX == -200 && stageX == 60) {
                    sakoraSelected = false;
                    labadiSelected = false;
                    dumsorSelected = false;
                    stageSelected = true;
                    chorkorSelected = false;
                    movingForward = false;
                    playSound(cashSound);
                }
            }
        } else if (movingBack == true) {
            // Each back slide returns to the previous item's centered layout, though items already
            // past the left edge may stop at a different x: going back from dumsor leaves sakora
            // at -290, not the -200 it had when labadi was first centered.
            if (labadiSelected == true) {
                if (sakoraX < 40) {
                    sakoraX += slideSpeed * delta;
                } else {
                    sakoraX = 40;
                }
                if (labadiX < 360) {
                    labadiX += slideSpeed * delta;
                } else {
                    labadiX = 360;
                }
                if (dumsorX < 680) {
                    dumsorX += slideSpeed * delta;
                } else {
                    dumsorX = 680;
                }
                if (sakoraX == 40 && labadiX == 360 && sakoraX == 40 && dumsorX == 680) {
                    sakoraSelected = true;
                    labadiSelected = false;
                    dumsorSelected = false;
                    chorkorSelected = false;
                    stageSelected = false;
                    movingBack = false;
                    playSound(cashSound);
                }
            } else if (dumsorSelected == true) {
                // Sakora rises from -400, where the forward slide from labadi left it, to -290.
                if (sakoraX < -290) {
                    sakoraX += slideSpeed * delta;
                } else {
                    sakoraX = -290;
                }
                if (labadiX < 20) {
                    labadiX += slideSpeed * delta;
                } else {
                    labadiX = 20;
                }
                if (dumsorX < 420) {
                    dumsorX += slideSpeed * delta;
                } else {
                    dumsorX = 420;
                }
                if (chorkorX < 680) {
                    chorkorX += slideSpeed * delta;
                } else {
                    chorkorX = 680;
                }
                if (sakoraX == -290 && labadiX == 20 && dumsorX == 420 && chorkorX == 680) {
                    sakoraSelected = false;
                    labadiSelected = true;
                    dumsorSelected = false;
                    chorkorSelected = false;
                    stageSelected = false;
                    movingBack = false;
                    playSound(cashSound);
                }
            } else if (chorkorSelected == true) {
                // Labadi rises from -400 back to -290; chorkor returns to 420 and stage to 680.
                if (labadiX < -290) {
                    labadiX += slideSpeed * delta;
                } else {
                    labadiX = -290;
                }
                if (dumsorX < 60) {
                    dumsorX += slideSpeed * delta;
                } else {
                    dumsorX = 60;
                }
                if (chorkorX < 420) {
                    chorkorX += slideSpeed * delta;
                } else {
                    chorkorX = 420;
                }
                if (stageX < 680) {
                    stageX += slideSpeed * delta;
                } else {
                    stageX = 680;
                }
                if (labadiX == -290 && dumsorX == 60 && chorkorX == 420 && stageX == 680) {
                    sakoraSelected = false;
                    labadiSelected = false;
                    dumsorSelected = true;
                    chorkorSelected = false;
                    stageSelected = false;
                    movingBack = false;
                    playSound(cashSound);
                }
            } else if (stageSelected == true) {
                // Dumsor rises from -400 only to -240, and chorkor returns to the center at 60.
                if (dumsorX < -240) {
                    dumsorX += slideSpeed * delta;
                } else {
                    dumsorX = -240;
                }
                if (chorkorX < 60) {
                    chorkorX += slideSpeed * delta;
                } else {
                    chorkorX = 60;
                }
                if (stageX < 420) {
                    stageX += slideSpeed * delta;
                } else {
                    stageX = 420;
                }

                // Once the three positions are exact, chorkor is selected again and the next arrow
                // reappears.
                if (dumsorX == -240 && chorkorX == 60 && stageX == 420) {
                    sakoraSelected = false;
                    labadiSelected = false;
                    dumsorSelected = false;
                    chorkorSelected = true;
                    stageSelected = false;
                    movingBack = false;
                    playSound(cashSound);
                }
            }
        }
    }
}
