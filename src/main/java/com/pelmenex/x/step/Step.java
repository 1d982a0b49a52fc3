package com.pelmenex.x.step;

/**
 * Something fired on a target, such as a Playback passing it.
 */
public interface Step<T> {

    /**
     * Fires the step.
     *
     * @return true to stay and fire again on a later pass, false when done
     */
    boolean fire(T target);
}
