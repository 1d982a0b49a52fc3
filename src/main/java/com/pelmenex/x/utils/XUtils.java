package com.pelmenex.x.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Shared helpers, reached through XUtils.Instance.
 */
public final class XUtils {
    public static final XUtils Instance = new XUtils();

    public final SceneUtils Scene = new SceneUtils();

    private XUtils() {
    }

    /**
     * Scene2d helpers.
     */
    public static final class SceneUtils {

        private SceneUtils() {
        }

        /**
         * Converts the point from the ascendant's coordinates to the actor's, in place. The
         * ascendant must be the actor itself or one of its parents.
         *
         * @return point
         */
        public Vector2 ascendantToLocalCoordinates(Actor actor, Actor ascendant, Vector2 point) {
            if (actor == ascendant) return point;
            ascendantToLocalCoordinates(actor.getParent(), ascendant, point);
            return actor.parentToLocalCoordinates(point);
        }
    }
}
