/*
 * Bitmap font type returned by FontGenerator.generate, so callers get generated fonts as a type of
 * their own.
 */
package com.pelmenex.x.fonts;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Bitmap font made by a FontGenerator.
 */
public class GeneratedFont extends BitmapFont {

    /**
     * The constructor is package-private, so only FontGenerator's newBitmapFont in this package
     * creates these fonts.
     */
    GeneratedFont(BitmapFontData data, Array<TextureRegion> pageRegions, boolean integer) {
        super(data, pageRegions, integer);
    }
}
