package com.melvetia.talkingsanta;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.melvetia.talkingsanta.screens.MenuScreen;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The program's start: the game and the assistant, each started as its user starts it, and what
 * each shows.
 */
public class AppStartTest extends GameTest {

    @Test
    public void startsTheGameOnTheMenuAndTheAssistant() {
        frames(2);
        System.out.println("AndroidLauncher shows " + screen().getClass().getSimpleName());
        screen(MenuScreen.class);

        PersonalAssistant assistant = Robolectric.buildActivity(PersonalAssistant.class).setup().get();
        String shown = ((TextView) assistant.findViewById(R.id.kofi_output)).getText().toString();
        System.out.println("PersonalAssistant shows \"" + shown + "\"");
        assertTrue(assistant.findViewById(R.id.speak).isShown());
    }
}
