package com.pelmenex.x.libgdx;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Loading and tinting of particle effects.
 */
public final class ParticleEffectUtils {

    private ParticleEffectUtils() {
    }

    /**
     * Loads an effect whose images come from the atlas, with sizes and motion scaled by scale.
     * The emitters are scaled themselves, so ParticleEffect.reset() does not undo the scale.
     */
    public static ParticleEffect load(TextureAtlas atlas, FileHandle file, float scale) {
        final ParticleEffect effect = new ParticleEffect();
        effect.load(file, atlas);
        for (ParticleEmitter emitter : effect.getEmitters()) {
            emitter.scaleSize(scale);
            emitter.scaleMotion(scale);
        }
        return effect;
    }

    /**
     * Tints every emitter with one colour, replacing its colour gradient.
     */
    public static void setColor(ParticleEffect effect, Color color) {
        for (ParticleEmitter emitter : effect.getEmitters()) {
            emitter.getTint().setTimeline(new float[] {0});
            emitter.getTint().setColors(new float[] {color.r, color.g, color.b});
        }
    }
}
