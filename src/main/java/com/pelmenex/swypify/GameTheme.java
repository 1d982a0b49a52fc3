/*
 * Pairs a character's data with the background pattern region that applyTheme shows behind it;
 * both are fixed at construction.
 */
package com.pelmenex.swypify;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class GameTheme {

	public final CharacterData Char;
	public final TextureRegion backgroundPattern;

	public GameTheme (final CharacterData Char, final TextureRegion backgroundPattern) {
		super();
		this.Char = Char;
		this.backgroundPattern = backgroundPattern;
	}

}
