/*
 * Drives the real game through the menu and character screens with the base class's input and
 * frame helpers. It checks that the music setting survives disposing and launching the application
 * again, that character purchases are paid from the user's coins and saved to preferences, and
 * that the back key on the character screen returns to the menu.
 */
package com.pelmenex.swypify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pelmenex.x.audio.XAudio;

/**
 * What the player keeps: the music setting across runs, and characters bought with coins.
 */
public class PlayerTest extends SwypifyTestBase {

	@Test
	public void musicButtonIsRememberedAcrossSaveAndLoad() {
		final Actor music = get(active(), "musicButton");
		frames(40);
		tap(music);
		assertFalse(XAudio.isMusicEnabled());
		assertFalse(XAudio.isSoundsEnabled());
		// leaving saves, the next run loads it
		app.dispose();
		launch();
		assertFalse(XAudio.isMusicEnabled());
		// The reloaded button shows the off state at alpha 0.5.
		assertEquals(0.5f, this.<Actor> get(active(), "musicButton").getColor().a, 0);
	}

	@Test
	public void buyingCharactersWithEnoughAndTooFewCoins() {
		final Actor play = get(active(), "playButton");
		// The play button may not take touches at once, so frames run until it does.
		frameUntil(play::isTouchable);
		tap(play);
		frames(20);
		final CharacterScreen screen = (CharacterScreen) active();
		final GameAssets assets = get(screen, "assets");
		final Preferences pref = Gdx.app.getPreferences("pref");
		// With 300 coins the first purchase leaves 300 - 250 = 50; the second, also 250, is
		// refused because 50 is short of it.
		assets.user.coins = 300;
		// MELANIE costs 250
		tap(get(screen, "arrowRight"));
		assertTrue(this.<Actor> get(screen, "lock").isVisible());
		tap(get(screen, "characterBackground"));
		assertEquals(50, assets.user.coins);
		assertTrue(assets.user.boughtCharacter.contains(1));
		assertFalse(this.<Actor> get(screen, "lock").isVisible());
		assertEquals(50, pref.getInteger("coins"));
		assertTrue(pref.getString("boughtCharacters").contains("1"));
		// MAX costs 250 too
		tap(get(screen, "arrowRight"));
		tap(get(screen, "characterBackground"));
		assertEquals(50, assets.user.coins);
		assertFalse(assets.user.boughtCharacter.contains(2));
		// A refused purchase neither starts a round nor changes the screen.
		assertSame(screen, active());
		// back to the bought one, which plays
		tap(get(screen, "arrowLeft"));
		tap(get(screen, "characterBackground"));
		assertTrue(active() instanceof GameScreen);
		assertSame(assets.themes.themes[1], assets.user.theme);
		// Playing the bought character picks theme 1 and saves its index.
		assertEquals(1, pref.getInteger("themeIndex"));
	}

	@Test
	public void backFromCharactersReturnsToMenu() {
		final Actor play = get(active(), "playButton");
		frameUntil(play::isTouchable);
		tap(play);
		frames(20);
		key(Input.Keys.ESCAPE);
		assertTrue(active() instanceof MenuScreen);
	}
}
