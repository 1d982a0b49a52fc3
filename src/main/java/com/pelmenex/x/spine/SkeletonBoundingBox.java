/*
 * Measures the width and height of the axis-aligned box around all region attachments of a Spine
 * skeleton, skipping chosen slots. INST is a shared instance. scanSize writes into the caller's
 * vector and returns it, so no result object is allocated.
 */
package com.pelmenex.x.spine;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.Slot;

public class SkeletonBoundingBox {
    public static final SkeletonBoundingBox INST = new SkeletonBoundingBox();
    
    
    /**
     * Positions of x in the world vertex array: four corners, five floats apart; the Y table takes
     * the float after each of them.
     */
    private final int[] BATCH_X_INDEXES = new int[] {
            0, 5, 10, 15
    };
    private final int[] BATCH_Y_INDEXES = new int[] {
            1, 6, 11, 16
    };
    
    public final Vector2 scanSize(final Skeleton skeleton,
            final Array<Slot> ignoreSlots, final boolean updateWorldTransform,
            final Vector2 vector) {
        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        
        for (final Slot slot : skeleton.getSlots()) {
            final Attachment attachment = slot.getAttachment();
            // ignoreSlots is matched by identity, a null list skips nothing, and slots holding
            // other attachment types never count.
            if (attachment instanceof RegionAttachment 
                    && (ignoreSlots == null
                        || !ignoreSlots.contains(slot, true))) {
                final RegionAttachment region = (RegionAttachment) attachment;
                // With true the region's world vertices are recomputed first; with false the array
                // is read as it stands.
                if (updateWorldTransform) {
                    region.updateWorldVertices(slot, true);
                }
                
                final float[] vertices =  region.getWorldVertices();
                
                float localMinX = Float.MAX_VALUE;
                float localMinY = Float.MAX_VALUE;
                float localMaxX = -Float.MAX_VALUE;
                float localMaxY = -Float.MAX_VALUE;
                
                for (int i = 0, n = BATCH_X_INDEXES.length; i < n; i++) {
                    final float value = vertices[BATCH_X_INDEXES[i]];
                    if (value < localMinX) {
                        localMinX = value;
                    }
                    if (value > localMaxX) {
                        localMaxX = value;
                    }
                }
                for (int i = 0, n = BATCH_Y_INDEXES.length; i < n; i++) {
                    final float value = vertices[BATCH_Y_INDEXES[i]];
                    if (value < localMinY) {
                        localMinY = value;
                    }
                    if (value > localMaxY) {
                        localMaxY = value;
                    }
                }
                
                // Each region's own extremes are merged into the overall box.
                if (localMinX < minX) {
                    minX = localMinX;
                }
                if (localMaxX > maxX) {
                    maxX = localMaxX;
                }
                if (localMinY < minY) {
                    minY = localMinY;
                }
                if (localMaxY > maxY) {
                    maxY = localMaxY;
                }
            }
        }
        
        // One region with corner x 2, 8, 8, 2 and y 1, 1, 5, 5 gives (6, 4). With no counted
        // region the bounds keep their start values, the subtraction overflows, and both sizes
        // come out as Infinity.
        vector.x = Math.abs(maxX - minX);
        vector.y = Math.abs(maxY - minY);
        
        return vector;
    }
    
}
