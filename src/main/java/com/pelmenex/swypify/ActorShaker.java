/*
 * Shakes a scene2d actor around (0, 0) in its parent by running two endless back-and-forth move
 * actions, one per axis, each with a random amplitude, sign and period. An optional delayed action
 * stops the shake, and isShaking reports the flag.
 */
package com.pelmenex.swypify;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class ActorShaker
{
	private final Actor actor;
	private boolean shaking;

	public ActorShaker(Actor actor)
	{
		this.actor = actor;
	}

	public Actor getActor()
	{
		return actor;
	}

	public void startShake(float duration, float shakeForce)
	{
		startShake(duration, shakeForce, true);
	}

	public void startShake(float duration, float shakeForce, boolean resetState)
	{
		float shakeSize = actor.getWidth() * shakeForce;
		// Amplitude is half to all of width times force; for example, width 100 and force 0.1 give
		// 5 to 10 pixels, with a random sign.
		float xShakeSize = MathUtils.randomBoolean() ? MathUtils.random(shakeSize / 2, shakeSize) : -MathUtils.random(shakeSize / 2, shakeSize);
		float xDuration = MathUtils.random(0.04f, 0.08f);
		float yShakeSize = MathUtils.randomBoolean() ? -MathUtils.random(shakeSize / 2, shakeSize) : MathUtils.random(shakeSize / 2, shakeSize);
		float yDuration = MathUtils.random(0.04f, 0.08f);
		shaking = true;
		if (resetState)
		{
			actor.clearActions();
			actor.setPosition(0, 0);
		}
		// The first move reaches one extreme in half a period, then each leg of the endless pair
		// covers twice that distance, so the motion stays centred on the start.
		actor.addAction(sequence(moveBy(xShakeSize, 0, xDuration), forever(sequence(moveBy(-xShakeSize * 2, 0, xDuration * 2), moveBy(xShakeSize * 2, 0, xDuration * 2)))));
		actor.addAction(sequence(moveBy(0, yShakeSize, yDuration), forever(sequence(moveBy(0, -yShakeSize * 2, yDuration * 2), moveBy(0, yShakeSize * 2, yDuration * 2)))));
		// A duration of zero or less shakes until endShake is called.
		if (duration > 0)
		{
			actor.addAction(delay(duration, run(runEndShake)));
		}
	}

	private final Runnable runEndShake = new Runnable()
	{
		@Override
		public void run()
		{
			endShake();
		}
	};

	public boolean isShaking()
	{
		return shaking;
	}

	public void endShake()
	{
		// Clears every action on the actor, not only the shake ones.
		actor.clearActions();
		shaking = false;
		actor.setPosition(0, 0);
	}

	public void reset()
	{
		// Only drops the flag; any running shake actions and the position are left as they are.
		shaking = false;
	}
}
