/*
 * A libgdx Pool of Skeletons that share one SkeletonData, each handed out and taken back in setup
 * pose.
 */
package com.pelmenex.x.spine;

import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

public class SkeletonPool extends Pool<SkeletonPool.PooledSkeleton> {
    public final SkeletonData skeletonData;
    
    public SkeletonPool(final SkeletonData skeletonData) {
        if (skeletonData == null) {
            throw new IllegalArgumentException("skeletonData cannot be null.");
        }
        
        this.skeletonData = skeletonData;
    }
    
    @Override
    protected PooledSkeleton newObject() {
        final PooledSkeleton skeleton = new PooledSkeleton(skeletonData);
        // New skeletons are reset too, so obtain gives a setup pose whether the object is new or
        // reused.
        skeleton.reset();
        
        return skeleton;
    }
    
    /**
     * An inner, non-static class, so each skeleton can return itself to the pool that made it;
     * Pool.free then calls reset.
     */
    public class PooledSkeleton extends Skeleton implements Poolable {
        public PooledSkeleton(SkeletonData data) {
            super(data);
        }

        @Override
        public void reset() {
            setToSetupPose();
        }
        
        public void free() {
            SkeletonPool.this.free(this);
        }
    }
}
