package com.pelmenex.swypify;

import com.pelmenex.x.graphics.ScaleResolver;

/**
 * Fixed settings of the game. refResolution is the resolution the sizes in code are written for.
 */
public class Config {

	public static final ScaleResolver.ResolutionType refResolution = ScaleResolver.ResolutionType.XHDPI;

}
