/*
 * Holds the player's position, score and combo and advances them each frame. drop starts a hop:
 * update raises the player 110 units at fallSpeed, lowers it back to its starting height, and on
 * landing scores against the target note, counting an exact hit when the note's x is 166. Once
 * returning is set, update swings centerX to one side, lets the camera catch up, slides the player
 * 150 units down and then raises the restart and fade flags. The scale pulse, actor position and
 * ten-combo record live in static state on GameScreen and SongScreen.
 */
package com.melvetia.talkingsanta;

import com.melvetia.talkingsanta.screens.GameScreen;
import com.melvetia.talkingsanta.screens.SongScreen;

public class SantaPlayer {

    public float width;

    public float height;

    public float centerX;

    public float posY;

    public float baseY;

    public boolean swingRight;

    public float dropX;

    public float dropY;

    public int score;

    public boolean dropping;

    public boolean returning;

    public int combo = 0;

    public float targetY;

    public float stepSize;

    public boolean pending;

    /**
     * Static, so every SantaPlayer shares it and each reset() overwrites it for all of them.
     */
    public static float fallSpeed;

    public static float maxFallSpeed;

    public boolean reachedTarget;

    /**
     * Note judged on landing; while it is null, a normal landing changes neither score nor combo.
     */
    public Note target;

    public boolean anchored;

    public float anchorY;

    public boolean started;

    public boolean scaling;

    public boolean comboHit;

    public boolean locked;

    public boolean nearMiss;

    public boolean bonus;

    public boolean rising;

    public SantaPlayer() {

        reset();

    }

    public void reset() {

        score = 0;

        combo = 0;

        dropX = 0;

        dropY = 0;

        returning = false;

        dropping = false;

        swingRight = false;

        width = 106f;

        height = 141f;

        // Left edge at 140 plus half the 106-unit width puts the center at 193.
        centerX = 140f + (width / 2);

        posY = 100f;

        baseY = 0f;

        targetY = 0f;

        stepSize = 3f;

        pending = false;

        fallSpeed = 399.1228f;

        maxFallSpeed = fallSpeed;

        reachedTarget = false;

        anchored = false;

        target = null;

        started = false;

        scaling = false;

        comboHit = false;

        nearMiss = false;

        bonus = false;

        locked = false;

    }

    public void update(float delta,
                       GameScreen world) {

        if (dropping && !returning) {

            if (rising) {

                // Rise phase: climbs to 110 above baseY and clamps the last frame's overshoot; at
                // 399.12 units per second that takes about 0.28 s.
                if (posY <= baseY + 110f) {

                    posY += fallSpeed * delta;

                    if (posY >= baseY + 110f) {

                        posY = baseY + 110f;

                        rising = false;

                    }

                } else {

                    posY = baseY + 110f;

                    rising = false;

                }
            } else {

                // Fall phase: descends toward targetY, which drop sets equal to baseY, so the
                // player lands where the hop started.
                if (posY >= targetY) {

                    posY -= fallSpeed * delta;

                    if (posY <= targetY) {
                        posY = targetY;
                        dropping = false;

                        if (target != null) {


                            score++;

                            target.active = false;

                            comboHit = false;

                            bonus = false;

                            nearMiss = false;

                            dropX = target.x + 200f;

                            dropY = target.y + 40f;

                            // landed exactly on the note
                            if (target.x == 166f) {

                                comboHit = true;

                                combo = combo + 1;

                                // Example: a combo of 2 before an exact hit becomes 3 and sets
                                // bonus, and the later score += combo adds 3 on top of the landing
                                // point, 4 in all.
                                if (combo >= 3) {

                                    bonus = true;

                                }

                                // Starts the scale pulse handled at the end of update; santaScale
                                // is reset to 1.1 so the pulse grows from there.
                                SongScreen.resumeRequested = true;

                                target.hit = true;

                                scaling = false;

                                GameScreen.santaScale = 1.1f;

                                GameScreen.santaActor.setPosition(240f, target.y + 40f, 0);

                                // The flag is written once and kept in preferences, so it records
                                // that a ten-combo has ever happened.
                                if (combo >= 10 && !SongScreen.prefs.getBoolean("IsTenCombo", false)) {

                                    SongScreen.prefs.putBoolean("IsTenCombo", true)
                                            .flush();

                                }

                            } else {
                                // Near miss: a note moving right at x 151 or more, or moving left
                                // at x 181 or less, that is, up to 15 units before 166 or anywhere
                                // beyond it.
                                if (target.movingRight && target.x >= 151f) {

                                    nearMiss = true;

                                } else if (!target.movingRight && target.x <= 181f) {

                                    nearMiss = true;

                                }

                                combo = 0;

                                // A miss breaks the combo and clears every note's hit flag.
                                clearHits(world);

                            }

                            // The combo is added after it is updated, so a miss adds only the
                            // landing point.
                            score = score + combo;

                        }
                    }

                } else {

                    // Reached when already below the target. Unlike the branch above, it scores a
                    // point even without a target.
                    posY = targetY;
                    dropping = false;
                    score++;

                    // Unlike the first branch, comboHit, bonus and nearMiss are not cleared here,
                    // so earlier values remain unless set below.
                    if (target != null) {
                        target.active = false;

                        dropX = target.x + 200f;

                        dropY = target.y + 40f;

                        if (target.x == 166f) {

                            comboHit = true;

                            combo = combo + 1;

                            if (combo >= 3) {

                                bonus = true;

                            }

                            SongScreen.resumeRequested = true;

                            target.hit = true;

                            scaling = false;

                            GameScreen.santaScale = 1.1f;

                            GameScreen.santaActor.setPosition(240f, target.y + 40f, 0);

                            if (combo >= 10 && !SongScreen.prefs.getBoolean("IsTenCombo", false)) {

                                SongScreen.prefs.putBoolean("IsTenCombo", true)
                                        .flush();

                            }

                        } else {
                            if (target.movingRight && target.x >= 151f) {

                                nearMiss = true;

                            } else if (!target.movingRight && target.x <= 181f) {

                                nearMiss = true;

                            }

                            combo = 0;

                            clearHits(world);

                        }
                        score = score + combo;

                    }

                }

            }

        }

        // Return phase, held off while a restart is pending; it cancels any scale pulse and pins
        // the scale at 1.1.
        if (returning && !SongScreen.restartPending) {

            scaling = false;

            SongScreen.resumeRequested = false;

            GameScreen.santaScale = 1.1f;

            if (swingRight) {

                // Swings at 300 units per second until centerX passes 330 on the right or 80 on
                // the left; after that, reachedTarget stays set until reset().
                if (centerX < 330f) {

                    centerX += 300f * delta;

                } else {
                    reachedTarget = true;
                }

            } else {

                if (centerX > 80f) {

                    centerX -= 300f * delta;

                } else {
                    reachedTarget = true;
                }

            }

            if (reachedTarget) {

                if (!anchored) {

                    // The camera climbs 150 units per second until it reaches posY, then the
                    // player snaps to the camera and anchors 150 units lower.
                    if (GameScreen.cameraY < posY) {

                        GameScreen.cameraY += 150f * delta;

                    } else {

                        posY = GameScreen.cameraY;

                        anchored = true;

                        anchorY = posY - 150f;

                    }

                } else {

                    // Sliding 150 units at 300 per second takes half a second before the restart
                    // and fade flags are raised.
                    if (posY > anchorY) {

                        posY -= 300f * delta;

                    } else {

                        SongScreen.restartPending = true;

                        SongScreen.paused = false;

                        GameScreen.fadingOut = true;

                    }
                }
            }

        }
        // Frame-based, not scaled by delta: at 0.02 per frame it takes about 30 frames to go from
        // 1.1 to 1.7 and 30 more to come back, and then the request clears.
        if (SongScreen.resumeRequested) {

            if (!scaling) {
                if (GameScreen.santaScale < 1.7f) {

                    GameScreen.santaScale += .02f;

                } else {

                    GameScreen.santaScale = 1.7f;

                    scaling = true;

                }
            } else {
                if (GameScreen.santaScale > 1.1f) {

                    GameScreen.santaScale -= .02f;

                } else {
                    GameScreen.santaScale = 1.1f;
                    scaling = false;
                    SongScreen.resumeRequested = false;

                }
            }
            GameScreen.santaActor.setScale(GameScreen.santaScale);
        }
    }

    public void drop() {

        // Ignored mid-hop, while returning, or while locked.
        if (!dropping && !returning && !locked) {

            pending = false;
            dropping = true;
            rising = true;
            baseY = posY;
            targetY = baseY;
            started = true;

        }
    }

    private void clearHits(GameScreen world) {
        for (int i = 0; i < world.notes.size(); i++) {
            world.notes.get(i).hit = false;

        }

    }

}
