package com.pelmenex.swypify;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The pace of a round. Every LEVEL_SCORE points it scrolls faster, brings the blocks closer and
 * pays more for a block, up to MAX_LEVEL. Distances are in pixels at the reference resolution.
 */
public class Difficulty extends Actor {

	private static final float REF = Config.refResolution.getScale();
	private static final float LEVEL_SCORE = 1000;
	private static final int MAX_LEVEL = 15;

	public float pixelsPerSecond;
	public float blockInterval;
	public float tickScore;
	public float blockScore;

	private ScoreLabel scoreLabel;
	private int level;

	public Difficulty () {
		this.reset();
	}

	public void setScoreLabel (final ScoreLabel scoreLabel) {
		this.scoreLabel = scoreLabel;
	}

	public void reset () {
		this.level = 0;
		this.pixelsPerSecond = 100 * REF;
		this.blockInterval = 250 * REF;
		this.tickScore = 1;
		this.blockScore = 100;
	}

	/**
	 * Raises the values by steps, so a speed changed meanwhile (jet mode) keeps its change.
	 */
	@Override
	public void act (final float delta) {
		super.act(delta);
		if (this.scoreLabel == null) {
			return;
		}
		final int target = Math.min(MAX_LEVEL, (int) (this.scoreLabel.getScore() / LEVEL_SCORE));
		while (this.level < target) {
			this.level++;
			this.pixelsPerSecond += 10 * REF;
			this.blockInterval -= 10 * REF;
			this.blockScore += 10;
		}
	}

}
