/*
 * A texture actor that returns itself to the shared libgdx Pools as soon as its parent is cleared.
 */
package com.pelmenex.x.libgdx;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pools;

public class TemporalTextureActor extends TextureActor {
    
    @Override
    public void setParent(Group parent) {
        super.setParent(parent);
        if (parent == null) Pools.free(this);
    }
}
