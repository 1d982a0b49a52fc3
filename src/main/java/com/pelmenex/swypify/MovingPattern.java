package com.pelmenex.swypify;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The scrolling background: the pattern region, scaled, tiled over the actor's size. move scrolls
 * it upwards and the tiling wraps, so it never runs out.
 */
public class MovingPattern extends Actor {

	private TextureRegion pattern;
	private final float scale;
	private float offset;

	/**
	 * The second argument is not used.
	 */
	public MovingPattern (final TextureRegion pattern, final Object second, final float scale) {
		this.pattern = pattern;
		this.scale = scale;
	}

	public void setPattern (final TextureRegion pattern) {
		this.pattern = pattern;
	}

	public void move (final float amount) {
		this.offset += amount;
	}

	public void reset () {
		this.offset = 0;
	}

	@Override
	public void draw (final Batch batch, final float parentAlpha) {
		final float tileWidth = this.pattern.getRegionWidth() * this.scale;
		final float tileHeight = this.pattern.getRegionHeight() * this.scale;
		final Color color = this.getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// The first row starts below the bottom edge by the part of a tile not yet scrolled in.
		final float shift = (this.offset % tileHeight + tileHeight) % tileHeight - tileHeight;
		for (float y = shift; y < this.getHeight(); y += tileHeight) {
			for (float x = 0; x < this.getWidth(); x += tileWidth) {
				batch.draw(this.pattern, this.getX() + x, this.getY() + y, tileWidth, tileHeight);
			}
		}
	}

}
