/*
 * Recycles Spine skeletons that all use one SkeletonData. newObject builds a PooledSkeleton and
 * puts it in the setup pose, and reset restores that pose when the libgdx Pool takes a skeleton
 * back. Because PooledSkeleton is an inner class that holds its owning pool, free lets a skeleton
 * return itself.
 */
package com.pelmenex.swypify;

import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

public class SkeletonPool extends Pool<SkeletonPool.PooledSkeleton> {
	
	public class PooledSkeleton extends Skeleton implements Pool.Poolable {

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
	
	public final SkeletonData skeletonData;

	public SkeletonPool(SkeletonData data) {
		if (data == null) {
			throw new IllegalArgumentException("skeletonData cannot be null.");
		}
		
		this.skeletonData = data;
	}

	@Override
	protected PooledSkeleton newObject() {
		final PooledSkeleton skeleton = new PooledSkeleton(skeletonData);
		skeleton.reset();
		return skeleton;
	}

}
