/*
 * Checks actor helpers on a headless Gdx. TextureActor's scaleSize scales from the region's size,
 * so repeated calls don't multiply. LabelExt makes no batch flush at scale 0. A
 * TemporalParticleEffectActor leaves its parent and goes back to the pool that made it once its
 * effect completes.
 */
package com.pelmenex.x.libgdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pool;
import com.pelmenex.swypify.HeadlessGdx;

public class ActorsTest {

	@Before
	public void setUp() {
		HeadlessGdx.init();
	}

	@Test
	public void scaleSizeDoesNotCompound() {
		// The region is 40 x 20, and two calls at factor 2 give 80 x 40 rather than 160 x 80, so
		// each call scales the base size.
		TextureActor actor = new TextureActor(new TextureRegion(new Texture(new Pixmap(40, 20, Pixmap.Format.RGBA8888))));
		actor.scaleSize(2);
		actor.scaleSize(2);
		assertEquals(80, actor.getWidth(), 0);
		assertEquals(40, actor.getHeight(), 0);
	}

	@Test
	public void labelAtScaleZeroDrawsNothing() {
		LabelExt label = new LabelExt("Score", new Label.LabelStyle(new BitmapFont(), Color.WHITE));
		SpriteBatch batch = new SpriteBatch();
		label.setScale(0);
		// At scale 0 nothing is drawn, so the batch never flushes; at scale 1 the label's text
		// takes one flush.
		assertEquals(0, drawCalls(batch, label));
		label.setScale(1);
		assertEquals(1, drawCalls(batch, label));
	}

	private static int drawCalls(SpriteBatch batch, LabelExt label) {
		// SpriteBatch.begin resets renderCalls, so each count covers only this draw.
		batch.begin();
		label.draw(batch, 1);
		batch.end();
		return batch.renderCalls;
	}

	@Test
	public void temporalEffectLeavesItsParentAndReturnsToItsPoolWhenComplete() {
		ParticleEffect effect = new ParticleEffect();
		ParticleEmitter emitter = new ParticleEmitter();
		// No particles and a duration of 100 ms, so the effect completes on elapsed time alone.
		emitter.setMaxParticleCount(0);
		emitter.getDuration().setLow(100);
		effect.getEmitters().add(emitter);
		// As Character's hit effects are pooled.
		Pool<ParticleEffectActor> pool = new Pool<ParticleEffectActor>() {
			@Override
			protected ParticleEffectActor newObject() {
				// Each new actor is given the pool it is expected to return to.
				return new TemporalParticleEffectActor(effect, this);
			}
		};
		ParticleEffectActor actor = pool.obtain();
		actor.reset();
		Group parent = new Group();
		parent.addActor(actor);
		// 0.05 s is 50 ms, short of the 100 ms duration, so the actor stays.
		parent.act(0.05f);
		assertSame(parent, actor.getParent());
		// Another 0.06 s makes 110 ms, past the duration, so the actor leaves its parent.
		parent.act(0.06f);
		assertNull(actor.getParent());
		assertEquals(1, pool.getFree());
		// The next obtain hands back the very same actor.
		assertTrue(pool.obtain() == actor);
	}
}
