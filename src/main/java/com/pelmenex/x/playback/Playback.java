package com.pelmenex.x.playback;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.pelmenex.x.step.Step;

/**
 * A position that advances while playing and fires the steps placed along it as it passes them.
 * A new playback plays from position 0.
 */
public class Playback {
    private final FloatArray stepPositions = new FloatArray();
    private final Array<Step<? super Playback>> steps = new Array<Step<? super Playback>>();
    private float position;
    private boolean play = true;

    /**
     * Places a step that fires when the position passes the given one. Steps at the same position
     * fire in the order they were added.
     */
    public void addStep(float position, Step<? super Playback> step) {
        int index = 0;
        while (index < stepPositions.size && stepPositions.get(index) <= position)
            index++;
        stepPositions.insert(index, position);
        steps.insert(index, step);
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public float getPosition() {
        return position;
    }

    /**
     * Moves the position without firing any step.
     */
    public void setPosition(float position) {
        this.position = position;
    }

    /**
     * While playing, advances the position by deltaPosition and fires, in order, each step whose
     * position lies after the old position and up to the new one. A step that is done is dropped,
     * so it fires once; a repeated one stays. deltaSeconds is the frame time; the position moves
     * by deltaPosition only.
     *
     * @return the position after the step
     */
    public float step(float deltaSeconds, float deltaPosition) {
        if (!play) return position;

        final float from = position;
        final float to = position + deltaPosition;
        position = to;

        for (int i = 0; i < steps.size; i++) {
            final float stepPosition = stepPositions.get(i);
            if (stepPosition <= from) continue;
            if (stepPosition > to) break;

            if (!steps.get(i).fire(this)) {
                stepPositions.removeIndex(i);
                steps.removeIndex(i);
                i--;
            }
        }
        return position;
    }
}
