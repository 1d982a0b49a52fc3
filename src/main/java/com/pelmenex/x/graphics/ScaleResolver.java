package com.pelmenex.x.graphics;

import com.badlogic.gdx.Gdx;

/**
 * Knows the resolution the textures are made for, where they lie, and the scale at which they fit
 * the current screen. The game's textures ship only for XHDPI.
 */
public class ScaleResolver {

    /**
     * Screen size, in mdpi pixels, that the textures are drawn for. A resolution's textures are
     * made for this size times its scale: 720 x 1280 for XHDPI.
     */
    private static final float REFERENCE_WIDTH = 360;
    private static final float REFERENCE_HEIGHT = 640;

    /**
     * A texture resolution: its folder under the textures root and its density against mdpi.
     */
    public enum ResolutionType {
        XHDPI("xhdpi", 2.0f);

        private final String folder;
        private final float scale;

        ResolutionType(String folder, float scale) {
            this.folder = folder;
            this.scale = scale;
        }

        public String getFolder() {
            return folder;
        }

        public float getScale() {
            return scale;
        }
    }

    private final ResolutionType resolutionType = ResolutionType.XHDPI;
    private float scale;

    /**
     * Starts from the current screen size, so the scale holds before the first resize.
     */
    public ScaleResolver() {
        update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    /**
     * Scale at which the textures fit a screen of this size whole: the smaller of its width and
     * height over the textures' reference size. 480 x 800 against 720 x 1280 gives 0.625.
     */
    public void update(int width, int height) {
        final float referenceScale = resolutionType.getScale();
        scale = Math.min(width / (REFERENCE_WIDTH * referenceScale),
                height / (REFERENCE_HEIGHT * referenceScale));
    }

    public float getScale() {
        return scale;
    }

    /**
     * Puts the resolution's folder between the two parts: ("data/textures/", "/COM/COM.pack")
     * gives "data/textures/xhdpi/COM/COM.pack".
     */
    public String resolvePath(String prefix, String suffix) {
        return prefix + resolutionType.getFolder() + suffix;
    }
}
