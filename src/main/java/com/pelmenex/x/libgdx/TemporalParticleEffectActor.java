package com.pelmenex.x.libgdx;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.utils.Pool;

/**
 * Particle effect actor that removes itself from its parent once its effect is complete, which
 * frees it to its pool when it has one.
 */
public class TemporalParticleEffectActor extends ParticleEffectActor {

    public TemporalParticleEffectActor(ParticleEffect effect) {
        super(effect);
    }

    public TemporalParticleEffectActor(ParticleEffect effect, Pool<ParticleEffectActor> pool) {
        super(effect, pool);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (getParticleEffect().isComplete())
            remove();
    }
}
