package com.pelmenex.swypify;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.pelmenex.x.libgdx.TextureActor;
import com.pelmenex.x.utils.Direction;

/**
 * The hand that shows the swipe on a block: it fades in at one side of the block, slides across to
 * the other in the swipe's direction and fades out, over and over. Clearing its actions and its
 * alpha hides it.
 */
public class HandTutorial extends TextureActor {

	public HandTutorial (final TextureRegion touchRegion) {
		super(touchRegion);
	}

	/**
	 * Width and height are the block's; the hand's centre travels from one edge of the block to the
	 * opposite one through its middle.
	 */
	public void tutorialize (final Direction direction, final float width, final float height) {
		final float centreX = width / 2 - this.getWidth() / 2;
		final float centreY = height / 2 - this.getHeight() / 2;
		float fromX = centreX, fromY = centreY, toX = centreX, toY = centreY;
		if (direction == Direction.Left) {
			fromX += width / 2;
			toX -= width / 2;
		} else if (direction == Direction.Right) {
			fromX -= width / 2;
			toX += width / 2;
		} else if (direction == Direction.Up) {
			fromY -= height / 2;
			toY += height / 2;
		} else {
			fromY += height / 2;
			toY -= height / 2;
		}
		this.clearActions();
		this.getColor().a = 0;
		this.setPosition(fromX, fromY);
		this.addAction(Actions.forever(Actions.sequence(
				Actions.moveTo(fromX, fromY),
				Actions.fadeIn(0.2f),
				Actions.moveTo(toX, toY, 0.8f, Interpolation.pow2),
				Actions.fadeOut(0.2f),
				Actions.delay(0.3f))));
	}

}
