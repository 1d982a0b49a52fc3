/*
 * Tracks lives, starting at 3 and healed up to 5, and draws one icon per life in a row. hit first
 * notifies the optional listener, then, if hits are allowed, takes a life and tells the character;
 * at zero it shows the oops message, kills the character and calls GameScreen.onEnd. reset
 * restores 3 lives and hittability and drops the listener.
 */
package com.pelmenex.swypify;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class HealthBar extends Actor {

	public interface HealthBarListener {

		public void onHit (HealthBar bar);

	}

	private float maxWidth;
	private boolean hittable = true;
	private int health = 3;
	private Message message;
	private GameScreen gameScreen;
	private HealthBarListener listener;
	private TextureRegion icon;
	private Character character;
	private float scale;

	public HealthBar (final GameAssets assets, final Message message, final GameScreen gameScreen, final float scale) {
		super();
		this.message = message;
		this.gameScreen = gameScreen;
		this.icon = assets.healthItem;
		this.scale = scale;
	}

	public void setListener (final HealthBarListener listener) {
		this.listener = listener;
	}

	public HealthBarListener getListener () {
		return this.listener;
	}

	public void setCharacter (final Character character) {
		this.character = character;
	}

	public void heal () {
		this.health++;
		if (this.health > 5) {
			this.health = 5;
		}
	}

	public int getHealth () {
		return this.health;
	}

	/**
	 * Returns true only when a life was taken; the listener is notified even when hits are turned
	 * off.
	 */
	public boolean hit () {
		if (this.listener != null) {
			this.listener.onHit(this);
		}
		if (this.hittable) {
			this.health--;

			this.character.hit(this.health > 0);
			if (this.health <= 0) {
				this.message.showOops();
				this.character.die();
				this.health = 0;
				// Calls super so that the zero width does not overwrite maxWidth.
				super.setWidth(this.maxWidth * this.health);
				this.gameScreen.onEnd();
			}
			return true;
		}
		return false;
	}

	@Override
	public void draw (final Batch batch, final float parentAlpha) {
		final Color color = this.getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		float x = this.getX();
		final float y = this.getY();
		// Icons are drawn at 0.3 of the scaled region size; getMaxWidth is five of these widths.
		final float w = this.icon.getRegionWidth() * this.scale * 0.3f;
		final float h = this.icon.getRegionHeight() * this.scale * 0.3f;
		for (int i = 0; i < this.health; i++) {
			batch.draw(this.icon, x, y, w, h);
			x += w;
		}
	}

	public float getMaxWidth () {
		return 5 * (this.icon.getRegionWidth() * this.scale * 0.3f);
	}

	public void setHittable (final boolean hittable) {
		this.hittable = hittable;
	}

	@Override
	public void setWidth (final float width) {
		super.setWidth(width);
		this.maxWidth = width;
	}

	public void reset () {
		this.health = 3;
		this.hittable = true;
		this.listener = null;
	}

}
