package com.pelmenex.x.debug;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Actor that draws the frame rate and the batch counters it is given (App.render sets them),
 * three lines upwards from its position. It takes no touches.
 */
public class PerformanceMonitor extends Actor {
    public int renderCalls;
    public int maxSprites;

    private final BitmapFont font;
    private final StringBuilder text = new StringBuilder();

    public PerformanceMonitor(BitmapFont font) {
        this.font = font;
        setTouchable(Touchable.disabled);
        setHeight(font.getLineHeight() * 3);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        text.setLength(0);
        text.append("FPS: ").append(Gdx.graphics.getFramesPerSecond())
                .append("\nRender calls: ").append(renderCalls)
                .append("\nMax sprites: ").append(maxSprites);
        font.draw(batch, text, getX(), getY() + getHeight());
    }
}
