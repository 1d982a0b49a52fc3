/*
 * Spine-animated game character: setChar takes a CharacterData's game skeleton, size and
 * animation, and act advances that animation each frame. Hits and death spawn pooled
 * particle-effect actors inserted just before this one in the parent, with sound and vibration,
 * and death also removes the character. An optional decoration effect is updated in act and drawn
 * at the bottom centre under the skeleton. move keeps the character inside the parent
 * horizontally, and getBounds reports its stage-space origin.
 */
package com.pelmenex.swypify;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.pelmenex.x.audio.XAudio;
import com.pelmenex.x.libgdx.ParticleEffectActor;
import com.pelmenex.x.libgdx.TemporalParticleEffectActor;
import com.pelmenex.x.spine.SkeletonActor;

public final class Character extends SkeletonActor {

	private float stateTime;
	private CharacterData data;

	private Animation animation;

	private final Rectangle bounds = new Rectangle();

	public Character(SkeletonRenderer renderer, GameAssets gameAssets) {
		super(renderer);
		this.gameAssets = gameAssets;

		decoration = gameAssets.slideEffect;

	}

	private Pool<ParticleEffectActor> hitEffectPool = new Pool<ParticleEffectActor>(2) {
		@Override
		public TemporalParticleEffectActor newObject() {
			return new TemporalParticleEffectActor(new ParticleEffect(gameAssets.hitEffect), this);
		}

	};

	private Pool<ParticleEffectActor> dieEffectPool = new Pool<ParticleEffectActor>(2) {
		@Override
		public TemporalParticleEffectActor newObject() {
			return new TemporalParticleEffectActor(new ParticleEffect(gameAssets.explosionEffect));
		}

	};

	ParticleEffectActor actor;

	private ParticleEffect decoration;

	private GameAssets gameAssets;

	public void setDecoration(ParticleEffect particleEffect) {
		decoration = particleEffect;
		if (particleEffect != null) {
			particleEffect.reset();
		}
	}

	public ParticleEffect getDecoration() {
		return decoration;
	}

	public CharacterData getData() {
		return data;
	}

	/**
	 * Minimum gap in milliseconds between hit sounds, compared with System.currentTimeMillis.
	 */
	public static final long HURT_SOUND_INTERVAL = 2000;

	public void setChar(CharacterData character, float scale, TextureRegion shadow) {
		data = character;

		// Builds a separate Skeleton from the game skeleton in CharacterData, so each Character
		// poses its own instance.
		Skeleton skeleton = new Skeleton(data.gameSkeleton);

		skeleton.setToSetupPose();
		setSkeleton(skeleton);

		animation = character.animation;

		// base comes from the bounding-box scan in CharacterData; the skeleton is centred in that
		// box, or placed at the actor's corner when a side is zero or less.
		final float w = character.base.x;
		final float h = character.base.y;
		setSize(w, h);
		setScale(scale);
		setPosition(getX(), getY());
		skeleton.getColor().set(getColor());
		skeleton.getRootBone().setRotation(getRotation());
		skeleton.setX(w > 0 ? getX() + w / 2 : getX());
		skeleton.setY(h > 0 ? getY() + h / 2 : getY());

		// Applies the animation at time zero and computes world transforms, so the first draw
		// already shows the start pose.
		animation.apply(getSkeleton(), 0, 0, true, null, 1, false, false);

		skeleton.updateWorldTransform();

	}

	public void die() {
		if (hasParent()) {
			actor = dieEffectPool.obtain();
			// The effect is centred using the scaled size, and inserting it before this actor
			// places it earlier in the parent's draw order.
			actor.setPosition(getX() + getWidth() * getScaleX() / 2.f, getY() + getHeight() * getScaleY() / 2.f);
			actor.reset();

			getParent().addActorBefore(this, actor);
			remove();

			XAudio.playSound(data.endSound);
			XAudio.vibrate(25);
		}
	}

	public void glow() {

		actor = hitEffectPool.obtain();
		actor.setPosition(getX() + getWidth() * getScaleX() / 2.f, getY() + getHeight() * getScaleY() / 2.f);
		actor.reset();

		// Needs a parent; hit checks for one first.
		getParent().addActorBefore(this, actor);
	}

	private long lastHurtTime;

	public void hit(boolean playSound) {
		if (hasParent()) {

			glow();

			// lastHurtTime starts at zero, so the first hit plays its sound; after a sound at 5000
			// ms, a hit at 6500 ms stays silent and one at 7100 ms plays. Vibration happens on
			// every hit.
			if (data.hitSound != null && playSound && System.currentTimeMillis() - lastHurtTime > HURT_SOUND_INTERVAL) {

				XAudio.playSound(data.hitSound);
				lastHurtTime = System.currentTimeMillis();
			}
			XAudio.vibrate(10);
		}

	}

	public void move(float position) {
		if (getParent() != null) {
			float newPosition = getX() + position;
			float parentWidth = getParent().getWidth();
			// Clamps x between 0 and parent width minus unscaled width; for example, with parent
			// 480, width 60 and x 400, a move of +50 gives 450, which overflows, so x becomes 420.
			if (newPosition < 0) {
				setX(0);
				newPosition = 0;
			} else if (newPosition + getWidth() > parentWidth) {
				newPosition = parentWidth - getWidth();
				setX(newPosition);
			} else {
				setX(newPosition);
			}
			newPosition += getWidth() * .5f;
			newPosition = (newPosition - parentWidth * .5f) / (parentWidth * .125f);
		}

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.setColor(1, 1, 1, parentAlpha * .75f);
		float x = getX(), y = getY(), w = getWidth(), h = getHeight();

		if (decoration != null) {
			decoration.setPosition(w * getScaleX() / 2 + x, y);
			decoration.draw(batch);
		}

		// Keeps the latest hit or death effect at this actor's unscaled centre as it moves.
		if (actor != null) {
			actor.setPosition(w / 2 + x, h / 2 + y);
		}
		super.draw(batch, parentAlpha);
	}

	@Override
	public void act(float delta) {

		if (decoration != null) {
			decoration.update(delta);
		}
		float prevTime = stateTime;
		stateTime += delta;

		// Advances the animation over the interval since the previous frame, before the base class
		// acts.
		animation.apply(getSkeleton(), prevTime, stateTime, true, null, 1, false, false);

		super.act(delta);
	}

	/**
	 * Returns the same Rectangle each time, overwritten on every call, so callers must copy it to
	 * keep it; its width and height ignore scale.
	 */
	public Rectangle getBounds() {

		Vector2 temp = Pools.obtain(Vector2.class);

		temp.set(0, 0);
		localToStageCoordinates(temp);
		bounds.x = temp.x;
		bounds.y = temp.y;
		bounds.width = getWidth();
		bounds.height = getHeight();

		Pools.free(temp);

		return bounds;
	}

}
