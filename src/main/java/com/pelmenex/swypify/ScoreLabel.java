/*
 * Keeps the running score as a float by adding the per-tick and per-block amounts from Difficulty,
 * and after every change pushes its truncated int value to GameUi.
 */
package com.pelmenex.swypify;

public class ScoreLabel {
	
	private float score;
	private Difficulty difficulty;
	private GameUi gameUi;
	
	public ScoreLabel(Difficulty difficulty, GameUi gameUi) {
		this.difficulty = difficulty;
		this.gameUi = gameUi;
	}

	public float getScore() {
		return score;
	}
	
	public void tickScore() {
		score += difficulty.tickScore;
		gameUi.setScore((int)score);
	}
	
	public void blockScore() {
		blockScore(1.0f);
	}
	
	public void blockScore(float scoreScaler) {
		// For example, a blockScore of 10 with a scaler of 1.5 adds 15. The float total keeps
		// fractions that the displayed int drops.
		score += difficulty.blockScore * scoreScaler;
		gameUi.setScore((int)score);
	}
	
	public void reset() {
		this.score = 0f;
		gameUi.setScore(0);
	}
	
}
