package com.pelmenex.swypify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Moves the character sideways while the left or right arrow key is held.
 */
public class DesktopController extends Actor {

	/**
	 * Pixels per second, 400 at the reference resolution.
	 */
	private static final float SPEED = 200 * Config.refResolution.getScale();

	private final Character character;

	public DesktopController (final Character character) {
		this.character = character;
	}

	@Override
	public void act (final float delta) {
		super.act(delta);
		if (Gdx.input.isKeyPressed(Input.Keys.LEFT)) {
			this.character.move(-SPEED * delta);
		}
		if (Gdx.input.isKeyPressed(Input.Keys.RIGHT)) {
			this.character.move(SPEED * delta);
		}
	}

}
