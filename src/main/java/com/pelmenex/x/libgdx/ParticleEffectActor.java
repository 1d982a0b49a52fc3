/*
 * Scene2d actor that steps and draws one ParticleEffect at the actor's position. When built with a
 * pool, it returns itself to that pool on removal, which also resets the effect.
 */
package com.pelmenex.x.libgdx;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;

public class ParticleEffectActor extends Actor implements Pool.Poolable {
    private ParticleEffect effect;
    private final Pool<ParticleEffectActor> pool;
    
    public ParticleEffectActor() {
        this(null, null);
    }
    
    public ParticleEffectActor(ParticleEffect effect) {
        this(effect, null);
    }
    
    public ParticleEffectActor(ParticleEffect effect, Pool<ParticleEffectActor> pool) {
        this.effect = effect;
        this.pool = pool;
    }
    
    public void setEffect(ParticleEffect effect) {
        this.effect = effect;
    }
    
    @Override
    public void act(float delta) {
        super.act(delta);
        
        // The effect must be set before the actor acts, draws or is reset, as none of these steps
        // checks for null.
        effect.update(delta);
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) {
        effect.setPosition(getX(), getY());
        effect.draw(batch);
    }
    
    @Override
    public void reset() {
        effect.reset();
    }
    
    @Override
    public boolean remove() {
        // super.remove is true only when the actor had a parent, so a second remove does not free
        // it to the pool twice.
        final boolean retVal = super.remove();

        if (retVal && pool != null) 
            pool.free(this);
                
        return retVal;
    }
    
    public ParticleEffect getParticleEffect() {
        return effect;
    }
}
