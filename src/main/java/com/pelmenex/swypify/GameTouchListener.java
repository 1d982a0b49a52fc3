/*
 * Base click listener for the game's buttons. Each tap plays the sound given when the listener was
 * made, then runs the subclass's touched.
 */
package com.pelmenex.swypify;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelmenex.x.audio.XAudio;

/**
 * A tap on the actor plays the sound, then calls touched.
 */
public abstract class GameTouchListener extends ClickListener {

	private final Sound sound;

	public GameTouchListener (final Sound sound) {
		this.sound = sound;
	}

	@Override
	public void clicked (final InputEvent event, final float x, final float y) {
		// The sound is started before touched runs, so it still plays when touched switches
		// screens.
		XAudio.playSound(this.sound);
		this.touched();
	}

	public abstract void touched ();

}
