/*
 * Screen transition where the entering group fades in while shrinking from triple size to normal
 * over the duration. The returned action only waits, so the caller can time the switch. finish
 * then fixes the final state. Fast lasts 0.3 s, Slow 1 s and the default 0.5 s; setDuration on a
 * shared instance changes it for every user.
 */
package com.pelmenex.swypify;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.pelmenex.x.screen.GroupTransitionAnimator;

public class PopInTransition implements GroupTransitionAnimator {
    public static final PopInTransition Fast = new PopInTransition(0.3f);
    public static final PopInTransition Slow = new PopInTransition(1f);
    private float duration;

    public PopInTransition() {
        this(0.5f);
    }

    public PopInTransition(float duration) {
        this.duration = duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public float getDuration() {
        return duration;
    }

    @Override
    public Action getTransitionAnimation(Group currentGroup, Group enteringGroup) {
        enteringGroup.getColor().a = 0;
        enteringGroup.setScale(3);
        // Centring the origin on the group's current size makes it shrink toward its middle.
        enteringGroup.setOrigin(enteringGroup.getWidth() / 2, enteringGroup.getHeight() / 2);
        enteringGroup.addAction(Actions.parallel(Actions.fadeIn(duration, Interpolation.circleOut), Actions.scaleTo(1, 1, duration, Interpolation.circleOut)));
        // The visible animation is already attached to the entering group; this delay only gives
        // the transition its length.
        return Actions.delay(duration);
    }

    @Override
    public void finish(Group activeGroup, Group enteringGroup) {
        // Forces full opacity and normal scale so the group ends in its final state even if the
        // attached action has not completed.
        enteringGroup.getColor().a = 1;
        enteringGroup.setScale(1);
    }
}
