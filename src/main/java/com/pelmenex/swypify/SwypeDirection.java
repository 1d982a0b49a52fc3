/*
 * Holds one swipe direction together with its tolerances. canDrag accepts a drag step that moves
 * the right way while total drift across the axis stays under maxDelta. canFling accepts a fling
 * that is faster than minVelocity along the axis and slower than it across the axis. getProgress
 * turns total drag into a fraction of the block size.
 */
package com.pelmenex.swypify;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pelmenex.x.utils.Direction;

public class SwypeDirection {
    public final Direction direction;
    public final float maxDelta;
    public final float minVelocity;
    public final TextureRegion arrow;

    public SwypeDirection(float maxDelta, float minVelocity, TextureRegion arrow, Direction direction) {
        this.maxDelta = maxDelta;
        this.minVelocity = minVelocity;
        this.arrow = arrow;
        this.direction = direction;
    }

    /**
     * Totals bound the cross-axis drift, and only the sign of this step matters on the main axis.
     * For example, Left with deltaY 10, maxDelta 25 and stepDeltaX -3 returns true.
     */
    public boolean canDrag(float deltaX, float deltaY, float stepDeltaX, float stepDeltaY){
        if(direction==Direction.Left || direction==Direction.Right){
            if(Math.abs(deltaY)< maxDelta){
                if(direction==Direction.Left){
                    return (stepDeltaX <0);
                }else{
                    return (stepDeltaX >0);
                }
            }
        }else if(direction==Direction.Down || direction==Direction.Up){
            if(Math.abs(deltaX)< maxDelta){
                if(direction==Direction.Down){
                    return (stepDeltaY <0);
                }else{
                    return (stepDeltaY >0);
                }
            }
        }
        return false;
    }

    /**
     * For example, Right with velX 200, velY 50 and minVelocity 150 returns true, but velY 160
     * would reject it.
     */
    public boolean canFling(float velX, float velY) {
        if(direction==Direction.Left || direction==Direction.Right){
            if(Math.abs(velY)< minVelocity){
                if(direction==Direction.Left){
                    return (velX <-minVelocity);
                }else{
                    return (velX >minVelocity);
                }
            }
        }else if(direction==Direction.Down || direction==Direction.Up){
            if(Math.abs(velX)< minVelocity){
                if(direction==Direction.Down){
                    return (velY <-minVelocity);
                }else{
                    return (velY >minVelocity);
                }
            }
        }
        return false;
    }

    /**
     * Positive totals count toward Left and Down, and negative totals toward Right and Up. For
     * example, totalDeltaX 60 on a block 120 wide gives Left 0.5 and Right -0.5. Any other
     * direction gives 0.
     */
    public float getProgress(SwypeBlock swypeBlock, float totalDeltaX, float totalDeltaY) {
        if(direction== Direction.Left){
            return totalDeltaX/ swypeBlock.getWidth();
        }else if(direction== Direction.Right){
            return (-totalDeltaX)/ swypeBlock.getWidth();
        }else if(direction== Direction.Down){
            return totalDeltaY/ swypeBlock.getHeight();
        }else if(direction== Direction.Up){
            return (-totalDeltaY)/ swypeBlock.getHeight();
        }

        return 0;
    }
}
