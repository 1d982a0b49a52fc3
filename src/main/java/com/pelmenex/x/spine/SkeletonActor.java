/*
 * Scene2d actor that copies its color, rotation, scale and position onto a Spine skeleton on each
 * act. Rotation and scale go through the cached root bone. It then draws the skeleton with the
 * batch tinted by the actor's color.
 */
package com.pelmenex.x.spine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;

public class SkeletonActor extends Actor {
    private Skeleton skeleton;
    /**
     * Taken from the skeleton in the constructor and in setSkeleton, so it is null exactly when
     * skeleton is.
     */
    private Bone rootBone;
    private final SkeletonRenderer renderer;

    public SkeletonActor(SkeletonRenderer renderer) {
        this(renderer, null);
    }
    
    public SkeletonActor(SkeletonRenderer renderer, Skeleton skeleton) {
        this.renderer = renderer;
        this.skeleton = skeleton;
        if (skeleton != null)
            rootBone = skeleton.getRootBone();
        else
            rootBone = null;
    }
    
    public void setSkeleton(Skeleton skeleton) {
        this.skeleton = skeleton;
        if (skeleton != null)
            rootBone = skeleton.getRootBone();
        else
            rootBone = null;
    }
    
    public Skeleton getSkeleton() {
        return skeleton;
    }
    
    public Bone getRootBone() {
        return rootBone;
    }
    
    public SkeletonRenderer getRenderer() {
        return renderer;
    }
    
    @Override
    public void act(float delta) {
        super.act(delta);

        if (skeleton == null) return;
        
            final float scaleX = getScaleX();
            final float scaleY = getScaleY();
            
            skeleton.getColor().set(getColor());

            rootBone.setRotation(getRotation());
            rootBone.setScaleX(scaleX);
            rootBone.setScaleY(scaleY);

            final float width = getWidth() * scaleX;
            final float height = getHeight() * scaleY;
            // The origin goes to the center of the scaled size when that size is positive, else to
            // the actor's corner. Width 100 at scale 0.5 gives 50, so x becomes getX() + 25.
            skeleton.setX(width > 0 ? (getX() + (width / 2)) : getX());
            skeleton.setY(height > 0 ? (getY() + (height / 2)) : getY());
                        
        // Runs after the root bone changes so bone world positions include the new rotation, scale
        // and position.
        skeleton.updateWorldTransform();
    }
    
    
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (skeleton == null) return;
        
        final Color color = getColor();
        // Batch alpha multiplies actor alpha by the parent's, e.g. 0.5 * 0.8 = 0.4.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        
        renderer.draw(batch, skeleton);
    }
}
