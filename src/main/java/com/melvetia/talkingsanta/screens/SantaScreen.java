/*
 * Runs the main interactive screen. Each frame, update reads taps and the back key, advances the
 * boolean mode flags and the sprite positions, and runs an idle cycle of listening and then
 * talking. draw then paints a fixed 480x800 2D background, a lit and shadowed 3D model, and 2D
 * overlay sprites on top of it. playAnimation swaps currentModel and animController, and loads
 * dance models the first time they are used. Its end listener chains the next step of a routine
 * through the same flags. Because update, draw and that listener all share busy, animBusy and the
 * mode flags, most tap branches clear animBusy and call resetState before they pick a new
 * animation.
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
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalShadowLight;
import com.badlogic.gdx.graphics.g3d.loader.G3dModelLoader;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.UBJsonReader;
import com.melvetia.talkingsanta.Assets;
import com.melvetia.talkingsanta.BoundsUtil;
import com.melvetia.talkingsanta.CatModel;
import com.melvetia.talkingsanta.SantaGame;

import java.util.Random;

/**
 * The model fields marked static are shared by every instance of the screen. The idle, talk and
 * guitar models are only read here: the constructor and playAnimation use whatever those fields
 * hold at the time of the call.
 */
public class SantaScreen extends BaseScreen {
    SantaGame game;
    Random random;
    UBJsonReader reader;
    G3dModelLoader modelLoader;
    Assets sound;
    public static CatModel idleModel;
    public static CatModel talkModel;
    public static CatModel hipHopModel;
    public static CatModel singModel;
    public static CatModel twerkModel;
    public static CatModel salsaModel;
    /**
     * Unlike the other dance models, this one is an instance field. loadKneeModel fills it on
     * first use, and release disposes it and sets it back to null.
     */
    public CatModel kneeModel;
    public static CatModel flipModel;
    public static CatModel guitarModel;
    /**
     * This is the model that draw aims the camera at and renders. While it is null, both the
     * shadow pass and the scene pass are skipped.
     */
    CatModel currentModel;
    /**
     * Rotation in degrees shared by the bouncing hand and ball sprites. update adds 2 per frame
     * while it is below 150 and wraps it to 0 otherwise, and draw rotates by its negative.
     */
    float armAngle;

    /**
     * Static, but the constructor replaces it. It holds the last tap after unprojection into the
     * 480x800 space that every bounds rectangle uses.
     */
    public static Vector3 touchPoint;
    public static boolean touching = false;
    /**
     * Gate for playAnimation: while it is true, calls do nothing. Code that must switch animations
     * therefore sets it to false first, and playAnimation sets it back to true when it starts a
     * new one.
     */
    boolean animBusy = false;
    /**
     * Direction of the backdrop sway: false raises swayAngle toward -85, true lowers it toward
     * -95.
     */
    boolean swayDown = false;

    ModelBatch modelBatch;
    OrthographicCamera camera;
    float screenWidth, screenHeight;
    private PerspectiveCamera perspCamera;
    Preferences prefs;
    /**
     * Preference that playSound checks. It mutes only the short Sound effects, not the music
     * played through the platform object.
     */
    boolean playSound;
    /**
     * Listening time in seconds, 11 by default. The idle cycle talks from this mark until twice
     * this value.
     */
    float listenLength;
    /**
     * Mode flags read by update, draw, renderScene and the animation listener. isBusy checks six
     * of them to hold off the idle cycle.
     */
    boolean leaving, flipping, flipLeft, hopping, dancing, singing, hopping2, kneeing, bouncing, blinking, idleTimerOn,
            talkTimerOn, starsVisible, onStage, busy, sleeping, shuffling,
            guitarPlaying;
    /**
     * Millisecond timestamp when listening started. 0 means it is not set yet, so the next idle
     * cycle stamps the current time.
     */
    long idleStart = 0;
    /**
     * Sprite positions in 480x800 virtual pixels. Because they are ints, compound updates such as
     * x -= 350 * delta truncate the float result on every frame.
     */
    int ballX, ballY, leftHandX, leftHandY, rightHandX, rightHandY, bannerY, starX1, starX2, starY;
    Rectangle ballBounds, exitBounds, bowlBounds, kneeBallBounds, leftHandBounds, rightHandBounds,
            bodyBounds, linkBounds;
    boolean ballMovingBack;

    Sound ballSound,
            fartSound, eatingSound, biteSound;

    Environment environment;
    DirectionalShadowLight shadowLight;

    /**
     * Seconds accumulated from the clamped delta. It is used only to pick the water animation
     * frame.
     */
    float elapsed;

    final Vector3 tmpVec = new Vector3();
    /**
     * Seconds since idleStart, recomputed on every idle frame.
     */
    float talkTime = 0;
    String playground = "sakora";
    /**
     * Backdrop rotation in degrees. It swings between -95 and -85 at 10 degrees per second.
     */
    float swayAngle;

    /**
     * Loads the knee model and positions it at y -3.1 and z -0.8, tilted -40 degrees about x and
     * scaled by 1.2. Its translation is what positionModel reads to aim the camera.
     */
    private void loadKneeModel() {
        kneeModel = new CatModel(modelLoader.loadModel(Gdx.files.internal("data/knee.g3db")), 0, -3.1f, -0.8f);
        kneeModel.transform.rotate(1, 0, 0, -40);
        kneeModel.transform.scale(1.2f, 1.2f, 1.2f);
    }

    /**
     * Processes platform events first, then taps, the back key, the idle cycle and the motion of
     * the flip, star, knee and banner elements. Several branches return early, which skips all
     * later steps for that frame.
     */
    @Override
    public void update(float delta) {
        // When platform music has finished, the screen goes back to idle. playAnimation only
        // switches if animBusy is already false at this point, and the finished flag is cleared so
        // this branch runs once.
        if (sound.isMusicFinished()) {
            playAnimation("idle");
            busy = false;
            resetState();
            sound.clearMusicFinished();
        } else if (sound.isDanceStarted()) {
            busy = true;
            animBusy = false;
            sound.setDanceStarted(false);
            resetState();
            dancing = true;

            switch (random.nextInt(5)) {
                case 0:
                    playAnimation("hipHop");
                    return;
                case 1:
                    playAnimation("twerk");
                    return;
                case 2:
                    playAnimation("salsa");
                    return;
                case 3:
                    playAnimation("sing");
                    return;
                case 4:
                    playAnimation("flip");
                    return;
                default:
                    return;
            }
        }

        // Caps the step at 1/30 s, so after a long pause every mover advances by at most one 30
        // fps step.
        delta = Math.min(delta, 1 / 30f);
        elapsed += delta;

        // The sway only runs when the stage backdrop exists. Starting from 0, swayAngle is not
        // below -85, so it snaps to -85 and turns downward. It then takes about one second to
        // reach -95 and one second to come back.
        if (stageBackdropSprite != null) {
            if (!swayDown) {
                if (swayAngle < -85)
                    swayAngle += 10 * delta;
                else {
                    swayAngle = -85;
                    swayDown = true;
                }
            } else {
                if (swayAngle > -95)
                    swayAngle -= 10 * delta;
                else {
                    swayAngle = -95;
                    swayDown = false;
                }
            }
        }

        // Only the first matching rectangle acts, in this order, so where rectangles overlap the
        // earlier one wins.
        if (Gdx.input.justTouched()) {
            touching = true;

            // Maps screen pixels into the 480x800 space of the orthographic camera, the same space
            // in which the sprites and bounds are placed.
            camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            if (BoundsUtil.contains(ballBounds, touchPoint.x, touchPoint.y)) {
                sound.playBallDance();
                return;
            } else if (BoundsUtil.contains(bowlBounds, touchPoint.x, touchPoint.y)) {
                sound.playBowlDance();
                return;
            } else if (BoundsUtil.contains(exitBounds, touchPoint.x, touchPoint.y)) {
                // The side-button rectangle plays one of four songs with equal odds and starts the
                // sing animation. singing is set after resetState, because resetState clears it.
                switch (random.nextInt(4)) {
                    case 0:
                        sound.playMusic("allofme.ogg", 1.f);
                        break;
                    case 1:
                        sound.playMusic("hello_song.ogg", 1.f);
                        break;
                    case 2:
                        sound.playMusic("loveyourself.ogg", 1.f);
                        break;
                    case 3:
                        sound.playMusic("shape_of_you.ogg", 1.f);
                        break;
                }
                animBusy = false;
                playAnimation("sing");
                busy = true;
                resetState();
                singing = true;
                sound.setMusicFinished(false);
            } else if (BoundsUtil.contains(linkBounds, touchPoint.x, touchPoint.y)) {
                // Opens a store search page in the browser. No screen state changes.
                Gdx.net.openURI(
                        "http://play.google.com/store/search?q=pub:Example Publisher");
            } else if (BoundsUtil.contains(leftHandBounds, touchPoint.x, touchPoint.y)) {
                // Starts the left-hand flip routine. The flip animation loops three times, and
                // update moves the hand sprite while flipping and flipLeft are set.
                busy = true;
                animBusy = false;
                resetState();
                flipping = true;
                flipLeft = true;
                playAnimation("flip");
                sound.setMusicFinished(false);
                sound.stopMusic();
            } else if (BoundsUtil.contains(rightHandBounds, touchPoint.x, touchPoint.y)) {
                busy = true;
                animBusy = false;
                resetState();
                flipping = true;
                flipLeft = false;
                playAnimation("flip");
                sound.setMusicFinished(false);
                sound.stopMusic();
            } else if (BoundsUtil.contains(listenBounds, touchPoint.x, touchPoint.y)) {
                resetIdle();
                sleeping = !sleeping;
                if (sleeping) {
                    busy = true;
                    sound.loopMusic("snooring.ogg", 1.f);
                } else {
                    busy = false;
                    sound.stopMusic();
                }
            } else if (BoundsUtil.contains(kneeBallBounds, touchPoint.x, touchPoint.y)) {
                resetState();
                kneeing = true;
                busy = true;
                sound.setMusicFinished(false);
                sound.stopMusic();
                animBusy = false;
                playAnimation("knee");
            } else if (BoundsUtil.contains(bodyBounds, touchPoint.x, touchPoint.y)) {
                resetState();
                shuffling = true;
                busy = true;
                sound.setMusicFinished(false);
                sound.stopMusic();
                animBusy = false;

                switch (new Random().nextInt(10)) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        playAnimation("talk");
                        playRandomTalk();
                        break;
                    case 4:
                        sound.playMusic("rock.ogg", 1.f);
                        playAnimation("hipHop");
                        break;
                    case 5:
                        sound.playMusic("rock.ogg", 1.f);
                        playAnimation("twerk");
                        break;
                    case 6:
                        sound.playMusic("salsa.ogg", 1.f);
                        playAnimation("salsa");
                        break;
                    case 7:
                        sound.playMusic("fart.ogg", 1.f);
                        break;
                    case 8:
                        playAnimation("sing");
                        sound.playMusic("haha.ogg", 1.f);
                        break;
                    case 9:
                        // guitarPlaying is set before the animation, so draw shows the banner and
                        // update moves it from the same frame on.
                        guitarPlaying = true;
                        playAnimation("guitar");
                        sound.playMusic("rock.ogg", 1.f);
                        break;
                }
            }
        } else
            touching = false;

        // 4 is the back key
        if (Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyJustPressed(Keys.BACK)) {
            // Returns right after endSession, because release has disposed the sounds, textures
            // and batches that the rest of update would use.
            endSession();
            return;
        }

        // busy is set by the tap branches. It is cleared only in the first branch of update, on
        // waking from sleep, when a flip run returns to idle, or in the constructor. resetState
        // leaves it alone, so sing, shuffle and guitar runs keep the idle cycle off.
        if (!busy && !isBusy()) {
            // Start of a listening cycle: the talk phase is cleared, animBusy is released so idle
            // can take over, and recording starts. A recording failure is printed and the cycle
            // continues.
            if (!idleTimerOn) {
                idleTimerOn = true;
                talkTimerOn = false;
                animBusy = false;
                // If idleStart was left nonzero, the earlier start time is kept, so talkTime
                // counts from then.
                if (idleStart == 0)
                    idleStart = TimeUtils.millis();
                try {
                    sound.startRecording();
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }

            // This runs on every listening frame, but once idle has started animBusy is true, so
            // the repeated calls do nothing.
            if (!talkTimerOn) {
                playAnimation("idle");
            }
            // Example: 6500 ms after idleStart, talkTime is 6.5.
            talkTime = ((float) (TimeUtils.millis() - idleStart)) / 1000;

            // With the default listenLength of 11, the talk model and playback of the recording
            // start once 11 s have passed. talkTimerOn makes this happen only once per cycle.
            if (talkTime >= listenLength && !talkTimerOn) {
                talkTimerOn = true;
                animBusy = false;
                playAnimation("talk");
                sound.setMusicFinished(false);

                try {
                    sound.playRecording();
                } catch (Exception exp) {

                }
            }

            // Returns to idle 3 s before the cycle ends: with listenLength 11, this is at 2 * 11 -
            // 3 = 19 s. The currentModel check stops it from restarting idle on every frame.
            if (talkTimerOn && currentModel != idleModel && talkTime >= (listenLength * 2) - 3) {
                animBusy = false;
                playAnimation("idle");
            }

            // At twice listenLength, 22 s by default, the cycle ends. Clearing idleTimerOn and
            // idleStart makes the next idle frame start recording again with a new start time.
            if (talkTimerOn && talkTime >= (listenLength * 2)) {
                idleTimerOn = false;
                idleStart = 0;

                try {
                    sound.releaseRecording();
                } catch (Exception exp) {

                }
            }
        }

        // The active hand slides left at 350 px/s to x 195, falls at 300 px/s to y 250, plays the
        // ball sound, rises back to 500 and repeats. Example at 60 fps: 549 - 5 gives 544, because
        // 300/60 is exactly 5 per frame.
        if (flipping) {
            if (flipLeft) {
                if (leftHandX > 195)
                    leftHandX -= 350 * delta;
                else
                    leftHandX = 195;

                if (!bouncing) {
                    if (leftHandY > 250)
                        leftHandY -= 300 * delta;
                    else {
                        // leaving is set by the end listener after the flip loops finish. The next
                        // landing ends the flip, shows the stars and plays sing once. The listener
                        // then sees leaving and returns to idle with the fart sound.
                        if (leaving) {
                            playSound(biteSound);

                            resetState();
                            leaving = true;
                            starsVisible = true;
                            animBusy = false;
                            playAnimation("sing");

                            playSound(eatingSound);
                            return;
                        }
                        leftHandY = 250;
                        bouncing = true;
                        playSound(ballSound);
                    }
                } else {
                    // armAngle turns only while the hand rises, 2 degrees per frame, wrapping from
                    // 150 to 0.
                    if (armAngle < 150)
                        armAngle += 2;
                    else
                        armAngle = 0;

                    if (leftHandY < 500)
                        leftHandY += 300 * delta;
                    else {
                        leftHandY = 500;
                        bouncing = false;
                    }
                }
            } else {
                if (rightHandX > 195)
                    rightHandX -= 350 * delta;
                else
                    rightHandX = 195;

                if (!bouncing) {
                    if (rightHandY > 250)
                        rightHandY -= 300 * delta;
                    else {
                        if (leaving) {
                            playSound(biteSound);

                            resetState();
                            leaving = true;
                            starsVisible = true;
                            animBusy = false;
                            playAnimation("sing");
                            playSound(eatingSound);

                            return;
                        }
                        rightHandY = 250;
                        bouncing = true;
                        playSound(ballSound);
                    }
                } else {
                    if (armAngle < 150)
                        armAngle += 2;
                    else
                        armAngle = 0;

                    if (rightHandY < 500)
                        rightHandY += 300 * delta;
                    else {
                        rightHandY = 500;
                        bouncing = false;
                    }
                }
            }
        }

        // Starting from resetState values of x 195 and y 250, the two star groups spread left and
        // right at 70 px/s and fall at 100 px/s. They disappear when y reaches 30, about 2.2 s
        // later, even though starX1 has not yet reached 10.
        if (starsVisible) {
            if (starX1 > 10)
                starX1 -= 70 * delta;
            else
                starX1 = 10;
            if (starX2 < 470)
                starX2 += 70 * delta;
            else
                starX2 = 470;

            if (starY > 30)
                starY -= 100 * delta;
            else {
                starY = 30;
                starsVisible = false;
            }
        }

        // The knee ball falls at 300 px/s to y 150 and rises at 500 px/s to 500. At each landing a
        // coin flip chooses whether x drifts back toward 95 at 150 px/s or forward to 195 at 350
        // px/s.
        if (kneeing) {
            if (ballMovingBack) {
                if (ballX > 95)
                    ballX -= 150 * delta;
                else
                    ballX = 95;
            } else {
                if (ballX < 195)
                    ballX += 350 * delta;
                else
                    ballX = 195;
            }

            if (!bouncing) {
                if (ballY > 150)
                    ballY -= 300 * delta;
                else {
                    if (random.nextInt(2) == 0)
                        ballMovingBack = true;
                    else
                        ballMovingBack = false;

                    ballY = 150;
                    bouncing = true;
                    playSound(ballSound);
                }
            } else {
                if (armAngle < 150)
                    armAngle += 2;
                else
                    armAngle = 0;

                if (ballY < 500)
                    ballY += 500 * delta;
                else {
                    ballY = 500;
                    bouncing = false;
                }
            }
        }

        // bannerY is an int, so with any positive delta up to 1/30 s, bannerY - 5 * delta
        // truncates to exactly one less per frame. From 114 it steps down to 105, then snaps back
        // to 114, making a repeating bob.
        if (guitarPlaying) {
            if (bannerY > 105)
                bannerY -= 5 * delta;
            else
                bannerY = 114;
        }
    }

    /**
     * Draws in layers: the background, then the guitar back banner, then the shadow depth pass and
     * the 3D model, then the overlay sprites. The overlay reuses the 480x800 projection that
     * drawBackground sets on the batch.
     */
    @Override
    public void draw(float delta) {
        GL20 gl = Gdx.gl;
        // clear color and depth buffers
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        drawBackground();

        // Drawn before the model so the banner back appears behind the character.
        if (guitarPlaying) {
            batch.begin();
            batch.disableBlending();
            batch.draw(guitarBackSprite, 51, bannerY - 5, 316.8f, 129.8f);
            batch.end();
        }

        if (currentModel != null)
            updateCamera();

        // Skipped while sleeping, and after release has cleared currentModel.
        if (!sleeping && currentModel != null)
            renderScene(gl);

        batch.begin();
        batch.disableBlending();

        // The bed position follows the playground, matching where the stand sits in
        // drawBackground.
        if (sleeping) {
            if (playground.equals("stage"))
                batch.draw(bedSprite, 150, 207);
            else if (playground.equals("chorkor"))
                batch.draw(bedSprite, 285, 255);
            else
                batch.draw(bedSprite, 0, 233);
        }

        // While flipping, the moving hand is drawn rotated by -armAngle around its center, scaled
        // to 0.648 by 0.78 of 150. A second copy stays at the rest position 314,549 so the hand
        // still appears at its usual spot.
        if (flipping && flipLeft) {
            batch.draw(leftHandSprite, leftHandX, leftHandY, 75 * 0.648f, 75 * 0.78f, 150 * 0.648f, 150 * 0.78f,
                    1, 1, -armAngle, true);
            batch.draw(leftHandSprite, 314, 549, 75, 67.5f);
        } else
            batch.draw(leftHandSprite, leftHandX, leftHandY, 75, 67.5f);
        if (flipping && !flipLeft) {
            batch.draw(rightHandSprite, rightHandX, rightHandY, 46.2f, 39.600002f, 92.4f,
                    79.200005f, 1, 1, -armAngle, true);
            batch.draw(rightHandSprite, 412, 549, 54.999996f, 64.166664f);
        } else
            batch.draw(rightHandSprite, rightHandX, rightHandY, 54.999996f, 64.166664f);

        // Each group draws three sparkles at 0.4 scale, each one 50 px further right and 10 px
        // lower than the one before.
        if (starsVisible)
            batch.draw(sparkleSprite, starX1, starY, 33 * 0.4f, 34 * 0.4f);
        if (starsVisible)
            batch.draw(sparkleSprite, starX1 + 50, starY - 10, 33 * 0.4f, 34 * 0.4f);
        if (starsVisible)
            batch.draw(sparkleSprite, starX1 + 100, starY - 20, 33 * 0.4f, 34 * 0.4f);

        if (starsVisible)
            batch.draw(sparkleSprite, starX2, starY, 33 * 0.4f, 34 * 0.4f);
        if (starsVisible)
            batch.draw(sparkleSprite, starX2 + 50, starY - 10, 33 * 0.4f, 34 * 0.4f);
        if (starsVisible)
            batch.draw(sparkleSprite, starX2 + 100, starY - 20, 33 * 0.4f, 34 * 0.4f);

        // While kneeing, the ball is drawn at 1.2 times 86 px and rotated around its center.
        // Otherwise it is drawn at its fixed size.
        if (kneeing)
            batch.draw(dropBallSprite, ballX, ballY, 86 * 0.6f, 86 * 0.6f, 86 * 1.2f, 86 * 1.2f,
                    1, 1, -armAngle, true);
        else
            batch.draw(dropBallSprite, ballX, ballY, 78.181816f, 78.181816f);

        // Drawn after the model, so the banner front covers it while the back stays behind.
        if (guitarPlaying)
            batch.draw(guitarFrontSprite, 51, bannerY - 5, 316.8f, 129.8f);

        batch.end();
    }

    /**
     * Despite its name, this leaves perspCamera alone. It renders currentModel into the shadow
     * light's depth map, with the light centered on the origin and facing along the camera
     * direction of the previous frame.
     */
    private void updateCamera() {
        shadowLight.begin(Vector3.Zero, perspCamera.direction);

        modelBatch.begin(shadowLight.getCamera());
        modelBatch.render(currentModel);
        modelBatch.end();
        shadowLight.end();
    }

    /**
     * Resets the batch projection to a fixed 480x800 space on every frame, whatever the window
     * size. The overlay drawing in draw relies on this projection.
     */
    private void drawBackground() {
        screenMatrix.setToOrtho2D(0, 0, 480, 800);
        batch.setProjectionMatrix(screenMatrix);

        batch.begin();
        batch.disableBlending();
        batch.setColor(Color.WHITE);
        batch.draw(backgroundSprite, 0, 0, 480, 800);

        // Only the stage playground creates stageBackdropSprite, so the water, floor and swaying
        // backdrop are drawn only there.
        if (stageBackdropSprite != null) {
            waterFrame = waterAnimation.getKeyFrame(elapsed, true);
            batch.draw(waterFrame, 0, 0, 480, 333);
            batch.draw(stageFloorSprite, 0, 292, 480, 428);
            // The backdrop is rotated by swayAngle around its center, 241 by 233 px.
            batch.draw(stageBackdropSprite, 0, -87, 482 / 2f, 466 / 2f, 482, 466, 1, 1, swayAngle, false);
        }

        batch.draw(ringSprite, 405, 385, 70.90909f, 70.90909f);
        batch.draw(ballSprite, 193, 605, 78.181816f, 78.181816f);

        // The stand is placed where listenBounds sits for that playground. On the stage while
        // sleeping it moves to 120,160 at its natural size.
        if (playground.equals("stage")) {
            if (!sleeping)
                batch.draw(standSprite, 0, 205, 182, 95);
            else
                batch.draw(standSprite, 120, 160);
        } else if (playground.equals("chorkor"))
            batch.draw(standSprite, 285, 205, 182, 95);
        else
            batch.draw(standSprite, 0, 205, 182, 95);

        batch.draw(bowlSprite, 77, 550, 83.63636f, 71.818184f);

        batch.draw(sideButtonSprite, 7, 550);

        // Blending is enabled again before end. Each later batch pass in draw turns it off again
        // after begin.
        batch.enableBlending();
        batch.end();
    }

    /**
     * Aims the camera at currentModel, advances its animation and draws it with the lit
     * environment. Depth test and culling are enabled only for this pass, so the 2D sprites drawn
     * after it are unaffected.
     */
    private void renderScene(GL20 gl) {
        // depth test and face culling
        gl.glEnable(2929);
        gl.glEnable(2884);

        positionModel(currentModel);

        // The animation speed depends on the mode: 1.3x while talking, 1.8x while flipping, 1.1x
        // for the knee routine, and normal otherwise. It uses the raw frame delta, not the clamped
        // value that update uses.
        if (talkTimerOn)
            animController.update(1.3f * Gdx.graphics.getDeltaTime());
        else if (flipping)
            animController.update(1.8f * Gdx.graphics.getDeltaTime());
        else if (kneeing)
            animController.update(1.1f * Gdx.graphics.getDeltaTime());
        else
            animController.update(1.0f * Gdx.graphics.getDeltaTime());
        modelBatch.begin(perspCamera);

        if (idleModel != null)
            idleModel.transform.translate(-0.2f, 0, 0);
        modelBatch.render(currentModel, environment);
        modelBatch.end();

        gl.glDisable(2884);
        gl.glDisable(2929);
    }

    public AnimationController animController;
    private final Matrix4 screenMatrix = new Matrix4();

    /**
     * Keeps the camera level with the model's x at height 6 and z 2, looking at (x, 0, -4). The
     * direction before normalizing is (0, -6, -6), which is a 45 degree downward view.
     */
    private void positionModel(CatModel model) {
        model.transform.getTranslation(tmpVec);
        perspCamera.position.set(tmpVec.x, 6.0f, 2.0f);
        perspCamera.direction.set(tmpVec.x, 0, -4).sub(perspCamera.position).nor();
        perspCamera.update();
    }

    /**
     * Releases sounds, textures, the model batch and the lazily loaded knee and dance models, and
     * nulls the models so playAnimation reloads them. The idle, talk, sing and guitar models are
     * not released here. Most model fields are static, so this affects every instance.
     */
    @Override
    public void release() {
        if (sound != null)
            sound.releaseRecording();
        if (itemsTexture1 != null)
            itemsTexture1.dispose();
        if (itemsTexture3 != null)
            itemsTexture3.dispose();
        if (itemsTexture2 != null)
            itemsTexture2.dispose();
        if (waterTexture != null)
            waterTexture.dispose();
        if (itemsTexture4 != null)
            itemsTexture4.dispose();
        if (extraTexture != null)
            extraTexture.dispose();

        // The four sounds are disposed without null checks; the constructor creates all of them.
        ballSound.dispose();
        fartSound.dispose();

        eatingSound.dispose();
        biteSound.dispose();

        if(kneeModel != null) {
            kneeModel.model.dispose();
            kneeModel = null;
        }

        if(twerkModel != null) {
            twerkModel.model.dispose();
            twerkModel = null;
        }

        if(hipHopModel != null) {
            hipHopModel.model.dispose();
            hipHopModel = null;
        }

        if(salsaModel != null) {
            salsaModel.model.dispose();
            salsaModel = null;
        }

        if(flipModel != null) {
            flipModel.model.dispose();
            flipModel = null;
        }

        // With currentModel null, draw skips the scene until playAnimation assigns a model.
        currentModel = null;

        // The shadow light and model batch are disposed here, so draw must not run again on this
        // instance afterwards.
        shadowLight.dispose();
        modelBatch.dispose();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void dispose() {
        super.dispose();

        // Stops platform music, then disposes the sprite batch.
        sound.stopMusic();
        batch.dispose();
    }

    /**
     * Does nothing unless animBusy is false. Otherwise it sets animBusy, picks the model for the
     * name, builds a new AnimationController and plays the model's first animation. Unknown names
     * only set animBusy. Any exception is printed and swallowed after animBusy has already been
     * set.
     */
    private void playAnimation(String anim) {
        try {
            String animationToPlay = null;

            if (!animBusy) {
                animBusy = true;
                // -1 loops forever. Flipping plays three times. Leaving, kneeing or dancing plays
                // once, and this check comes second, so it wins over flipping when both are set.
                int loopCount = -1;
                if (flipping)
                    loopCount = 3;
                if (leaving || kneeing || dancing)
                    loopCount = 1;

                if (anim.equals("idle")) {
                    try {
                        currentModel = idleModel;

                        animController = new AnimationController(currentModel);
                        animationToPlay = currentModel.animations.get(0).id;
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                } else if (anim.equals("talk")) {
                    currentModel = talkModel;

                    animController = new AnimationController(currentModel);
                    animationToPlay = currentModel.animations.get(0).id;
                } else if (anim.equals("sing")) {
                    // Loaded on first use and kept until release or nothing clears it. Position,
                    // rotation and scale are applied once, at load time.
                    if (singModel == null) {
                        // Loaded on first use from the internal data folder and placed at y -2.2
                        // and z -0.8.
                        singModel = new CatModel(modelLoader.loadModel(Gdx.files.internal("data/sing.g3db")), 0, -2.2f,
                                -0.8f);
                        singModel.transform.rotate(1, 0, 0, -40);
                    }
                    currentModel = singModel;

                    animController = new AnimationController(currentModel);
                    animationToPlay = currentModel.animations.get(0).id;
                } else if (anim.equals("knee")) {
                    if (kneeModel == null) {
                        loadKneeModel();
                    }
                    currentModel = kneeModel;

                    animController = new AnimationController(currentModel);
                    animationToPlay = currentModel.animations.get(0).id;
                } else if (anim.equals("hipHop")) {
                    // Each dance model is loaded once, tilted -40 degrees about x and scaled about
                    // 1.2. The offsets set here position it, and positionModel aims the camera
                    // from them.
                    if (hipHopModel == null) {
                        hipHopModel = new CatModel(modelLoader.loadModel(Gdx.files.internal("data/hip.g3db")), 0, -3.1f,
                                -0.5f);
                        hipHopModel.transform.rotate(1, 0, 0, -40);
                        hipHopModel.transform.scale(1.2f, 1.2f, 1.2f);
                    }
                    currentModel = hipHopModel;

                    animController = new AnimationController(currentModel);
                    animationToPlay = currentModel.animations.get(0).id;
                } else if (anim.equals("twerk")) {
                    if (twerkModel == null) {
                        twerkModel = new CatModel(modelLoader.loadModel(Gdx.files.internal("data/twerk.g3db")), 0, -3.3f,
                                -0.5f);
                        twerkModel.transform.rotate(1, 0, 0, -40);
                        twerkModel.transform.scale(1.25f, 1.25f, 1.25f);
                    }
                    currentModel = twerkModel;

                    animController = new AnimationController(currentModel);
                    animationToPlay = currentModel.animations.get(0).id;
                } else if (anim.equals("salsa")) {
                    if (salsaModel == null) {
                        salsaModel = new CatModel(modelLoader.loadModel(Gdx.files.internal("data/salsa.g3db")), 0, -3.1f,
                                -0.5f);
                        salsaModel.transform.rotate(1, 0, 0, -40);
                        salsaModel.transform.scale(1.2f, 1.2f, 1.2f);
                    }
                    currentModel = salsaModel;

                    animController = new AnimationController(currentModel);
                    animationToPlay = currentModel.animations.get(0).id;
                } else if (anim.equals("sing")) {
                    currentModel = singModel;

                    animController = new AnimationController(currentModel);
                    animationToPlay = currentModel.animations.get(0).id;
                } else if (anim.equals("flip")) {
                    // The flip model is tilted like the others but not scaled.
                    if (flipModel == null) {
                        flipModel = new CatModel(modelLoader.loadModel(Gdx.files.internal("data/backflip.g3db")), 0,
                                -2.5f, -0.8f);
                        flipModel.transform.rotate(1, 0, 0, -40);
                    }
                    currentModel = flipModel;

                    animController = new AnimationController(currentModel);
                    animationToPlay = currentModel.animations.get(0).id;
                } else if (anim.equals("guitar")) {
                    currentModel = guitarModel;

                    animController = new AnimationController(currentModel);
                    animationToPlay = currentModel.animations.get(0).id;
                }

                if (animationToPlay != null) {
                    // The listener runs when a finite loop count is used up, so it never fires for
                    // looping idle or talk. It reads the flags at that moment, not the ones set
                    // when the animation started.
                    animController.setAnimation(animationToPlay, loopCount, new AnimationController.AnimationListener() {
                        @Override
                        public void onEnd(AnimationController.AnimationDesc animation) {
                            // The end of a flip only sets leaving. update then finishes the
                            // routine when the hand next lands.
                            if (flipping) {
                                leaving = true;
                            } else if (leaving) {
                                animBusy = false;
                                leaving = false;
                                busy = false;

                                playSound(fartSound);
                                playAnimation("idle");
                            } else if (kneeing) {
                                animBusy = false;

                                if (random.nextInt(2) == 0)
                                    playAnimation("knee");
                                else
                                    playAnimation("flip");
                            } else if (dancing) {
                                animBusy = false;

                                switch (random.nextInt(5)) {
                                    case 0:
                                        playAnimation("hipHop");
                                        break;
                                    case 1:
                                        playAnimation("twerk");
                                        break;
                                    case 2:
                                        playAnimation("salsa");
                                        break;
                                    case 3:
                                        playAnimation("sing");
                                        break;
                                    case 4:
                                        playAnimation("flip");
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onLoop(AnimationController.AnimationDesc animation) {

                        }
                    });
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Plays an effect at full volume, unless the playSound preference is off.
     */
    public void playSound(Sound snd) {
        if (playSound)
            snd.play(1.f);
    }

    /**
     * Clears every routine flag, puts the hands, ball and stars back at their rest positions,
     * restarts the idle timer and stops recording and voice on the platform. busy and talkTimerOn
     * are left as they are.
     */
    private void resetState() {
        flipping = false;
        kneeing = false;
        hopping = false;
        dancing = false;
        singing = false;
        sleeping = false;
        leaving = false;
        shuffling = false;
        bouncing = false;
        starsVisible = false;
        guitarPlaying = false;

        leftHandX = 314;
        leftHandY = 549;
        rightHandX = 412;
        rightHandY = leftHandY;
        starX1 = 195;
        starY = 250;
        starX2 = starX1;
        ballX = 195;
        ballY = 499;

        idleStart = 0;
        idleTimerOn = false;

        sound.stopRecording();
        sound.stopVoice();
    }

    /**
     * Same as resetState, except that it leaves sleeping alone and does not touch recording or
     * voice. The sleep toggle relies on this.
     */
    private void resetIdle() {
        flipping = false;
        kneeing = false;
        hopping = false;
        dancing = false;
        singing = false;
        leaving = false;
        shuffling = false;
        bouncing = false;
        starsVisible = false;
        guitarPlaying = false;

        leftHandX = 314;
        leftHandY = 549;
        rightHandX = 412;
        rightHandY = leftHandY;
        starX1 = 195;
        starY = 250;
        starX2 = starX1;
        ballX = 195;
        ballY = 499;

        idleStart = 0;
        idleTimerOn = false;
    }

    /**
     * Any of these flags keeps the idle listen and talk cycle from running, even when busy is
     * false.
     */
    private boolean isBusy() {
        return flipping || kneeing || hopping || dancing || sleeping || leaving;
    }

    /**
     * Nine equal outcomes; the last two play the same file, so that line comes up two times in
     * nine.
     */
    private void playRandomTalk() {
        switch (random.nextInt(9)) {
            case 0:
                sound.playMusic("really001.ogg", 1.f);
                break;
            case 1:
                sound.playMusic("no001.ogg", 1.f);
                break;
            case 2:
                sound.playMusic("hi_there_how001.ogg", 1.f);
                break;
            case 3:
                sound.playMusic("hey_whats_up001.ogg", 1.f);
                break;
            case 4:
                sound.playMusic("hey_what_would001.ogg", 1.f);
                break;
            case 5:
                sound.playMusic("hey_how_may001.ogg", 1.f);
                break;
            case 6:
                sound.playMusic("dont_be_nasty001.ogg", 1.f);
                break;
            case 7:
                sound.playMusic("kiss.ogg", 1.f);
                break;
            case 8:
                sound.playMusic("kiss.ogg", 1.f);
                break;
        }
    }

    /**
     * One run in four calls sound.onScreenLeft() first. The next screen is set before release frees this
     * screen's resources.
     */
    private void endSession() {
        if (random.nextInt(4) == 0)
            sound.onScreenLeft();
        sound.stopMusic();
        sound.stopEffects();

        game.setScreen(new PlaygroundSelectScreen(game));
        release();
    }

    private Texture itemsTexture4, itemsTexture2, itemsTexture1;
    Rectangle listenBounds;

    private TextureRegion backgroundSprite, sideButtonSprite, rightHandSprite,
            ballSprite, dropBallSprite, bowlSprite, leftHandSprite, sparkleSprite, ringSprite, standSprite, bedSprite,
            guitarBackSprite, guitarFrontSprite;

    private SpriteBatch batch;

    private Texture itemsTexture3, waterTexture, extraTexture;
    private TextureRegion stageBackdropSprite, stageFloorSprite, waterFrame;
    private Animation waterAnimation;

    /**
     * Gets the platform object from the game, reads settings, loads the textures for the chosen
     * playground and builds the sprite regions and tap rectangles. It also starts the idle
     * animation and sets up the lighting. Most fields are assigned here before update or draw can
     * use them.
     */
    public SantaScreen(SantaGame game) {
        this.game = game;

        random = new Random();
        reader = new UBJsonReader();
        modelLoader = new G3dModelLoader(reader);
        // The platform object handles music, recording, voice and the dance and finished events
        // that update checks.
        sound = this.game.platform;

        currentModel = idleModel;
        armAngle = 0;
        touching = false;
        animBusy = false;
        swayDown = false;

        batch = new SpriteBatch();
        modelBatch = new ModelBatch();

        // The orthographic camera is centered on the 480x800 space, so unproject maps taps onto
        // the same coordinates the sprites use.
        camera = new OrthographicCamera(480, 800);
        camera.translate(480 / 2f, 800 / 2f);
        camera.update();

        screenWidth = Gdx.graphics.getWidth();
        screenHeight = Gdx.graphics.getHeight();
        // The perspective camera uses the real window size for its viewport, while the 2D layers
        // use the fixed 480x800 space.
        perspCamera = new PerspectiveCamera(67f, screenWidth, screenHeight);

        touchPoint = new Vector3();
        prefs = Gdx.app.getPreferences("com.melvetia.alikoto.settings.prefs");
        // If nothing is stored, sounds default to on and listening to 11 seconds.
        playSound = prefs.getBoolean("playSound", true);
        listenLength = prefs.getFloat("listenLength", 11.f);

        playground = prefs.getString("playground");

        itemsTexture1 = new Texture(Gdx.files.internal("data/items1.png"));
        itemsTexture1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        itemsTexture2 = new Texture(Gdx.files.internal("data/items2.png"));
        itemsTexture2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        itemsTexture4 = new Texture(Gdx.files.internal("data/items4.png"));
        itemsTexture4.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // The sleep tap area matches where the stand is drawn: on the right for chorkor and on the
        // left otherwise.
        if (playground.equals("chorkor"))
            listenBounds = new Rectangle(285, 205, 182, 95);
        else
            listenBounds = new Rectangle(0, 205, 182, 95);

        // Only the chosen playground loads its extra textures. items1, items2 and items4 are
        // always loaded because the shared sprites come from them.
        if (playground.equals("sakora"))
            backgroundSprite = new TextureRegion(itemsTexture1, 0, 0, 480, 800);
        else if (playground.equals("dumsor"))
            backgroundSprite = new TextureRegion(itemsTexture4, 0, 0, 480, 800);
        else if (playground.equals("labadi"))
            backgroundSprite = new TextureRegion(itemsTexture2, 544, 0, 480, 800);
        else if (playground.equals("chorkor")) {
            itemsTexture3 = new Texture(Gdx.files.internal("data/items3.png"));
            itemsTexture3.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

            backgroundSprite = new TextureRegion(itemsTexture3, 0, 0, 480, 800);

        } else if (playground.equals("stage")) {
            waterTexture = new Texture(Gdx.files.internal("data/water_anims.png"));
            waterTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

            itemsTexture3 = new Texture(Gdx.files.internal("data/items3.png"));
            itemsTexture3.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

            stageBackdropSprite = new TextureRegion(itemsTexture3, 544, 563, 482, 466);

            itemsTexture2.dispose();
            itemsTexture2 = new Texture(Gdx.files.internal("data/items2.png"));
            itemsTexture2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

            backgroundSprite = new TextureRegion(itemsTexture2, 544, 0, 480, 800);
            stageFloorSprite = new TextureRegion(itemsTexture3, 544, 0, 480, 428);

            // Six water frames at 0.1 s each. Ping-pong mode plays them forward and then backward,
            // driven by elapsed.
            waterAnimation = new Animation(0.1f,
                    new TextureRegion(waterTexture, 0, 0, 480, 333),
                    new TextureRegion(waterTexture, 540, 0, 480, 333),
                    new TextureRegion(waterTexture, 0, 355, 480, 333),
                    new TextureRegion(waterTexture, 540, 350, 480, 333),
                    new TextureRegion(waterTexture, 0, 690, 480, 333),
                    new TextureRegion(waterTexture, 539, 688, 480, 333));
            waterAnimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
        } else if (playground.equals("custom")) {
            extraTexture = new Texture(Gdx.files.external("talkingCatBackgrounds/image.png"));
            backgroundSprite = new TextureRegion(extraTexture, 0, 0, 480, 800);
        }

        // The shared sprites are cut from fixed pixel areas of the item textures, whatever the
        // playground.
        sideButtonSprite = new TextureRegion(itemsTexture1, 710, 266, 49, 91);
        rightHandSprite = new TextureRegion(itemsTexture1, 483, 477, 66, 77);
        ballSprite = new TextureRegion(itemsTexture1, 133, 805, 86, 86);
        dropBallSprite = new TextureRegion(itemsTexture1, 455, 807, 86, 86);
        bowlSprite = new TextureRegion(itemsTexture1, 338, 805, 92, 79);
        leftHandSprite = new TextureRegion(itemsTexture1, 229, 843, 90, 81);
        sparkleSprite = new TextureRegion(itemsTexture1, 492, 569, 33, 34);
        ringSprite = new TextureRegion(itemsTexture1, 482, 380, 78, 78);
        standSprite = new TextureRegion(itemsTexture1, 562, 381, 264, 138);
        bedSprite = new TextureRegion(itemsTexture2, 140, 806, 189, 80);
        guitarBackSprite = new TextureRegion(itemsTexture4, 300, 802, 288, 118);
        guitarFrontSprite = new TextureRegion(itemsTexture4, 0, 801, 288, 118);

        // Builds the controller for idleModel directly, without setting currentModel to anything
        // new. A failure, such as the static model not being set yet, is printed and construction
        // continues.
        try {
            animController = new AnimationController(idleModel);
            String anim = idleModel.animations.get(0).id;
            animController.setAnimation(anim, -1, new AnimationController.AnimationListener() {
                @Override
                public void onLoop(AnimationController.AnimationDesc animation) {
                }

                @Override
                public void onEnd(AnimationController.AnimationDesc animation) {
                }
            });
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        flipping = false;
        kneeing = false;
        hopping = false;
        dancing = false;
        singing = false;
        hopping2 = false;
        blinking = false;
        idleTimerOn = false;
        talkTimerOn = false;
        starsVisible = false;
        onStage = true;
        busy = false;
        sleeping = false;
        shuffling = false;

        leftHandX = 314;
        leftHandY = 549;
        rightHandX = 412;
        rightHandY = leftHandY;
        ballX = 195;
        ballY = 499;
        // Rest height for the guitar banner. update steps it down from here and snaps it back to
        // 114.
        bannerY = 114;
        starX1 = ballX;
        starX2 = 170;
        starY = 250;

        // Most rectangles match the drawn size and position of their sprite. The hand and
        // knee-ball rectangles use the rest positions and are never moved.
        ballBounds = new Rectangle(193, 605, 78.181816f, 78.181816f);
        bowlBounds = new Rectangle(77, 550, 83.63636f, 71.818184f);
        exitBounds = new Rectangle(2, 550, 49, 91);
        bodyBounds = new Rectangle(178, 59, 186, 422);
        leftHandBounds = new Rectangle(leftHandX, leftHandY, 81.81818f, 73.63636f);
        rightHandBounds = new Rectangle(rightHandX, rightHandY, 60, 70);
        kneeBallBounds = new Rectangle(ballX, ballY, 78.181816f, 78.181816f);
        linkBounds = new Rectangle(400, 385, 78, 78);

        sound.setMusicFinished(false);
        ballSound = Gdx.audio.newSound(Gdx.files.internal("data/ball.ogg"));
        fartSound = Gdx.audio.newSound(Gdx.files.internal("data/fart.ogg"));
        eatingSound = Gdx.audio.newSound(Gdx.files.internal("data/eating.ogg"));
        biteSound = Gdx.audio.newSound(Gdx.files.internal("data/bite.ogg"));

        // The dumsor playground starts in the guitar routine with rock music. busy stays set until
        // a branch that clears it runs.
        if (playground.equals("dumsor")) {
            busy = true;
            guitarPlaying = true;
            playAnimation("guitar");

            sound.playMusic("rock.ogg", 1.f);
        }

        // shadowLight is both added to environment and stored in its shadowMap field; renderScene draws
        // with this environment.
        environment = new Environment();
        environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.5f, 0.5f, 0.5f, 1.f));
        // A 5120x5120 shadow map covering a 200x200 area, with depth from 1 to 300. The light
        // color is a uniform 0.8 grey, pointing along (0, -0.1, 0.1).
        shadowLight = new DirectionalShadowLight(5120, 5120,
                200f, 200f, 1f, 300f);
        shadowLight.set(0.8f, 0.8f, 0.8f, 0, -0.1f, 0.1f);
        environment.add(shadowLight);
        environment.shadowMap = shadowLight;
    }
}
