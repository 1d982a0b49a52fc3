package com.pelmenex.x.libgdx.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Pooled action that moves the actor's y to a value, leaving x alone.
 */
public class MoveToY extends TemporalAction {
    private float startY;
    private float endY;

    /**
     * Moves y to the value over the duration.
     */
    public static MoveToY obtain(float y, float duration, Interpolation interpolation) {
        final MoveToY action = Actions.action(MoveToY.class);
        action.endY = y;
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        return action;
    }

    /**
     * Sets y to the value on the action's first act.
     */
    public static MoveToY obtain(float y) {
        return obtain(y, 0, null);
    }

    @Override
    protected void begin() {
        startY = target.getY();
    }

    @Override
    protected void update(float percent) {
        target.setY(startY + (endY - startY) * percent);
    }
}
