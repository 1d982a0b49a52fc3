/*
 * Tests that the screens drive the platform services in the expected order. recordServices swaps
 * the app's backend for a reflection proxy: getGooglePlayGames and getAdmob return recording
 * proxies, and every other call goes to a DesktopBackend. The Play Games proxy answers signed out
 * until signIn, which sets the shared signedIn flag and calls the listener straight back. The
 * Admob proxy logs each call and then forwards it to the desktop Admob, so the screens' callbacks
 * still run. Tests read the shared calls list in order and clear it between steps. The store-link
 * test instead swaps Gdx.net and Gdx.app and restores both in finally.
 */
package com.pelmenex.swypify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.pelmenex.x.interfaces.AdmobInterface;
import com.pelmenex.x.interfaces.BackendInterface;
import com.pelmenex.x.interfaces.GooglePlayGamesInterface;
import com.pelmenex.x.interfaces.desktop.DesktopBackend;

/**
 * The platform services as the screens use them: sign-in first, store link, exit, uploads, ads.
 */
public class ServicesTest extends SwypifyTestBase {

	/**
	 * Method names in call order, written by every recording proxy; tests clear it to look at one
	 * step at a time.
	 */
	private final List<String> calls = new ArrayList<String>();
	/**
	 * What the Play Games proxy answers to isSignedIn; JUnit makes a new test instance per test,
	 * so it starts false each time.
	 */
	private boolean signedIn;

	@SuppressWarnings("unchecked")
	private <T> T proxy(Class<T> type, InvocationHandler handler) {
		// A JDK dynamic proxy implementing only the given interface; every call on it, including
		// toString, equals and hashCode, goes to the handler.
		return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type}, handler);
	}

	/** Play Games signed out until signIn, and ads that run their callbacks, both recording calls. */
	private void recordServices() {
		final BackendInterface desktop = new DesktopBackend();
		// A one-element array, so the handler lambda can pass the proxy itself to onSignedIn; a
		// local variable can't be read inside its own initializer.
		final GooglePlayGamesInterface[] games = new GooglePlayGamesInterface[1];
		games[0] = proxy(GooglePlayGamesInterface.class, (p, m, a) -> {
			calls.add(m.getName());
			if (m.getName().equals("signIn")) {
				signedIn = true;
				((GooglePlayGamesInterface.GooglePlayGamesSignInListener) a[0]).onSignedIn(games[0]);
			}
			// Only isSignedIn gets a real answer; every other method returns null.
			return m.getName().equals("isSignedIn") ? signedIn : null;
		});
		final AdmobInterface admob = proxy(AdmobInterface.class, (p, m, a) -> {
			calls.add(m.getName());
			// Forwards with the same arguments, so the desktop Admob runs whatever callbacks the
			// screens pass in.
			return m.invoke(desktop.getAdmob(), a);
		});
		// getGooglePlayGames and getAdmob return the recording proxies; any other backend method
		// reaches the desktop backend.
		app.setBackend(proxy(BackendInterface.class, (p, m, a) -> m.getName().equals("getGooglePlayGames") ? games[0]
				: m.getName().equals("getAdmob") ? admob : m.invoke(desktop, a)));
	}

	@Test
	public void menuSignsInBeforeAchievementsAndLeaderboards() {
		recordServices();
		frames(60);
		tap(get(active(), "achievementsButton"));
		// While signed out, the tap checks sign-in, then signs in, and the sign-in callback opens
		// achievements.
		assertEquals(Arrays.asList("isSignedIn", "signIn", "showAchievements"), calls);
		calls.clear();
		tap(get(active(), "leaderboardsButton"));
		// Now that signedIn is true, the leaderboards tap goes straight from the check to the
		// display, with no signIn.
		assertEquals(Arrays.asList("isSignedIn", "showLeaderboards"), calls);
	}

	@Test
	public void menuRateOpensStoreLinkAndBackLeaves() {
		// Keeps the headless Application and Net, so finally can put them back for the tests that
		// follow.
		final Application headless = Gdx.app;
		final Net net = Gdx.net;
		// Records each Net call with its first argument, so opening a link shows up as openURI
		// followed by the URI.
		Gdx.net = proxy(Net.class, (p, m, a) -> calls.add(m.getName() + " " + a[0]));
		// Only exit is intercepted and recorded; everything else, preferences included, runs on
		// the headless app.
		Gdx.app = proxy(Application.class, (p, m, a) -> m.getName().equals("exit") ? calls.add("exit") : m.invoke(headless, a));
		try {
			frames(60);
			tap(get(active(), "rateButton"));
			assertTrue(calls.get(0).startsWith("openURI "));
			// ESCAPE reported as just pressed for one frame acts as the back key on the menu.
			key(Input.Keys.ESCAPE);
			assertEquals("exit", calls.get(1));
		} finally {
			Gdx.app = headless;
			Gdx.net = net;
		}
	}

	@Test
	public void resultsUploadScoresUnlockAchievementsAndAskForInterstitial() {
		recordServices();
		// Signed in from the start, so the results screen needs no sign-in step before uploading.
		signedIn = true;
		final GameScreen game = startRound();
		frameUntil(() -> this.<Boolean> get(game, "ended"));
		// Forces the finished round's score to 12000 before the results screen takes over.
		this.<GameAssets> get(game, "assets").game.score = 12000;
		// Drops the calls made during the round, so only those from the results screen are
		// counted.
		calls.clear();
		frameUntil(() -> active() instanceof ResultsScreen);
		// Forty more frames give the results screen time to make its uploads and its ad request.
		frames(40);
		assertEquals(3, calls.stream().filter("uploadScore"::equals).count());
		assertEquals(2, calls.stream().filter("unlockAchievement"::equals).count());
		assertTrue(calls.contains("showInterstitial"));
	}

	@Test
	public void desktopBannerCallbackMovesTheGameUi() {
		// Runs on the plain desktop backend from launch, without recordServices.
		final GameScreen game = startRound();
		frames(10);
		// The game UI's bannerHeight must equal what a fresh desktop Admob reports, with zero
		// tolerance, once ten frames have run.
		assertEquals(new DesktopBackend().getAdmob().getBannerHeight(), this.<Float> get(get(game, "gameUi"), "bannerHeight"), 0);
	}
}
