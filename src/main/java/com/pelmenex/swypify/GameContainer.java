package com.pelmenex.swypify;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Holds the game actors. While paused neither it nor its children act, so the round stands still.
 */
public class GameContainer extends Group {

	public boolean paused;

	public void pause () {
		this.paused = true;
	}

	public void resume () {
		this.paused = false;
	}

	@Override
	public void act (final float delta) {
		if (!this.paused) {
			super.act(delta);
		}
	}

}
