package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Google Play Games' Games entry point. Leaderboard scores, unlocked achievements and
 * achievement steps are kept in memory; the "show" intents name actions of this stand-in, so the
 * activity they start can be seen but nothing answers them.
 */
public final class Games {

	private Games() {
	}

	public static final class Leaderboards {

		public static final String ACTION_SHOW = "com.google.android.gms.games.stub.SHOW_LEADERBOARDS";

		/** Best score submitted per leaderboard id. */
		public static final Map<String, Long> scores = new HashMap<String, Long>();

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Long best = scores.get(leaderboardId);
			if (best == null || score > best) scores.put(leaderboardId, score);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent(ACTION_SHOW);
		}
	}

	public static final class Achievements {

		public static final String ACTION_SHOW = "com.google.android.gms.games.stub.SHOW_ACHIEVEMENTS";

		public static final Set<String> unlocked = new HashSet<String>();

		/** Steps added up per achievement id. */
		public static final Map<String, Integer> steps = new HashMap<String, Integer>();

		public static void unlock(GoogleApiClient client, String achievementId) {
			unlocked.add(achievementId);
		}

		public static void increment(GoogleApiClient client, String achievementId, int numSteps) {
			Integer done = steps.get(achievementId);
			steps.put(achievementId, (done == null ? 0 : done) + numSteps);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent(ACTION_SHOW);
		}
	}
}
