/*
 * Checks that a ScaleResolver resolves texture paths into its density folder and computes a scale
 * straight after construction, and that update recomputes the scale.
 */
package com.pelmenex.x.graphics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.pelmenex.swypify.HeadlessGdx;

public class ScaleResolverTest {

	@Test
	public void worksFromItsConstructorOn() {
		HeadlessGdx.init();
		ScaleResolver resolver = new ScaleResolver();
		assertEquals("data/textures/xhdpi/COM/COM.pack", resolver.resolvePath("data/textures/", "/COM/COM.pack"));
		// 480 x 800 against the XHDPI reference of 720 x 1280: the height limits.
		assertEquals(0.625f, resolver.getScale(), 1e-6f);
		// Against 720 x 1280, the width gives 360 / 720 = 0.5 and the height gives 1280 / 1280 =
		// 1; the smaller value wins.
		resolver.update(360, 1280);
		assertEquals(0.5f, resolver.getScale(), 1e-6f);
	}
}
