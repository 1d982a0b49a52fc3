/*
 * Builds eight themes, one for each of the first eight entries of assets.charDatas, all sharing
 * assets.pattern, and maps a theme back to its index.
 */
package com.pelmenex.swypify;

public class GameThemes {

	public final GameTheme[] themes = new GameTheme[8];

	public GameThemes (final GameAssets assets) {
		super();
		for (int i = 0, n = this.themes.length; i < n; i++) {
			this.themes[i] = new GameTheme(assets.charDatas[i], assets.pattern);
		}
	}

	/**
	 * Compares by reference; a theme that is not in the array, or null, gives 0.
	 */
	public int getIndex (final GameTheme theme) {
		for (int i = 0, n = this.themes.length; i < n; i++) {
			if (theme == this.themes[i]) {
				return i;
			}
		}
		return 0;
	}

}
