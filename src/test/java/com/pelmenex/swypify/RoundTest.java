/*
 * Plays rounds of the real game through the test base's helpers. Each test starts from the menu,
 * reads private fields by name to watch the game screen's parts, and feeds in frames, taps, swipes
 * and keys. Together the tests cover scoring by drag and by fling, the touch areas of paired
 * blocks, power-ups, and coin spawning at the row edge. They also cover keyboard movement, losing
 * lives until the results screen, playing again and exiting, and pausing by button, by back key
 * and by the application.
 */
package com.pelmenex.swypify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.utils.Array;

/**
 * A round from the menu to its results and back: swipes, lives, results, pause.
 */
public class RoundTest extends SwypifyTestBase {

	@Test
	public void roundStartsFromMenuWithPickedCharacter() {
		final GameScreen game = startRound();
		final GameAssets assets = get(game, "assets");
		assertSame(assets.themes.themes[0], assets.user.theme);
		// Rows appear only after some frames, so the checks below wait for the first one.
		frameUntil(() -> this.<SwypeContainer> get(game, "swypeContainer").getContainer().getChildren().size > 0);
		assertTrue(game.isPlaying());
		// the first round scrolls its background too
		assertTrue(this.<Float> get(get(game, "movingPattern"), "offset") > 0);
		assertTrue(this.<ScoreLabel> get(game, "scoreLabel").getScore() > 0);
		final String song = assets.gameMusicPlayer.getTitle();
		tap(get(get(game, "gameUi"), "nextSongButton"));
		assertFalse(song.equals(assets.gameMusicPlayer.getTitle()));
	}

	@Test
	public void swipeAndFlingDestroyBlocksAndScore() {
		final GameScreen game = startRound();
		final ScoreLabel score = get(game, "scoreLabel");
		final Difficulty difficulty = get(game, "difficulty");
		final GameAssets assets = get(game, "assets");
		frameUntil(() -> blockInReach(game) != null);
		SwypeBlock block = blockInReach(game);
		float before = score.getScore();
		// slow steps: the drag destroys it, no fling
		swipe(block, 0.7f, 100000000);
		assertTrue(block.isDisabled());
		// Each destroyed block adds exactly the difficulty's blockScore, and blocksSwyped counts
		// 1, then 2, across the drag and the fling.
		assertEquals(before + difficulty.blockScore, score.getScore(), 0.001f);
		assertEquals(1, assets.game.blocksSwyped);

		frameUntil(() -> blockInReach(game) != null);
		block = blockInReach(game);
		before = score.getScore();
		// a short, fast move: too short for the drag, a fling
		swipe(block, 0.2f, 1000000);
		assertTrue(block.isDisabled());
		assertEquals(before + difficulty.blockScore, score.getScore(), 0.001f);
		assertEquals(2, assets.game.blocksSwyped);

		// a second finger drags while the first rests elsewhere
		frameUntil(() -> blockInReach(game) != null);
		block = blockInReach(game);
		// Finger 1 does this swipe, so the block must react to a pointer other than the first.
		input.finger = 1;
		swipe(block, 0.7f, 100000000);
		assertTrue(block.isDisabled());
	}

	@Test
	public void pairedBlocksSplitTheRowsTouchAreaAtTheirGap() {
		final GameScreen game = startRound();
		final Group rows = this.<SwypeContainer> get(game, "swypeContainer").getContainer();
		frameUntil(() -> {
			for (Actor row : rows.getChildren()) if (((Group) row).getChildren().size == 2) return true;
			return false;
		});
		for (Actor row : rows.getChildren()) {
			if (((Group) row).getChildren().size < 2) continue;
			final Actor left = this.<SwypeBlock> get(row, "leftBlock").getSwypeActor();
			final Actor right = this.<SwypeBlock> get(row, "rightBlock").getSwypeActor();
			// In stage coordinates the left touch area starts at the row's left edge, and the
			// right one starts where the left ends and ends at the row's right edge. Together they
			// cover the row with no gap or overlap, within 0.01.
			assertEquals(x(row, 0), x(left, 0), 0.01f);
			assertEquals(x(left, left.getWidth()), x(right, 0), 0.01f);
			assertEquals(x(row, row.getWidth()), x(right, right.getWidth()), 0.01f);
		}
	}

	private static float x(Actor actor, float localX) {
		// A new vector each call, since localToStageCoordinates overwrites the one it is given.
		return actor.localToStageCoordinates(new Vector2(localX, 0)).x;
	}

	@Test
	public void powerUpsHealSpeedUpAndAttractCoinsForTenSeconds() {
		final GameScreen game = startRound();
		final SwypeContainer container = get(game, "swypeContainer");
		final Difficulty difficulty = get(game, "difficulty");
		final HealthBar health = get(game, "healthBar");
		final int lives = health.getHealth();
		this.<Item> get(container, "healthItem").take();
		assertEquals(lives + 1, health.getHealth());
		final float speed = difficulty.pixelsPerSecond;
		this.<Item> get(container, "jetModeItem").take();
		this.<Item> get(container, "coinMagnetItem").take();
		// Health rises by exactly one, and with both items taken the speed is three times the
		// starting speed.
		assertEquals(3 * speed, difficulty.pixelsPerSecond, 0.01f);
		assertTrue(this.<Boolean> get(container, "coinMagnetEnabled"));
		// a coin that flew in is taken; the move it had goes on to others untouched
		final ItemActor coin = this.<Array<ItemActor>> get(container, "items").first();
		frameUntil(coin::isTaken);
		final MoveToAction move = Actions.moveTo(-1, -1, 1);
		// Actions.moveTo takes from the shared action pool, so this action may be one the taken
		// coin released; one frame later its x must still be -1.
		new Actor().addAction(move);
		frames(1);
		assertEquals(-1, move.getX(), 0);
		// After 330 more frames both power-ups have run out: the speed is back below twice the
		// start and the magnet is off.
		frames(330);
		assertTrue(difficulty.pixelsPerSecond < 2 * speed);
		assertFalse(this.<Boolean> get(container, "coinMagnetEnabled"));
		// the magnet brought coins in
		assertTrue(this.<GameAssets> get(game, "assets").game.coins > 0);
	}

	@Test
	public void coinsNearTheRightEdgeSpawnWithinTheRow() {
		final GameScreen game = startRound();
		final SwypeContainer container = get(game, "swypeContainer");
		// With hits off the round lasts through all twelve coins.
		this.<HealthBar> get(game, "healthBar").setHittable(false);
		for (int i = 0; i < 12; i++) {
			frameUntil(() -> get(container, "lastCoin") != null);
			final ItemActor last = get(container, "lastCoin");
			// The latest coin is pushed flush against the right edge; the next coin spawned after
			// it must still end within the container's width.
			last.setX(container.getWidth() - last.getWidth());
			frameUntil(() -> get(container, "lastCoin") != last);
			final ItemActor coin = get(container, "lastCoin");
			assertTrue(coin.getX() + coin.getWidth() <= container.getWidth());
		}
	}

	@Test
	public void arrowKeysMoveTheCharacterWithinTheScreen() {
		final GameScreen game = startRound();
		final Character character = get(game, "character");
		final float x = character.getX();
		input.held = Input.Keys.RIGHT;
		frames(3);
		assertTrue(character.getX() > x);
		input.held = Input.Keys.LEFT;
		frames(30);
		input.held = -1;
		// Thirty frames of LEFT run the character to the left edge, where it stops at x 0.
		assertEquals(0, character.getX(), 0);
		// drawn with no decoration too
		character.setDecoration(null);
		// Two frames with no decoration check that drawing copes with a null one.
		frames(2);
	}

	@Test
	public void blocksReachingCharacterCostLivesUntilResults() {
		final GameScreen game = startRound();
		final HealthBar health = get(game, "healthBar");
		// {now, a frame before}: a hit takes one life
		final int[] lives = {health.getHealth(), 0};
		frameUntil(() -> {
			lives[1] = lives[0];
			lives[0] = health.getHealth();
			return lives[0] < lives[1];
		});
		// Example: lives going 3, 3, 2 end the wait with {2, 3}, and the drop must be exactly one.
		assertEquals(lives[1] - 1, lives[0]);
		frameUntil(() -> this.<Boolean> get(game, "ended"));
		assertEquals(0, health.getHealth());
		assertFalse(game.isPlaying());
		// locked until the results open: the back key does not pause
		key(Input.Keys.ESCAPE);
		assertSame(game, active());
		frameUntil(() -> active() instanceof ResultsScreen);
	}

	@Test
	public void resultsAddCoinsAndSaveThenPlayAgainAndExit() {
		final GameScreen game = startRound();
		final GameAssets assets = get(game, "assets");
		frameUntil(() -> this.<Boolean> get(game, "ended"));
		// Coins set after the end but before the results open are added to the user's total and
		// saved.
		assets.game.coins = 40;
		final int coins = assets.user.coins;
		frameUntil(() -> active() instanceof ResultsScreen);
		assertEquals(coins + 40, assets.user.coins);
		assertEquals(coins + 40, Gdx.app.getPreferences("pref").getInteger("coins"));

		frames(30);
		// The play-again button is centred on the 480-wide screen, at 240 within half a pixel.
		assertEquals(HeadlessGdx.WIDTH / 2f, centre(get(active(), "playAgainButton")).x, 0.5f);
		tap(get(active(), "playAgainButton"));
		assertSame(game, active());
		assertEquals(0, assets.game.coins);
		// Playing again reuses the same screen, clearing the round's coins and restoring 3 lives.
		assertEquals(3, this.<HealthBar> get(game, "healthBar").getHealth());
		assertTrue(game.isPlaying());
		// the character is back in its place, under the blocks
		assertTrue(this.<Actor> get(game, "character").getZIndex() < this.<Actor> get(game, "swypeContainer").getZIndex());
		frames(5);
		assertTrue(this.<ScoreLabel> get(game, "scoreLabel").getScore() > 0);

		frameUntil(() -> active() instanceof ResultsScreen);
		frames(30);
		tap(get(active(), "exitButton"));
		// Exiting takes the game screen off the stage once its transition ends, leaving the menu
		// active.
		frameUntil(() -> game.getStage() == null);
		assertTrue(active() instanceof MenuScreen);
	}

	@Test
	public void pauseResumesAndExitsToMenu() {
		final GameScreen game = startRound();
		final ScoreLabel score = get(game, "scoreLabel");
		final float start = score.getScore();
		frames(10);
		tap(get(get(game, "gameUi"), "pauseButton"));
		assertTrue(active() instanceof PauseScreen);
		final float paused = score.getScore();
		frames(15);
		// While the pause screen is shown, 15 frames leave the score unchanged.
		assertEquals(paused, score.getScore(), 0);
		tap(get(active(), "resumeButton"));
		assertSame(game, active());
		frames(2);
		assertTrue(score.getScore() > paused);

		// the app pausing opens it once; back resumes
		app.pause();
		app.pause();
		// Two application pauses give a single pause screen, so one back key returns to the game.
		assertTrue(active() instanceof PauseScreen);
		key(Input.Keys.ESCAPE);
		assertSame(game, active());

		key(Input.Keys.ESCAPE);
		frames(15);
		final Actor exit = get(active(), "exitButton");
		tap(exit);
		// the round plays on while the menu pops in: its last life may go then
		game.onEnd();
		frameUntil(() -> game.getStage() == null);
		assertTrue(active() instanceof MenuScreen);
		assertNotNull(active().getStage());
		// the next round starts clean
		startRound();
		// The new round's score starts where the first round's did.
		assertEquals(start, score.getScore(), 0);
	}
}
