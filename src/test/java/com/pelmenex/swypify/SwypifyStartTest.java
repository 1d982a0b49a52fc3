/*
 * Starts the game headless on a desktop backend, without the shared test base. It checks that the
 * loading screen hands over to the menu, and that the performance monitor is added to and removed
 * from the stage root when the app reports itself as a desktop.
 */
package com.pelmenex.swypify;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import org.junit.Test;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.pelmenex.x.debug.PerformanceMonitor;
import com.pelmenex.x.interfaces.desktop.DesktopBackend;

public class SwypifyStartTest {

	@Test
	public void loadingScreenOpensTheMenuOnceTheIntroCompletes() {
		HeadlessGdx.init();
		Swypify app = new Swypify(new DesktopBackend());
		app.create();
		app.resize(HeadlessGdx.WIDTH, HeadlessGdx.HEIGHT);
		assertTrue(app.getScreenManager().getActiveScreen() instanceof LoadingScreen);
		// Renders at most 300 frames and stops early once the menu is active; the assert below
		// fails if the menu never arrives.
		for (int i = 0; i < 300 && !(app.getScreenManager().getActiveScreen() instanceof MenuScreen); i++) app.render();
		assertTrue(app.getScreenManager().getActiveScreen() instanceof MenuScreen);
	}

	@Test
	public void performanceMonitorIsShownAndTakenAwayOnDesktop() {
		HeadlessGdx.init();
		Application headless = Gdx.app;
		Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Application.class},
				(p, m, a) -> m.getName().equals("getType") ? Application.ApplicationType.Desktop : m.invoke(headless, a));
		try {
			Swypify app = new Swypify(new DesktopBackend());
			app.create();
			app.enablePerformanceMonitor();
			PerformanceMonitor monitor = app.getPerformanceMonitor();
			// Enabling the monitor makes it a child of the stage's root.
			assertSame(app.getStage().getRoot(), monitor.getParent());
			app.render();
			app.disablePerformanceMonitor();
			assertFalse(app.isPerformanceMonitorEnabled());
			// Disabling it both clears the enabled flag and detaches the monitor from its parent.
			assertNull(monitor.getParent());
		} finally {
			Gdx.app = headless;
		}
	}
}
