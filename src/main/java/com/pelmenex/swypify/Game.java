/*
 * Holds one run's stats and its starting and ending themes in public fields; reset zeroes or nulls
 * all of them except startingTheme.
 */
package com.pelmenex.swypify;

public class Game {

	public int score = 0;
	public float time = 0;
	public int stars = 0;
	public int blocksSwyped = 0;
	public int coins = 0;
	public float distance = 0;
	public String comment = null;
	public GameTheme endingTheme = null;
	public GameTheme startingTheme = null;

	public void reset () {
		score = 0;
		time = 0;
		coins = 0;
		stars = 0;
		comment = null;
		distance = 0;
		blocksSwyped = 0;
		endingTheme = null;
	}
}
