/*
 * Adds pre-filling to a libgdx Pool so later obtain calls reuse objects instead of allocating.
 */
package com.pelmenex.x.libgdx;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

/**
 * Pool that can be pre-filled with a given amount of free objects.
 * **/
public abstract class CachedPool<T> extends Pool<T> {

    //  ---    ---    ---
    //  Initialization
    //  ---    ---    ---

    public CachedPool() {
        this(0);
    }

    public CachedPool(int initialCapacity) {
        super(initialCapacity);
    }

    //  ---    ---    ---
    //  Cache
    //  ---    ---    ---

    public void cache(final int amount) {
        // All objects are obtained before any is freed, because freeing inside the first loop
        // would let the next obtain take the same object back. With 2 already free, cache(5)
        // reuses those 2, creates 3 and leaves 5 free.
        final Array<T> entities = Pools.obtain(Array.class);

        for(int i = 0; i < amount; i++)
            entities.add(obtain());

        for(int i = 0; i < amount; i++)
            free(entities.get(i));

        entities.clear();
        Pools.free(entities);
    }
}
