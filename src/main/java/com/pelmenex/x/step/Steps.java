package com.pelmenex.x.step;

/**
 * Factory of the common steps. A bare step fires once; wrap it in repeat to fire on every pass.
 */
public final class Steps {

    private Steps() {
    }

    /**
     * Runs the runnable once.
     */
    public static <T> Step<T> run(final Runnable runnable) {
        return new Step<T>() {
            @Override
            public boolean fire(T target) {
                runnable.run();
                return false;
            }
        };
    }

    /**
     * Fires the steps in order, once.
     */
    @SafeVarargs
    public static <T> Step<T> sequence(final Step<? super T>... steps) {
        return new Step<T>() {
            @Override
            public boolean fire(T target) {
                for (Step<? super T> step : steps)
                    step.fire(target);
                return false;
            }
        };
    }

    /**
     * Fires the step on every pass.
     */
    public static <T> Step<T> repeat(final Step<T> step) {
        return new Step<T>() {
            @Override
            public boolean fire(T target) {
                step.fire(target);
                return true;
            }
        };
    }
}
