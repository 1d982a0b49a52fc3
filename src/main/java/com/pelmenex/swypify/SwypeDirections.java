/*
 * Builds one SwypeDirection per direction, all sharing the same drift and velocity thresholds and
 * differing only in arrow texture and direction.
 */
package com.pelmenex.swypify;

import com.pelmenex.x.utils.Direction;

public class SwypeDirections {
    public final SwypeDirection Left;
    public final SwypeDirection Right;
    public final SwypeDirection Up;
    public final SwypeDirection Down;

    public SwypeDirections(float maxDelta, float minVelocity, GameAssets assets) {
        Left=new SwypeDirection(maxDelta, minVelocity, assets.arrowLeft, Direction.Left);
        Right=new SwypeDirection(maxDelta, minVelocity,assets.arrowRight, Direction.Right);
        Up=new SwypeDirection(maxDelta, minVelocity, assets.arrowUp, Direction.Up);
        Down=new SwypeDirection(maxDelta, minVelocity,assets.arrowDown, Direction.Down);
    }
}
