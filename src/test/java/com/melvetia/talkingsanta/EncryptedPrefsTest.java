/*
 * Checks EncryptedPrefs through the launcher: a saved score reads back through getHighScore and
 * getString, while the raw preferences file shows neither the value nor the entry names. Opening
 * the store with another key, or over altered data, throws CipherException, and missing entries
 * read as "0" and false.
 */
package com.melvetia.talkingsanta;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import org.junit.Test;

import java.util.Map;

/** The launcher's scores, kept in EncryptedPrefs. */
public class EncryptedPrefsTest extends GameTest {

    @Test
    public void scoresAreStoredEncryptedAndReadBack() {
        // One save sets both the song's entry and "best", since both start at "0".
        launcher.saveScore("Jingle Bells", 42);
        assertEquals(42, launcher.getHighScore());
        assertEquals("42", launcher.scores.getString("Jingle Bells"));
        // The same file read raw, without decryption.
        Map<String, ?> stored = launcher.getSharedPreferences("scores", 0).getAll();
        // Names are hidden too, because the launcher built this store with true.
        assertFalse(stored.toString(), stored.containsValue("42")
                || stored.containsKey("best") || stored.containsKey("Jingle Bells"));
    }

    // Plain entry names (false), so that the other key reaches the same entry.
    @Test
    public void wrongKeyOrAlteredDataFailAndMissingReadsZero() {
        EncryptedPrefs prefs = new EncryptedPrefs(launcher, "test", "key", false);
        prefs.setValue("n", "1");
        // A different key over the same entry must fail to decrypt rather than return other text.
        assertThrows(EncryptedPrefs.CipherException.class,
                () -> new EncryptedPrefs(launcher, "test", "other key", false).getString("n"));
        SharedPreferences raw = launcher.getSharedPreferences("test", 0);
        // Replaces the first four characters of the stored text and keeps the rest, so the data is
        // altered but keeps its length.
        raw.edit().putString("n", "AAAA" + raw.getString("n", "").substring(4)).commit();
        assertThrows(EncryptedPrefs.CipherException.class, () -> prefs.getString("n"));
        // Missing entries read as "0" and false rather than failing.
        assertEquals("0", prefs.getString("missing"));
        assertFalse(prefs.getBoolean("missing"));
    }
}
