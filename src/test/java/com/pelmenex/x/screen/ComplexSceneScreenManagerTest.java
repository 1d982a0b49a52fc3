/*
 * Runs ComplexSceneScreenManager inside the started game and checks the order of screen hooks
 * through two recorder screens that write every hook to a shared static log. The pool gets
 * creators that return prebuilt A and B instances, so the test can compare identities and check
 * stage membership. assertLog compares the log and then empties it, so each assertion covers only
 * the calls since the last one. Escape comes from a MockInput that reports the key as just pressed
 * only during the single frame pressEscape renders, and the original Gdx.input is put back after
 * each test.
 */
package com.pelmenex.x.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.pelmenex.swypify.HeadlessGdx;
import com.pelmenex.swypify.MenuScreen;
import com.pelmenex.swypify.PopInTransition;
import com.pelmenex.swypify.SlideUpTransition;
import com.pelmenex.swypify.Swypify;
import com.pelmenex.x.interfaces.desktop.DesktopBackend;

public class ComplexSceneScreenManagerTest {

	/**
	 * Static and shared by both tests, so register and assertLog empty it before it is read.
	 */
	private static final StringBuilder log = new StringBuilder();

	/** Writes its hooks to the log. */
	static class Recorder extends SceneScreen {
		private void log(String hook) {
			// Uses the simple class name, so entries read A.onAdd or B.build.
			log.append(getClass().getSimpleName()).append('.').append(hook).append(' ');
		}

		@Override public void build() { log("build"); }
		@Override public void onAdd() { log("onAdd"); }
		@Override public void onRemove() { log("onRemove"); }
		@Override public void onCovered() { log("onCovered"); }
		@Override public void onTop() { log("onTop"); }
		@Override public void back() { log("back"); }
	}

	static class A extends Recorder {
	}

	static class B extends Recorder {
	}

	/**
	 * Gdx.input as it was before startAtMenu replaced it.
	 */
	private Input input;
	/**
	 * True only during pressEscape's single frame.
	 */
	private boolean escape;
	private Swypify app;

	@After
	public void restoreInput() {
		Gdx.input = input;
	}

	/** Starts the game and runs it until the loading screen has opened the menu. */
	private ComplexSceneScreenManager startAtMenu() {
		HeadlessGdx.init();
		input = Gdx.input;
		Gdx.input = new MockInput() {
			@Override
			public boolean isKeyJustPressed(int key) {
				return escape && key == Keys.ESCAPE;
			}
		};
		app = new Swypify(new DesktopBackend());
		app.create();
		app.resize(HeadlessGdx.WIDTH, HeadlessGdx.HEIGHT);
		// Renders up to 300 frames, stopping once the menu is active.
		frames(300, MenuScreen.class);
		return app.getScreenManager();
	}

	private void frames(int max, Class<?> until) {
		for (int i = 0; i < max && !until.isInstance(app.getScreenManager().getActiveScreen()); i++) app.render();
	}

	private void pressEscape() {
		escape = true;
		app.render();
		escape = false;
	}

	/**
	 * The creator always returns the same screen, so every activation of that type reuses one
	 * instance.
	 */
	private static <T extends SceneScreen> ScreenCreator<T> creator(final Class<T> type, final T screen) {
		return new ScreenCreator<T>() {
			@Override public T createNew() { return screen; }
			@Override public Class<T> getType() { return type; }
		};
	}

	private static void assertLog(String expected) {
		assertEquals(expected, log.toString().trim());
		log.setLength(0);
	}

	/** Registers the recorders A and B in the game's pool. */
	private void register(A a, B b) {
		app.getScreenPool().registerType(creator(A.class, a));
		app.getScreenPool().registerType(creator(B.class, b));
		// Starts the log empty for the test's first assertion.
		log.setLength(0);
	}

	@Test
	public void hooksRunInOrderForActivateActivateOnTopAndPopActive() {
		ComplexSceneScreenManager manager = startAtMenu();
		SceneScreen menu = manager.getActiveScreen();
		A a = new A();
		B b = new B();
		register(a, b);

		manager.activate(A.class);
		// A plain activate replaces the menu: A gets onAdd then build, the menu leaves the stage,
		// and A takes the full screen height.
		assertLog("A.onAdd A.build");
		assertNull(menu.getStage());
		assertEquals(HeadlessGdx.HEIGHT, a.getHeight(), 0);

		manager.activateOnTop(B.class, PopInTransition.Fast);
		// On top, A is only covered, not removed, before B is added and built.
		assertLog("A.onCovered B.onAdd B.build");
		assertSame(b, manager.getActiveScreen());

		manager.popActive();
		// Popping removes B and brings A back to the top.
		assertLog("B.onRemove A.onTop");
		assertSame(a, manager.getActiveScreen());
		assertNull(b.getStage());

		// every screen the pool has created is built, shown or not
		app.resize(HeadlessGdx.WIDTH, HeadlessGdx.HEIGHT);
		assertTrue(log.indexOf("A.build") >= 0 && log.indexOf("B.build") >= 0);
		log.setLength(0);

		// The old screen slides away and stays on the stage until the transition ends, back in its
		// place for its next showing; only then is it removed.
		manager.activate(B.class, SlideUpTransition.Fast);
		assertLog("B.onAdd B.build");
		assertNotNull(a.getStage());
		// Forty frames are rendered for the Fast slide to finish.
		for (int i = 0; i < 40; i++) app.render();
		assertLog("A.onRemove");
		assertNull(a.getStage());
		// Afterwards both screens are back at y 0.
		assertEquals(0, a.getY(), 0);
		assertEquals(0, b.getY(), 0);
	}

	@Test
	public void lockedManagerRefusesScreenChangesAndTheBackKey() {
		ComplexSceneScreenManager manager = startAtMenu();
		A a = new A();
		register(a, new B());
		manager.activate(A.class);
		log.setLength(0);
		// While locked, escape, activate, activateOnTop and popActive must log no hook and leave A
		// active.
		manager.lock();
		pressEscape();
		manager.activate(B.class);
		manager.activateOnTop(B.class, null);
		manager.popActive();
		assertLog("");
		assertSame(a, manager.getActiveScreen());
		manager.unlock();
		pressEscape();
		// After unlocking, the same escape reaches A's back.
		assertLog("A.back");
	}
}
