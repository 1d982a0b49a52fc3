package com.pelmenex.x.fonts;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Array;

/**
 * Makes bitmap fonts of a given pixel size from a TrueType file with gdx-freetype.
 */
public class FontGenerator extends FreeTypeFontGenerator {

    public FontGenerator(FileHandle fontFile) {
        super(fontFile);
    }

    /**
     * Font of the default characters at size pixels. The font owns its textures.
     */
    public GeneratedFont generate(int size) {
        final FreeTypeFontParameter parameter = new FreeTypeFontParameter();
        parameter.size = size;
        return (GeneratedFont) generateFont(parameter);
    }

    @Override
    protected BitmapFont newBitmapFont(BitmapFontData data, Array<TextureRegion> pageRegions, boolean integer) {
        return new GeneratedFont(data, pageRegions, integer);
    }
}
