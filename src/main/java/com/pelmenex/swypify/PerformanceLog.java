/*
 * Logs the frame rate and two SpriteBatch counters at a fixed interval. The caller must call
 * update with the frame delta every frame. It is enabled by default and logs once per second.
 */
package com.pelmenex.swypify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.pelmenex.x.debug.Log;

public class PerformanceLog {
    private final SpriteBatch spriteBatch;
    private boolean enabled;
    private float interval;
    private float stateTime;

    public PerformanceLog(SpriteBatch spriteBatch) {
        this.enabled = true;
        this.interval = 1f;
        this.spriteBatch = spriteBatch;
    }

    public SpriteBatch getSpriteBatch() {
        return spriteBatch;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setInterval(float interval) {
        this.interval = interval;
    }

    public float getInterval() {
        return interval;
    }

    public void update(float delta) {
        if (enabled) {
            // Time accumulates, and the timer is reset to 0 rather than reduced by the interval,
            // so any overshoot is dropped; with an interval of 1 and deltas of 0.6, it logs at 1.2
            // and starts again from 0. An interval of zero or less logs every frame.
            stateTime += delta;
            if (stateTime >= interval) {
                stateTime = 0;
                Log.trace(this, "Frames per second: ", Gdx.graphics.getFramesPerSecond());
                // These are the batch's counters, whatever values it holds at the moment of
                // logging.
                Log.trace(this, "Render calls: ", spriteBatch.renderCalls);
                Log.trace(this, "Max sprites: ", spriteBatch.maxSpritesInBatch);
            }
        }
    }
}
