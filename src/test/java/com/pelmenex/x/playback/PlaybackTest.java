/*
 * Checks how Playback fires steps placed at positions on its timeline. A bare step fires only the
 * first time the position passes it, a repeated step fires on every pass, and a jump back to 0
 * loops the timeline. A play(false) step stops it until setPlay and setPosition restart it.
 */
package com.pelmenex.x.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.pelmenex.x.playback.steps.PlaybackSteps;
import com.pelmenex.x.step.Steps;

public class PlaybackTest {
	/**
	 * Counters that the step actions increase.
	 */
	private int once, repeated;

	@Test
	public void bareStepFiresOnceAndRepeatedStepOnEveryPass() {
		Playback playback = new Playback();
		playback.addStep(0.5f, Steps.run(() -> once++));
		// The coin's loop: back to 0 at 1.
		playback.addStep(1f, Steps.repeat(Steps.sequence(Steps.run(() -> repeated++), PlaybackSteps.jump(0))));
		// Eight advances of 0.3: the position passes 0.5 at 0.6 and reaches 1.2 past the loop,
		// which jumps to 0. The second lap passes 0.5 again without firing the bare step and
		// reaches 1.2 once more, giving 1 and 2.
		for (int i = 0; i < 8; i++) playback.step(0.1f, 0.3f);
		assertEquals(1, once);
		assertEquals(2, repeated);
	}

	@Test
	public void swypeBlockStepRemovesRewindsAndStopsOnEveryRun() {
		Group parent = new Group();
		Actor block = new Actor();
		Playback playback = new Playback();
		playback.addStep(1f, Steps.repeat(Steps.sequence(Steps.run(block::remove), PlaybackSteps.jump(0),
				PlaybackSteps.play(false))));
		playback.setPlay(false);
		// While stopped, an advance of 2 leaves the position at 0 and fires nothing.
		assertEquals(0, playback.step(0.1f, 2f), 0);

		for (int run = 0; run < 2; run++) {
			parent.addActor(block);
			playback.setPlay(true);
			// Each run switches play on and rewinds to 0 before stepping.
			playback.setPosition(0);
			// 0 + 0.6 stays short of the step at 1.
			assertEquals(0.6f, playback.step(0.1f, 0.6f), 1e-6f);
			// 0.6 + 0.6 passes 1: the step removes the block, jumps to 0 and stops, so 0 is
			// returned.
			assertEquals(0, playback.step(0.1f, 0.6f), 0);
			assertNull(block.getParent());
			// Stopped: it stays at 0.
			assertEquals(0, playback.step(0.1f, 0.6f), 0);
		}
	}
}
