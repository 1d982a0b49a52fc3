package com.pelmenex.x.debug;

import com.badlogic.gdx.Gdx;

/**
 * Switchable trace log through Gdx.app.log. Off until enabled.
 */
public final class Log {
    private static boolean enabled;

    private Log() {
    }

    public static void setEnabled(boolean enabled) {
        Log.enabled = enabled;
    }

    /**
     * Logs the values, separated by spaces, tagged with the source's class name. Does nothing
     * while disabled.
     */
    public static void trace(Object source, Object... values) {
        if (!enabled) return;

        final StringBuilder message = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) message.append(' ');
            message.append(values[i]);
        }
        Gdx.app.log(source.getClass().getName(), message.toString());
    }
}
