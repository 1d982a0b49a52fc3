package com.pelmenex.x.playback.steps;

import com.pelmenex.x.playback.Playback;
import com.pelmenex.x.step.Step;

/**
 * Steps that act on the playback firing them.
 */
public final class PlaybackSteps {

    private PlaybackSteps() {
    }

    /**
     * Moves the playback to the position.
     */
    public static Step<Playback> jump(final float position) {
        return new Step<Playback>() {
            @Override
            public boolean fire(Playback playback) {
                playback.setPosition(position);
                return false;
            }
        };
    }

    /**
     * Starts or stops the playback.
     */
    public static Step<Playback> play(final boolean play) {
        return new Step<Playback>() {
            @Override
            public boolean fire(Playback playback) {
                playback.setPlay(play);
                return false;
            }
        };
    }
}
