/*
 * Scene2d actor that poses a Spine skeleton from one Animation and draws it centered in the
 * actor's bounds. A Playback drives it, and the code treats the playback's position as a fraction
 * of the animation's duration. act converts that fraction to seconds and applies the animation
 * across each step; applyAnimationFrame poses a given fraction directly. act does nothing until
 * skeleton, animation and playback are set, and draw does nothing until renderer and skeleton are.
 */
package com.pelmenex.x.spine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.pelmenex.x.playback.Playback;

public class NewSkeletonActor extends Actor {
    SkeletonRenderer renderer;
    Skeleton skeleton;
    Animation animation;
    Array<Event> animationEventReceiver;
    Playback playback;
    
    
    public NewSkeletonActor() {
        // Resolves to the two-argument constructor, leaving every field null.
        this(null, null);
    }
    
    public NewSkeletonActor(final SkeletonRenderer renderer) {
        this(renderer, null, null);
    }
    
    public NewSkeletonActor(final SkeletonRenderer renderer,
            final Skeleton skeleton) {
        this(renderer, skeleton, null);
    }
    
    public NewSkeletonActor(final SkeletonRenderer renderer,
            final Skeleton skeleton,  Animation animation) {
        this.renderer = renderer;
        this.skeleton = skeleton;
        this.animation = animation;
    }
    
    public void setPlayback(final Playback playback) {
        this.playback = playback;
    }
    
    public Playback getPlayback() {
        return playback;
    }
    
    public void setSkeleton(final Skeleton skeleton) {
        this.skeleton = skeleton;
    }
    
    public Skeleton getSkeleton() {
        return skeleton;
    }
    
    public void setRenderer(final SkeletonRenderer renderer) {
        this.renderer = renderer;
    }
    
    public SkeletonRenderer getRenderer() {
        return renderer;
    }
    
    public void setAnimation(final Animation animation) {
        this.animation = animation;
    }
    
    public Animation getAnimation() {
        return animation;
    }
    
    public void setAnimationEventReceiver(final Array<Event> animationEventReceiver) {
        this.animationEventReceiver = animationEventReceiver;
    }
    
    public Array<Event> getAnimationEventReceiver() {
        return animationEventReceiver;
    }
    
    @Override
    public void act(float delta) {
        super.act(delta);
        
        if (skeleton == null || animation == null || playback == null) return;
        
        
        final float duration = animation.getDuration();
        // Fractions are scaled to seconds. With duration 2, position 0.25 and delta 0.1,
        // previousTime is 0.5 and step receives 0.1 seconds and 0.05 of the animation. A returned
        // 0.3 gives a time of 0.6.
        final float previousTime = playback.getPosition() * duration;        
        final float time = playback.step(delta, delta / duration) * duration;
        
        // Applied from previousTime to time without looping, with no event list and at full
        // weight.
        animation.apply(skeleton, previousTime, time, false, null, 1, false, false);
    }
    
    public void applyAnimationFrame(final float frame) {
        // frame is a fraction of the duration, e.g. 0.5 of a 2-second animation poses it at 1
        // second. Skeleton and animation must already be set.
        animation.apply(skeleton, 0, frame * animation.getDuration(), false, null, 1, false, false);
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (renderer == null || skeleton == null) return;
        
        // Puts the skeleton origin at the actor's center: x 10 and width 40 give 30.
        final float x = getX() + (getWidth() / 2);
        final float y = getY() + (getHeight() / 2);
        
        skeleton.setX(x);
        skeleton.setY(y);
        // The world transform is recomputed after the move so the renderer sees the new position.
        skeleton.updateWorldTransform();

        final Color color = skeleton.getColor();
        // Writes alpha into the skeleton's own Color, so the value stays on the skeleton after
        // drawing.
        color.a = getColor().a * parentAlpha;
        
        renderer.draw(batch, skeleton);
    }
}
