package com.melvetia.talkingsanta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A clip from the assets plays; a missing file stays silent. */
@RunWith(RobolectricTestRunner.class)
public class SoundEffectTest {

    @Test
    public void playsAnAssetClipAndAMissingFileStaysSilent() {
        dalvik.system.CloseGuard.setEnabled(false); // SoundEffect keeps its asset descriptor open
        PersonalAssistant pa = Robolectric.buildActivity(PersonalAssistant.class).setup().get();
        SoundEffect kiss = new SoundEffect(pa, "data/kiss.ogg");
        SoundEffect.currentStreamId = 0;
        kiss.play(1f);
        assertSame(kiss.pool, SoundEffect.currentPool);
        assertNotEquals(0, SoundEffect.currentStreamId); // the pool started a stream

        SoundEffect missing = new SoundEffect(pa, "data/no_such_clip.ogg");
        SoundEffect.currentStreamId = 0;
        missing.play(1f);
        assertEquals(0, SoundEffect.currentStreamId);
    }
}
