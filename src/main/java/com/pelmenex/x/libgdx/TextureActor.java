package com.pelmenex.x.libgdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Actor that draws a texture region with its colour, origin, scale and rotation.
 */
public class TextureActor extends Actor {
    private TextureRegion region;

    public TextureActor() {
        this(null);
    }

    public TextureActor(TextureRegion region) {
        setRegion(region);
    }

    /**
     * Sets the region and sizes the actor to it. A null region draws nothing.
     */
    public void setRegion(TextureRegion region) {
        this.region = region;
        if (region != null)
            setSize(region.getRegionWidth(), region.getRegionHeight());
    }

    /**
     * Sets the size to the region's size times factor. It starts from the region every time, so
     * calling it again does not compound.
     */
    public void scaleSize(float factor) {
        setSize(region.getRegionWidth() * factor, region.getRegionHeight() * factor);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (region == null) return;

        final Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
                getScaleX(), getScaleY(), getRotation());
    }
}
