/*
 * A Google Play Games implementation with no service behind it: it always reports signed in,
 * confirms signIn at once, only logs score uploads and ignores leaderboard and achievement
 * requests.
 */
package com.pelmenex.x.interfaces.desktop;

import com.pelmenex.x.debug.Log;
import com.pelmenex.x.interfaces.GooglePlayGamesInterface;

public final class EmptyGooglePlayGames implements GooglePlayGamesInterface {

    //  ---    ---    ---
    //  Leaderboards
    //  ---    ---    ---

    /** Post score to the desired leaderboard **/
    @Override
    public void uploadScore(String boardName, int score) {
        Log.trace(this, "Uploading score", boardName, score);
    }

    @Override
    public void showLeaderboards() {
    }

    //  ---    ---    ---
    //  Sign In
    //  ---    ---    ---

    /** Used to initiate the sign in flow **/
    @Override
    public void signIn(GooglePlayGamesSignInListener callback) {
        // The listener is called synchronously before signIn returns and must not be null, since
        // it is used without a check.
        callback.onSignedIn(this);
    }

    @Override
    public boolean isSignedIn() {
        return true;
    }

    //  ---    ---    ---
    //  Achievements
    //  ---    ---    ---

    @Override
    public void unlockAchievement(String achievementId) {
    }

    @Override
    public void incrementAchievement(String achievementId, int amount, int maxSteps) {
    }

    @Override
    public void showAchievements() {
    }
}
