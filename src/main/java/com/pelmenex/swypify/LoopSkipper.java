package com.pelmenex.swypify;

/**
 * <p> Encapsulates skipping of a game loop cycles. </p> <p> You can set up a number of cycles to
 * skip and the {@link #skip()} method returns true if this number has been reached. The number of
 * cycles can be set on the constructor and its default value is <i>60</i>.
 */
public class LoopSkipper {

    private int skipCycles;
    private int currentSkipped;


    public LoopSkipper() {
        this(60);
    }


    /**
     * A value of 0 or less makes the first skip return true.
     */
    public LoopSkipper(int skipCycles) {
        super();
        this.skipCycles = skipCycles;
    }


    /**
     * Skips a loop gap.
     *
     * @return If number of skipped cycles has been reached.
     * @see #skip(int)
     */
    public boolean skip() {
        return skip(1);
    }


    /**
     * <p> Skips a loop gap. </p> <p> If this method has been called enough times to reach the number
     * of cycles to skip (or more times), the method returns true. The internal counter is only reset
     * by {@link #restart()}. </p>
     *
     * @param loops number of loop cycles to skip.
     * @return If total number of skipped cycles has been reached.
     * @see #skip()
     */
    public boolean skip(int loops) {
        // The count only grows until restart, so once the target is reached every later call
        // returns true. With 15, the 15th skip() is the first to return true. Negative loops lower
        // the count.
        currentSkipped += loops;
        return currentSkipped >= skipCycles;
    }


    /**
     * Number of loop cycles that have been skipped until the moment. Once this value reaches the one
     * retrieved with the {@link #getSkipCycles()} method, {@link #skip()} returns <b>true</b>.
     *
     * @return number of cycles that have been skipped until the moment.
     */
    public int getCurrentSkipped() {
        return currentSkipped;
    }


    /**
     * The number of cycles this instance is skipping. When the number of actual skipped cycles
     * reaches this value the {@link #skip()} and {@link #skip(int)} methods return true.
     *
     * @return number of cycles this instance is skipping.
     */
    public int getSkipCycles() {
        return skipCycles;
    }


    /** Restarts the currently skipped count. */
    public void restart() {
        currentSkipped = 0;
    }

}
