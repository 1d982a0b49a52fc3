package com.pelmenex.swypify;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

/**
 * The harmless mistakes the code checks for are refused with IllegalArgumentException.
 */
public class MistakesTest {

	@Test
	public void missingArgumentsAreRefused() {
		HeadlessGdx.init();
		assertThrows(IllegalArgumentException.class, () -> new GameScreen(null));
		assertThrows(IllegalArgumentException.class, () -> new LoadingScreen(null));
		assertThrows(IllegalArgumentException.class, () -> new SkeletonPool(null));
		assertThrows(IllegalArgumentException.class, () -> new Swypify(null).setScaleResolver(null));
	}
}
