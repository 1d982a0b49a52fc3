/*
 * Bridges the game's Google Play Games interface to GameHelper on Android, with this object
 * registered as the helper's sign-in listener. The helper learns of start, stop and activity
 * results only through the three lifecycle methods. Achievement, sign-in and screen requests are
 * posted to the UI thread as reusable Runnables, while score uploads run on the caller's thread.
 * Sign-in state lives in a pending flag and one listener slot, both cleared by GameHelper's
 * success or failure callback.
 */
package com.pelmenex.x.interfaces.android;

import android.content.Intent;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.pelmenex.x.interfaces.GooglePlayGamesInterface;

public class AndroidGooglePlayGames implements GooglePlayGamesInterface, GameHelper.GameHelperListener {

    //  ---    ---    ---

    final int RC_RESOLVE = 5000;
    /**
     * Request code used when opening the achievements and leaderboards screens; their results come
     * back through onActivityResult to GameHelper.
     */
    final int RC_UNUSED = 5001;

    //  ---    ---    ---

    private final AndroidApplication application;
    private final GameHelper gameHelper;

    /**
     * True from the moment signIn starts a user-initiated flow until GameHelper reports success or
     * failure, so repeated signIn calls do not start a second flow.
     */
    private boolean waitForSignIn;
    /**
     * One listener slot: each signIn call overwrites it, and it is cleared after being notified or
     * on failure, so a listener is told at most once.
     */
    private GooglePlayGamesSignInListener signInCallback;

    //  ---    ---    ---
    //  Initialization
    //  ---    ---    ---

    public AndroidGooglePlayGames(final AndroidApplication application) {
        this.application = application;
        gameHelper = new GameHelper(application, GameHelper.CLIENT_GAMES);
        gameHelper.setMaxAutoSignInAttempts(1);
        // Registers this object as listener, so onSignInSucceeded and onSignInFailed receive the
        // helper's results.
        gameHelper.setup(this);
    }

    //  ---    ---    ---
    //  Lifecycle events
    //  ---    ---    ---

    public void onStart() {
        gameHelper.onStart(application);
    }

    public void onStop() {
        gameHelper.onStop();
    }

    public void onActivityResult(int request, int response, Intent data) {
        gameHelper.onActivityResult(request, response, data);
    }

    //  ---    ---    ---
    //  Leaderboards
    //  ---    ---    ---

    @Override
    public void uploadScore(final String boardName, final int score) {
        // Submitted directly on the calling thread, unlike the achievement calls, which are posted
        // to the UI thread.
        Games.Leaderboards.submitScore(gameHelper.getApiClient(), boardName, score);
    }

    //  ---    ---    ---
    //  GameHelper Interface
    //  ---    ---    ---

    @Override
    public void onSignInFailed() {
        // A failure drops the listener without notifying it and clears the pending flag, so a
        // later signIn can start a new flow.
        waitForSignIn = false;
        signInCallback = null;
    }

    @Override
    public void onSignInSucceeded() {
        waitForSignIn = false;

        // The slot is cleared after the call so the same listener is not told again; a null slot
        // means no signIn call is waiting on this success.
        if (signInCallback != null) {
            signInCallback.onSignedIn(this);
            signInCallback = null;
        }
    }

    /**
     * Batches id and number pairs for one abstract handler: add appends under the object lock and
     * run drains the whole batch. Several adds, each followed by a post of the same runnable,
     * handle each pair once; the first run does all the work and later runs find the lists empty.
     */
    private static abstract class NumberRunnable implements Runnable {

        private final FloatArray numbers = new FloatArray(0);
        private final Array<String> ids = new Array<String> (0);

        public final synchronized NumberRunnable add (String id, float number) {
            ids.add(id);
            numbers.add(number);
            return this;
        }

        public abstract void run (String id, float number);

        public synchronized void run () {
            final Array<String> ids = this.ids;
            final FloatArray numbers = this.numbers;

            for (int i = 0, n = ids.size; i < n; i++)
                run(ids.get(i), numbers.get(i));

            // Clearing after the loop, still under the lock, keeps a later post from replaying the
            // same pairs.
            ids.clear();
            numbers.clear();
        }
    }

    private static abstract class IdRunnable implements Runnable {

        private final  Array<String> ids = new Array<String> (0);

        public final synchronized IdRunnable add (String id) {
            ids.add(id);
            return this;
        }

        public abstract void run (String id);

        public final synchronized void run () {
            final Array<String> ids = this.ids;
            for (String id: ids) run(id);
            ids.clear();
        }
    }

    //  ---    ---    ---
    //  GPGS Impl
    //  ---    ---    ---

    private final IdRunnable runUnlockAchievement = new IdRunnable() {
        @Override public void run (String id) {
            Games.Achievements.unlock (gameHelper.getApiClient(), id);
        }
    };

    private final NumberRunnable runIncrementAchievement = new NumberRunnable() {
        @Override public void run (String id, float progress) {
            // The float stored by NumberRunnable is cast back to int; ints up to 16,777,216
            // survive the round trip exactly, e.g. 3 becomes 3.0f and then 3.
            Games.Achievements.increment(gameHelper.getApiClient(), id, (int) progress);
        }
    };

    private final Runnable runSignIn = new Runnable() {
        @Override public void run () {

            gameHelper.beginUserInitiatedSignIn();
        }
    };

    private final Runnable runShowAchievementsScreen = new Runnable() {
        @Override public void run () {
            application.startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()), RC_UNUSED);
        }
    };

    private final Runnable runShowLeaderboards = new Runnable() {
        @Override public void run () {
            application.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gameHelper.getApiClient()), RC_UNUSED);
        }
    };

    //  ---    ---    ---
    //  Leaderboards
    //  ---    ---    ---

    @Override
    public void showLeaderboards() {
        application.runOnUiThread(runShowLeaderboards);
    }

    //  ---    ---    ---
    //  Sign in
    //  ---    ---    ---

    @Override
    public void signIn(GooglePlayGamesSignInListener callback) {
        // The callback is replaced before the early return. A repeat call while a sign-in is
        // pending sends the result to the newest listener. When already signed in, it is told at
        // once.
        signInCallback = callback;
        if (gameHelper.isSignedIn())
            onSignInSucceeded();

        if (gameHelper.isSignedIn() || waitForSignIn)
            return;

        // Set before posting, so a signIn call arriving before the UI thread runs runSignIn
        // already sees the flow as pending.
        waitForSignIn = true;
        application.runOnUiThread(runSignIn);
    }

    @Override
    public boolean isSignedIn() {
        return gameHelper.isSignedIn();
    }

    //  ---    ---    ---
    //  Achievements
    //  ---    ---    ---

    @Override
    public void unlockAchievement(String achievement) {
        // add returns the same runnable, so each call queues the id and posts it again; whichever
        // post runs first drains the batch.
        application.runOnUiThread(runUnlockAchievement.add(achievement));
    }

    @Override
    public void incrementAchievement(String achievement, int progress, int progressMax) {
        application.runOnUiThread(runIncrementAchievement.add(achievement, progress));
    }

    @Override
    public void showAchievements() {
        application.runOnUiThread(runShowAchievementsScreen);
    }
}
