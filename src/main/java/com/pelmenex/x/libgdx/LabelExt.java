package com.pelmenex.x.libgdx;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Label that draws with its own scale and rotation about its origin. At scale 0 it draws nothing.
 */
public class LabelExt extends Label {
    private final Matrix4 oldTransform = new Matrix4();
    private final Matrix4 transform = new Matrix4();

    public LabelExt(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        final float scaleX = getScaleX(), scaleY = getScaleY(), rotation = getRotation();
        if (scaleX == 0 || scaleY == 0) return;

        if (scaleX == 1 && scaleY == 1 && rotation == 0) {
            super.draw(batch, parentAlpha);
            return;
        }

        // Scales and turns the batch about the origin in parent coordinates, then restores it.
        final float originX = getX() + getOriginX();
        final float originY = getY() + getOriginY();
        oldTransform.set(batch.getTransformMatrix());
        transform.set(oldTransform).translate(originX, originY, 0).rotate(0, 0, 1, rotation)
                .scale(scaleX, scaleY, 1).translate(-originX, -originY, 0);
        batch.setTransformMatrix(transform);
        super.draw(batch, parentAlpha);
        batch.setTransformMatrix(oldTransform);
    }
}
