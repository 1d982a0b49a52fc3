/*
 * Starts the real AndroidLauncher under Robolectric and reaches its backend through the
 * application listener, then exercises layout, ads, Play Games, analytics and confirm dialogs. The
 * GL check of AndroidGraphics is shadowed to pass, so the GL view gets made. Work posted to the
 * main looper runs only when idle advances it by 100 ms. Callbacks meant for the game thread land
 * in the activity's runnables, which these tests only inspect, finding each callback by identity.
 * fromGameThread runs calls on a new thread and joins it, so anything those calls post waits for
 * the next idle.
 */
package com.pelmenex.x.interfaces.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.games.Games;
import com.pelmenex.swypify.android.AndroidLauncher;
import com.pelmenex.x.App;
import com.pelmenex.x.interfaces.AdmobInterface;
import com.pelmenex.x.interfaces.BackendInterface;
import com.pelmenex.x.interfaces.ConfirmDialog;
import com.pelmenex.x.interfaces.GooglePlayGamesInterface;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The Android start and services, through the activity under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidBackendTest.ShadowAndroidGraphics.class)
public class AndroidBackendTest {

	/** Robolectric has no EGL: lets AndroidApplication make its GL view anyway. */
	@Implements(AndroidGraphics.class)
	public static class ShadowAndroidGraphics {
		@Implementation
		protected boolean checkGL20() {
			// Reports GL 2.0 support unconditionally.
			return true;
		}
	}

	/**
	 * Both are set afresh in start before each test.
	 */
	private AndroidLauncher activity;
	private BackendInterface backend;

	@Before
	public void start() {
		// setup() takes the activity through its start-up lifecycle, so the game and its backend
		// exist before each test.
		activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		// The backend the launcher handed to the app, not a new one.
		backend = ((App) activity.getApplicationListener()).getBackend();
	}

	private RelativeLayout layout() {
		// The first child of the content frame is the launcher's RelativeLayout; inside it, index
		// 0 is the game view and index 1 is the banner once loaded.
		return (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private void idle() {
		// Runs the main looper tasks that fall due within the next 100 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Runs the calls on another thread, as the game thread makes them; what they post to the UI thread waits. */
	private void fromGameThread(Runnable calls) throws InterruptedException {
		Thread game = new Thread(calls);
		game.start();
		// Joining makes the calls finish before the test goes on, while anything they posted to
		// the UI thread still waits.
		game.join();
	}

	@Test
	public void contentIsTheGameViewAndStartReachesServices() {
		// The game view must be the layout's first child.
		assertSame(((AndroidGraphics) activity.getGraphics()).getView(), layout().getChildAt(0));
		// Start-up must write exactly one log entry under the EasyTracker tag.
		assertEquals(1, ShadowLog.getLogsForTag("EasyTracker").size());
	}

	@Test
	public void bannerLoadsShowsHidesAndUnloadsAndInterstitialCloses() throws Exception {
		AdmobInterface admob = backend.getAdmob();
		// Empty lambdas that are distinct objects, so contains with identity comparison can find
		// each one.
		Runnable loaded = () -> {}, shown = () -> {};
		admob.loadAd(loaded);
		// Loading puts the banner in the layout as its second child, still hidden until show.
		View banner = layout().getChildAt(1);
		assertEquals(View.GONE, banner.getVisibility());
		admob.show(shown);
		// Idling runs what the load and show calls posted to the UI thread before the checks
		// below.
		idle();
		// Game thread callbacks are only queued here.
		assertTrue(activity.getRunnables().contains(loaded, true));
		assertTrue(activity.getRunnables().contains(shown, true));
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(admob.getBannerHeight() > 0);
		// The banner's bottom equals the layout's height, so it sits on the bottom edge.
		assertEquals(layout().getHeight(), banner.getBottom());
		admob.hide();
		// Hiding takes effect at once, with no idle needed.
		assertEquals(View.GONE, banner.getVisibility());
		admob.unloadAd();
		// Unloading removes the banner, leaving only the game view.
		assertEquals(1, layout().getChildCount());

		// Shown as soon as it loads, closed on the game thread.
		Runnable closed = () -> {}, failed = () -> {};
		fromGameThread(() -> {
			admob.requestInterstitial();
			admob.showInterstitial(closed);
		});
		idle();
		assertTrue(activity.getRunnables().contains(closed, true));
		// A load that fails dismisses the waiting show.
		fromGameThread(() -> {
			admob.requestInterstitial();
			admob.showInterstitial(failed);
		});
		// Reaches the interstitial's adListener by reflection and reports a failed load with error
		// code 0, without idling.
		this.<AdListener> field(field(admob, "interstitial"), "adListener").onAdFailedToLoad(0);
		assertTrue(activity.getRunnables().contains(failed, true));
	}

	@Test
	public void signInThenLeaderboardsAndScoreUpload() {
		GooglePlayGamesInterface games = backend.getGooglePlayGames();
		// Signs in with a listener that opens the leaderboards; the method reference is called
		// with the games interface.
		games.signIn(GooglePlayGamesInterface::showLeaderboards);
		assertTrue(games.isSignedIn());
		// The leaderboards are shown as an activity started for result, with Games' show action.
		assertEquals(Games.Leaderboards.ACTION_SHOW, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
		games.uploadScore("best", 120);
		// The uploaded score is read back by leaderboard id from Games.Leaderboards.scores.
		assertEquals(120L, (long) Games.Leaderboards.scores.get("best"));
	}

	@Test
	public void analyticsStartLogAndEnd() {
		// The cast gives access to the tracker field.
		AndroidGoogleAnalytics analytics = (AndroidGoogleAnalytics) backend.getGoogleAnalytics();
		analytics.start();
		// Keeps the tracker, because end clears the field.
		Tracker tracker = analytics.tracker;
		analytics.logEvent("Exit");
		analytics.end();
		// The Exit event reaches the tracker as the single entry view Exit, and end then sets the
		// tracker field to null.
		assertEquals(Arrays.asList("view Exit"), tracker.sent);
		assertNull(analytics.tracker);
	}

	@Test
	public void confirmReportsEachButton() {
		List<Integer> results = new ArrayList<Integer>();
		// Each pass opens a new dialog and clicks one of its three buttons.
		for (int button : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
			backend.getPopup().confirm(new ConfirmDialog("Title", "Text", "Yes", "No", "Later", 2), (data, result) -> results.add(result));
			((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
			// Idles after each click, so anything the click posted runs before the next dialog
			// opens.
			idle();
		}
		// Positive, negative and neutral report 1, -1 and 0, in that order.
		assertEquals(Arrays.asList(1, -1, 0), results);
	}

	@SuppressWarnings("unchecked")
	private <T> T field(Object owner, String name) throws ReflectiveOperationException {
		// getDeclaredField searches only the runtime class, not its superclasses, and throws if
		// the name is absent.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}
}
