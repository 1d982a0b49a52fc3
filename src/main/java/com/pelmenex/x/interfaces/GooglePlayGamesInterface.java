package com.pelmenex.x.interfaces;

/**
 * Leaderboard and achievement calls take string IDs defined for the game.
 */
public interface GooglePlayGamesInterface {

	/**
	 * Called once sign-in completes. It receives the interface so the caller can go straight on to
	 * leaderboards or achievements.
	 */
	public static interface GooglePlayGamesSignInListener {
		
		public void onSignedIn(GooglePlayGamesInterface interaction);
		
	}
	
	/**
	 * Checks if client is already signed in.
	 */
	public boolean isSignedIn();
	
	/**
	 * Signs into google account.
	 * @param listener
	 */
	public void signIn(GooglePlayGamesSignInListener listener);
	
	/**
	 * Shows leaderboards provided by Google.
	 */
	public void showLeaderboards();
	
	/**
	 * Shows achievements list provided by Google.
	 */
	public void showAchievements();
	
	/**
	 * Unlocks achievement accessing Google play services.
	 * @param achievementsId
	 */
	void unlockAchievement(String achievementsId);
	
	/**
	 * Increments achievement by provided values.
	 * @param achievementsId
	 * @param steps
	 * @param maxSteps
	 */
	void incrementAchievement(String achievementsId, int steps, int maxSteps);
	
	/**
	 * Uploads leaderboard score for current player's profile. Google takes care about filtering results
	 * so its unnecessary to compare before.
	 * @param leaderboardId
	 * @param score
	 */
	public void uploadScore(String leaderboardId, int score);
}
