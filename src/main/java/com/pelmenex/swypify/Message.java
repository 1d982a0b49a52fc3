/*
 * Shows a short-lived text banner at the centre of a container and removes it when its animation
 * ends. setContainer must be called before any show method, since each one reads the container's
 * size and adds this group to it. showOops uses a pop that shrinks from triple size; the jet and
 * magnet modes grow from nothing while shaking on both axes. Each show vibrates for 20 ms and
 * clears earlier actions first, so a new message replaces one still on screen.
 */
package com.pelmenex.swypify;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.pelmenex.x.audio.XAudio;
import com.pelmenex.x.libgdx.TextureActor;

public class Message extends Group {
    private final GameAssets assets;
    private final float scale;
    private final TextureActor text;
    /**
     * Set only through setContainer; every show method needs it.
     */
    private Group container;

    public Message(SharedData sharedData) {
        assets = sharedData.getAssets();
        scale = sharedData.getScale();
        text = new TextureActor();
        addActor(text);
        // The banner ignores touches so it never blocks input to the game underneath.
        setTouchable(Touchable.disabled);
        setTransform(false);
    }

    public void setContainer(Group container) {
        this.container = container;
    }

    public void showOops() {
        animate(assets.endText);
    }

    public void showJetMode() {
        animateShaking(assets.jetModeText);
    }

    public void showMagnetMode() {
        animateShaking(assets.magnetModeText);
    }

    private void animateShaking(TextureRegion region) {
        XAudio.vibrate(20);
        text.setRegion(region);
        text.scaleSize(scale);
        text.clearActions();
        text.setScale(0);
        text.getColor().a = 0;
        // Puts the text's centre at the group's origin; the group is then moved to the container's
        // centre, so the text is centred there.
        text.setPosition(-text.getWidth() / 2, -text.getHeight() / 2);
        text.setOrigin(text.getWidth() / 2, text.getHeight() / 2);
        // The shake amplitude is 2.5–5% of the text width, with a random sign; for a width of 200
        // it is between 5 and 10.
        final float maxShakeSize = text.getWidth() * 0.05f;
        final float xShakeSize = (MathUtils.randomBoolean() ? 1 : -1) * MathUtils.random(maxShakeSize / 2, maxShakeSize);
        final float xDuration = MathUtils.random(0.04f, 0.08f);
        final float yShakeSize = (MathUtils.randomBoolean() ? -1 : 1) * MathUtils.random(maxShakeSize / 2, maxShakeSize);
        final float yDuration = MathUtils.random(0.04f, 0.08f);
        // The first move offsets by +amp, then the loop swings by -2amp and +2amp forever, so the
        // text oscillates between +amp and -amp; the x and y periods are random and independent,
        // so the path wanders.
        text.addAction(Actions.sequence(Actions.moveBy(xShakeSize, 0, xDuration), Actions.forever(Actions.sequence(Actions.moveBy(-xShakeSize * 2, 0, xDuration * 2), Actions.moveBy(xShakeSize * 2, 0, xDuration * 2)))));
        text.addAction(Actions.sequence(Actions.moveBy(0, yShakeSize, yDuration), Actions.forever(Actions.sequence(Actions.moveBy(0, -yShakeSize * 2, yDuration * 2), Actions.moveBy(0, yShakeSize * 2, yDuration * 2)))));
        // Grows from 0 to 1 while fading in over 0.5 s, holds 1.5 s, then grows to 3 while fading
        // out over 0.5 s, 2.5 s in all; the last step removes this whole group, not just the text.
        text.addAction(Actions.sequence(
                Actions.parallel(Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut), Actions.fadeIn(0.5f, Interpolation.circleOut)),
                Actions.delay(1.5f),
                Actions.parallel(Actions.scaleTo(3, 3, 0.5f, Interpolation.swingOut), Actions.fadeOut(0.5f, Interpolation.circleOut)),
                Actions.removeActor(this)
        ));
        setX(container.getWidth() / 2);
        setY(container.getHeight() / 2);
        // addActor first detaches the group from any earlier parent, so showing again while
        // visible restarts the banner.
        container.addActor(this);
    }

    private void animate(TextureRegion region) {
        XAudio.vibrate(20);
        text.setRegion(region);
        text.scaleSize(scale);
        text.clearActions();
        // Starts at triple size and shrinks to 1, holds 1 s, then grows back while fading, 2 s in
        // all.
        text.setScale(3);
        text.getColor().a = 0;
        text.setPosition(-text.getWidth() / 2, -text.getHeight() / 2);
        text.setOrigin(text.getWidth() / 2, text.getHeight() / 2);
        text.addAction(Actions.sequence(
                Actions.parallel(Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut), Actions.fadeIn(0.5f, Interpolation.circleOut)),
                Actions.delay(1),
                Actions.parallel(Actions.scaleTo(3, 3, 0.5f, Interpolation.swingOut), Actions.fadeOut(0.5f, Interpolation.circleOut)),
                Actions.removeActor(this)
        ));
        setX(container.getWidth() / 2);
        setY(container.getHeight() / 2);
        container.addActor(this);
    }
}
