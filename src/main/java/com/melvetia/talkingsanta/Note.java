package com.melvetia.talkingsanta;

import com.badlogic.gdx.audio.Sound;
import com.melvetia.talkingsanta.screens.MenuScreen;
import com.melvetia.talkingsanta.screens.SongScreen;

import java.util.List;

/**
 * One note of the song game. Notes slide in from either side toward x 166, under Santa, and stop
 * there; a note that reaches him in the air becomes his target one step up, one that reaches him
 * standing knocks him off. Landing on a note plays its melody entry's piano sample.
 */
public class Note {

    /**
     * Current horizontal speed in px/s, shared by every note; baseScale is the song's tempo.
     */
    public static float scale, baseScale;

    public float x, y;

    public boolean onRight;

    public boolean movingRight;

    /**
     * True until the player lands on this note.
     */
    public boolean active = true;

    public boolean hit;

    public boolean flipped;

    int index = -1;

    boolean sounded;

    public Note(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void update(float delta, SantaPlayer player, List<Note> notes) {
        movingRight = onRight;
        // Notes of the current perfect streak show the lit skin.
        flipped = hit;
        if (index < 0) index = notes.indexOf(this);

        if (!active) {
            if (!sounded) {
                sounded = true;
                play(sampleFor(SongScreen.melodyNotes.get(index)));
                // The last note landed wins the song.
                if (index == notes.size() - 1) {
                    player.locked = true;
                    play(SongScreen.winSound);
                }
            }
            // A new jump must not score this note again.
            if (player.target == this && player.dropping) player.target = null;
            return;
        }

        // Notes move only in play, and stay still while Santa falls or the win banner shows.
        if (!SongScreen.paused || SongScreen.restartPending || player.returning || player.locked) return;

        // A third of the tempo until the first tap.
        scale = player.started ? baseScale : baseScale / 3f;
        x = movingRight ? Math.min(166f, x + scale * delta) : Math.max(166f, x - scale * delta);

        if (x + 152f > player.centerX && x < player.centerX + player.width) {
            if (player.dropping) {
                player.target = this;
                player.targetY = y + 45f;
            } else {
                player.returning = true;
                player.swingRight = movingRight;
                play(SongScreen.failOhNoSound);
            }
        }
    }

    private static void play(Sound sound) {
        if (sound != null) MenuScreen.playSound(sound);
    }

    /**
     * "Lil" is the sharp of its letter, "far" the octave above.
     */
    static Sound sampleFor(String note) {
        switch (note) {
            case "c": return SongScreen.pianoC5;
            case "d": return SongScreen.pianoD5;
            case "e": return SongScreen.pianoE5;
            case "f": return SongScreen.pianoF5;
            case "g": return SongScreen.pianoG5;
            case "a": return SongScreen.pianoA5;
            case "b": return SongScreen.pianoB5;
            case "cLil": return SongScreen.pianoC5Minor;
            case "dLil": return SongScreen.pianoD5Minor;
            case "fLil": return SongScreen.pianoF5Minor;
            case "gLil": return SongScreen.pianoG5Minor;
            case "aLil": return SongScreen.pianoA5Minor;
            case "cLilfar": return SongScreen.pianoC6Minor;
            case "dLilfar": return SongScreen.pianoD6Minor;
            default: return null;
        }
    }
}
